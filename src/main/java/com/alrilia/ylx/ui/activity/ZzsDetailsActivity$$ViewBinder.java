/*
 * Binds ZzsDetailsActivity's webview, progress and zwsj fields to the views with the same ids, and
 * clears them again on unbind.
 */
package com.alrilia.ylx.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;

public class ZzsDetailsActivity$$ViewBinder<T extends ZzsDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ZzsDetailsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing view or a wrong type fails the bind instead of leaving
      // a null field.
      target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
      target.progress = finder.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
      target.zwsj = finder.findRequiredView(source, R.id.zwsj, "field 'zwsj'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first call drops the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.webview = null;
      target.progress = null;
      target.zwsj = null;

      this.target = null;
    }
  }
}
