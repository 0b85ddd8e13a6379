/*
 * Looks up each required view of a SignActivity and stores it in the activity's fields. It also
 * attaches click listeners to two of those views, which call the activity's onCollectClick and
 * onSignDayClick. Lookup happens in the InnerUnbinder constructor, so every field is set by the
 * time bind returns. unbind later nulls the same fields, detaches both listeners and drops the
 * target, and a second unbind throws.
 */
package com.alrilia.ylx.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CustomTypefaceTextView;

public class SignActivity$$ViewBinder<T extends SignActivity> implements ViewBinder<T> {
  /**
   * The returned Unbinder holds the target and the two click views, and it is the only handle for
   * undoing this binding.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SignActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listener from this view.
     */
    private View iv01ClickView;

    private View signDayNumClickView;

    /**
     * Every lookup is required: a missing id makes the finder fail, and the quoted text names the
     * field, and method if any, in that error.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.iv_01, "field 'iv01' and method 'onCollectClick'");
      target.iv01 = finder.castView(view, R.id.iv_01, "field 'iv01'");
      iv01ClickView = view;
      // ButterKnife's debouncing listener drops a repeat click that arrives before the main thread
      // has handled the first one.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCollectClick();
        }
      });
      target.signLayout = finder.findRequiredViewAsType(source, R.id.sign_list, "field 'signLayout'", LinearLayout.class);
      target.rewardHint = finder.findRequiredViewAsType(source, R.id.go, "field 'rewardHint'", CustomTypefaceTextView.class);
      target.topLayout = finder.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
      target.everySignDescription = finder.findRequiredViewAsType(source, R.id.every_sign_description, "field 'everySignDescription'", CustomTypefaceTextView.class);
      view = finder.findRequiredView(source, R.id.sign_day_num, "field 'signDayNum' and method 'onSignDayClick'");
      target.signDayNum = finder.castView(view, R.id.sign_day_num, "field 'signDayNum'");
      signDayNumClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSignDayClick();
        }
      });
      target.tvxxpian = finder.findRequiredViewAsType(source, R.id.tv_xxpian, "field 'tvxxpian'", TextView.class);
      target.tvqdcontent = finder.findRequiredViewAsType(source, R.id.tv_qd_content, "field 'tvqdcontent'", TextView.class);
      target.scnum = finder.findRequiredViewAsType(source, R.id.tv_scnum, "field 'scnum'", TextView.class);
      target.share_zy = finder.findRequiredViewAsType(source, R.id.sign_share_iv_02, "field 'share_zy'", ImageView.class);
      target.hdLayout = finder.findRequiredViewAsType(source, R.id.hd_list, "field 'hdLayout'", LinearLayout.class);
      // Bound with no cast, because the activity declares this field as a plain View.
      target.locationImageView = finder.findRequiredView(source, R.id.location_imageV, "field 'locationImageView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call fails loudly instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv01 = null;
      target.signLayout = null;
      target.rewardHint = null;
      target.topLayout = null;
      target.scrollView = null;
      target.everySignDescription = null;
      target.signDayNum = null;
      target.tvxxpian = null;
      target.tvqdcontent = null;
      target.scnum = null;
      target.share_zy = null;
      target.hdLayout = null;
      target.locationImageView = null;

      // Detaching the listeners stops the views from keeping the anonymous classes, and through
      // them the activity, reachable.
      iv01ClickView.setOnClickListener(null);
      iv01ClickView = null;
      signDayNumClickView.setOnClickListener(null);
      signDayNumClickView = null;

      this.target = null;
    }
  }
}
