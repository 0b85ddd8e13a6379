/*
 * Wires the views of a MrzyScoreDialog to its fields and routes clicks on the share and close
 * views to its onClick, then undoes that wiring on unbind. bind only creates an InnerUnbinder,
 * whose constructor looks up each view by id in the source and assigns it to the target. The two
 * clickable views are also kept in the unbinder so their listeners can be removed later. Unbind
 * may run only once, because it clears target at the end and a second call throws.
 */
package com.alrilia.ylx.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CustomTypefaceTextView;

public class MrzyScoreDialog$$ViewBinder<T extends MrzyScoreDialog> implements ViewBinder<T> {
  /**
   * The returned unbinder is the caller's handle for clearing the bindings later; every lookup
   * happens in its constructor.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MrzyScoreDialog> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.btnOK so the listener can still be detached after the target's fields
     * are nulled.
     */
    private View tvShareView;

    private View closeView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails when the id is absent from source, and the quoted text names
      // the field in that error.
      target.Title = finder.findRequiredViewAsType(source, R.id.tv_Title, "field 'Title'", TextView.class);
      target.background_image = finder.findRequiredViewAsType(source, R.id.iv_background_image, "field 'background_image'", ImageView.class);
      target.tvcontent = finder.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvcontent'", TextView.class);
      target.tvDes1 = finder.findRequiredViewAsType(source, R.id.tvDes1, "field 'tvDes1'", TextView.class);
      target.tvAddCredit = finder.findRequiredViewAsType(source, R.id.tvAddCredit, "field 'tvAddCredit'", TextView.class);
      target.tvDes2 = finder.findRequiredViewAsType(source, R.id.tvDes2, "field 'tvDes2'", TextView.class);
      target.tvTotalCredit = finder.findRequiredViewAsType(source, R.id.tvTotalCredit, "field 'tvTotalCredit'", TextView.class);
      // tv_share is both the btnOK field and a click source, so it is fetched once as a plain View
      // and then cast.
      view = finder.findRequiredView(source, R.id.tv_share, "field 'btnOK' and method 'onClick'");
      target.btnOK = (CustomTypefaceTextView) finder.castView(view, R.id.tv_share, "field 'btnOK'");
      tvShareView = view;
      // ButterKnife's debouncing listener suppresses repeated clicks in quick succession before
      // forwarding to the dialog's onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
      target.close = (ImageView) finder.castView(view, R.id.close, "field 'close'");
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.Title = null;
      target.background_image = null;
      target.tvcontent = null;
      target.tvDes1 = null;
      target.tvAddCredit = null;
      target.tvDes2 = null;
      target.tvTotalCredit = null;
      target.btnOK = null;
      target.close = null;

      // Listeners are removed before the references are dropped, so the views no longer call back
      // into the dialog.
      tvShareView.setOnClickListener(null);
      tvShareView = null;
      closeView.setOnClickListener(null);
      closeView = null;

      this.target = null;
    }
  }
}
