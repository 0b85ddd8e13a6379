/*
 * Wires the FindPassword screen's views and clicks. bind hands target and source to InnerUnbinder.
 * Its constructor looks up five required views, stores them in the activity's fields and attaches
 * debouncing click listeners that forward to target.onClick. The two clickable views are also kept
 * in this binder's own fields, so that unbind, which may be called only once, can detach their
 * listeners and drop every reference.
 */
package com.alrilia.ylx.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.LoginInputView;

public class FindPassword$$ViewBinder<T extends FindPassword> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Each call builds a fresh unbinder, which the caller keeps to undo this binding later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FindPassword> implements Unbinder {
    protected T target;

    /**
     * Holds the get_validation_code view so that unbind can remove its listener.
     */
    private View view2131624410;

    private View view2131624156;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails instead of returning null when the id is absent, so the lines below
      // can assume a view. The description string only labels that failure.
      view = finder.findRequiredView(source, R.id.get_validation_code, "field 'getValidationCode' and method 'onClick'");
      target.getValidationCode = finder.castView(view, R.id.get_validation_code, "field 'getValidationCode'");
      view2131624410 = view;
      // DebouncingOnClickListener ignores taps that arrive while a click is still being handled,
      // so a double tap gives one onClick call.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.registerInputPhont = finder.findRequiredViewAsType(source, R.id.register_input_phont, "field 'registerInputPhont'", LoginInputView.class);
      target.registerInputYzm = finder.findRequiredViewAsType(source, R.id.register_input_yzm, "field 'registerInputYzm'", LoginInputView.class);
      target.registerInputPassword = finder.findRequiredViewAsType(source, R.id.register_input_password, "field 'registerInputPassword'", LoginInputView.class);
      target.registerInputCfPassword = finder.findRequiredViewAsType(source, R.id.register_input_cf_password, "field 'registerInputCfPassword'", LoginInputView.class);
      // register_success has no field in the activity; only its click is bound.
      view = finder.findRequiredView(source, R.id.register_success, "method 'onClick'");
      view2131624156 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws, so a cleared unbinder cannot be reused.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.getValidationCode = null;
      target.registerInputPhont = null;
      target.registerInputYzm = null;
      target.registerInputPassword = null;
      target.registerInputCfPassword = null;

      // Removing the listeners releases the anonymous classes that capture target.
      view2131624410.setOnClickListener(null);
      view2131624410 = null;
      view2131624156.setOnClickListener(null);
      view2131624156 = null;

      this.target = null;
    }
  }
}
