/*
 * Points DssFragment's commonRefreshView field at the common_refresh_view view during bind, and
 * nulls it on unbind.
 */
package com.alrilia.ylx.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CommonRefreshView;

public class DssFragment$$ViewBinder<T extends DssFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DssFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The bind fails outright when the view is missing or has another type.
      target.commonRefreshView = finder.findRequiredViewAsType(source, R.id.common_refresh_view, "field 'commonRefreshView'", CommonRefreshView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind again after the target was cleared throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commonRefreshView = null;

      this.target = null;
    }
  }
}
