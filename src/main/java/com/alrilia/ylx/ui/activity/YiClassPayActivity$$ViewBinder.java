/*
 * Binds the pay screen's views into a YiClassPayActivity and routes its clicks to the activity.
 * bind hands the target, Finder and source to InnerUnbinder, whose constructor looks up every
 * required view by id, stores it in the activity's fields, and attaches a debouncing click
 * listener to five views that all forward to target.onClick. The unbinder keeps its own references
 * to those five clickable views so it can detach their listeners later. unbind undoes both steps
 * and may run only once per binding; a second call throws IllegalStateException.
 */
package com.alrilia.ylx.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CustomTypefaceTextView;

public class YiClassPayActivity$$ViewBinder<T extends com.alrilia.ylx.ui.activity.YiClassPayActivity> implements ViewBinder<T> {
  /**
   * Returns a fresh InnerUnbinder each time; all lookups happen in its constructor, so a required
   * view missing from source fails here before any Unbinder is returned.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity plus the clickable views. It is the only thing able to clear them
   * again, so callers must keep the returned Unbinder until teardown.
   */
  protected static class InnerUnbinder<T extends com.alrilia.ylx.ui.activity.YiClassPayActivity> implements Unbinder {
    /**
     * Set to null by unbind; that null is what unbind checks to detect a repeated call.
     */
    protected T target;

    /**
     * The five View fields exist only so unbind can remove their click listeners; the activity
     * keeps its own typed references for the ones it also needs as fields.
     */
    private View yhqLayoutView;

    private View yeLayoutView;

    private View enterView;

    private View zfbLayoutView;

    private View wxLayoutView;

    /**
     * Lookup order follows the activity's fields. Each required view is found once, and for
     * clickable ones the same View instance is cast into the field, remembered here and given a
     * listener.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.payHeader = finder.findRequiredViewAsType(source, R.id.pay_header, "field 'payHeader'", ImageView.class);
      target.nickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", CustomTypefaceTextView.class);
      target.payDdh = finder.findRequiredViewAsType(source, R.id.pay_ddh, "field 'payDdh'", CustomTypefaceTextView.class);
      target.payZje = finder.findRequiredViewAsType(source, R.id.pay_zje, "field 'payZje'", CustomTypefaceTextView.class);
      target.payUseYhqSelectImage = finder.findRequiredView(source, R.id.pay_use_yhq_select_image, "field 'payUseYhqSelectImage'");
      target.payUseYhqTv = finder.findRequiredViewAsType(source, R.id.pay_use_yhq_tv, "field 'payUseYhqTv'", CustomTypefaceTextView.class);
      // The description string names both the field and the method, so the Finder's failure
      // message points at both uses when pay_use_yhq_layout is missing.
      View view = finder.findRequiredView(source, R.id.pay_use_yhq_layout, "field 'payUseYhqLayout' and method 'onClick'");
      target.payUseYhqLayout = finder.castView(view, R.id.pay_use_yhq_layout, "field 'payUseYhqLayout'");
      yhqLayoutView = view;
      // The debouncing listener drops a click that arrives before the previous one has been
      // handled, so a double tap does not run onClick twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.payUseYeSelectImage = finder.findRequiredView(source, R.id.pay_use_ye_select_image, "field 'payUseYeSelectImage'");
      target.payUseYeSelectText = finder.findRequiredViewAsType(source, R.id.pay_use_ye_select_text, "field 'payUseYeSelectText'", CustomTypefaceTextView.class);
      view = finder.findRequiredView(source, R.id.pay_use_ye_layout, "field 'payUseYeLayout' and method 'onClick'");
      target.payUseYeLayout = finder.castView(view, R.id.pay_use_ye_layout, "field 'payUseYeLayout'");
      yeLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // These two images are bound as plain View without listeners; taps on them reach onClick
      // through pay_use_zfb_layout and pay_use_wx_layout, bound further down.
      target.payUseZfbImage = finder.findRequiredView(source, R.id.pay_use_zfb_image, "field 'payUseZfbImage'");
      target.payUseWxImage = finder.findRequiredView(source, R.id.pay_use_wx_select, "field 'payUseWxImage'");
      view = finder.findRequiredView(source, R.id.pay_enter, "field 'payEnter' and method 'onClick'");
      target.payEnter = finder.castView(view, R.id.pay_enter, "field 'payEnter'");
      enterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.payDDName = finder.findRequiredViewAsType(source, R.id.pay_dd_name, "field 'payDDName'", CustomTypefaceTextView.class);
      target.ordersSuccess = finder.findRequiredViewAsType(source, R.id.orders_success, "field 'ordersSuccess'", CustomTypefaceTextView.class);
      // The activity has no field for this layout or the wx layout, so only the listener is
      // attached and the view is kept here for unbind.
      view = finder.findRequiredView(source, R.id.pay_use_zfb_layout, "method 'onClick'");
      zfbLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.pay_use_wx_layout, "method 'onClick'");
      wxLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Copies to a local and checks for null first, so a second unbind throws a clear
      // IllegalStateException instead of a NullPointerException further down.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.payHeader = null;
      target.nickName = null;
      target.payDdh = null;
      target.payZje = null;
      target.payUseYhqSelectImage = null;
      target.payUseYhqTv = null;
      target.payUseYhqLayout = null;
      target.payUseYeSelectImage = null;
      target.payUseYeSelectText = null;
      target.payUseYeLayout = null;
      target.payUseZfbImage = null;
      target.payUseWxImage = null;
      target.payEnter = null;
      target.payDDName = null;
      target.ordersSuccess = null;

      // Each listener is removed before its reference is dropped, so the views stop holding the
      // anonymous listeners that capture target.
      yhqLayoutView.setOnClickListener(null);
      yhqLayoutView = null;
      yeLayoutView.setOnClickListener(null);
      yeLayoutView = null;
      enterView.setOnClickListener(null);
      enterView = null;
      zfbLayoutView.setOnClickListener(null);
      zfbLayoutView = null;
      wxLayoutView.setOnClickListener(null);
      wxLayoutView = null;

      // Cleared last, after all work that reads target, because this null marks the bindings as
      // already cleared.
      this.target = null;
    }
  }
}
