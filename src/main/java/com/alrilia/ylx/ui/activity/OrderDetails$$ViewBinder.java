/*
 * Connects the views of an OrderDetails screen to the activity's fields and sends their clicks to
 * its handler methods, then undoes all of it on request. bind hands the target, finder and source
 * to a new InnerUnbinder. Its constructor does every lookup in a fixed order and keeps each view
 * that gets a listener in a private field. unbind clears the target's fields, detaches those
 * listeners and drops the target, so it can run only once per bind.
 */
package com.alrilia.ylx.ui.activity;

import android.support.v7.widget.AppCompatRatingBar;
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
 * Holds no state. Each call to bind builds a separate InnerUnbinder, so binding the same target
 * twice gives two independent unbinders, and each one must be unbound.
 */
public class OrderDetails$$ViewBinder<T extends com.alrilia.ylx.ui.activity.OrderDetails> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener wiring happen in the constructor. When bind returns, every required
    // view has been assigned, or an exception has already been thrown.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the bound target plus every view that received a click listener, because unbind needs
   * those views to detach the listeners. A null target marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends com.alrilia.ylx.ui.activity.OrderDetails> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null to detect a second call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener. The target's own field is cleared
     * separately.
     */
    private View masterListItemDescriptionView;

    private View masterListItemPriceView;

    private View masterItemLayoutView;

    private View menuLeftView;

    private View menuRightView;

    private View fhbView;

    private View fillinTheReportView;

    /**
     * This view has a listener but no matching field on the target, so this reference is the only
     * handle unbind has to detach it.
     */
    private View xxView;

    /**
     * findRequiredView and findRequiredViewAsType throw if an id is missing from source or the
     * view has the wrong type, so the layout must contain every id listed here. The quoted string
     * only names the field or method in that error message.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Scratch variable reused for each view that needs both a field and a listener.
      View view;
      target.cardView = finder.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", FrameLayout.class);
      target.myOrderListItemImageview = finder.findRequiredViewAsType(source, R.id.my_order_list_item_imageview, "field 'myOrderListItemImageview'", ImageView.class);
      target.myOrderListItemName = finder.findRequiredViewAsType(source, R.id.my_order_list_item_name, "field 'myOrderListItemName'", CustomTypefaceTextView.class);
      target.myOrderListItemDdNum = finder.findRequiredViewAsType(source, R.id.my_order_list_item_dd_num, "field 'myOrderListItemDdNum'", CustomTypefaceTextView.class);
      target.myOrderListItemCreatetime = finder.findRequiredViewAsType(source, R.id.my_order_list_item_createtime, "field 'myOrderListItemCreatetime'", CustomTypefaceTextView.class);
      target.myOrderListItemStatus = finder.findRequiredViewAsType(source, R.id.my_order_list_item_status, "field 'myOrderListItemStatus'", CustomTypefaceTextView.class);
      target.myOrderListItemPrice = finder.findRequiredViewAsType(source, R.id.my_order_list_item_price, "field 'myOrderListItemPrice'", CustomTypefaceTextView.class);
      target.orderDetailYlsr = finder.findRequiredViewAsType(source, R.id.order_detail_ylsr, "field 'orderDetailYlsr'", CustomTypefaceTextView.class);
      target.orderDetailCsd = finder.findRequiredViewAsType(source, R.id.order_detail_csd, "field 'orderDetailCsd'", CustomTypefaceTextView.class);
      target.orderDetailBcsm = finder.findRequiredViewAsType(source, R.id.order_detail_bcsm, "field 'orderDetailBcsm'", CustomTypefaceTextView.class);
      target.orderDetailBg = finder.findRequiredViewAsType(source, R.id.order_detail_bg, "field 'orderDetailBg'", CustomTypefaceTextView.class);
      target.orderdetails_rl = finder.findRequiredViewAsType(source, R.id.order_details_rl, "field 'orderdetails_rl'", RelativeLayout.class);
      target.masterListItemHeaderImage = finder.findRequiredViewAsType(source, R.id.master_list_item_header_image, "field 'masterListItemHeaderImage'", ImageView.class);
      // Bound as a plain View with no cast, so any view type under this id is accepted.
      target.cancelFollow = finder.findRequiredView(source, R.id.cancel_follow, "field 'cancelFollow'");
      target.masterListItemNickname = finder.findRequiredViewAsType(source, R.id.master_list_item_nickname, "field 'masterListItemNickname'", CustomTypefaceTextView.class);
      target.masterListItemRank = finder.findRequiredViewAsType(source, R.id.master_list_item_rank, "field 'masterListItemRank'", CustomTypefaceTextView.class);
      target.masterListItemTitle = finder.findRequiredViewAsType(source, R.id.master_list_item_title, "field 'masterListItemTitle'", CustomTypefaceTextView.class);
      target.titleGroup = finder.findRequiredViewAsType(source, R.id.master_list_item_title_group_me, "field 'titleGroup'", LinearLayout.class);
      target.masterListItemTarget = finder.findRequiredViewAsType(source, R.id.master_list_item_target, "field 'masterListItemTarget'", CustomTypefaceTextView.class);
      target.masterListItemIsnew = finder.findRequiredViewAsType(source, R.id.master_list_item_isnew, "field 'masterListItemIsnew'", CustomTypefaceTextView.class);
      // Each clickable field follows the same four steps: the view is fetched once, cast into the
      // target field, remembered locally for unbind, and then given a listener.
      view = finder.findRequiredView(source, R.id.master_list_item_description, "field 'masterListItemDescription' and method 'onClick'");
      target.masterListItemDescription = finder.castView(view, R.id.master_list_item_description, "field 'masterListItemDescription'");
      masterListItemDescriptionView = view;
      // The debouncing wrapper ignores a second click that arrives before the first click is
      // re-enabled on the main thread. A quick double tap therefore calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // Five views share this single onClick, and the target tells them apart by view id.
          target.onClick(view);
        }
      });
      target.masterListItemPjscore = finder.findRequiredViewAsType(source, R.id.master_list_item_pjscore, "field 'masterListItemPjscore'", CustomTypefaceTextView.class);
      target.masterListItemDdnum = finder.findRequiredViewAsType(source, R.id.master_list_item_ddnum, "field 'masterListItemDdnum'", CustomTypefaceTextView.class);
      target.indexItemLikeGroup = finder.findRequiredViewAsType(source, R.id.index_item_like_group, "field 'indexItemLikeGroup'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.master_list_item_price, "field 'masterListItemPrice' and method 'onClick'");
      target.masterListItemPrice = finder.castView(view, R.id.master_list_item_price, "field 'masterListItemPrice'");
      masterListItemPriceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.master_item_layout, "field 'masterItemLayout' and method 'onClick'");
      target.masterItemLayout = finder.castView(view, R.id.master_item_layout, "field 'masterItemLayout'");
      masterItemLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.orderDetailOnPjGoneMeGone = finder.findRequiredView(source, R.id.order_detail_on_pj_gone_me_gone, "field 'orderDetailOnPjGoneMeGone'");
      target.orderDetailStarFwtd = finder.findRequiredViewAsType(source, R.id.order_detail_star_fwtd, "field 'orderDetailStarFwtd'", AppCompatRatingBar.class);
      target.orderDetailStarXysd = finder.findRequiredViewAsType(source, R.id.order_detail_star_xysd, "field 'orderDetailStarXysd'", AppCompatRatingBar.class);
      target.orderDetailStarZqd = finder.findRequiredViewAsType(source, R.id.order_detail_star_zqd, "field 'orderDetailStarZqd'", AppCompatRatingBar.class);
      target.orderDetailStarPjPisj = finder.findRequiredViewAsType(source, R.id.order_detail_star_pj_pisj, "field 'orderDetailStarPjPisj'", CustomTypefaceTextView.class);
      view = finder.findRequiredView(source, R.id.order_detail_menu_left, "field 'menuLeft' and method 'onClick'");
      target.menuLeft = finder.castView(view, R.id.order_detail_menu_left, "field 'menuLeft'");
      menuLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.order_detail_menu_right, "field 'menuRight' and method 'onClick'");
      target.menuRight = finder.castView(view, R.id.order_detail_menu_right, "field 'menuRight'");
      menuRightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.menuLayout = finder.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
      target.loadingLayout = finder.findRequiredView(source, R.id.loading_notdata_layout, "field 'loadingLayout'");
      target.pjLayout = finder.findRequiredViewAsType(source, R.id.my_pj_layout, "field 'pjLayout'", LinearLayout.class);
      // This view and the xx view bound further down both call onFhbClick, which branches on the
      // view id.
      view = finder.findRequiredView(source, R.id.fhb, "field 'fhb' and method 'onFhbClick'");
      target.fhb = finder.castView(view, R.id.fhb, "field 'fhb'");
      fhbView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onFhbClick(view);
        }
      });
      target.rateNum = finder.findRequiredViewAsType(source, R.id.rateNum, "field 'rateNum'", RatingBar.class);
      target.tvAttentionNum = finder.findRequiredViewAsType(source, R.id.tvAttentionNum, "field 'tvAttentionNum'", CustomTypefaceTextView.class);
      // The listener drops the clicked view because onFillinTheReportClick takes no argument.
      view = finder.findRequiredView(source, R.id.fill_in_the_report, "field 'mFillinTheReport' and method 'onFillinTheReportClick'");
      target.mFillinTheReport = finder.castView(view, R.id.fill_in_the_report, "field 'mFillinTheReport'");
      fillinTheReportView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onFillinTheReportClick();
        }
      });
      // Only a listener is bound here; the target has no field for this id.
      view = finder.findRequiredView(source, R.id.xx, "method 'onFhbClick'");
      xxView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onFhbClick(view);
        }
      });
    }

    /**
     * Must be called at most once for each binder.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws here instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field assigned in the constructor is reset to null, so the target holds no view
      // references after unbind.
      target.cardView = null;
      target.myOrderListItemImageview = null;
      target.myOrderListItemName = null;
      target.myOrderListItemDdNum = null;
      target.myOrderListItemCreatetime = null;
      target.myOrderListItemStatus = null;
      target.myOrderListItemPrice = null;
      target.orderDetailYlsr = null;
      target.orderDetailCsd = null;
      target.orderDetailBcsm = null;
      target.orderDetailBg = null;
      target.orderdetails_rl = null;
      target.masterListItemHeaderImage = null;
      target.cancelFollow = null;
      target.masterListItemNickname = null;
      target.masterListItemRank = null;
      target.masterListItemTitle = null;
      target.titleGroup = null;
      target.masterListItemTarget = null;
      target.masterListItemIsnew = null;
      target.masterListItemDescription = null;
      target.masterListItemPjscore = null;
      target.masterListItemDdnum = null;
      target.indexItemLikeGroup = null;
      target.masterListItemPrice = null;
      target.masterItemLayout = null;
      target.orderDetailOnPjGoneMeGone = null;
      target.orderDetailStarFwtd = null;
      target.orderDetailStarXysd = null;
      target.orderDetailStarZqd = null;
      target.orderDetailStarPjPisj = null;
      target.menuLeft = null;
      target.menuRight = null;
      target.menuLayout = null;
      target.loadingLayout = null;
      target.pjLayout = null;
      target.fhb = null;
      target.rateNum = null;
      target.tvAttentionNum = null;
      target.mFillinTheReport = null;

      // The anonymous listeners capture target. Detaching them stops the views from keeping the
      // activity reachable after unbind.
      masterListItemDescriptionView.setOnClickListener(null);
      masterListItemDescriptionView = null;
      masterListItemPriceView.setOnClickListener(null);
      masterListItemPriceView = null;
      masterItemLayoutView.setOnClickListener(null);
      masterItemLayoutView = null;
      menuLeftView.setOnClickListener(null);
      menuLeftView = null;
      menuRightView.setOnClickListener(null);
      menuRightView = null;
      fhbView.setOnClickListener(null);
      fhbView = null;
      fillinTheReportView.setOnClickListener(null);
      fillinTheReportView = null;
      xxView.setOnClickListener(null);
      xxView = null;

      // Cleared last, so any later unbind call hits the exception above.
      this.target = null;
    }
  }
}
