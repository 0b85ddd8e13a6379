/*
 * Looks up ten views of PublishInteractionBa by id, stores them in the activity's fields, and
 * routes clicks on six of them to the activity's onClick. bind creates an InnerUnbinder, and its
 * constructor does all the lookups and listener wiring. The returned object keeps the target and
 * the six clicked views. unbind must come after bind and may run only once: it nulls every field,
 * detaches the listeners and forgets the target, so a second call throws.
 */
package com.alrilia.ylx.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CustomTypefaceEditText;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MySwitch;
import com.alrilia.ylx.view.PublishInteractionbaView;

/**
 * Binds PublishInteractionBa's views by id; the six clickable ones call onClick.
 */
public class PublishInteractionBa$$ViewBinder<T extends PublishInteractionBa> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind call makes a fresh unbinder, and the caller must keep it to release the views
    // later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PublishInteractionBa> implements Unbinder {
    protected T target;

    /**
     * Holds the views that received listeners so unbind can detach them; its size matches the six
     * entries of the views array built in the constructor.
     */
    private final View[] clickViews = new View[6];

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is missing or the view has another type; the
      // quoted text names the field, and the click method where there is one, so the error says
      // which binding broke.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'recyclerView'", RecyclerView.class);
      target.imageView = finder.findRequiredViewAsType(source, R.id.publish_interactionba_select_pic, "field 'imageView' and method 'onClick'", ImageView.class);
      target.publishInteractionbaSelectPicDescription = finder.findRequiredViewAsType(source, R.id.publish_interactionba_select_pic_description, "field 'publishInteractionbaSelectPicDescription'", CustomTypefaceTextView.class);
      target.publishInteractionbaWqDescription = finder.findRequiredViewAsType(source, R.id.publish_interactionba_wq_description, "field 'publishInteractionbaWqDescription'", CustomTypefaceEditText.class);
      target.publishInteractionbaWt = finder.findRequiredViewAsType(source, R.id.publish_interactionba_wt, "field 'publishInteractionbaWt' and method 'onClick'", PublishInteractionbaView.class);
      target.publishInteractionbaJxjf = finder.findRequiredViewAsType(source, R.id.publish_interactionba_jxjf, "field 'publishInteractionbaJxjf' and method 'onClick'", PublishInteractionbaView.class);
      target.publishInteractionbaSr = finder.findRequiredViewAsType(source, R.id.publish_interactionba_sr, "field 'publishInteractionbaSr' and method 'onClick'", PublishInteractionbaView.class);
      target.publishInteractionbaCsd = finder.findRequiredViewAsType(source, R.id.publish_interactionba_csd, "field 'publishInteractionbaCsd' and method 'onClick'", PublishInteractionbaView.class);
      target.publishInteractionbaSex = finder.findRequiredViewAsType(source, R.id.publish_interactionba_sex, "field 'publishInteractionbaSex'", MySwitch.class);
      target.publishInteractionbaEnter = finder.findRequiredViewAsType(source, R.id.publish_interactionba_enter, "field 'publishInteractionbaEnter' and method 'onClick'", CustomTypefaceTextView.class);
      // The same order as the ids in @OnClick; every click goes to onClick, which branches on
      // the view id. Repeat clicks are debounced.
      View[] views = {target.imageView, target.publishInteractionbaWt, target.publishInteractionbaSr,
          target.publishInteractionbaCsd, target.publishInteractionbaEnter, target.publishInteractionbaJxjf};
      // Each listener captures the final target parameter, not the field, so clearing this.target
      // in unbind does not stop it; only the setOnClickListener(null) loop below does.
      for (int i = 0; i < views.length; i++) {
        clickViews[i] = views[i];
        views[i].setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
      }
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.imageView = null;
      target.publishInteractionbaSelectPicDescription = null;
      target.publishInteractionbaWqDescription = null;
      target.publishInteractionbaWt = null;
      target.publishInteractionbaJxjf = null;
      target.publishInteractionbaSr = null;
      target.publishInteractionbaCsd = null;
      target.publishInteractionbaSex = null;
      target.publishInteractionbaEnter = null;

      // Listeners are detached before the references are dropped; otherwise the views would keep
      // calling onClick on an activity whose fields are now null.
      for (int i = 0; i < clickViews.length; i++) {
        clickViews[i].setOnClickListener(null);
        clickViews[i] = null;
      }

      // Cleared last, so the guard above makes any later unbind fail.
      this.target = null;
    }
  }
}
