/*
 * Runs a daily check-in screen. getData fetches the user's sign info, stores it in bean and,
 * inside its callback, fills the description, the sign button, the daily theory text, a row of day
 * cells and a list of reward rows. A tap on the sign button calls signIn, which reloads through
 * getData. The collect icon toggles a favourite through userCollect. The reward buttons, the
 * invite link and the share icon open sharePopupwindow with types 2, 1 and 3. diyshare prepares
 * sharebean and data for the popup's shared click listener, and shareId decides whether a
 * successful share is reported.
 */
package com.alrilia.ylx.ui.activity;

import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.bean.SignBean;
import com.alrilia.ylx.bean.SystemData;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.network.APIService;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.MyShareUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.Utils;
import com.alrilia.ylx.view.CustomTypefaceButton;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SignActivity extends BaseActivity {
    @BindView(R.id.iv_01)
    ImageView iv01;
    @BindView(R.id.sign_list)
    LinearLayout signLayout;

    @BindView(R.id.location_imageV)
    View locationImageView;

    @BindView(R.id.go)
    CustomTypefaceTextView rewardHint;

    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.every_sign_description)
    CustomTypefaceTextView everySignDescription;

    @BindView(R.id.sign_day_num)
    CustomTypefaceTextView signDayNum;
    @BindView(R.id.tv_xxpian)
    TextView tvxxpian;
    @BindView(R.id.tv_qd_content)
    TextView tvqdcontent;
    @BindView(R.id.tv_scnum)
    TextView scnum;
    @BindView(R.id.sign_share_iv_02)
    ImageView share_zy;
    /**
     * Read again from signLayout each time setSignDay runs.
     */
    private int signLayoutWidth;
    private boolean isCollect;
    @BindView(R.id.hd_list)
    LinearLayout hdLayout;
    /**
     * Null until the first getSignInfo reply arrives, so each click handler that reads it checks
     * for null first.
     */
    private SignBean bean;
    private LayoutInflater inflater;
    private PopupWindow sharepw;
    private ImageView diyshareclose;
    private ImageView weixin;
    private ImageView wxpyq;
    private ImageView weibo;
    private ImageView qq;
    private ImageView qzone;
    private ImageView fzlj;
    private SystemData data;
    private TextView tvxdhz;

    /**
     * -1 means no reward has been picked, and the share-success report is skipped. A reward's
     * claim button sets it, and a share of another type clears it.
     */
    private int shareId = -1;

    /**
     * Only a day not yet signed (is_sign other than 1) triggers the request. Once signed, the
     * click does nothing.
     */
    @OnClick(R.id.sign_day_num)
    public void onSignDayClick() {
        if (bean == null) {
            showToast("未获取到数据！");
        } else if (bean.is_sign != 1) {
            signIn();
        }
    }

    /**
     * After a successful sign-in the screen reloads through getData, so the button and day cells
     * show the server's new state.
     */
    private void signIn() {

        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        Call<BaseBean> call = apiService.signIn(map);
        executeHttp(call, new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                getData();
                showToast("签到成功 ^_^");
            }
        });
    }


    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.sign_activity);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(mContext);
        getData();
        tvxdhz = (TextView) this.findViewById(R.id.tv_xdhz);
        tvxdhz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, Mrzy_Activity.class));
            }
        });
        share_zy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean == null) {
                    showToast("未获取到数据！");
                    return;
                }
                sharePopupwindow(3);
            }
        });
    }


    /**
     * Each reply replaces bean and rebuilds the day row and the reward list. Old children are
     * removed first, so a reload after sign-in does not duplicate rows. A reply with no data
     * closes the screen.
     */
    private void getData() {

        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        Call<BaseBean<SignBean>> call = apiService.getSignInfo(map);
        executeHttp(call, new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                bean = (SignBean) baseBean.getData();
                if (bean == null) {
                    showToast("未获取到签到数据！");
                    finish();
                    return;
                }
                SignBean.SigninHintBean signin_hint = bean.signin_hint;
                everySignDescription.setText(signin_hint.text_1);
                // The count is wrapped in a font tag so that Html.fromHtml colours only the number
                // placed between text_1 and text_2. With a count of 5, the text reads text_1, a
                // coloured "5", then text_2.
                everySignDescription.append(Html.fromHtml(String.format("<font color='#ab6c38'>%s</font>", bean.signin_num + "")));
                everySignDescription.append(signin_hint.text_2);

                // A signed day puts the button in the selected state with grey text. Otherwise it
                // shows the sign label in white.
                if (bean.is_sign == 1) {
                    signDayNum.setText("已签到");
                    signDayNum.setSelected(true);
                    signDayNum.setTextColor(Color.parseColor("#d9d9d9"));
                } else {
                    signDayNum.setText("签到");
                    signDayNum.setSelected(false);
                    signDayNum.setTextColor(Color.parseColor("#FFFFFF"));
                }
                SignBean.DailyTheoryBean daily_theory = bean.daily_theory;

                tvxxpian.setText(daily_theory.Column);
                tvqdcontent.setText(daily_theory.Content);
                scnum.setText(daily_theory.CollectNum);
                //调用设置签到数据的方法
                setSignDay();

                List<SignBean.RewardListBean> rewardList = bean.getReward_list();

                if (rewardList.isEmpty()) {
                    hdLayout.setVisibility(View.GONE);
                } else {
                    // removeAllViews also clears the divider and invite link added by
                    // createTextView, so they are appended again only once per load.
                    if (hdLayout.getChildCount() > 0) {
                        hdLayout.removeAllViews();
                    }
                    for (int i = 0; i < rewardList.size(); i++) {
                        final SignBean.RewardListBean reward = rewardList.get(i);

                        View v = inflater.inflate(R.layout.sign_hd_item, null);
                        ImageView header = (ImageView) v.findViewById(R.id.header);
                        CustomTypefaceTextView title = (CustomTypefaceTextView) v.findViewById(R.id.content);
                        CustomTypefaceTextView description = (CustomTypefaceTextView) v.findViewById(R.id.description);

                        CustomTypefaceButton goLq = (CustomTypefaceButton) v.findViewById(R.id.go_lq);

                        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(reward.photourl), header, ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions());
                        title.setText(reward.title);
                        description.setText(reward.describe);

                        // A reward with is_get == 1 gets an active claim button. Its click records
                        // the reward id in shareId before opening share type 2, so a successful
                        // share reports that id. Any other value greys the button and removes its
                        // listener.
                        if (reward.is_get == 1) {
                            goLq.setBackgroundResource(R.drawable.sign_bottom_button_background);
                            goLq.setTextColor(Color.parseColor("#FFFFFF"));
                            goLq.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareId = reward.getId();
                                    sharePopupwindow(2);
                                }
                            });

                        } else {
                            goLq.setBackgroundResource(R.drawable.sign_button_bkshare);
                            goLq.setTextColor(Color.parseColor("#BDBDBD"));
                            goLq.setOnClickListener(null);
                        }
                        // The last reward row hides its own separator view.
                        if (i == rewardList.size() - 1) {
                            v.findViewById(R.id.line).setVisibility(View.GONE);
                        }
                        hdLayout.addView(v);
                    }


                    // The divider and invite link follow the reward rows, and only when the list
                    // is not empty.
                    createTextView();
                }
            }
        });
    }

    /**
     * Appends a 0.5dp divider and a centred invite link that opens the share popup as type 1. The
     * 30 margins are raw pixels, not dp.
     */
    private void createTextView() {

        View divider = new View(mContext);
        hdLayout.addView(divider);
        // The divider is 0.5dp tall, converted to pixels for this screen.
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(mContext, 0.5f)));
        divider.setBackgroundResource(R.color.theme_color_white);


        CustomTypefaceTextView inviteLink = new CustomTypefaceTextView(mContext);
        hdLayout.addView(inviteLink);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 30, 0, 30);
        inviteLink.setLayoutParams(params);
        inviteLink.setText("邀请好友来参加>>");
        inviteLink.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        inviteLink.setGravity(Gravity.CENTER);
        inviteLink.setTextColor(getResources().getColor(R.color.theme_color_blue));
        inviteLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharePopupwindow(1);

            }
        });

    }


    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("签到");
    }

    @Override
    protected void onDestroy() {
        if (sharepw != null) {
            sharepw.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Set on each pass of setSignDay's loop, so afterwards it holds the final entry of date_list.
     * diyshare type 2 takes its id from here.
     */
    private SignBean.DateListBean currentDate;

    /**
     * Each date becomes one cell whose width is a seventh of signLayout's width. For example,
     * 700px gives cells of 100px. The first cell hides its left connector and the last hides its
     * right one, so lines show only between cells.
     */
    private void setSignDay() {
        if (signLayout.getChildCount() > 0) {
            signLayout.removeAllViews();
        }

        List<SignBean.DateListBean> list = bean.getDate_list();
        signLayoutWidth = signLayout.getWidth();
        for (int i = 0; i < list.size(); i++) {
            currentDate = list.get(i);
            View view = inflater.inflate(R.layout.sign_item, null);
            signLayout.addView(view);
            int childWidth = signLayoutWidth / 7;
            view.getLayoutParams().width = childWidth;
            final ImageView imageView = (ImageView) view.findViewById(R.id.sign_item_image);
            CustomTypefaceTextView dayText = (CustomTypefaceTextView) view.findViewById(R.id.sign_item_text);
            // The today cell moves the location marker to its column and is labelled as today in
            // black. Other cells show "Day" plus their id in grey.
            if (currentDate.is_today == 1) {
                moveToday(i, childWidth);
                dayText.setText("今天");
                dayText.setTextColor(getResources().getColor(R.color.theme_color_black));
            } else {
                dayText.setText("Day" + currentDate.id);
                dayText.setTextColor(getResources().getColor(R.color.theme_c9c9c9));
            }
            if (currentDate.is_sign == 1) {
                imageView.setImageResource(R.mipmap.qd_qd);
            } else {
                imageView.setImageResource(R.mipmap.qd_mqd);
            }

            if (i == 0) {
                view.findViewById(R.id.sign_item_left_line).setVisibility(View.INVISIBLE);
            }
            if (i == list.size() - 1) {
                view.findViewById(R.id.sign_item_right_line).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Animates the marker over 1000ms from its current translationX to width × position. For
     * example, position 3 with 100px cells ends at 300px. Since it starts from the current offset,
     * a reload slides the marker from where it last stopped.
     */
    private void moveToday(int position, int width) {
        ObjectAnimator.ofFloat(locationImageView, "translationX", locationImageView.getTranslationX(), width * position).setDuration(1000).start();
    }

    /**
     * Sends "0" to collect and "1" to remove. isCollect flips as soon as the request is sent, not
     * when it answers, flips back when the request fails, and starts false each time the screen
     * opens. Before bean has loaded it only shows a toast.
     */
    @OnClick(R.id.iv_01)
    public void onCollectClick() {
        if (bean == null) {
            showToast("未获取到数据！");
            return;
        }
        // If checkLogin fails, no request is sent and isCollect stays unchanged.
        if (checkLogin()) {
            if (!isCollect) {
                //收藏了
                userCollect("0");
            } else {
                //取消收藏了
                userCollect("1");
            }
            isCollect = !isCollect;
        }
    }

    /**
     * Sends the daily theory's ID as did, with type "2". The icon and toast change only on
     * success. On error, isCollect is set to whether act was "1". For example, isCollect false
     * sends "0" and flips to true; if that fails, act is "0", so isCollect returns to false.
     */
    private void userCollect(final String act) {
        HttpParams params = new HttpParams();
        params.put("uid", UserHelp.getUid());
        params.put("token", UserHelp.getToken());
        params.put("did", bean.daily_theory.ID);
        params.put("type", "2");
        params.put("act", act);
        // The parameters are posted as a form through OkGo. The reply body is only printed, never
        // parsed, so any reply that reaches onSuccess updates the icon.
        OkGo.post("https://api.example/index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=set_user_collect").params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, okhttp3.Call call, okhttp3.Response response) {
                if (act.equals("0")) {
                    iv01.setImageResource(R.mipmap.qd_ysc);
                    showToast("收藏成功");
                } else {
                    iv01.setImageResource(R.mipmap.qd_sc);
                    showToast("已取消收藏");
                }
                System.out.println(s);
            }

            @Override
            public void onError(okhttp3.Call call, okhttp3.Response response, Exception e) {
                super.onError(call, response, e);
                isCollect = act.equals("1");
            }
        });

    }


    /**
     * One listener serves all seven popup buttons and picks the action by view id. Each click
     * builds a new share listener. Only its success path does work: when shareId is not -1 it
     * reports that id to shareSuccess and ignores the reply. Error and cancel do nothing.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MyShareUtils.OnShareListener shareListener = new MyShareUtils.OnShareListener() {
                @Override
                public void onSuccess() {
                    if (shareId != -1) {
                        APIService apiService = getApiService();
                        Map<String, String> map = new HashMap<>();
                        map.put("uid", UserHelp.getUid());
                        map.put("token", UserHelp.getToken());
                        map.put("model", shareId + "");
                        Call<BaseBean> call = apiService.shareSuccess(map);
                        call.enqueue(new retrofit2.Callback<BaseBean>() {
                            @Override
                            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                            }

                            @Override
                            public void onFailure(Call<BaseBean> call, Throwable t) {
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                }

                @Override
                public void onCancel() {
                }
            };

            // Every platform share uses the sharebean that diyshare prepared when the popup
            // opened.
            switch (v.getId()) {
                case R.id.iv_diyshare_close:
                    sharepw.dismiss();
                    break;
                case R.id.iv_weixin:
                    MyShareUtils.getInstance().showShare(Wechat.NAME, mContext, sharebean, shareListener, 1);
                    break;
                case R.id.iv_pengyouquan:
                    MyShareUtils.getInstance().showShare(WechatMoments.NAME, mContext, sharebean, shareListener, 1);
                    break;
                case R.id.iv_weibo:
                    MyShareUtils.getInstance().showShare(SinaWeibo.NAME, mContext, sharebean, shareListener, 1);
                    break;
                case R.id.iv_QQ:
                    MyShareUtils.getInstance().showShare(QQ.NAME, mContext, sharebean, shareListener, 1);
                    break;
                case R.id.iv_QZone:
                    MyShareUtils.getInstance().showShare(QZone.NAME, mContext, sharebean, shareListener, 1);
                    break;
                case R.id.iv_fzlj:
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // data is filled by share types 1 and 2 and cleared by type 3, so a type 3
                    // share copies the theory share URL.
                    cm.setText(data == null ? bean.getTheoryShareURL() : data.getShare_URL());
                    showToast("复制完成");
                    break;
            }
        }
    };

    private ShareParamsBean sharebean;

    /**
     * diyshare must run first so sharebean is ready before any button can be tapped. Each call
     * dismisses the earlier popup and builds a new one. It scales up from 30% around the left edge
     * at mid-height over 500ms, and the buttons are wired after it is shown.
     */
    public void sharePopupwindow(int shareType) {
        if (shareType != 2) {
            shareId = -1;
        }
        diyshare(shareType);
        if (sharepw != null) {
            sharepw.dismiss();
        }
        // Each call inflates a new layout, so the button fields below always point at the popup
        // now showing.
        View diyshare = View.inflate(mContext, R.layout.diy_share, null);
        sharepw = new PopupWindow(diyshare, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ScaleAnimation sa = new ScaleAnimation(0.3f, 1, 0.3f, 1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(500);
        diyshare.startAnimation(sa);
        // 点击区域外部关闭
        sharepw.setOutsideTouchable(true);
        // Anchored to scrollView's window and placed at the bottom of the screen.
        sharepw.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        diyshareclose = (ImageView) sharepw.getContentView().findViewById(R.id.iv_diyshare_close);
        weixin = (ImageView) sharepw.getContentView().findViewById(R.id.iv_weixin);
        wxpyq = (ImageView) sharepw.getContentView().findViewById(R.id.iv_pengyouquan);
        weibo = (ImageView) sharepw.getContentView().findViewById(R.id.iv_weibo);
        qq = (ImageView) sharepw.getContentView().findViewById(R.id.iv_QQ);
        qzone = (ImageView) sharepw.getContentView().findViewById(R.id.iv_QZone);
        fzlj = (ImageView) sharepw.getContentView().findViewById(R.id.iv_fzlj);
        // All seven buttons share one listener, which decides what to do from the tapped view's
        // id.
        diyshareclose.setOnClickListener(listener);
        weixin.setOnClickListener(listener);
        wxpyq.setOnClickListener(listener);
        weibo.setOnClickListener(listener);
        qq.setOnClickListener(listener);
        qzone.setOnClickListener(listener);
        fzlj.setOnClickListener(listener);
    }

    /**
     * Types 1 and 2 take title, description and URL from UserHelp.getSystemData and store it in
     * data. They differ only in the tag given to ShareParamsBean: "master" for type 1, the current
     * date's id for type 2. Type 3 uses bean's theory share fields with an empty tag and clears
     * data. No type sets an image. Any other type leaves sharebean and data as they were.
     */
    private void diyshare(int type) {
        if (type == 1) {
            sharebean = new ShareParamsBean("master");
            data = UserHelp.getSystemData();
            sharebean.setTitle(data.getShare_Title());
            sharebean.setContent(data.getShare_Description());
            sharebean.setShareImagePath(null);
            sharebean.setShareUrl(data.getShare_URL());
        } else if (type == 2) {
            sharebean = new ShareParamsBean(String.valueOf(currentDate.id));
            data = UserHelp.getSystemData();
            sharebean.setTitle(data.getShare_Title());
            sharebean.setContent(data.getShare_Description());
            sharebean.setShareImagePath(null);
            sharebean.setShareUrl(data.getShare_URL());
        } else if (type == 3) {
            data = null;
            sharebean = new ShareParamsBean("");
            sharebean.setTitle(bean.getTheoryShareTitle());
            sharebean.setContent(bean.getTheoryShareDesc());
            sharebean.setShareImagePath(null);
            sharebean.setShareUrl(bean.getTheoryShareURL());
        }

    }
}
