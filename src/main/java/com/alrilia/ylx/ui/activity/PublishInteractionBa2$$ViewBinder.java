/*
 * Finds eight views of PublishInteractionBa2 by id and assigns them to the activity's fields, with
 * no listeners attached. bind returns an InnerUnbinder that does the lookups in its constructor
 * and keeps the target. unbind may run only once; it nulls the same eight fields and then the
 * target.
 */
package com.alrilia.ylx.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MySwitch;
import com.alrilia.ylx.view.PublishInteractionbaView;

/**
 * Binds PublishInteractionBa2's views by id. The activity sets its click listeners itself.
 */
public class PublishInteractionBa2$$ViewBinder<T extends PublishInteractionBa2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PublishInteractionBa2> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails when the id is absent from the layout or the view has another type, so
      // the activity's layout must contain all eight ids, including rv_question.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'recyclerView'", RecyclerView.class);
      target.imageView = finder.findRequiredViewAsType(source, R.id.publish_interactionba_select_pic, "field 'imageView'", ImageView.class);
      target.publishInteractionbaSelectPicDescription = finder.findRequiredViewAsType(source, R.id.publish_interactionba_select_pic_description, "field 'publishInteractionbaSelectPicDescription'", CustomTypefaceTextView.class);
      target.publishInteractionbaSex = finder.findRequiredViewAsType(source, R.id.publish_interactionba_sex, "field 'publishInteractionbaSex'", MySwitch.class);
      target.publishInteractionbaSr = finder.findRequiredViewAsType(source, R.id.publish_interactionba_sr, "field 'publishInteractionbaSr'", PublishInteractionbaView.class);
      target.publishInteractionbaCsd = finder.findRequiredViewAsType(source, R.id.publish_interactionba_csd, "field 'publishInteractionbaCsd'", PublishInteractionbaView.class);
      target.publishInteractionbaEnter = finder.findRequiredViewAsType(source, R.id.publish_interactionba_enter, "field 'publishInteractionbaEnter'", CustomTypefaceTextView.class);
      target.rvQuestion = finder.findRequiredViewAsType(source, R.id.rv_question, "field 'rvQuestion'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind; the target is cleared only at the end, so a call that
      // passes this check resets every field before it finishes.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.imageView = null;
      target.publishInteractionbaSelectPicDescription = null;
      target.publishInteractionbaSex = null;
      target.publishInteractionbaSr = null;
      target.publishInteractionbaCsd = null;
      target.publishInteractionbaEnter = null;
      // rvQuestion is the one field here that PublishInteractionBa's binder does not have; that
      // binder binds wqDescription, wt and jxjf instead.
      target.rvQuestion = null;

      this.target = null;
    }
  }
}
