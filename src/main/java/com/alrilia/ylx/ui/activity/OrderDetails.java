/*
 * Shows one order, loaded by the id passed in the launching intent, and the actions allowed for
 * it. onActivityCreate binds the views and reads doid. Every onResume calls getData, whose success
 * callback stores the response in bean and fills in texts, ratings, the rank badge, the title tags
 * and the two menu buttons, based on the order status and the user's role. Most click handlers
 * read bean, so they show a toast or do nothing until a load succeeds. The share path builds a
 * bottom popup and sharebean, which the listener field then dispatches from.
 */
package com.alrilia.ylx.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.CommentListItem;
import com.alrilia.ylx.bean.OrderDetailBean;
import com.alrilia.ylx.bean.OrderListItem;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.dialog.HbDialog;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.MyShareUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.Utils;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * The sharepw popup and the share icon fields belong to the activity and are replaced on every
 * share tap. onDestroy closes whichever popup is current.
 */
public class OrderDetails extends BaseActivity {
    @BindView(R.id.card_view)
    FrameLayout cardView;
    @BindView(R.id.my_order_list_item_imageview)
    ImageView myOrderListItemImageview;
    @BindView(R.id.my_order_list_item_name)
    CustomTypefaceTextView myOrderListItemName;
    @BindView(R.id.my_order_list_item_dd_num)
    CustomTypefaceTextView myOrderListItemDdNum;
    @BindView(R.id.my_order_list_item_createtime)
    CustomTypefaceTextView myOrderListItemCreatetime;
    @BindView(R.id.my_order_list_item_status)
    CustomTypefaceTextView myOrderListItemStatus;
    @BindView(R.id.my_order_list_item_price)
    CustomTypefaceTextView myOrderListItemPrice;
    @BindView(R.id.order_detail_ylsr)
    CustomTypefaceTextView orderDetailYlsr;
    @BindView(R.id.order_detail_csd)
    CustomTypefaceTextView orderDetailCsd;
    @BindView(R.id.order_detail_bcsm)
    CustomTypefaceTextView orderDetailBcsm;
    @BindView(R.id.order_detail_bg)
    CustomTypefaceTextView orderDetailBg;
    @BindView(R.id.order_details_rl)
    RelativeLayout orderdetails_rl;

    @BindView(R.id.master_list_item_header_image)
    ImageView masterListItemHeaderImage;
    @BindView(R.id.cancel_follow)
    View cancelFollow;
    @BindView(R.id.master_list_item_nickname)
    CustomTypefaceTextView masterListItemNickname;
    @BindView(R.id.master_list_item_rank)
    CustomTypefaceTextView masterListItemRank;
    @BindView(R.id.master_list_item_title)
    CustomTypefaceTextView masterListItemTitle;
    @BindView(R.id.master_list_item_title_group_me)
    LinearLayout titleGroup;
    @BindView(R.id.master_list_item_target)
    CustomTypefaceTextView masterListItemTarget;
    @BindView(R.id.master_list_item_isnew)
    CustomTypefaceTextView masterListItemIsnew;
    @BindView(R.id.master_list_item_description)
    CustomTypefaceTextView masterListItemDescription;
    @BindView(R.id.master_list_item_pjscore)
    CustomTypefaceTextView masterListItemPjscore;
    @BindView(R.id.master_list_item_ddnum)
    CustomTypefaceTextView masterListItemDdnum;
    @BindView(R.id.index_item_like_group)
    LinearLayout indexItemLikeGroup;
    @BindView(R.id.master_list_item_price)
    CustomTypefaceTextView masterListItemPrice;
    @BindView(R.id.master_item_layout)
    LinearLayout masterItemLayout;
    @BindView(R.id.order_detail_on_pj_gone_me_gone)
    View orderDetailOnPjGoneMeGone;
    @BindView(R.id.order_detail_star_fwtd)
    AppCompatRatingBar orderDetailStarFwtd;
    @BindView(R.id.order_detail_star_xysd)
    AppCompatRatingBar orderDetailStarXysd;
    @BindView(R.id.order_detail_star_zqd)
    AppCompatRatingBar orderDetailStarZqd;
    @BindView(R.id.order_detail_star_pj_pisj)
    CustomTypefaceTextView orderDetailStarPjPisj;

    @BindView(R.id.order_detail_menu_left)
    CustomTypefaceTextView menuLeft;
    @BindView(R.id.order_detail_menu_right)
    CustomTypefaceTextView menuRight;
    @BindView(R.id.menu_layout)
    LinearLayout menuLayout;

    @BindView(R.id.loading_notdata_layout)
    View loadingLayout;
    @BindView(R.id.my_pj_layout)
    LinearLayout pjLayout;
    @BindView(R.id.fhb)
    FrameLayout fhb;
    @BindView(R.id.rateNum)
    RatingBar rateNum;
    @BindView(R.id.tvAttentionNum)
    CustomTypefaceTextView tvAttentionNum;
    @BindView(R.id.fill_in_the_report)
    CustomTypefaceTextView mFillinTheReport;
    /**
     * Order id taken from the intent extra. It is sent with every detail request and passed to
     * several of the screens opened from here.
     */
    private String doid;
    /**
     * Null until the first successful load, and replaced on every reload. The handlers check it to
     * know whether order data is available.
     */
    private OrderDetailBean bean;
    private OrderListItem info;
    /**
     * Counts title taps inside the one-second window used in initToolbar. It resets to 0 after a
     * timeout, or when the third tap opens the dialog.
     */
    private int titleTaps;
    /**
     * Time of the last counted title tap in milliseconds, or 0 when no tap series is in progress.
     */
    private long lastTitleTap;

    /**
     * Passes the whole loaded bean as the KEY extra, so OrderDetailBean must be accepted as an
     * intent extra. Before the first load, the tap only shows a toast.
     */
    @OnClick(R.id.fill_in_the_report)
    public void onFillinTheReportClick() {
        if (bean == null) {
            showToast("未获取到数据");
        } else {
            Intent intent = new Intent(mContext, FillinTheReport.class);
            intent.putExtra("KEY", bean);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        setContentView(R.layout.order_details);
        ButterKnife.bind(this);
        cancelFollow.setVisibility(View.GONE);
        // The cast assumes the card sits inside a LinearLayout. With any other parent,
        // getLayoutParams returns another type and this line throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        cardView.setLayoutParams(params);
        // A null or empty id ends the screen with a toast.
        doid = getIntent().getStringExtra("doid");
        if (TextUtils.isEmpty(doid)) {
            showToast("订单id丢失");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a share popup that is still open before the activity goes away.
        if (sharepw != null) {
            sharepw.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume re-runs the status-driven layout after the user returns from
        // the pay, chat, review or share screens.
        getData();
    }

    private void getData() {
        // Request parameters are the current user id and token from UserHelp, plus the order id.
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("doid", doid);
        Log.e("doid", "" + doid);
        Call<BaseBean<OrderDetailBean>> call = apiService.getOrderDetailData(map);
        // executeHttp and HttpCallback come from the base class; only onSuccess is overridden
        // here.
        executeHttp(call, new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                loadingLayout.setVisibility(View.GONE);
                // bean is set before any view work, so later clicks see this response.
                bean = (OrderDetailBean) baseBean.getData();
                // This local info shadows the field of the same name.
                OrderListItem info = bean.getInfo();

                DisplayImageOptions options = ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions();
                ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(info.getImageURL()), myOrderListItemImageview, options);
                myOrderListItemName.setText(info.getByName());
                myOrderListItemPrice.setText("¥" + info.getAmount());
                myOrderListItemDdNum.setText("订单号:" + info.getDOID());
                myOrderListItemCreatetime.setText(info.getCreateTime());
                orderDetailYlsr.setText(info.getBirthday());
                orderDetailCsd.setText(info.getBirth_Address());
                orderDetailBcsm.setText(bean.getContent());
                // The report text and its container are shown only for the master role.
                if (UserHelp.isMaster()) {
                    orderdetails_rl.setVisibility(View.VISIBLE);
                    orderDetailBg.setText(bean.getReportContent());
                }
                ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(info.getPhotoURL()), masterListItemHeaderImage, ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(13));
                masterListItemNickname.setText(info.getByName());
                masterListItemTitle.setText(info.getTitle());
                masterListItemDescription.setText(info.getResume());
                masterListItemDdnum.setText(info.getTorder() + "单");
                masterListItemPjscore.setText(info.getMScore() + "分");
                rateNum.setRating(Float.valueOf(info.getMScore()));
                tvAttentionNum.setText(info.getFansNum() + "人关注");
                // initTitle rebuilds the tag row from the title, and setRank sets the badge; both
                // read this same response.
                initTitle(info);
                setRank();
                myOrderListItemStatus.setText(Utils.getStatusNameByStatus(info.getStatus()));
                myOrderListItemStatus.setTextColor(Color.parseColor(Utils
                        .getStatusColorByStatus(info.getStatus())));
                // A review object means the order has been reviewed. Its text gets the creation
                // time appended, and the three rating bars get the manner, respond and precision
                // scores.
                if (bean.getReviews() != null) {
                    orderDetailOnPjGoneMeGone.setVisibility(View.VISIBLE);
                    pjLayout.setVisibility(View.VISIBLE);
                    CommentListItem item = bean.getReviews();
                    orderDetailStarPjPisj.setText(item.getContent() + " ");
                    // Html.fromHtml turns the font tag into a colored span. For example, content
                    // "good" and time "12:30" give "good [12:30]", with only the bracket part
                    // colored.
                    orderDetailStarPjPisj.append(Html.fromHtml(String.format("<font color='#d1a464'>[%s]</font>", item.getCreateTime())));
                    orderDetailStarFwtd.setRating(item.getManner());
                    orderDetailStarXysd.setRating(item.getRespond());
                    orderDetailStarZqd.setRating(item.getPrecision());
                }
                // Visibility is reset before the switch, so each status case only has to hide what
                // it does not use.
                fhb.setVisibility(View.VISIBLE);
                // Both buttons are reshown on every load too, since the status may have moved on
                // since a load that hid one.
                menuLeft.setVisibility(View.VISIBLE);
                menuRight.setVisibility(View.VISIBLE);
                // Status -1 hides the whole menu. Status 0 shows only the left pay button, and
                // only for the user role, which also hides fhb. Status 1 shows only the left chat
                // button. Status 2 shows chat plus a right review button, but hides the review for
                // the master role. Status 3 shows a left share button (hidden for master) and a
                // right history button. Any other status keeps both buttons with the layout's own
                // text.
                switch (info.getStatus()) {
                    case -1:
                        menuLayout.setVisibility(View.GONE);
                        break;
                    case 0:
                        menuRight.setVisibility(View.GONE);
                        if (UserHelp.isUser()) {
                            menuLeft.setText("立即付款");
                            fhb.setVisibility(View.GONE);
                        } else {
                            menuLeft.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        menuRight.setVisibility(View.GONE);
                        menuLeft.setText("在线聊天");
                        break;
                    case 2:
                        if (UserHelp.isMaster()) {
                            menuRight.setVisibility(View.GONE);
                        }
                        menuLeft.setText("在线聊天");
                        menuRight.setText("发表评论");
                        break;
                    case 3:
                        // IsShare is compared as the string "0". Only that value gives the
                        // not-yet-shared label, and onClick uses the same test to allow opening
                        // PublishSD.
                        if ("0".equals(info.getIsShare())) {
                            menuLeft.setText("晒单有奖");
                        } else {
                            menuLeft.setText("已晒单");
                        }
                        if (UserHelp.isMaster()) {
                            menuLeft.setVisibility(View.GONE);
                        }
                        menuRight.setText("历史记录");
                        break;
                }
                masterListItemPrice.setText(bean.getInfo().getFeatured());
                // When MUID is "admin", the menu is hidden whatever the status, and setRank skips
                // the badge.
                if ("admin".equals(bean.getInfo().getMUID())) {
                    menuLayout.setVisibility(View.GONE);
                    menuLeft.setVisibility(View.GONE);
                    menuRight.setVisibility(View.GONE);
                    menuLayout.setBackgroundColor(Color.TRANSPARENT);
                }
                // The report button shows only for the master role while IsReport is 0; in every
                // other case it is hidden.
                if (bean.getIsReport() == 0 && UserHelp.isMaster()) {
                    mFillinTheReport.setVisibility(View.VISIBLE);
                } else {
                    mFillinTheReport.setVisibility(View.GONE);
                }
            }

            // Rank "1", "2" or "3" sets the matching text, background and color on the rank view.
            // Any other non-empty value hides it. An empty rank, or the admin MUID, leaves the
            // view as it was.
            private void setRank() {
                if (!"admin".equals(bean.getInfo().getMUID()) && bean.getInfo() != null && !TextUtils.isEmpty(bean.getInfo().getRank())) {
                    // Looked up again by id, although the same view is also bound to
                    // masterListItemRank.
                    CustomTypefaceTextView rank = (CustomTypefaceTextView) findViewById(R.id.master_list_item_rank);
                    switch (bean.getInfo().getRank()) {
                        case "1":
                            rank.setText("中级");
                            rank.setVisibility(View.VISIBLE);
                            rank.setBackgroundResource(R.drawable.rank_zj_bac);
                            rank.setTextColor(Color.parseColor("#7fc216"));
                            break;
                        case "2":
                            rank.setText("高级");
                            rank.setVisibility(View.VISIBLE);
                            rank.setBackgroundResource(R.drawable.rank_gj_bac);
                            rank.setTextColor(Color.parseColor("#ff8935"));
                            break;
                        case "3":
                            rank.setText("资深");
                            rank.setVisibility(View.VISIBLE);
                            rank.setBackgroundResource(R.drawable.rank_zs_bac);
                            rank.setTextColor(Color.parseColor("#733686"));
                            break;
                        default:
                            rank.setVisibility(View.GONE);
                            break;
                    }
                }
            }
        });
    }

    /**
     * A tap on xx only hides fhb. A tap on fhb opens HbDialog, whose share callback opens the
     * share popup; the dialog needs a loaded bean.
     */
    @OnClick({R.id.xx, R.id.fhb})
    public void onFhbClick(View view) {
        switch (view.getId()) {
            case R.id.xx:
                fhb.setVisibility(View.GONE);
                break;
            case R.id.fhb:
                if (bean == null) {
                    showToast("未获取到数据");
                    return;
                }
                HbDialog hbDialog = new HbDialog(mContext);
                hbDialog.setCancel(true);
                hbDialog.setListener(new HbDialog.OnClick() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onShare() {
                        // A new popup and a fresh set of icon references are created on every
                        // share tap, and the earlier popup is closed. The fields below always
                        // point at the latest popup.
                        if (sharepw != null) {
                            sharepw.dismiss();
                        }
                        // The content is inflated without a parent, so the popup's own
                        // MATCH_PARENT by WRAP_CONTENT size is what applies.
                        final View diyshare = View.inflate(mContext, R.layout.diy_share, null);
                        sharepw = new PopupWindow(diyshare, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Scales the content from 30% to full size over 500 ms, pivoting on the
                        // vertical middle of its left edge.
                        ScaleAnimation sa = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
                        sa.setDuration(500);
                        diyshare.startAnimation(sa);
                        sharepw.setOutsideTouchable(true);
                        // loadingLayout only supplies the window token; the popup is placed at the
                        // bottom of the window.
                        sharepw.showAtLocation(loadingLayout, Gravity.BOTTOM, 0, 0);
                        diyshareclose = (ImageView) sharepw.getContentView().findViewById(R.id.iv_diyshare_close);
                        weixin = (ImageView) sharepw.getContentView().findViewById(R.id.iv_weixin);
                        wxpyq = (ImageView) sharepw.getContentView().findViewById(R.id.iv_pengyouquan);
                        weibo = (ImageView) sharepw.getContentView().findViewById(R.id.iv_weibo);
                        qq = (ImageView) sharepw.getContentView().findViewById(R.id.iv_QQ);
                        qzone = (ImageView) sharepw.getContentView().findViewById(R.id.iv_QZone);
                        fzlj = (ImageView) sharepw.getContentView().findViewById(R.id.iv_fzlj);
                        // All seven icons share one listener, which dispatches by view id.
                        diyshareclose.setOnClickListener(listener);
                        weixin.setOnClickListener(listener);
                        wxpyq.setOnClickListener(listener);
                        weibo.setOnClickListener(listener);
                        qq.setOnClickListener(listener);
                        qzone.setOnClickListener(listener);
                        fzlj.setOnClickListener(listener);
                        // sharebean is rebuilt from bean here, so it is set before any icon in the
                        // new popup can be tapped.
                        diyshare();
                    }
                });
                hbDialog.show();
                break;
        }
    }

    /**
     * Each share icon passes sharebean and its platform name to MyShareUtils, and the copy-link
     * icon puts the share URL on the clipboard. The listener always uses the sharepw and sharebean
     * from the latest onShare.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_diyshare_close:
                    sharepw.dismiss();
                    break;
                case R.id.iv_weixin:
                    MyShareUtils.getInstance().showShare(Wechat.NAME, mContext, sharebean, null, 1);
                    break;
                case R.id.iv_pengyouquan:
                    MyShareUtils.getInstance().showShare(WechatMoments.NAME, mContext, sharebean, null, 1);
                    break;
                case R.id.iv_weibo:
                    MyShareUtils.getInstance().showShare(SinaWeibo.NAME, mContext, sharebean, null, 1);
                    break;
                case R.id.iv_QQ:
                    MyShareUtils.getInstance().showShare(QQ.NAME, mContext, sharebean, null, 1);
                    break;
                case R.id.iv_QZone:
                    MyShareUtils.getInstance().showShare(QZone.NAME, mContext, sharebean, null, 1);
                    break;
                case R.id.iv_fzlj:
                    //剪贴板管理工具
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Uses the plain-text setter of android.content.ClipboardManager.
                    cm.setText(sharebean.getShareUrl());
                    showToast("复制完成");
                    break;
            }
        }
    };
    private ShareParamsBean sharebean;

    /**
     * Copies the title, description, image and URL from the loaded bean into a new
     * ShareParamsBean, which the share listener reads.
     */
    private void diyshare() {
        sharebean = new ShareParamsBean("");
        sharebean.setTitle(bean.getShare_Title());
        sharebean.setContent(bean.getShare_Description());
        sharebean.setShareImagePath(bean.getShare_IMG());
        sharebean.setShareUrl(bean.getShare_URL());
    }


    private ImageView diyshareclose;
    private PopupWindow sharepw;
    private ImageView weixin;
    private ImageView wxpyq;
    private ImageView weibo;
    private ImageView qq;
    private ImageView qzone;
    private ImageView fzlj;


    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("订单详情");
        // Three title taps, each within 1000 ms of the previous one, open a confirm dialog that
        // leads to LSActivity for this order. Taps at 0, 400 and 900 ms give counts 1, 2 and 3 and
        // show the dialog. Taps at 0 and 1500 ms reset the series on the second tap, which is not
        // counted itself, so a third tap at 1600 ms starts again from 1.
        toolbar.setTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // The lastTitleTap != 0 check makes the first tap of a series count instead of being
                // treated as a timeout.
                if (currentTime - lastTitleTap >= 1000 && lastTitleTap != 0L) {
                    titleTaps = 0;
                    lastTitleTap = 0L;
                } else {
                    titleTaps++;
                    lastTitleTap = currentTime;
                    if (titleTaps == 3) {
                        titleTaps = 0;
                        lastTitleTap = 0L;
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("提示");
                        builder.setMessage("是否打开聊天记录？" +
                                "（本功能为测试功能，如正常渠道可以打开聊天记录请不要使用本功能）");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(mContext, LSActivity.class);
                                intent.putExtra("doid", doid);
                                startActivity(intent);
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    }
                }
            }
        });
    }

    /**
     * Does nothing until a load has provided bean and its info. The menu actions use the same
     * status codes as the switch in getData, so the two must change together.
     */
    @OnClick({R.id.master_item_layout, R.id.order_detail_menu_left, R.id.order_detail_menu_right, R.id.master_list_item_description, R.id.master_list_item_price})
    public void onClick(View view) {
        if (bean != null && bean.getInfo() != null) {
            switch (view.getId()) {
                case R.id.master_item_layout:
                    // checkLogin from the base class decides whether the master profile screen
                    // opens.
                    if (checkLogin()) {
                        startActivity(new Intent(mContext, MasterDetail.class)
                                .putExtra("KEY", bean.getInfo().getMUID()));
                    }
                    break;
                case R.id.order_detail_menu_left:
                    switch (bean.getInfo().getStatus()) {
                        case 0:
                            startActivity(new Intent(mContext, PayActivity.class).putExtra("doid", bean.getInfo().getDOID()));
                            break;
                        case 1:
                            // Chat title and peer depend on the role: the user sees ByName and
                            // chats with MUID, while any other role sees DOName and chats with
                            // UID.
                            startActivity(new Intent(mContext, ChatActivity.class)
                                    .putExtra("title", UserHelp.isUser() ? bean.getInfo().getByName() : bean.getInfo().getDOName())
                                    .putExtra("KEY", UserHelp.isUser() ? bean.getInfo().getMUID() : bean.getInfo().getUID()));
                            break;
                        case 2:
                            startActivity(new Intent(mContext, ChatActivity.class)
                                    .putExtra("title", UserHelp.isUser() ? bean.getInfo().getByName() : bean.getInfo().getDOName())
                                    .putExtra("KEY", UserHelp.isUser() ? bean.getInfo().getMUID() : bean.getInfo().getUID()));
                            break;
                        case 3:
                            // Uses the same test as the status-3 label: only non-master users
                            // whose IsShare is "0" go to PublishSD. For everyone else the tap does
                            // nothing.
                            if (!UserHelp.isMaster() && "0".equals(bean.getInfo().getIsShare())) {
                                startActivity(new Intent(mContext, PublishSD.class).putExtra("doid", doid));
                            }
                            break;
                    }
                    break;
                case R.id.order_detail_menu_right:
                    // Status 2 opens PjDialog with the order id and MUID. Statuses 0, 1 and 3 open
                    // LSActivity for this order, and any other status does nothing.
                    switch (bean.getInfo().getStatus()) {
                        case 0:
                        case 1:
                        case 3:
                            Intent intent = new Intent(mContext, LSActivity.class);
                            intent.putExtra("doid", doid);
                            startActivity(intent);
                            break;
                        case 2:
                            startActivity(new Intent(mContext, PjDialog.class).putExtra("doid", doid)
                                    .putExtra("muid", bean.getInfo().getMUID())
                            );
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Hides the single title view and splits the title on "|", making one tag TextView for each
     * part and replacing the tags from any earlier load. For example, "A|B" gives two tags, and a
     * title without "|" gives one tag holding the whole text.
     */
    private void initTitle(OrderListItem info) {
        masterListItemTitle.setVisibility(View.GONE);
        if (titleGroup.getChildCount() > 0) {
            titleGroup.removeAllViews();
        }
        String[] titleNames = info.getTitle().split("\\|");
        // 6 dp converted to pixels, used as the gap after each tag.
        int margin = Utils.dp2px(mContext, 6f);
        for (int i = 0; i < titleNames.length; i++) {
            TextView textView = new TextView(mContext);
            // The view is added to the row before its params are set, so setLayoutParams then
            // replaces the default params it received from the row.
            titleGroup.addView(textView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = margin;
            textView.setLayoutParams(params);
            textView.setBackgroundResource(R.drawable.master_item);
            textView.setSingleLine();
            // This padding is in raw pixels, unlike the dp-based margin above.
            textView.setPadding(25, 2, 25, 2);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setText(titleNames[i]);
            textView.setTextColor(Color.parseColor("#ababab"));
        }
    }
}
