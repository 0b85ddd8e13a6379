/*
 * Connects the views of the class-detail layout to the fields of MasterClassMainDetails and routes
 * their clicks to its handler methods, then undoes this on request. bind only creates an
 * InnerUnbinder, and its constructor does every lookup and listener hookup in one pass. The
 * unbinder keeps the target and the eight clickable views. Its unbind clears the 26 view fields,
 * removes the listeners and then drops the target, so it can run only once per bind.
 */
package com.alrilia.ylx.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CustomTypefaceEditText;
import com.alrilia.ylx.view.CustomTypefaceTextView;

/**
 * The returned Unbinder is the only handle able to release the bindings, so the caller must keep
 * it if it ever needs to unbind.
 */
public class MasterClassMainDetails$$ViewBinder<T extends MasterClassMainDetails> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and a reference to each view that got a click listener, because unbind must
   * reach those views after the target's own fields are already cleared.
   */
  protected static class InnerUnbinder<T extends MasterClassMainDetails> implements Unbinder {
    protected T target;

    /**
     * These view fields are filled once in the constructor and are read only by unbind to detach
     * listeners. Three of them (want-join, close, submit) have no matching field on the target.
     */
    private View masterHeaderView;

    private View enterView;

    private View bmLayoutView;

    private View selectPicView;

    private View selectTimeView;

    private View wantJoinView;

    private View closeView;

    private View bmSubmitView;

    /**
     * Each lookup is "required": if the id is missing from source, Butter Knife throws, and the
     * quoted description names the field or method that failed. Lookups run in a fixed order, so
     * the first missing id stops the binding.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // This local is reused for each view that needs both a field and a listener, so the same
      // instance is cast, listened to and remembered.
      View view;
      target.mRecyclerViewMaster = finder.findRequiredViewAsType(source, R.id.theme_master_recycleview, "field 'mRecyclerViewMaster'", RecyclerView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTypefaceTextView.class);
      target.startTime = finder.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", CustomTypefaceTextView.class);
      target.classTypeDetails = finder.findRequiredViewAsType(source, R.id.class_type, "field 'classTypeDetails'", CustomTypefaceTextView.class);
      // The description names both the field and the method, so a missing id reports both bindings
      // that failed.
      view = finder.findRequiredView(source, R.id.master_header, "field 'masterHeader' and method 'onMasterHeader'");
      target.masterHeader = finder.castView(view, R.id.master_header, "field 'masterHeader'");
      masterHeaderView = view;
      // The debouncing listener drops a second tap that arrives before the first one's dispatch
      // has finished, so rapid taps don't call onMasterHeader twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMasterHeader();
        }
      });
      target.masterName = finder.findRequiredViewAsType(source, R.id.master_name, "field 'masterName'", CustomTypefaceTextView.class);
      target.masterSummary = finder.findRequiredViewAsType(source, R.id.master_summary, "field 'masterSummary'", CustomTypefaceTextView.class);
      target.headerImage = finder.findRequiredViewAsType(source, R.id.header_image, "field 'headerImage'", ImageView.class);
      // The enter view becomes the target's enter field and also routes taps to onEnterClick,
      // which decides between sign-up, payment and the chat room.
      view = finder.findRequiredView(source, R.id.enter, "field 'enter' and method 'onEnterClick'");
      target.enter = finder.castView(view, R.id.enter, "field 'enter'");
      enterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEnterClick();
        }
      });
      // The target field is a plain View, so no cast is needed. Tapping this backdrop calls
      // onBmLayoutClick, which hides the panel and reloads.
      view = finder.findRequiredView(source, R.id.root_bm, "field 'bmLayout' and method 'onBmLayoutClick'");
      target.bmLayout = view;
      bmLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBmLayoutClick();
        }
      });
      target.clickshare = finder.findRequiredViewAsType(source, R.id.share, "field 'clickshare'", FrameLayout.class);
      target.bmNum = finder.findRequiredViewAsType(source, R.id.bm_num, "field 'bmNum'", CustomTypefaceTextView.class);
      // These two are bound as plain Views with no type check, because the target only toggles
      // their visibility.
      target.masterLayout = finder.findRequiredView(source, R.id.master_layout, "field 'masterLayout'");
      target.horXiLine = finder.findRequiredView(source, R.id.hor_xi_line, "field 'horXiLine'");
      target.descriptionLayout = finder.findRequiredViewAsType(source, R.id.description_layout, "field 'descriptionLayout'", LinearLayout.class);
      target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", CustomTypefaceTextView.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'recyclerView'", RecyclerView.class);
      target.publishInteractionbaSelectPicDescription = finder.findRequiredViewAsType(source, R.id.publish_interactionba_select_pic_description, "field 'publishInteractionbaSelectPicDescription'", CustomTypefaceTextView.class);
      view = finder.findRequiredView(source, R.id.publish_interactionba_select_pic, "field 'selectPic' and method 'onSelectPicListener'");
      target.selectPic = finder.castView(view, R.id.publish_interactionba_select_pic, "field 'selectPic'");
      selectPicView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSelectPicListener();
        }
      });
      target.scrollview = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollview'", ScrollView.class);
      view = finder.findRequiredView(source, R.id.select_time, "field 'selectTime' and method 'onSelectTime'");
      target.selectTime = finder.castView(view, R.id.select_time, "field 'selectTime'");
      selectTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSelectTime();
        }
      });
      target.sexRadioGroup = finder.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexRadioGroup'", RadioGroup.class);
      target.divination = finder.findRequiredView(source, R.id.divination, "field 'divination'");
      target.picture = finder.findRequiredView(source, R.id.picture, "field 'picture'");
      target.ljJoinEditText = finder.findRequiredViewAsType(source, R.id.lj_join_edittext, "field 'ljJoinEditText'", CustomTypefaceEditText.class);
      target.ljJoinEditTextContent = finder.findRequiredViewAsType(source, R.id.lj_join_edittext_content, "field 'ljJoinEditTextContent'", CustomTypefaceEditText.class);
      // Only a listener is bound here, no target field, so the unbinder's wantJoinView is the sole
      // reference used later to detach it.
      view = finder.findRequiredView(source, R.id.look_want_join, "method 'onWantJoinClick'");
      wantJoinView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onWantJoinClick();
        }
      });
      view = finder.findRequiredView(source, R.id.close, "method 'onClose'");
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClose();
        }
      });
      view = finder.findRequiredView(source, R.id.bm_submit, "method 'onBmSubmit'");
      bmSubmitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBmSubmit();
        }
      });
    }

    /**
     * A second call finds target already null and throws IllegalStateException instead of silently
     * doing nothing.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the target's fields lets the activity drop its view references after unbinding.
      // Any later use of those fields by the activity will see null.
      target.mRecyclerViewMaster = null;
      target.title = null;
      target.startTime = null;
      target.classTypeDetails = null;
      target.masterHeader = null;
      target.masterName = null;
      target.masterSummary = null;
      target.headerImage = null;
      target.enter = null;
      target.bmLayout = null;
      target.clickshare = null;
      target.bmNum = null;
      target.masterLayout = null;
      target.horXiLine = null;
      target.descriptionLayout = null;
      target.description = null;
      target.recyclerView = null;
      target.publishInteractionbaSelectPicDescription = null;
      target.selectPic = null;
      target.scrollview = null;
      target.selectTime = null;
      target.sexRadioGroup = null;
      target.divination = null;
      target.picture = null;
      target.ljJoinEditText = null;
      target.ljJoinEditTextContent = null;

      // Each anonymous listener captures target, so removing it keeps the views from holding the
      // activity. The field is then nulled too.
      masterHeaderView.setOnClickListener(null);
      masterHeaderView = null;
      enterView.setOnClickListener(null);
      enterView = null;
      bmLayoutView.setOnClickListener(null);
      bmLayoutView = null;
      selectPicView.setOnClickListener(null);
      selectPicView = null;
      selectTimeView.setOnClickListener(null);
      selectTimeView = null;
      wantJoinView.setOnClickListener(null);
      wantJoinView = null;
      closeView.setOnClickListener(null);
      closeView = null;
      bmSubmitView.setOnClickListener(null);
      bmSubmitView = null;

      // This must come last: it is what makes a repeated unbind throw.
      this.target = null;
    }
  }
}
