/*
 * Wires MainSearchActivity's views and callbacks for one source and undoes it on unbind. bind
 * hands the work to InnerUnbinder, whose constructor finds four required views and stores them in
 * the activity's fields. It forwards text changes in the search box to onTextChange, and clicks on
 * the cancel and clear views to the shared onClick. InnerUnbinder keeps its own references to the
 * views that got listeners, so unbind can detach exactly those listeners. unbind may run once per
 * binding, because it clears target at the end and a second call throws.
 */
package com.alrilia.ylx.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CustomTypefaceEditText;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyFlexboxLayout;

public class MainSearchActivity$$ViewBinder<T extends com.alrilia.ylx.ui.activity.MainSearchActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.alrilia.ylx.ui.activity.MainSearchActivity> implements Unbinder {
    protected T target;

    /**
     * Held apart from the activity's fields because unbind nulls those fields first and still
     * needs these views to detach their listeners.
     */
    private View editTextView;
    private TextWatcher editTextWatcher;
    private View cancelSearchView;
    private View searchCloseView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.myFlexboxLayout = finder.findRequiredViewAsType(source, R.id.my_flexbox_layout, "field 'myFlexboxLayout'", MyFlexboxLayout.class);
      View view;
      view = finder.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onTextChange'");
      target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
      editTextView = view;
      // Only onTextChanged forwards; the other two callbacks do nothing. The activity therefore
      // sees every edit, including the setText("") done by its own clear button.
      editTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          target.onTextChange(p0, p1, p2, p3);
        }

        @Override
        public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }

        @Override
        public void afterTextChanged(Editable p0) {
        }
      };
      ((TextView) view).addTextChangedListener(editTextWatcher);
      view = finder.findRequiredView(source, R.id.cancel_search, "field 'cancelSearch' and method 'onClick'");
      target.cancelSearch = finder.castView(view, R.id.cancel_search, "field 'cancelSearch'");
      cancelSearchView = view;
      // Cancel and clear share one handler, so target.onClick must tell them apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_search_close, "field 'search_clear' and method 'onClick'");
      target.search_clear = finder.castView(view, R.id.iv_search_close, "field 'search_clear'");
      searchCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // Clearing this.target at the end of unbind is what makes a second call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.myFlexboxLayout = null;
      target.editText = null;
      target.cancelSearch = null;
      target.search_clear = null;

      ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
      editTextWatcher = null;
      editTextView = null;
      cancelSearchView.setOnClickListener(null);
      cancelSearchView = null;
      searchCloseView.setOnClickListener(null);
      searchCloseView = null;

      this.target = null;
    }
  }
}
