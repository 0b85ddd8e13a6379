/*
 * Binds the master-class screen's views to the fields of a MasterClassMain and wires three of them
 * to its onClick, then undoes all of it on unbind. bind creates an InnerUnbinder, whose
 * constructor does every lookup at once against the given source. The returned Unbinder must be
 * kept, and its unbind may be called only once, because a second call throws. The three view
 * fields hold the clickable views so their listeners can be removed later without another lookup.
 */
package com.alrilia.ylx.ui.activity;

import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.CustomTypefaceTextView;

public class MasterClassMain$$ViewBinder<T extends MasterClassMain> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind so the same bindings can be cleared; a null target marks the
   * bindings as already released.
   */
  protected static class InnerUnbinder<T extends MasterClassMain> implements Unbinder {
    protected T target;

    private View view2131624730;

    private View view2131624729;

    private View view2131624731;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
      // Each clickable tab is looked up once, cast into its field and kept in a view field.
      // ButterKnife's findRequiredView fails at bind time, with the quoted description, if the id
      // is missing from the layout.
      view = finder.findRequiredView(source, R.id.now_live, "field 'mNowLive' and method 'onClick'");
      target.mNowLive = finder.castView(view, R.id.now_live, "field 'mNowLive'");
      view2131624730 = view;
      // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before forwarding to
      // the target. All three tabs share one onClick, which tells them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.not_started_live, "field 'mNotStarted' and method 'onClick'");
      target.mNotStarted = finder.castView(view, R.id.not_started_live, "field 'mNotStarted'");
      view2131624729 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.course_review, "field 'mCourseReview' and method 'onClick'");
      target.mCourseReview = finder.castView(view, R.id.course_review, "field 'mCourseReview'");
      view2131624731 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.commonRefreshView = finder.findRequiredViewAsType(source, R.id.common_refresh_view, "field 'commonRefreshView'", CommonRefreshView.class);
      target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
      target.llTab = finder.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
      target.ctlBanner = finder.findRequiredViewAsType(source, R.id.ctlBanner, "field 'ctlBanner'", CollapsingToolbarLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.line = null;
      target.mNowLive = null;
      target.mNotStarted = null;
      target.mCourseReview = null;
      target.commonRefreshView = null;
      target.banner = null;
      target.llTab = null;
      target.ctlBanner = null;

      // Listeners are detached from the kept views so taps after unbind no longer reach the
      // released target.
      view2131624730.setOnClickListener(null);
      view2131624730 = null;
      view2131624729.setOnClickListener(null);
      view2131624729 = null;
      view2131624731.setOnClickListener(null);
      view2131624731 = null;

      this.target = null;
    }
  }
}
