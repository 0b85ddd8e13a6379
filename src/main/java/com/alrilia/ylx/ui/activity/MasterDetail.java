/*
 * Shows one master's profile page. It loads the profile from a local cache and from the network,
 * fills the header, the service list and up to three reviews, and lets the user follow, tip, share
 * or book a service. On create, readDatabase, getData and downloadShareImage all start
 * asynchronously. A cached result is shown only if network data has not yet arrived, and each
 * network result is written back to the cache. bean, dpid and isSingle are shared state. setData,
 * setProjectService and gotoOrderPage read them, while click handlers and row listeners change
 * dpid and isSingle. Sharing first builds sharebean from bean through diyshare, and may use path,
 * which downloadShareImage fills in.
 */
package com.alrilia.ylx.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;
import com.code19.library.GsonUtil;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.CommentListItem;
import com.alrilia.ylx.bean.DatabaseBean;
import com.alrilia.ylx.bean.MasterDetailData;
import com.alrilia.ylx.bean.MasterInfo;
import com.alrilia.ylx.bean.OrdersBean;
import com.alrilia.ylx.bean.ProductListItem;
import com.alrilia.ylx.bean.SendMoneyBean;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.bean.Share_imageBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.database.MainDataBase;
import com.alrilia.ylx.dialog.SendMoney;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.MyShareUtils;
import com.alrilia.ylx.utils.StatusBarCompat;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.firefox.utils.FileUtils;

import retrofit2.Call;

/**
 * <pre>
 *     Description:大师详情.
 * </pre>
 */
public class MasterDetail extends BaseActivity {

    /**
     * Id of the chosen service. It starts from the "dpid" extra, a row click replaces it, and
     * gotoOrderPage requires it to be non-empty before opening Orders.
     */
    private String             dpid;
    /**
     * Master id from the "KEY" extra. It is the cache key and is sent with every request on this
     * page.
     */
    private String             muid;
    private String             m_uid;
    /**
     * True shows only the service matching dpid; false shows every service. It starts true only
     * when a dpid was passed in, and the expand/collapse button flips it.
     */
    private boolean            isSingle;
    /**
     * Share image location. It holds the server-given path until the download completes, then the
     * local file path, and stays null if the share-data request has not succeeded.
     */
    private String             path;
    private ImageView          diyshareclose;
    private ImageView          weixin;
    private ImageView          wxpyq;
    private ImageView          weibo;
    private ImageView          qq;
    private ImageView          qzone;
    private ImageView          fzlj;
    private View               ivshare;
    private PopupWindow        sharepw;
    private View               inflate;
    private Bitmap             blurImgBitmap;
    private MyCustomToolbar    toolbar;
    /**
     * Set by diyshare from bean, so it is null until the share popup or one of its buttons has
     * been used at least once.
     */
    private MasterInfo         info;
    private Share_imageBean    share_imageBean;
    /**
     * Rebuilt by diyshare on every share tap, so changes one platform makes to it never carry over
     * to the next tap.
     */
    private ShareParamsBean    sharebean;
    /**
     * Current page data. It is null until the cache or the network delivers. Scroll, share, book
     * and header handlers read it after that.
     */
    private MasterDetailData   bean;
    /**
     * Selection indicators of the service rows currently shown, in display order. Row clicks
     * deselect all of them before selecting one.
     */
    private final List<View>   selectViews = new ArrayList<>();
    /**
     * These fields are filled by ButterKnife.bind in onActivityCreate and are null before that
     * call.
     */
    @BindView(R.id.temp_line)
    View tempLine;
    @BindView(R.id.xx)
    ImageView                              xx;
    @BindView(R.id.master_detail_service_project_layout)
    LinearLayout                           masterDetailServiceProjectLayout;
    @BindView(R.id.nestedscrollview)
    NestedScrollView                       mNestedScrollView;
    @BindView(R.id.master_detail_head_layout)
    RelativeLayout                         headLayout;
    @BindView(R.id.blur_img)
    ImageView                              blurImg;
    @BindView(R.id.master_detail_nickname)
    CustomTypefaceTextView                 masterDetailNickname;
    @BindView(R.id.master_detail_target)
    CustomTypefaceTextView                 masterDetailTarget;
    @BindView(R.id.master_concern_num)
    CustomTypefaceTextView                 masterconcernnum;
    @BindView(R.id.master_detail_attention)
    CustomTypefaceTextView                 masterDetailAttention;
    @BindView(R.id.master_detail_zan)
    FrameLayout                            masterDetailZan;
    @BindView(R.id.master_detail_header)
    ImageView                              masterDetailHeader;
    @BindView(R.id.master_detail_dss_layout)
    LinearLayout                           masterDetailDssLayout;
    @BindView(R.id.master_detail_cnt_layout)
    LinearLayout                           masterDetailCntLayout;
    @BindView(R.id.master_detail_yhsd_layout)
    LinearLayout                           masterDetailYhsdLayout;
    @BindView(R.id.master_detail_content)
    CustomTypefaceTextView                 masterDetailContent;
    @BindView(R.id.master_detail_service_project_openAclose)
    CustomTypefaceTextView                 openAcloseProject;
    @BindView(R.id.master_detail_pj_layout)
    LinearLayout                           pjLayout;
    @BindView(R.id.master_detail_service_project_lookmore_pj)
    CustomTypefaceTextView                 lookMorePj;
    @BindView(R.id.user_pj)
    View                                   userPj;
    @BindView(R.id.user_pj_line)
    View                                   userPjLine;
    @BindView(R.id.master_detail_xq)
    CustomTypefaceTextView                 xq;
    @BindView(R.id.jt)
    ImageView                              imageJT;
    @BindView(R.id.torder)
    CustomTypefaceTextView                 tOrder;
    @BindView(R.id.ly_bj)
    LinearLayout                           lybj;
    @BindView(R.id.tvTime)
    CustomTypefaceTextView tvTime;
    @BindView(R.id.rateNum)
    RatingBar rateNum;
    @BindView(R.id.tvScore)
    CustomTypefaceTextView tvScore;

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, or the required-view lookups would fail.
        setContentView(R.layout.master_detail);
        StatusBarCompat.translucentStatusBar(this);
        ButterKnife.bind(this);
        // Switches the toolbar between a transparent bar with no title over the header and a
        // colored bar showing the master's name once the header has scrolled away.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // For example, with a header 600 px tall, any scrollY of 600 or more counts as
                // past the header.
                if (scrollY >= headLayout.getHeight()) {//达到标题栏背景时
                    // The title's length serves as the current-state flag, so background and title
                    // change once per crossing rather than on every scroll event.
                    if (toolbar.getTitle().length() == 0) {
                        toolbar.setBackground(R.color.colorPrimary);
                        toolbar.setTitle(bean.getInfo().getByName());
                    }
                } else {
                    if (toolbar.getTitle().length() > 0) {
                        toolbar.setTitle("");
                        toolbar.setBackground(R.color.transparent);
                    }
                }
            }
        });
        muid = getIntent().getStringExtra("KEY");
        dpid = getIntent().getStringExtra("dpid");
        // A service chosen before arriving here puts the list in single mode. The button then
        // offers to expand, and the arrow is rotated 180 degrees.
        if (!TextUtils.isEmpty(dpid)) {
            isSingle = true;
            openAcloseProject.setText("展开更多服务");
            imageJT.setRotation(180);
        } else {
            openAcloseProject.setText("收起更多服务");
            imageJT.setRotation(0);
        }
        // All three start here and finish in any order. readDatabase checks bean so a late cache
        // read cannot overwrite network data.
        readDatabase();
        getData();
        downloadShareImage();
    }

    private void readDatabase() {
        // With no muid there is no cache key, so the cache is skipped and only the network request
        // fills the page.
        if (!TextUtils.isEmpty(muid)) {
            // The database read and JSON parsing run off the main thread. Only the resulting view
            // update is posted back.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MainDataBase mainDataBase = new MainDataBase();
                    // The key is this class's simple name plus muid, the same pair getData writes
                    // under.
                    String json = mainDataBase.getMainData(MasterDetail.this.getClass().getSimpleName(), muid);
                    try {
                        if (!TextUtils.isEmpty(json)) {
                            final MasterDetailData cached = GsonUtil.jsonToBean(json, MasterDetailData.class);
                            if (cached != null) {
                                // Both views and bean belong to the UI thread, so the bean==null
                                // check and setData must run there.
                                MasterDetail.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (bean == null) {// 网络数据已到时不用缓存覆盖
                                            bean = cached;
                                            setData();
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }).start();

        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("muid", muid);
        Call<BaseBean<MasterDetailData>> call = apiService.getMasterDetail(map);
        executeHttp(call, new HttpCallback() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // This replaces any cached bean. A null payload leaves bean null, so a cache read
                // that is still pending can still fill the page.
                bean = (MasterDetailData) baseBean.getData();
                if (bean == null) {//异常处理
                    showToast("数据加载异常！");
                } else {
                    // Shows the order count and fan count with their unit words, for example
                    // torder 12 becomes "12单" and fansNum 30 becomes "30人关注".
                    tOrder.setText(bean.getInfo().getTorder()+"单");
                    masterconcernnum.setText(bean.getInfo().getFansNum()+"人关注");
                    tvTime.setText(bean.getInfo().getFeatured());
                    // The same score drives both the rating bar and its label, for example 4.5
                    // stars and "4.5分".
                    rateNum.setRating(bean.getInfo().getMScore());
                    tvScore.setText(bean.getInfo().getMScore()+"分");
                    // Stores the fresh bean as JSON under the class-name/muid key, so the next
                    // visit can show it before the network answers. This write runs on the UI
                    // thread.
                    if (bean != null && !TextUtils.isEmpty(muid)) {
                        MainDataBase mainDataBase = new MainDataBase();
                        DatabaseBean databaseBean = new DatabaseBean();
                        databaseBean.setId(MasterDetail.this.getClass().getSimpleName());
                        databaseBean.setUid(muid);
                        databaseBean.setData(GsonUtil.objectToJson(bean));
                        mainDataBase.insertAndUpdate(databaseBean);
                    }
                    // setData runs after the cache write and may run a second time if the cache
                    // already filled the page. The list builders clear old rows for that reason.
                    setData();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The share popup is dismissed so it does not outlive the activity's window.
        super.onDestroy();
        if (sharepw != null) {
            sharepw.dismiss();
        }
        if (blurImgBitmap != null) {
            blurImgBitmap.recycle();
            blurImgBitmap = null;
        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        // The same placeholder image is shown while loading, for an empty URL and on failure, so
        // blurImg is never blank. Caching in memory and on disk keeps repeat visits from reloading
        // it.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.dsy_bjt).showImageForEmptyUri(R.mipmap.dsy_bjt).showImageOnFail(R.mipmap.dsy_bjt).delayBeforeLoading(0).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ALPHA_8).build();
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getInfo().getIDphotos()), blurImg,options);
        masterDetailNickname.setText(bean.getInfo().getByName());
        // isFans 0 means not followed. The follow button's text set here is also the state that
        // onClick reads when toggling the follow.
        if (bean.getIsFans() == 0) {
            xx.setSelected(false);
            masterDetailAttention.setText("+关注");
            masterDetailAttention.setTextColor(Color.parseColor("#919191"));
        } else {
            xx.setSelected(true);
            masterDetailAttention.setText("已关注");
            masterDetailAttention.setTextColor(Color.parseColor("#ff7a66"));
        }
        // This method only ever makes xq visible. A profile with isVerify other than 1 keeps
        // whatever visibility the view already had.
        if (bean.getInfo().getIsVerify() == 1) {
            xq.setVisibility(View.VISIBLE);
        }
        masterDetailTarget.setText(bean.getInfo().getTitle());
        masterDetailContent.setText(bean.getInfo().getSummary());
        // Both lists are rebuilt from bean every time setData runs.
        setProjectService();
        setPjLayout();
    }

    /**
     * 评价列表
     */
    private void setPjLayout() {
        List<CommentListItem> list = bean.getReviews();
        // With no reviews, the header, divider and "more" link are hidden and the method returns.
        // pjLayout is left as it is.
        if (list == null || list.size() == 0) {
            userPj.setVisibility(View.GONE);
            userPjLine.setVisibility(View.GONE);
            lookMorePj.setVisibility(View.GONE);
            return;
        }
        // Clearing first stops a second setData, for example the network after the cache, from
        // duplicating the rows.
        if (pjLayout.getChildCount() > 0) {//如果评价有子view，先移除
            pjLayout.removeAllViews();
        }
        // At most three reviews are shown: 5 reviews give 3 rows and 2 reviews give 2 rows.
        // PjActivity shows the full list.
        for (int i = 0; i< (list.size() > 3 ? 3 : list.size()); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.master_detail_pj_item, null);
            SimpleRatingBar rat = (SimpleRatingBar) view.findViewById(R.id.pj_ratingbar);
            CustomTypefaceTextView name = (CustomTypefaceTextView) view.findViewById(R.id.pj_name);
           CustomTypefaceTextView content = (CustomTypefaceTextView) view.findViewById(R.id.pj_content);
            CustomTypefaceTextView createTime = (CustomTypefaceTextView) view.findViewById(R.id.pj_createtime);
            rat.setRating(list.get(i).getLevel());
            name.setText(list.get(i).getNickName());
            content.setText(list.get(i).getContent());
            createTime.setText(list.get(i).getCreateTime());
            pjLayout.addView(view);
        }
    }

    /**
     * 设置服务项目列表
     */
    private void setProjectService() {
        // Without products, the method returns before clearing, so rows from an earlier build stay
        // on screen.
        if (bean == null || bean.getProducts() == null || bean.getProducts().size() == 0) {
            return;
        }
        final List<ProductListItem> list = bean.getProducts();
        // Both the rows and selectViews are reset, so the list always matches the current isSingle
        // and dpid.
        if (masterDetailServiceProjectLayout.getChildCount() > 0) {//如果有子view，先移除
            masterDetailServiceProjectLayout.removeAllViews();
        }
        if (selectViews.size() > 0) {
            selectViews.clear();
        }

        final LayoutInflater inflater = LayoutInflater.from(this);
        final DisplayImageOptions options = ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(13);
        for (int i = 0; i <  list.size(); i++) {
            final View view = inflater.inflate(R.layout.master_detail_service_project, null);
            // The tag is the product's index in list, not the row's position on screen. The click
            // listener uses it to look up the product.
            view.setTag(i);
            ImageView imageview = (ImageView) view.findViewById(R.id.master_detail_service_project_item_header);
            CustomTypefaceTextView title = (CustomTypefaceTextView) view.findViewById(R.id.master_detail_service_project_item_title);
            CustomTypefaceTextView description = (CustomTypefaceTextView) view.findViewById(R.id.master_detail_service_project_item_description);
            View select = view.findViewById(R.id.master_detail_service_project_item_select);
            ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(list.get(i).getImageURL()), imageview, options);
            title.setText(list.get(i).getDPName());
            title.append("  ");
            // The price is appended after two spaces as colored HTML with its per-session unit
            // text, for example 88 becomes "88元/次" in the blue color.
            title.append(Html.fromHtml(String.format("<font color='#3fafee'>%s元/次</font>", list.get(i).getPrice() + "")));
            description.setText(list.get(i).getResume());
            //判断是否选中
            if (!TextUtils.isEmpty(dpid) && list.get(i).getDPID().equals(dpid)) {
                // The row of the already chosen product is marked selected. In single mode it is
                // the only row added, so with products A, B and C and dpid of B, only B appears,
                // with tag 1.
                select.setSelected(true);
                if (isSingle) {//只显示选中的项目
                    masterDetailServiceProjectLayout.addView(view);
                    selectViews.add(select);
                }
            }
            // In full mode every row is added and registered, in list order. selectViews then
            // matches the tags one to one.
            if (!isSingle) {//显示全部项目
                masterDetailServiceProjectLayout.addView(view);
                selectViews.add(select);
            }
            // Row clicks give single-choice behavior: every shown indicator is cleared, then the
            // tapped row's indicator is selected and dpid is set to its product.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectViews.size() != 0) {
                        for (int i = 0; i <  selectViews.size(); i++) {
                            selectViews.get(i).setSelected(false);
                        }
                        int index = (int) v.getTag();
                        // 标签是商品下标，只显示选中项时与 selectViews 下标不一致
                        v.findViewById(R.id.master_detail_service_project_item_select).setSelected(true);
                        // The product is found by the tag, which is correct in single mode too,
                        // where the only row can carry a tag other than 0.
                        dpid = list.get(index).getDPID();
                    }
                }
            });
        }
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        // Kept so the scroll listener can change the title and background later.
        this.toolbar = toolbar;
        // The toolbar starts transparent and untitled, to match the scroll listener's state while
        // the header is in view.
        toolbar.setTitle("").setBottomLine(false).setBackground(R.color.transparent).setRightImage(R.mipmap.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs bean.getInfo for the texts and link, so before the data loads the
                // tap only shows a notice.
                if (bean != null && bean.getInfo() != null) {
                    // Any earlier popup is dismissed before a new one is built, so at most one
                    // share popup is on screen.
                    if (sharepw != null) {
                        sharepw.dismiss();
                    }
                    View diyshare = View.inflate(mContext, R.layout.diy_share, null);
                    sharepw = new PopupWindow(diyshare, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // It scales from 30% to full size over 500 ms, anchored at the left edge and
                    // the vertical middle.
                    ScaleAnimation sa = new ScaleAnimation(0.3f,1,0.3f,1,Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,0.5f);
                    sa.setDuration(500);
                    diyshare.startAnimation(sa);
                    sharepw.setOutsideTouchable(true);
                    // The popup is shown at the bottom of the screen, anchored to lybj's window.
                    // Tapping outside it closes it.
                    sharepw.showAtLocation(lybj, Gravity.BOTTOM, 0, 0);
                    diyshareclose = (ImageView) sharepw.getContentView().findViewById(R.id.iv_diyshare_close);
                    weixin = (ImageView) sharepw.getContentView().findViewById(R.id.iv_weixin);
                    wxpyq = (ImageView) sharepw.getContentView().findViewById(R.id.iv_pengyouquan);
                    weibo = (ImageView) sharepw.getContentView().findViewById(R.id.iv_weibo);
                    qq = (ImageView) sharepw.getContentView().findViewById(R.id.iv_QQ);
                    qzone = (ImageView) sharepw.getContentView().findViewById(R.id.iv_QZone);
                    fzlj = (ImageView) sharepw.getContentView().findViewById(R.id.iv_fzlj);
                    // All seven buttons share one listener, which tells them apart by view id.
                    diyshareclose.setOnClickListener(listener);
                    weixin.setOnClickListener(listener);
                    wxpyq.setOnClickListener(listener);
                    weibo.setOnClickListener(listener);
                    qq.setOnClickListener(listener);
                    qzone.setOnClickListener(listener);
                    fzlj.setOnClickListener(listener);
                    // Builds sharebean and info right away, so the copy-link button has info even
                    // before any other button is used.
                    diyshare();
                }else {
                    showSnackbar("数据未初始化完毕,请稍后再点击");
                }
            }
        });

    }
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            diyshare();// QQ 会清空标题、内容和链接, 每次点都重新填
            switch (v.getId()) {
                case R.id.iv_diyshare_close:// 取消弹窗
                    sharepw.dismiss();
                    break;
                case R.id.iv_weixin:
                    // The WeChat, Moments and QQ branches replace the share image with path, the
                    // downloaded file once ready. Weibo and QZone keep the server-provided
                    // Share_IMG.
                    sharebean.setShareImagePath(path);
                    MyShareUtils.getInstance().showShare(Wechat.NAME,mContext,sharebean,null,2);
                    break;
                case R.id.iv_pengyouquan:// 仅在微信朋友圈分享

                    sharebean.setShareImagePath(path);
                    MyShareUtils.getInstance().showShare(WechatMoments.NAME,mContext,sharebean,null,2);
                    break;
                case R.id.iv_weibo:// 仅在微博分享
                    MyShareUtils.getInstance().showShare(SinaWeibo.NAME,mContext,sharebean,null,2);
                    break;
                case R.id.iv_QQ:// 仅在QQ分享
                    // Only the QQ branch sends the image alone, with title, content and link
                    // cleared.
                    sharebean.setTitle(null);
                    sharebean.setContent(null);
                    sharebean.setShareUrl(null);
                    sharebean.setShareImagePath(path);
                    MyShareUtils.getInstance().showShare(QQ.NAME,mContext,sharebean,null,2);
                    break;
                case R.id.iv_QZone:// 仅在QQ空间分享
                    MyShareUtils.getInstance().showShare(QZone.NAME,mContext,sharebean,null,2);
                    break;
                case R.id.iv_fzlj:// 复制分享链接
                    // The link comes from info, which diyshare refreshed at the top of this
                    // listener.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(info.getShare_URL());
                    showToast("复制完成");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 跳转到订单确认页面
     */
    protected void gotoOrderPage() {
        // Without a chosen service, the page shows a notice, scrolls to the service list and
        // clicks the first shown row. If any row is shown, that click sets dpid, so the next tap
        // on book goes straight to ordering.
        if (TextUtils.isEmpty(dpid)) {
            showToast("请选择服务项目!");
            mNestedScrollView.smoothScrollTo(0, tempLine.getTop());
            if (masterDetailServiceProjectLayout.getChildCount() > 0) {
                masterDetailServiceProjectLayout.getChildAt(0).performClick();
            }
        } else {
            Intent intent = new Intent(mContext, Orders.class);
            intent.putExtra("muid", muid);
            intent.putExtra("dpid", dpid);
            // Orders is opened for a result with request code 1, and receives the master and
            // service ids.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * All these ids are routed through the view binder to this one method, which switches on the
     * tapped view's id.
     */
    @OnClick({R.id.master_detail_attention, R.id.master_detail_zan, R.id.master_detail_enter, R.id.master_detail_header, R.id.master_detail_cnt_layout, R.id.master_detail_yhsd_layout, R.id.master_detail_dss_layout, R.id.master_detail_content, R.id.master_detail_service_project_openAclose, R.id.master_detail_service_project_lookmore_pj,R.id.master_detail_xq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.master_detail_xq:
                Intent intent = new Intent(mContext, MyWebViewActivity.class);
                // The verification page opens in the in-app web view with the master's Verify_URL.
                // This button is shown only when isVerify is 1.
                intent.putExtra("url", bean.getInfo().getVerify_URL());
                intent.putExtra("title", "大师风采");
                startActivity(intent);
                break;
            case R.id.master_detail_attention://关注
                Map<String, String> map = new HashMap<>();
                map.put("uid", UserHelp.getUid());
                map.put("token", UserHelp.getToken());
                map.put("muid", muid);
                final Call<BaseBean> call;
                // The button's text is the follow state: "+关注" sends a follow, any other text
                // sends an unfollow.
                if ("+关注".equals(masterDetailAttention.getText())) {
                    //关注
                    call = apiService.attentionMaster(map);
                } else {
                    //取消关注
                    call = apiService.cancelAttentionMaster(map);
                }
                executeHttp(call, new HttpCallback() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        super.onSuccess(baseBean);
                        // The text is read again when the response arrives and flipped, together
                        // with the xx icon and the color, so the view always shows the opposite of
                        // what it showed before the request.
                        if ("+关注".equals(masterDetailAttention.getText())) {
                            masterDetailAttention.setText("已关注");
                            xx.setSelected(true);
                            masterDetailAttention.setTextColor(Color.parseColor("#ff7a66"));
                        } else {
                            masterDetailAttention.setText("+关注");
                            masterDetailAttention.setTextColor(Color.parseColor("#919191"));
                            xx.setSelected(false);
                        }
                    }
                });
                break;
            case R.id.master_detail_zan://赞赏
                // The tip dialog collects an amount and a message. Its callback's bean parameter
                // is the dialog's result, not the page's bean field.
                SendMoney sendMoney = new SendMoney(mContext);
                sendMoney.setOnScoreLogClickListener(new SendMoney.OnScoreLogClickListener() {
                    @Override
                    public void onClick(SendMoneyBean bean) {
                        Map<String, String> map = new HashMap<>();
                        map.put("uid", UserHelp.getUid());
                        map.put("token", UserHelp.getToken());
                        map.put("muid", muid);
                        map.put("amount", bean.getMoney());
                        map.put("content", bean.getContent());
                        //发起订单Do_ID
                        Call<BaseBean<OrdersBean>> call = apiService.sendMoney(map);
                        executeHttp(call, new HttpCallback() {
                            @Override
                            public void onSuccess(BaseBean baseBean) {
                                super.onSuccess(baseBean);
                                OrdersBean ordersBean = (OrdersBean) baseBean.getData();
                                // The payment page receives the new order's DOID and the
                                // IS_LAUCH_HB flag.
                                startActivity(new Intent(mContext, PayActivity.class)
                                        .putExtra("doid", ordersBean.getDOID())
                                        .putExtra("IS_LAUCH_HB", true));
                            }
                        });
                    }
                });
                sendMoney.show();
                break;
            case R.id.master_detail_enter://立即预约
                // Booking is ignored until the data has loaded and checkLogin passes.
                if (bean != null && checkLogin()) {
                    // When isAlert is 1, the server's alert text is shown first. "继续下单" goes on to
                    // ordering and "换一个" closes this page.
                    if (bean.getIsAlert() == 1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle("提示");
                        builder.setMessage(bean.getAlert());
                        builder.setPositiveButton("继续下单", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gotoOrderPage();
                            }
                        });
                        builder.setNegativeButton("换一个", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        builder.create().show();
                    } else {
                        gotoOrderPage();
                    }
                }
                break;
            case R.id.master_detail_header://头像
                // The viewer opens only when an ID photo value is present, and it receives
                // PhotoURL.
                if (bean != null && bean.getInfo() != null && !TextUtils.isEmpty(bean.getInfo().getIDphotos())) {
                    startActivity(new Intent(mContext, PhotoSingleLookActivity.class)
                            .putExtra("KEY", bean.getInfo().getPhotoURL()));

                }
                break;
            case R.id.master_detail_cnt_layout:
                startActivity(new Intent(this,MyInteractionBa.class).putExtra("muid",muid));
                break;
            case R.id.master_detail_yhsd_layout://用户说的
                startActivity(new Intent(this,AlxActivity.class).putExtra("muid",muid));
                break;
            case R.id.master_detail_dss_layout://大师说的
                startActivity(new Intent(this,MasterSayList.class).putExtra("muid",muid));
                break;
            case R.id.master_detail_content://简介
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("大师简介");
                // The full summary from the content view is shown in a dialog.
                builder.setMessage(masterDetailContent.getText());
                builder.setPositiveButton("确定",null);
                builder.create().show();
                break;
            case R.id.master_detail_service_project_openAclose://展开/收起/服务项目
                // The label and arrow are set for the mode being left, isSingle is then flipped,
                // and the list is rebuilt in the new mode.
                if (isSingle) {
                    openAcloseProject.setText("收起更多服务");
                    imageJT.setRotation(180);
                } else {
                    openAcloseProject.setText("展开更多服务");
                    imageJT.setRotation(0);
                }
                isSingle = !isSingle;
                setProjectService();
                break;
            case R.id.master_detail_service_project_lookmore_pj://查看更多评价
                startActivity(new Intent(mContext, PjActivity.class)
                        .putExtra("muid", muid));
                break;
        }
    }

    private void diyshare() {
        // Needs bean and its info to be present. Every caller either checks them first or is
        // reached only through the popup, which is opened only after that check.
        info = bean.getInfo();
        sharebean = new ShareParamsBean("master");
        sharebean.setTitle(info.getShare_Title());
        sharebean.setContent(info.getShare_Description());
        sharebean.setShareImagePath(info.getShare_IMG());
        sharebean.setShareUrl(info.getShare_URL());
    }
    /*
* 分享
* 获取分享图片并下载到本地
* */
    public void downloadShareImage(){
        // Asks the server for this master's share image and saves it under the external Download
        // folder. path first gets the server's location, then the local file's path once the
        // download succeeds.
        HttpParams params = new HttpParams();
        params.put("uid", UserHelp.getUid());
        params.put("token", UserHelp.getToken());
        params.put("act", "1");
        params.put("muid", muid);
        OkGo.post("https://api.example/index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_share_data")
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        // The body is parsed twice: first to read only result, then, if it passes,
                        // into Share_imageBean.
                        int result = JSONObject.parseObject(s).getInteger("result");
                        System.out.println(s);
                        // Any result other than 4404 is treated as carrying share data.
                        if (result!=4404) {
                            share_imageBean = JSONObject.parseObject(s, Share_imageBean.class);
                            path = share_imageBean.getData().getPath();
                            String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Download";
                            // The file name comes from the server path, so it is checked against
                            // the download folder before anything is written.
                            String fileName = FileUtils.GuessFileNameFromPath(path);
                            // If the name is empty or resolves outside Download, the download is
                            // skipped, and path keeps the server location.
                            if (!isInsideFolder(new File(downloadDir), fileName)) {
                                return;
                            }
                            OkHttpUtils//
                                    .get()//
                                    .url(path)//
                                    .build()//
                                    .execute(new FileCallBack(downloadDir, fileName)//
                                    {

                                        @Override
                                        public void onError(okhttp3.Call call, Exception e, int id) {
                                            e.printStackTrace();
                                            Log.e(MasterDetail.class.getSimpleName(), e.getMessage());
                                        }

                                        @Override
                                        public void onResponse(File response, int id) {
                                            // After this, share taps that use path send the local
                                            // file.
                                            path = response.getPath();

                                        }

                                    });


                        }

                    }


                });

    }

    /**
     * Returns true only if name, resolved under dir, stays inside dir. An empty name or a failed
     * path resolution gives false.
     */
    private static boolean isInsideFolder(File dir, String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        try {
            // The trailing separator makes a sibling such as "Download2/x" fail the prefix test
            // against "Download/".
            String base = dir.getCanonicalPath() + File.separator;
            // Canonical paths resolve ".." and links, so "../x" resolves to dir's parent and is
            // rejected.
            return new File(dir, name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
