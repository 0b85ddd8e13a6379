/*
 * Attaches MasterDetail's fields and click handling to its inflated layout, and detaches them
 * again on unbind. bind returns an InnerUnbinder, and its constructor does all the lookups at
 * once. For each view it asks the Finder for the view, stores it in the matching target field and,
 * for clickable views, adds a debouncing listener that forwards to target.onClick. Clickable views
 * are also kept in private fields so unbind can remove their listeners. unbind may run only once:
 * it clears the fields and listeners, then drops the target, so a second call throws.
 */
package com.alrilia.ylx.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alrilia.ylx.R;
import com.alrilia.ylx.view.CustomTypefaceTextView;

/**
 * The type bound lets the same binder serve MasterDetail and any subclass of it, since it only
 * touches fields and the onClick method declared there.
 */
public class MasterDetail$$ViewBinder<T extends com.alrilia.ylx.ui.activity.MasterDetail> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Binding is eager, so a view that is missing from the layout, or has the wrong type, fails
    // inside this call rather than at its first use by the activity.
    return new InnerUnbinder<>(target, finder, source);
  }


  protected static class InnerUnbinder<T extends com.alrilia.ylx.ui.activity.MasterDetail> implements Unbinder {
    /**
     * Kept until unbind runs. A null value marks the bindings as already cleared, and unbind
     * checks it before doing anything.
     */
    protected T target;

    /**
     * Each of these fields holds a view that was given a click listener, so unbind can reset that
     * listener to null. Views bound only as plain fields, such as pjLayout, have no entry here.
     */
    private View view2131624756;

    private View view2131624757;

    private View view2131624763;

    private View view2131624770;

    private View view2131624767;

    private View view2131624769;

    private View view2131624774;

    private View view2131624781;

    private View view2131624786;

    private View view2131624778;

    private View view2131624758;

    /**
     * Every findRequired call throws if the view is absent. The quoted description names the
     * field, and the handler where there is one, so that error message says which binding failed.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // This local is reused for each clickable view: it is looked up once, cast into the target
      // field, saved for unbind and then given its listener.
      View view;
      // Without a class argument, findRequiredView returns a plain View, which is all tempLine
      // needs. findRequiredViewAsType also checks that the view is an ImageView, LinearLayout and
      // so on.
      target.tempLine = finder.findRequiredView(source, R.id.temp_line, "field 'tempLine'");
      target.xx = finder.findRequiredViewAsType(source, R.id.xx, "field 'xx'", ImageView.class);
      target.masterDetailServiceProjectLayout = finder.findRequiredViewAsType(source, R.id.master_detail_service_project_layout, "field 'masterDetailServiceProjectLayout'", LinearLayout.class);
      target.mNestedScrollView = finder.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'mNestedScrollView'", NestedScrollView.class);
      target.headLayout = finder.findRequiredViewAsType(source, R.id.master_detail_head_layout, "field 'headLayout'", RelativeLayout.class);
      target.blurImg = finder.findRequiredViewAsType(source, R.id.blur_img, "field 'blurImg'", ImageView.class);
      target.masterDetailNickname = finder.findRequiredViewAsType(source, R.id.master_detail_nickname, "field 'masterDetailNickname'", CustomTypefaceTextView.class);
      target.masterDetailTarget = finder.findRequiredViewAsType(source, R.id.master_detail_target, "field 'masterDetailTarget'", CustomTypefaceTextView.class);
      target.masterconcernnum = finder.findRequiredViewAsType(source, R.id.master_concern_num, "field 'masterconcernnum'", CustomTypefaceTextView.class);
      view = finder.findRequiredView(source, R.id.master_detail_attention, "field 'masterDetailAttention' and method 'onClick'");
      // castView converts the same found view to the field's declared type, here
      // CustomTypefaceTextView. This avoids a second lookup for the listener.
      target.masterDetailAttention = finder.castView(view, R.id.master_detail_attention, "field 'masterDetailAttention'");
      view2131624756 = view;
      // DebouncingOnClickListener filters out rapid repeat taps before it calls doClick. A double
      // tap on follow or book therefore triggers the handler once, not twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All clickable views go to the single target.onClick, which switches on p0's id. The id
          // of the tapped view alone decides the action.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.master_detail_zan, "field 'masterDetailZan' and method 'onClick'");
      target.masterDetailZan = finder.castView(view, R.id.master_detail_zan, "field 'masterDetailZan'");
      view2131624757 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.master_detail_header, "field 'masterDetailHeader' and method 'onClick'");
      target.masterDetailHeader = finder.castView(view, R.id.master_detail_header, "field 'masterDetailHeader'");
      view2131624763 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.master_detail_dss_layout, "field 'masterDetailDssLayout' and method 'onClick'");
      target.masterDetailDssLayout = finder.castView(view, R.id.master_detail_dss_layout, "field 'masterDetailDssLayout'");
      view2131624770 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.master_detail_cnt_layout, "field 'masterDetailCntLayout' and method 'onClick'");
      target.masterDetailCntLayout = finder.castView(view, R.id.master_detail_cnt_layout, "field 'masterDetailCntLayout'");
      view2131624767 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.master_detail_yhsd_layout, "field 'masterDetailYhsdLayout' and method 'onClick'");
      target.masterDetailYhsdLayout = finder.castView(view, R.id.master_detail_yhsd_layout, "field 'masterDetailYhsdLayout'");
      view2131624769 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.master_detail_content, "field 'masterDetailContent' and method 'onClick'");
      target.masterDetailContent = finder.castView(view, R.id.master_detail_content, "field 'masterDetailContent'");
      view2131624774 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.master_detail_service_project_openAclose, "field 'openAcloseProject' and method 'onClick'");
      target.openAcloseProject = finder.castView(view, R.id.master_detail_service_project_openAclose, "field 'openAcloseProject'");
      view2131624781 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The review container and the userPj/userPjLine views below get no listener. The activity
      // only fills them or changes their visibility.
      target.pjLayout = finder.findRequiredViewAsType(source, R.id.master_detail_pj_layout, "field 'pjLayout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.master_detail_service_project_lookmore_pj, "field 'lookMorePj' and method 'onClick'");
      target.lookMorePj = finder.castView(view, R.id.master_detail_service_project_lookmore_pj, "field 'lookMorePj'");
      view2131624786 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.userPj = finder.findRequiredView(source, R.id.user_pj, "field 'userPj'");
      target.userPjLine = finder.findRequiredView(source, R.id.user_pj_line, "field 'userPjLine'");
      view = finder.findRequiredView(source, R.id.master_detail_xq, "field 'xq' and method 'onClick'");
      target.xq = finder.castView(view, R.id.master_detail_xq, "field 'xq'");
      view2131624778 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.imageJT = finder.findRequiredViewAsType(source, R.id.jt, "field 'imageJT'", ImageView.class);
      target.tOrder = finder.findRequiredViewAsType(source, R.id.torder, "field 'tOrder'", CustomTypefaceTextView.class);
      target.lybj = finder.findRequiredViewAsType(source, R.id.ly_bj, "field 'lybj'", LinearLayout.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", CustomTypefaceTextView.class);
      target.rateNum = finder.findRequiredViewAsType(source, R.id.rateNum, "field 'rateNum'", RatingBar.class);
      target.tvScore = finder.findRequiredViewAsType(source, R.id.tvScore, "field 'tvScore'", CustomTypefaceTextView.class);
      // The book button has no target field, only a handler. The view stored here is therefore its
      // sole reference, and it exists only so unbind can remove the listener.
      view = finder.findRequiredView(source, R.id.master_detail_enter, "method 'onClick'");
      view2131624758 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Reading into a local lets the null check and the clearing below work on one reference.
      T target = this.target;
      // this.target is set to null at the very end of a successful unbind, so a repeat call lands
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After this, any activity code that still touches a bound field sees null instead of a view
      // from the torn-down layout.
      target.tempLine = null;
      target.xx = null;
      target.masterDetailServiceProjectLayout = null;
      target.mNestedScrollView = null;
      target.headLayout = null;
      target.blurImg = null;
      target.masterDetailNickname = null;
      target.masterDetailTarget = null;
      target.masterconcernnum = null;
      target.masterDetailAttention = null;
      target.masterDetailZan = null;
      target.masterDetailHeader = null;
      target.masterDetailDssLayout = null;
      target.masterDetailCntLayout = null;
      target.masterDetailYhsdLayout = null;
      target.masterDetailContent = null;
      target.openAcloseProject = null;
      target.pjLayout = null;
      target.lookMorePj = null;
      target.userPj = null;
      target.userPjLine = null;
      target.xq = null;
      target.imageJT = null;
      target.tOrder = null;
      target.lybj = null;
      target.tvTime = null;
      target.rateNum = null;
      target.tvScore = null;

      // Each anonymous listener captures target. Removing it stops a view that outlives the
      // activity from keeping the activity reachable, and from calling onClick on it.
      view2131624756.setOnClickListener(null);
      view2131624756 = null;
      view2131624757.setOnClickListener(null);
      view2131624757 = null;
      view2131624763.setOnClickListener(null);
      view2131624763 = null;
      view2131624770.setOnClickListener(null);
      view2131624770 = null;
      view2131624767.setOnClickListener(null);
      view2131624767 = null;
      view2131624769.setOnClickListener(null);
      view2131624769 = null;
      view2131624774.setOnClickListener(null);
      view2131624774 = null;
      view2131624781.setOnClickListener(null);
      view2131624781 = null;
      view2131624786.setOnClickListener(null);
      view2131624786 = null;
      view2131624778.setOnClickListener(null);
      view2131624778 = null;
      view2131624758.setOnClickListener(null);
      view2131624758 = null;

      // Marks the unbinder as spent. The guard at the top relies on this.
      this.target = null;
    }
  }
}
