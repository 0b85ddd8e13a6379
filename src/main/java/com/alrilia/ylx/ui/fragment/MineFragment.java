/*
 * Shows the user's profile page: profile data fills the header, the counters and up to three
 * server-defined menu rows, and each tile opens another screen. getUserInfo runs on resume and
 * whenever the fragment is shown again; it reads cached JSON when nothing is in memory and then
 * asks the server, and both paths end in setData, which also copies some values into UserHelp and
 * the "jfbz" preferences. onClick reads the same profile field, so no tile opens until a copy has
 * loaded. onActivityResult uploads a picked header image and then refreshes the profile.
 */
package com.alrilia.ylx.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code19.library.GsonUtil;
import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.base.BaseFragment;
import com.alrilia.ylx.base.BasePreferences;
import com.alrilia.ylx.bean.Profile;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.bean.SystemData;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.ui.activity.CWLogActivityList;
import com.alrilia.ylx.ui.activity.CzActivity;
import com.alrilia.ylx.ui.activity.FXZMyWebViewActivity;
import com.alrilia.ylx.ui.activity.FollowFlashOverActivity;
import com.alrilia.ylx.ui.activity.MyInfoUpdateActivity;
import com.alrilia.ylx.ui.activity.MyInteractionBa;
import com.alrilia.ylx.ui.activity.MyOrderList;
import com.alrilia.ylx.ui.activity.MyTcActivity;
import com.alrilia.ylx.ui.activity.MyWebViewActivity;
import com.alrilia.ylx.ui.activity.MyYiClassActivity;
import com.alrilia.ylx.ui.activity.ScoreActivityList;
import com.alrilia.ylx.ui.activity.SettingActivity;
import com.alrilia.ylx.ui.activity.SignActivity;
import com.alrilia.ylx.ui.activity.YhqActivity;
import com.alrilia.ylx.ui.activity.ZzsActivity;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.ShareUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.wq.photo.widget.PickConfig;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * 关于我
 */
public class MineFragment extends BaseFragment {

    /**
     * Shared instance behind getInstance; it is null only until the first call.
     */
    private static MineFragment fragment;

    /**
     * Creates the fragment lazily on first use; every later call returns the same object, along
     * with whatever profile and views it already holds.
     */
    public static MineFragment getInstance() {

        if (fragment == null) {
            fragment = new MineFragment();
        }
        return fragment;
    }

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // Opens the private "jfbz" preferences and keeps a single editor; setData writes through
        // this editor, so this callback must run before the first setData call.
        sp = activity.getSharedPreferences("jfbz", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("")
                .setBottomLine(false)
                .setBackground(R.color.transparent)
                .setNavigation(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the sign screen is gated by checkLogin; the settings icon on the
                        // right opens without that check.
                        if (checkLogin()) {
                            startActivity(new Intent(activity, SignActivity.class));
                        }
                    }
                }, R.mipmap.mine_qd)
                .setRightImage(R.mipmap.icon_set, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(activity, SettingActivity.class));
                    }
                });
    }

    @Override
    protected View onCreateV(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout params are not resolved
        // against the container; the annotated fields and click methods are then bound to this
        // view.
        View rootView = inflater.inflate(R.layout.mine_fragment_layout, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @OnClick({
            R.id.ywc
            , R.id.mine_my_dd_layout})
    public void onOrderClick(View view) {
        // The clicked id picks the order-list tab sent as "position": dfk gives 0, jxz 1, ywc 2,
        // and anything else 3. Only ywc and mine_my_dd_layout are wired to this method, so a tap
        // on mine_my_dd_layout falls to the default case and opens tab 3.
        int position;
        switch (view.getId()) {
            case R.id.dfk:
                position = 0;
                break;
            case R.id.jxz:
                position = 1;
                break;
            case R.id.ywc:
                position = 2;
                break;
            default:
                position = 3;
                break;
        }
        Intent intent = new Intent();
        intent.setClass(activity, MyOrderList.class);
        intent.putExtra("position", position);
        startActivity(intent, view);
    }

    @BindView(R.id.tv_vip)
    CustomTypefaceTextView tvVip;

    @BindView(R.id.mine_vip)
    FrameLayout mineVip;
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not run when a fragment is only hidden and shown again, so this refreshes
        // the profile each time the page becomes visible; hiding it does nothing.
        if (!hidden) {
            getUserInfo();
        }
    }

    /**
     * Loads in two steps. The cached copy fills the page at once, but only while profile is still
     * null; the server request then always runs. A missing or empty cache skips the first step,
     * and JSON that fails to parse is ignored, so profile stays null until the reply arrives.
     */
    public void getUserInfo() {
        if (profile == null) {
            String data = BasePreferences.getStringValue("MINE_DATA");
            if (!TextUtils.isEmpty(data)) {
                try {
                    profile = GsonUtil.jsonToBean(data, Profile.class);
                    setData();
                } catch (Exception e) {

                }
            }
        }
        // A null uid or token is sent as an empty string instead of null, so the request is made
        // even without stored credentials.
        Call<BaseBean<Profile>> beanCall = apiService.getProfile(UserHelp.getUid() != null ? UserHelp.getUid() : "", UserHelp.getToken() != null ? UserHelp.getToken() : "");
        executeHttpNoLoading(beanCall, new HttpCallback<Profile>() {
            @Override
            public void onSuccess(BaseBean<Profile> data) {
                super.onSuccess(data);
                // A successful reply with a profile replaces the in-memory profile and the cached
                // JSON, so the next cold start shows this version first. A reply without one keeps
                // the profile already shown.
                if (data.getData() != null) {
                    profile = data.getData();
                    BasePreferences.setStringValue("MINE_DATA", GsonUtil.objectToJson(profile));
                    setData();
                }
            }
        });
    }

    @BindView(R.id.blur_img)
    ImageView blurImg;
    /**
     * Last loaded profile, null until the cache or the server supplies one; onClick opens nothing
     * while it is null, and getUserInfo reads the cache only while it is null.
     */
    public Profile profile;

    /**
     * Requires a non-null profile and bound views. Every value is read from profile on each call,
     * so calling it again after a refresh overwrites all fields and the visibility of the three
     * menu rows. For example, a balance of 12.5 ends up shown as 余额¥12.5, appended without
     * formatting.
     */
    private void setData() {
        //直接填充数据
        mineTrueName.setText(profile.getNickName());
        // The nickname and photo URL are also stored in UserHelp, keyed by the current uid.
        UserHelp.setNickName(UserHelp.getUid(), profile.getNickName());
        UserHelp.setHeaderImage(UserHelp.getUid(), profile.getPhotoURL());
        // The photo path is turned into a full URL by Cfg.GetImageUrl and shown round with
        // ImageLoaderUtils options; the upload preview in onActivityResult uses the same kind of
        // options with a different argument.
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(profile.getPhotoURL()), mineHeaderImage, ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(90));
        ImageLoader.getInstance().loadImage(Cfg.GetImageUrl(profile.getPhotoURL()), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }
        });
        //设置积分
        mineMyScore.setText("积分" + profile.getCredit());
        //手机号码
        minePhone.setText(profile.getCellPhone());
        // A menu row is shown only when both its URL and its name are non-empty; otherwise it
        // is hidden. The second and third rows below follow the same rule.
        if (!TextUtils.isEmpty(profile.getMenuURL())
                && !TextUtils.isEmpty(profile.getMenuName())) {
            mineMyDsInText.setText(profile.getMenuName());
            mineMyDsIn.setVisibility(View.VISIBLE);
        } else {
            mineMyDsIn.setVisibility(View.GONE);
        }
        // IsNewUser is copied into "jfbz" on every setData call; commit writes synchronously on
        // the calling thread, unlike apply.
        editor.putString("IsNewUser",profile.getIsNewUser());
        editor.commit();
        if (!TextUtils.isEmpty(profile.getMenuURL2())
                && !TextUtils.isEmpty(profile.getMenuName2())) {
            appTjTv.setText(profile.getMenuName2());
            appTj.setVisibility(View.VISIBLE);
        } else {
            appTj.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(profile.getMenuURL3())
                && !TextUtils.isEmpty(profile.getMenuName3())) {
            tvVip.setText(profile.getMenuName3());
            mineVip.setVisibility(View.VISIBLE);
        } else {
            mineVip.setVisibility(View.GONE);
        }
        UserHelp.setUtype(profile.getUtype());
        UserHelp.isMaster();
        //我的订单数
        mineMyDdTvNum.setText(profile.getOrdersNum());
        //优惠券总数
        mineYhqTvNum.setText(profile.getBonusNum());
        //我的余额
        mineMyYeTvNum.setText("余额" + "¥" + profile.getBalance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        // Refreshes on every resume, complementing onHiddenChanged, which covers hide and show
        // without a resume.
        super.onResume();
        getUserInfo();
    }

    @BindView(R.id.mine_header_image)
    ImageView mineHeaderImage;
    @BindView(R.id.mine_true_name)
    CustomTypefaceTextView mineTrueName;
    @BindView(R.id.mine_my_score)
    CustomTypefaceTextView mineMyScore;

    @BindView(R.id.mine_phone)
    CustomTypefaceTextView minePhone;
    @BindView(R.id.mine_my_ds_in_text)
    CustomTypefaceTextView mineMyDsInText;
    @BindView(R.id.mine_my_dd_tv_num)
    CustomTypefaceTextView mineMyDdTvNum;
    @BindView(R.id.mine_my_dd_layout)
    LinearLayout mineMyDdLayout;
    @BindView(R.id.mine_my_ye_tv_num)
    CustomTypefaceTextView mineMyYeTvNum;
    @BindView(R.id.mine_ye_layout)
    LinearLayout mineYeLayout;
    @BindView(R.id.mine_yhq_tv_num)
    CustomTypefaceTextView mineYhqTvNum;
    @BindView(R.id.mine_yhq_layout)
    FrameLayout mineYhqLayout;
    @BindView(R.id.mine_my_tz)
    LinearLayout mineMyTz;
    @BindView(R.id.mine_my_yi_class_layout)
    FrameLayout mineMyYiClassLayout;
    @BindView(R.id.mine_my_ds_in)
    FrameLayout mineMyDsIn;
    @BindView(R.id.mine_my_share)
    FrameLayout mineMyShare;
    @BindView(R.id.mine_my_ds_say)
    FrameLayout mineMyDsSay;

    @BindView(R.id.app_tj)
    FrameLayout appTj;
    @BindView(R.id.app_tj_tv)
    CustomTypefaceTextView appTjTv;

    @OnClick({
            R.id.mine_my_gz_layout
            , R.id.mine_my_sc_layout
            , R.id.mine_my_tz
            , R.id.mine_header_image
            , R.id.go_my_info_update
            , R.id.mine_my_score_layout
            , R.id.mine_ye_layout
            , R.id.mine_my_yi_class_layout
            , R.id.mine_my_ds_in
            , R.id.app_tj
            , R.id.mine_my_share
            , R.id.mine_my_ds_say
            , R.id.mine_yhq_layout
            , R.id.mine_vip
    })
    public void onClick(View view) {
        // Every tile needs a loaded profile: with none, the only result is a toast; with one,
        // checkLogin must also pass before the switch runs. The shared intent is used only by the
        // cases that call setClass on it, while the rest build their own.
        if (profile == null) {
            showToast("未获取到数据,请检查网络设置");
        } else if (checkLogin()) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.mine_my_gz_layout:
                    startActivity(new Intent(activity, FollowFlashOverActivity.class));
                    break;
                case R.id.mine_my_sc_layout:
                    startActivity(new Intent(activity, MyTcActivity.class));
                    break;
                case R.id.mine_yhq_layout:
                    startActivity(new Intent(activity, YhqActivity.class));
                    break;
                case R.id.mine_my_ds_in:
                    // The first two menu rows pass the URL and name that setData checked to be
                    // non-empty before showing the row; mine_my_ds_in opens MyWebViewActivity and
                    // app_tj opens FXZMyWebViewActivity.
                    startActivity(new Intent(activity, MyWebViewActivity.class).putExtra("url", profile.getMenuURL()).putExtra("title", profile.getMenuName()));
                    break;
                case R.id.app_tj:
                    startActivity(new Intent(activity, FXZMyWebViewActivity.class).putExtra("url", profile.getMenuURL2()).putExtra("title", profile.getMenuName2()));
                    break;
                case R.id.mine_my_yi_class_layout:
                    startActivity(new Intent(activity, MyYiClassActivity.class));
                    break;
                case R.id.mine_my_tz:
                    // The request is started through the hosting activity's
                    // startActivityForResult, so the result is delivered to the activity's
                    // onActivityResult rather than to this fragment's.
                    intent.setClass(activity, MyInteractionBa.class);
                    // 发帖时积分不足的结果(2017)经我的帖子回到本页, 由首页页签提示
                    activity.startActivityForResult(intent, MyInteractionBa.REQUEST_PUBLISH);
                    break;
                case R.id.mine_ye_layout:
                    // When UserHelp.isUser() is true, the top-up screen opens with the current
                    // balance under "KEY"; otherwise CWLogActivityList opens with no extra.
                    if (UserHelp.isUser()) {
                        intent.setClass(activity, CzActivity.class);
                        intent.putExtra("KEY", profile.getBalance());
                        startActivity(intent, view);
                    } else {
                        intent.setClass(activity, CWLogActivityList.class);
                        startActivity(intent, view);
                    }
                    break;
                case R.id.mine_my_score_layout:
                    intent.setClass(activity, ScoreActivityList.class);
                    intent.putExtra("KEY", profile.getCredit());
                    startActivity(intent, view);
                    break;
                case R.id.go_my_info_update:
                    startActivity(new Intent(activity, MyInfoUpdateActivity.class).putExtra("KEY", profile));
                    break;
                case R.id.mine_header_image:
                    // Sets up the header picker: single pick with a camera entry, a three-column
                    // grid, a square crop, the given bar colour, and crops saved as JPEG at
                    // quality 40.
                    UCrop.Options options = new UCrop.Options();
                    options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                    options.setCompressionQuality(40);
                    new PickConfig.Builder(activity)
                            .maxPickSize(1)//控制最大数
                            .isneedcamera(true)
                            .spanCount(3)
                            .actionBarcolor(Color.parseColor("#b09478"))
                            .statusBarcolor(Color.parseColor("#b09478"))
                            .isneedcrop(true)
                            .setUropOptions(options)
                            .isSqureCrop(true)
                            .pickMode(PickConfig.MODE_SINGLE_PICK).build();
                    break;
                case R.id.mine_my_share:
                    // Share text and link come from UserHelp's system data, not the profile; the
                    // bean is built with "member", carries no image path, and showShare gets null
                    // as its third argument.
                    ShareParamsBean bean = new ShareParamsBean("member");
                    SystemData data = UserHelp.getSystemData();
                    bean.setTitle(data.getShare_Title());
                    bean.setContent(data.getShare_Description());
                    bean.setShareImagePath(null);
                    bean.setShareUrl(data.getShare_URL());
                    ShareUtils.getInstance().showShare(activity, bean, null);
                    break;
                case R.id.mine_my_ds_say:
                    startActivity(new Intent(activity, ZzsActivity.class));
                    break;
                case R.id.mine_vip:
                    // The third menu row passes only the URL; unlike the first two rows, it sets
                    // no "title" extra.
                    startActivity(new Intent(activity, MyWebViewActivity.class).putExtra("url", profile.getMenuURL3()));
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 10607 is handled here; every other result is
        // seen only by the base class call above.
        if (resultCode == activity.RESULT_OK) {
            if (requestCode == 10607) {
                ArrayList<String> picks = data.getStringArrayListExtra("data");
                if (picks != null && picks.size() != 0) {
                    // Only the first picked path is used, and an absent or empty list ends here
                    // with no upload. The image is previewed from the local file right away,
                    // before the upload completes.
                    final String image = picks.get(0);
                    ImageLoader.getInstance().displayImage("file:///" + image, mineHeaderImage, ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(120));
                    // uid and token travel as text/plain parts next to the file part.
                    Map<String, RequestBody> map = new HashMap<>();
                    map.put("uid", RequestBody.create(MediaType.parse("text/plain"), UserHelp.getUid()));
                    map.put("token", RequestBody.create(MediaType.parse("text/plain"), UserHelp.getToken()));
                    File file = new File(image);
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                    // The key closes the quoted part name and appends a filename. If the keys are
                    // placed into a form-data name="…" header, a file a.jpg yields
                    // name="photourl"; filename="a.jpg", so the part arrives as a file named a.jpg
                    // under photourl.
                    map.put("photourl\"; filename=\"" + file.getName(), fileBody);
                    Call<BaseBean> call = apiService.updateHeader(map);
                    executeHttp(call, new HttpCallback<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean data) {
                            super.onSuccess(data);
                            // After a successful upload the profile is fetched again, so setData
                            // replaces the local preview with the photo URL the server returns.
                            getUserInfo();
                        }
                    });
                }
            }
        }
    }
}
