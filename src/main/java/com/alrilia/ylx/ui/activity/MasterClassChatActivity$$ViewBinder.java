/*
 * Wires MasterClassChatActivity's views and click handlers for one source and undoes it on unbind.
 * The InnerUnbinder constructor looks up every required view, storing most of them in the
 * activity's fields. It attaches debouncing click listeners to nine views, each calling a
 * no-argument handler on the activity. The nine clicked views are also kept in InnerUnbinder's own
 * fields. unbind first nulls the activity's fields, then uses those kept references to detach each
 * listener, and finally clears target, so a second unbind throws.
 */
package com.alrilia.ylx.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.CustomTypefaceEditText;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyLYButton;

public class MasterClassChatActivity$$ViewBinder<T extends com.alrilia.ylx.ui.activity.MasterClassChatActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.alrilia.ylx.ui.activity.MasterClassChatActivity> implements Unbinder {
    protected T target;

    /**
     * The three views bound only for clicks (shang, chat_share, close) have no activity field, so
     * these references are the only way unbind can reach them.
     */
    private View recordingLayoutView;
    private View userChatButtonView;
    private View sendMessageLayoutView;
    private View userHeaderLayoutView;
    private View masterHeaderView;
    private View masterExtraView;
    private View shangView;
    private View chatShareView;
    private View closeView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.bottomLayout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
      // recordingLayout is stored as a plain View, so no castView is needed, unlike the typed
      // fields below.
      view = finder.findRequiredView(source, R.id.recording_layout, "field 'recordingLayout' and method 'onRecordingLayoutClick'");
      target.recordingLayout = view;
      recordingLayoutView = view;
      // Handlers take no argument, so each clickable view needs its own activity method rather
      // than a shared switch on id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRecordingLayoutClick();
        }
      });
      target.myLYButton = finder.findRequiredViewAsType(source, R.id.my_ly_button, "field 'myLYButton'", MyLYButton.class);
      target.mUserList = finder.findRequiredViewAsType(source, R.id.user_list, "field 'mUserList'", RecyclerView.class);
      // The field names differ from the layout ids (one_scroll, two_scroll). A layout change must
      // keep these ids and their CommonRefreshView type.
      target.lectureView = finder.findRequiredViewAsType(source, R.id.one_scroll, "field 'lectureView'", CommonRefreshView.class);
      target.discussionView = finder.findRequiredViewAsType(source, R.id.two_scroll, "field 'discussionView'", CommonRefreshView.class);
      // recordingImage is bound from the generic id imageview. Renaming that id in the layout
      // breaks this lookup.
      target.recordingImage = finder.findRequiredViewAsType(source, R.id.imageview, "field 'recordingImage'", ImageView.class);
      target.rootView = finder.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
      target.masterClassChatEditText = finder.findRequiredViewAsType(source, R.id.master_class_chat_edittext, "field 'masterClassChatEditText'", CustomTypefaceEditText.class);
      target.userBottomMenuLayout = finder.findRequiredViewAsType(source, R.id.user_bottom_menu_layout, "field 'userBottomMenuLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.user_chat_button, "field 'userChatButton' and method 'onUserChatButtonClick'");
      target.userChatButton = finder.castView(view, R.id.user_chat_button, "field 'userChatButton'");
      userChatButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUserChatButtonClick();
        }
      });
      target.userChatText = finder.findRequiredViewAsType(source, R.id.zb_user_chat_tv, "field 'userChatText'", TextView.class);
      view = finder.findRequiredView(source, R.id.send_message_layout, "field 'sendMessageLayout' and method 'onSendMessageClick'");
      target.sendMessageLayout = finder.castView(view, R.id.send_message_layout, "field 'sendMessageLayout'");
      sendMessageLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSendMessageClick();
        }
      });
      target.userHeader = finder.findRequiredViewAsType(source, R.id.user_header, "field 'userHeader'", ImageView.class);
      // userHeaderLayout, like recordingLayout, is a plain View field, while userHeader above is
      // an ImageView in a different id.
      view = finder.findRequiredView(source, R.id.user_header_layout, "field 'userHeaderLayout' and method 'onUserHeaderLayout'");
      target.userHeaderLayout = view;
      userHeaderLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUserHeaderLayout();
        }
      });
      target.userHeaderName = finder.findRequiredViewAsType(source, R.id.userHeaderName, "field 'userHeaderName'", CustomTypefaceTextView.class);
      view = finder.findRequiredView(source, R.id.master_header, "field 'masterHeader' and method 'onMasterHeaderClick'");
      target.masterHeader = finder.castView(view, R.id.master_header, "field 'masterHeader'");
      masterHeaderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMasterHeaderClick();
        }
      });
      target.masterName = finder.findRequiredViewAsType(source, R.id.master_name, "field 'masterName'", CustomTypefaceTextView.class);
      target.lookNum = finder.findRequiredViewAsType(source, R.id.look_num, "field 'lookNum'", CustomTypefaceTextView.class);
      view = finder.findRequiredView(source, R.id.master_extra, "field 'masterExtra' and method 'onMasterExtra'");
      target.masterExtra = finder.castView(view, R.id.master_extra, "field 'masterExtra'");
      masterExtraView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMasterExtra();
        }
      });
      // Bound only for its click: the activity gets no field for this view, so it is retained
      // solely in shangView.
      view = finder.findRequiredView(source, R.id.shang, "method 'onShangClick'");
      shangView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShangClick();
        }
      });
      view = finder.findRequiredView(source, R.id.chat_share, "method 'onChatShare'");
      chatShareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChatShare();
        }
      });
      // The close view likewise has no field. Its click goes to onClose, and the listener is
      // detached in unbind through closeView.
      view = finder.findRequiredView(source, R.id.close, "method 'onClose'");
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClose();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // The activity fields are nulled before the listeners are removed. This is fine because
      // removal uses InnerUnbinder's own view references.
      target.bottomLayout = null;
      target.recordingLayout = null;
      target.myLYButton = null;
      target.mUserList = null;
      target.lectureView = null;
      target.discussionView = null;
      target.recordingImage = null;
      target.rootView = null;
      target.masterClassChatEditText = null;
      target.userBottomMenuLayout = null;
      target.userChatButton = null;
      target.userChatText = null;
      target.sendMessageLayout = null;
      target.userHeader = null;
      target.userHeaderLayout = null;
      target.userHeaderName = null;
      target.masterHeader = null;
      target.masterName = null;
      target.lookNum = null;
      target.masterExtra = null;

      // Each kept view has its listener set to null and is then dropped. Dropping the view
      // releases the listener, and with it the captured target.
      recordingLayoutView.setOnClickListener(null);
      recordingLayoutView = null;
      userChatButtonView.setOnClickListener(null);
      userChatButtonView = null;
      sendMessageLayoutView.setOnClickListener(null);
      sendMessageLayoutView = null;
      userHeaderLayoutView.setOnClickListener(null);
      userHeaderLayoutView = null;
      masterHeaderView.setOnClickListener(null);
      masterHeaderView = null;
      masterExtraView.setOnClickListener(null);
      masterExtraView = null;
      shangView.setOnClickListener(null);
      shangView = null;
      chatShareView.setOnClickListener(null);
      chatShareView = null;
      closeView.setOnClickListener(null);
      closeView = null;

      // Cleared last, so the null check at the start of unbind rejects any repeat call.
      this.target = null;
    }
  }
}
