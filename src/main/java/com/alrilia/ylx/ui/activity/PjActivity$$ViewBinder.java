/*
 * Binds the review-list screen's views to a PjActivity: the refresh view, the three tab labels and
 * the underline, with each tab's clicks routed to onTabClickListener. bind builds an InnerUnbinder
 * that looks up every view at once in the given source. The three tab views are also kept in
 * fields so unbind can detach their listeners. unbind nulls the target's fields and may run only
 * once, because a second call throws.
 */
package com.alrilia.ylx.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.CustomTypefaceTextView;

public class PjActivity$$ViewBinder<T extends PjActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PjActivity> implements Unbinder {
    protected T target;

    private View view2131624148;

    private View view2131624149;

    private View view2131624150;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.commonRefreshView = finder.findRequiredViewAsType(source, R.id.common_refresh_view, "field 'commonRefreshView'", CommonRefreshView.class);
      // A missing id makes ButterKnife's findRequiredView fail at bind time, with the quoted field
      // and method names in the message.
      view = finder.findRequiredView(source, R.id.one, "field 'userTab' and method 'onTabClickListener'");
      target.userTab = finder.castView(view, R.id.one, "field 'userTab'");
      view2131624148 = view;
      // Every tab forwards to one handler, which tells the tabs apart by view id; the debouncing
      // listener filters rapid repeated taps.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTabClickListener(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.two, "field 'admireTab' and method 'onTabClickListener'");
      target.admireTab = finder.castView(view, R.id.two, "field 'admireTab'");
      view2131624149 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTabClickListener(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.three, "field 'defaultTab' and method 'onTabClickListener'");
      target.defaultTab = finder.castView(view, R.id.three, "field 'defaultTab'");
      view2131624150 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTabClickListener(p0);
        }
      });
      target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonRefreshView = null;
      target.userTab = null;
      target.admireTab = null;
      target.defaultTab = null;
      target.line = null;

      // Removing the listeners stops taps after unbind from reaching the released target.
      view2131624148.setOnClickListener(null);
      view2131624148 = null;
      view2131624149.setOnClickListener(null);
      view2131624149 = null;
      view2131624150.setOnClickListener(null);
      view2131624150 = null;

      this.target = null;
    }
  }
}
