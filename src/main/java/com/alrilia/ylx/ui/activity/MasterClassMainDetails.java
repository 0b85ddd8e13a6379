/*
 * Shows one master class, identified by the cid passed under "KEY", and lets the user sign up for
 * it, pay, enter its chat room or share it. getData fetches the class into bean, fills the views,
 * and derives classType from the class status and attendance flags. onEnterClick then reads
 * classType to open the sign-up panel, start payment or launch the chat activity. The sign-up
 * panel collects sex, birthday, a question and, depending on the class type, photos or a number,
 * and onBmSubmit posts them as a multipart request. A null bean means no usable data yet, so the
 * handlers check it. getData runs again on resume, on reconnect and when the panel closes.
 */
package com.alrilia.ylx.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bigkoo.pickerview.TimePickerView;
import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.ImageAdapter;
import com.alrilia.ylx.adapter.MasterClassMainDetailsImageAdapter;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.BmBean;
import com.alrilia.ylx.bean.MasterClassDetailsBean;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.dialog.ImmediatelySignUpDialog;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.MyShareUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.Utils;
import com.alrilia.ylx.view.CustomTypefaceEditText;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wq.photo.widget.PickConfig;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class MasterClassMainDetails extends BaseActivity {

    /**
     * getData sets this from Status and IsAttend. Until a load hits one of its cases, it keeps its
     * previous value (null at first).
     */
    private static enum ClassType {
        /**不可用 时间未到*/
        DISABLE,
        /**已结束 课程已经过期*/
        END,
        /**未报名*/
        NOREGISTRATION,
        /**已报名*/
        ALREADYREGISTERED
    }

    @BindView(R.id.my_recycler_view)
    RecyclerView recyclerView;
    ImmediatelySignUpDialog dialog;
    @BindView(R.id.scroll_view)
    ScrollView scrollview;

    @BindView(R.id.publish_interactionba_select_pic_description)//选择照片描述文字
            CustomTypefaceTextView publishInteractionbaSelectPicDescription;
    @BindView(R.id.publish_interactionba_select_pic)//选择照片内容
            ImageView selectPic;
    /**
     * Absolute paths of the picked photos. The list is shared with imageAdapter and uploaded by
     * onBmSubmit for type "2" classes. Each pick is appended and nothing here clears the list, so
     * it grows across picks.
     */
    private final List<String> imageList = new ArrayList<>();

    private ImageAdapter imageAdapter;
    @BindView(R.id.theme_master_recycleview)
    RecyclerView mRecyclerViewMaster;
    @BindView(R.id.title)
    CustomTypefaceTextView title;
    @BindView(R.id.start_time)
    CustomTypefaceTextView startTime;
    @BindView(R.id.class_type)
    CustomTypefaceTextView classTypeDetails;
    @BindView(R.id.master_header)
    ImageView masterHeader;
    @BindView(R.id.master_name)
    CustomTypefaceTextView masterName;
    @BindView(R.id.master_summary)
    CustomTypefaceTextView masterSummary;
    @BindView(R.id.header_image)
    ImageView headerImage;
    @BindView(R.id.enter)
    CustomTypefaceTextView enter;

    /**
     * Stays null until a successful response with a non-empty ByName. Handlers that need class
     * data check for null and show a retry toast.
     */
    private MasterClassDetailsBean bean;

    @BindView(R.id.root_bm)
    View bmLayout;

    /**
     * Read once from the intent. It is sent with every detail and sign-up request and forwarded as
     * "KEY" to the want-join and chat screens.
     */
    private String cid;

    /**
     * Feeds the horizontal attendee strip. It is filled in getData only when the attend list is
     * non-empty.
     */
    private MasterClassMainDetailsImageAdapter attendAdapter;

    /**
     * Created on first use in initTimeSelect and reused, so the picker keeps its last state
     * between openings.
     */
    private TimePickerView pvTime;

    /**
     * Assigned in initToolbar. getData null-checks it before setting the title.
     */
    private MyCustomToolbar toolbar;

    @BindView(R.id.share)
    FrameLayout clickshare;

    //占卜类课程的报名区域
    @BindView(R.id.divination)
    View divination;

    @BindView(R.id.picture)
    View picture;

    @BindView(R.id.bm_num)
    CustomTypefaceTextView bmNum;
    @BindView(R.id.master_layout)
    View masterLayout;

    @BindView(R.id.hor_xi_line)
    View horXiLine;

    @BindView(R.id.description_layout)
    LinearLayout descriptionLayout;

    @BindView(R.id.description)//课程说明
            CustomTypefaceTextView description;

    @BindView(R.id.select_time)//选择时间
            CustomTypefaceTextView selectTime;

    @BindView(R.id.sex_layout)//性别
            RadioGroup sexRadioGroup;

    @BindView(R.id.lj_join_edittext)//留占(随机数字)
            CustomTypefaceEditText ljJoinEditText;
    @BindView(R.id.lj_join_edittext_content)//问题内容
            CustomTypefaceEditText ljJoinEditTextContent;
    /**
     * Read by onEnterClick to choose the action for the enter button.
     */
    private ClassType classType;



    //点击分享后的弹框——————————————————分享
    private PopupWindow sharepw;
    private ImageView diyshareclose;
    private ImageView weixin;
    private ImageView wxpyq;
    private ImageView weibo;
    private ImageView qq;
    private ImageView qzone;
    private ImageView fzlj;
    /**
     * Rebuilt by diyshare each time the popup opens, and read by the share listener's platform
     * cases.
     */
    private ShareParamsBean sharebean;

    /**
     * ButterKnife.bind must run before any bound field is touched. An empty or absent cid ends the
     * activity before any request is made.
     */
    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.master_class_main_details);
        ButterKnife.bind(this);
        cid = getIntent().getStringExtra("KEY");
        if (TextUtils.isEmpty(cid)) {
            showToast("课程CID获取错误！");
            finish();
        } else {
            initImageSelect();
            // A one-span horizontal grid lays attendees out as a single row that scrolls sideways.
            mRecyclerViewMaster.setLayoutManager(new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false));


            attendAdapter = new MasterClassMainDetailsImageAdapter(mContext);
            mRecyclerViewMaster.setAdapter(attendAdapter);


            // The divider starts hidden, and getData shows it only when there are attendees.
            horXiLine.setVisibility(View.GONE);
            getData();
            clickshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupShare();
                }
            });

        }
    }

    /**
     * Ignored until data has loaded. Opens the master's profile with MUID as "KEY".
     */
    @OnClick(R.id.master_header)
    public void onMasterHeader() {
        if (bean != null) {
            startActivity(new Intent(mContext, MasterDetail.class).putExtra("KEY", bean.getMUID()));
        }
    }

    /**
     * Requires a loaded bean. Returns true when IsPay is exactly "0"; that result drives the
     * unpaid label, the ALREADYREGISTERED branch and the post-sign-up payment.
     */
    private boolean needPay() {
        return bean.getIsPay().equals("0");
    }

    /**
     * uid and token are added only for a logged-in user, so an anonymous request carries just cid.
     * The response handling below mutates views and bean.
     */
    private void getData() {
        Map<String, String> map = new HashMap<String, String>();
        if (UserHelp.checkLogin()) {
            map.put("uid", UserHelp.getUid());
            map.put("token", UserHelp.getToken());
        }
        map.put("cid", cid);
        Call<BaseBean<MasterClassDetailsBean>> call = apiService.getMasterClassDetails(map);
        executeHttp(call, new HttpCallback<MasterClassDetailsBean>() {
            @Override
            public void onSuccess(BaseBean<MasterClassDetailsBean> baseBean) {
                super.onSuccess(baseBean);
                bean = baseBean.getData();
                // A response without ByName counts as no data: bean is cleared and the views keep
                // whatever an earlier load put there.
                if (bean == null || TextUtils.isEmpty(bean.getByName())) {
                    bean = null;
                } else {
                    // Price must parse as a number. As a double it prints with a decimal, so "99"
                    // appears in the unpaid label as "99.0".
                    double price = Double.parseDouble(bean.getPrice());
                    title.setText(bean.getTitle());
                    startTime.setText(bean.getStartData());
                    classTypeDetails.setText(bean.getPriceStr());
                    // Round options are used for the master avatar and default options for the
                    // banner, and both paths go through Cfg.GetImageUrl.
                    ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getMasterHeaderUrl()), masterHeader, ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(90));
                    masterName.setText(bean.getByName());
                    masterName.append("  ");
                    // The grey label is appended after two spaces, so the name line reads as the
                    // name followed by the lecturer tag.
                    masterName.append(Html.fromHtml(String.format("<font color='#999999'>%s</font>", "讲师")));
                    masterSummary.setText(bean.getMasterSummary());
                    ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getPhotoUrl()), headerImage, ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions());
                    // The applicant count and attendee row are shown only when the list is
                    // non-empty; otherwise both the row and the divider are hidden.
                    if (null != bean.getAttendList() && bean.getAttendList().size() > 0) {
                        bmNum.setText(bean.getApplyNum() + "人报名");
                        attendAdapter.setData(bean.getAttendList());
                        horXiLine.setVisibility(View.VISIBLE);
                        masterLayout.setVisibility(View.VISIBLE);
                    } else {
                        horXiLine.setVisibility(View.GONE);
                        masterLayout.setVisibility(View.GONE);

                    }
                    if (null !=toolbar){
                        toolbar.setTitle("课程详情");
                    }
                    // The description block is only ever made visible here, never hidden again, so
                    // a later empty description leaves the old text showing.
                    if (!TextUtils.isEmpty(bean.getDescription())) {
                        descriptionLayout.setVisibility(View.VISIBLE);
                        description.setText(bean.getDescription());
                    }

                    // Mapping: Status "0" gives DISABLE with a grey button, and the text depends
                    // on IsAttend and needPay. Status "1" gives NOREGISTRATION when IsAttend is
                    // "0" and ALREADYREGISTERED when it is "1". Status "2" gives END. Unlisted
                    // values leave classType and the button text unchanged.
                    switch (bean.getStatus()){
                        case "0":
                            classType = ClassType.DISABLE;
                            enter.setBackgroundResource(R.color.theme_abababa);
                            switch (bean.getIsAttend()){
                                case "0":
                                    if (needPay()) {
                                        enter.setText("该课程需支付" + price + "元");
                                    } else {
                                        enter.setText("尚未开课（点击报名）");
                                    }
                                    break;
                                case "1":
                                    enter.setText("尚未开课");//已报名未开课
                                    break;
                            }
                            break;
                        case "1":
                            switch (bean.getIsAttend()){
                                case "0":
                                        enter.setText("（已开课）点击报名");
                                        classType = ClassType.NOREGISTRATION;//尚未报名
                                    break;
                                case "1":
                                    //开课中
                                    enter.setText("进入直播间");
                                    classType = ClassType.ALREADYREGISTERED;//已报名
                                    break;
                            }
                            break;
                        case "2":
                            classType = ClassType.END;//已结束
                            enter.setText("课程回顾");
                            break;
                    }


                    // For a logged-out user the login prompt overrides any status text. The click
                    // itself is caught by checkLogin in onEnterClick.
                    if (!UserHelp.checkLogin()) {
                        enter.setText("点击登录");
                    }

                    // Type "2" reveals the photo area and type "3" the divination-number area.
                    // onBmSubmit requires the matching input for these same two types.
                    switch(bean.getType()){
                        case "2":
                            picture.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            divination.setVisibility(View.VISIBLE);
                            break;
                    }

                }
            }
        });


    }

    /**
     * Reloading here refreshes status after returning from login, payment or the chat room.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void onDestroy() {
        if (sharepw != null) {
            sharepw.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Refetches only when the connection came back and the activity isn't closing.
     */
    @Override
    protected void onConnecChange(boolean isConnect) {
        super.onConnecChange(isConnect);
        if (!isFinishing() && isConnect)
            getData();
    }

    @OnClick(R.id.look_want_join)
    public void onWantJoinClick() {
        // ApplyNum of the loaded bean is passed as a string extra "num".
        if (null == bean) {
            showToast("未获取到数据！请稍后重试");
            return;
        }
        // ApplyNum is converted with String.valueOf, so the receiver gets it as text.
        startActivity(new Intent(mContext, MasterClassAllWantjoin.class).putExtra("KEY", cid).putExtra("num",  String.valueOf(bean.getApplyNum())));
    }

    /**
     * Login is checked before bean, so a logged-out user is sent to log in even when data is
     * missing. For DISABLE, an unattended class opens the sign-up panel and an attended one gets a
     * toast.
     */
    @OnClick(R.id.enter)
    public void onEnterClick() {
        if (!checkLogin())return;
        if (null == bean) {
            showToast("未获取到数据！请稍后重试");
            return;
        }
        switch (classType){
            case DISABLE:
                switch (bean.getIsAttend()){
                    case "0":
                        immediatelySignUpDialog();//尚未报名-课程未开课
                        break;
                    case "1":
                        showToast("尚未开课");
                }
                break;
            case END:
                // Ended classes open the chat screen in replay mode, with isOldClass set to true.
                goClass(true);
                break;
            case NOREGISTRATION:
                immediatelySignUpDialog();
                break;
            case ALREADYREGISTERED:
                // Payment comes first when the class is unpaid and a CAID exists. Otherwise
                // AttendStatus decides: "1" and "2" enter the room, while "0" and "3" only show
                // why entry is refused.
                if (needPay() && !TextUtils.isEmpty(bean.getCAID())) {
                    pay(bean.getCAID());
                } else {
                    switch (bean.getAttendStatus()){
                        case "0":
                            showToast("不允许进入直播间");
                            return;
                        case "1":
                            goClass(false);
                            return;
                        case "2":
                            goClass(false);
                            return;
                        case "3":
                            showToast("您已被管理员踢出房间，请找小秘书解除该状态");
                            return;
                    }
                }
                break;
        }


    }

    /**
     * The share fields here match those diyshare sets, so the chat screen can share the same
     * content. Status, ids, the master's avatar and name, and PeopleCardinal are passed as extras.
     */
    private void goClass(boolean isOldClass) {
        ShareParamsBean shareParams = new ShareParamsBean("MasterClassDetails");
        shareParams.setTitle(bean.getShare_Title());
        shareParams.setContent(bean.getShare_Description());
        shareParams.setShareImagePath(bean.getShare_IMG());
        shareParams.setShareUrl(bean.getShare_URL());
        // Only the true case is relied on: it is true when AttendStatus is "2", which is also one
        // of the two values that allow entry.
        boolean muted = "2".endsWith(bean.getAttendStatus());
        startActivity(new Intent(mContext, MasterClassChatActivity.class).putExtra("ClassType", bean.getClassStatus()).putExtra("KEY", cid).putExtra("boolean",muted)
                .putExtra("ZUID",bean.getZUID()).putExtra("MUID",bean.getMUID())
                .putExtra("header",bean.getMasterHeaderUrl()).putExtra("byName",bean.getByName())
                .putExtra("bean",shareParams)
                .putExtra("old", isOldClass)
                .putExtra("basePeople",bean.getPeopleCardinal()));
    }

    /**
     * The toolbar is kept so getData can set its title, and its right-side icon opens the same
     * share popup as the in-page share area.
     */
    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        this.toolbar = toolbar;
        toolbar.setRightImage(R.mipmap.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               popupShare();
            }
        });
    }
    @OnClick(R.id.select_time)
    public void onSelectTime(){
        initTimeSelect();
    }

    /**
     * This does not open a dialog; it only shows the in-page sign-up panel bound to root_bm.
     */
    private void immediatelySignUpDialog() {
        bmLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The year range runs from 100 years back to the current year, e.g. with current year Y the
     * picker offers Y-100 to Y. The listener is replaced on every call, and the chosen date is
     * formatted by Utils.getTimeByAll into selectTime.
     */
    private void initTimeSelect() {
        if (pvTime ==null){
            pvTime = new TimePickerView(mContext, TimePickerView.Type.ALL);
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        pvTime.setRange(year - 100, year);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String time = Utils.getTimeByAll(date);
                selectTime.setText(time);
            }
        });
        pvTime.show();
    }

    /**
     * Hiding the panel also reloads the class, so a completed sign-up shows its new status.
     * onClose and a successful submit both come here.
     */
    @OnClick(R.id.root_bm)
    public void onBmLayoutClick() {
        bmLayout.setVisibility(View.GONE);
        getData();
    }

    @OnClick(R.id.close)
    public void onClose() {
        onBmLayoutClick();
    }
    /**
     * Sex defaults to "1" and becomes "2" only when the checked button's label is 女. Validation
     * order: birthday, then the type-specific input, then the question. Each failure shows a toast
     * and sends nothing.
     */
    @OnClick(R.id.bm_submit)
    public void onBmSubmit() {
        Map<String, RequestBody> map = new HashMap<>();
        String sex = "1";
        String sexLabel = ((AppCompatRadioButton) findViewById(sexRadioGroup.getCheckedRadioButtonId())).getText().toString();
        if ("女".equals(sexLabel)) {
            sex = "2";
        }
        String selectTimeString = selectTime.getText().toString();
        if (TextUtils.isEmpty(selectTimeString)) {
            showToast("请选择生日！");
        } else {

            switch (bean.getType()){
                case "2":
                    if (imageList.size()==0) {
                        showToast("请至少选择一张照片提问大师");
                        return;
                    }else {
                        // Each photo becomes a file part whose key carries the filename after the
                        // part name. The first is named imagesurl and later ones get their index,
                        // e.g. three photos give imagesurl, imagesurl1 and imagesurl2.
                        for (int i = 0; i < imageList.size(); i++) {
                            File file = new File(imageList.get(i));
                            RequestBody image = RequestBody.create(MediaType.parse("image/*"), file);
                            if (i==0) {
                                map.put("imagesurl\"; filename=\"" + file.getName(), image);
                            }else {
                                map.put("imagesurl"+i+"\"; filename=\"" + file.getName(), image);
                            }
                        }
                    }
                    break;
                case "3":
                    String content = ljJoinEditText.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        showToast("占卜数字不可为空");
                        return;
                    } else {
                        RequestBody question = RequestBody.create(MediaType.parse("text/plain"), content);
                        map.put("shuzi", question);
                    }
                    break;
            }


            String joinContent = ljJoinEditTextContent.getText().toString();
            if (TextUtils.isEmpty(joinContent)) {
                showToast("咨询的问题不可为空");
            } else {

                // These text parts are added only after every check has passed. uid and token are
                // read from UserHelp at submit time.
                RequestBody question = RequestBody.create(MediaType.parse("text/plain"), joinContent);
                map.put("question", question);
                RequestBody uidRequestBody = RequestBody.create(MediaType.parse("text/plain"), UserHelp.getUid());
                map.put("uid", uidRequestBody);
                RequestBody tokenRequestBody = RequestBody.create(MediaType.parse("text/plain"), UserHelp.getToken());
                map.put("token", tokenRequestBody);
                RequestBody cidRequestBody = RequestBody.create(MediaType.parse("text/plain"), cid);
                map.put("cid", cidRequestBody);

                RequestBody sexRequestBody = RequestBody.create(MediaType.parse("text/plain"), sex);
                map.put("sex", sexRequestBody);
                RequestBody selectTimeRequestBody = RequestBody.create(MediaType.parse("text/plain"), selectTimeString);
                map.put("birthday", selectTimeRequestBody);

                Call<BaseBean<BmBean>> call = apiService.masterClassBm(map);
                executeHttp(call, new HttpCallback<BmBean>() {
                    @Override
                    public void onSuccess(BaseBean<BmBean> baseBean) {
                        super.onSuccess(baseBean);
                        BmBean bmBean = baseBean.getData();
                        showToast(String.valueOf(baseBean.getMsg()));
                        // onClose hides the panel and refetches. If the class is unpaid, payment
                        // then starts with the CAID returned by the sign-up.
                        onClose();
                        if (needPay()) {
                            pay(bmBean.getCAID());
                        }
                    }
                });
            }
        }
    }

    /**
     * The order id is passed to the payment screen as "doid".
     */
    private void pay(String doid) {
        startActivity(new Intent(mContext, ZBPayActivity.class).putExtra("doid", doid));
    }

    /**
     * Only a successful result with code 10607 is handled, and the picked paths come from the
     * "data" extra. The add button moves right by one thumbnail cell of 80dp plus 2dp for each
     * photo: with one photo its left margin is 82dp, and with two it is 164dp and it is hidden.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10607) {
            ArrayList<String> paths = data.getStringArrayListExtra("data");
            if (paths ==null || paths.size()==0){
                return ;
            }
            //选择照片的边距大小
            float margines = 80;
            int space = 2;
            int width = Utils.dp2px(mContext, margines  );
            int dp2px = Utils.dp2px(mContext, space );
            for (int i = 0;i<paths.size();i++){
                imageList.add(paths.get(i));
            }
            if (imageList.size()> 0 && publishInteractionbaSelectPicDescription.getVisibility() == View.VISIBLE) {
                publishInteractionbaSelectPicDescription.setVisibility(View.GONE);
            }
            if (imageList.size() == 1) {
                FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) selectPic.getLayoutParams());
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.setMargins(width+dp2px,0,0,0);
                selectPic.setLayoutParams(layoutParams);
            }
            if (imageList.size() == 2){
                FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) selectPic.getLayoutParams());
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.setMargins(2*width+2*dp2px,0,0,0);
                selectPic.setLayoutParams(layoutParams);
                selectPic.setVisibility(View.GONE);
            }
            if (imageList.size() == 3){
            }
            imageAdapter.setNewData(imageList);
        }
    }

    /**
     * The adapter is built on imageList itself, and onActivityResult passes the same list to
     * setNewData after each pick.
     */
    private void initImageSelect() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        imageAdapter = new ImageAdapter(imageList);
        recyclerView.setAdapter(imageAdapter);
    }


    @OnClick(R.id.publish_interactionba_select_pic)
    public void onSelectPicListener() {
        // Picked photos are cropped freely (not square) and compressed to JPEG at quality 40. The
        // picker limit is 3, but the mode is single pick, and the camera is offered.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(40);

        new PickConfig.Builder(this)
                .maxPickSize(3)
                .isneedcamera(true)//是否需要在选择页面打开相机
                .spanCount(3)//  列表方式显示时  需要设定列数
                .actionBarcolor(Color.parseColor("#b09478"))
                .statusBarcolor(Color.parseColor("#b09478"))
                .isneedcrop(true)
                .setUropOptions(options)
                .isSqureCrop(false)
                .pickMode(PickConfig.MODE_SINGLE_PICK)//(MODE_MUTIL_PICK 多选/MODE_SINGLE_PICK 单选)
                .build();
    }

    //分享弹框
    public void popupShare() {
        // Sharing needs bean's share fields, so nothing opens before data has loaded.
        if (null == bean) {
            showToast("未获取到数据！请稍后重试");
            return;
        }
        // A new popup is created on each call, and the earlier one is closed first.
        if (sharepw != null) {
            sharepw.dismiss();
        }
        View diyshare = View.inflate(mContext, R.layout.diy_share, null);
        // The popup spans the full width and wraps its content height, and it is anchored to the
        // bottom in the window that holds scrollview.
        sharepw = new PopupWindow(diyshare, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //缩放动画
        ScaleAnimation sa = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(500);
        diyshare.startAnimation(sa);
        //设置点击其他地方让pop消失
        sharepw.setOutsideTouchable(true);
        sharepw.showAtLocation(scrollview, Gravity.BOTTOM, 0, 0);
        diyshareclose = (ImageView) sharepw.getContentView().findViewById(R.id
                .iv_diyshare_close);
        weixin = (ImageView) sharepw.getContentView().findViewById(R.id
                .iv_weixin);
        wxpyq = (ImageView) sharepw.getContentView().findViewById(R.id
                .iv_pengyouquan);
        weibo = (ImageView) sharepw.getContentView().findViewById(R.id
                .iv_weibo);
        qq = (ImageView) sharepw.getContentView().findViewById(R.id
                .iv_QQ);
        qzone = (ImageView) sharepw.getContentView().findViewById(R.id
                .iv_QZone);

        fzlj = (ImageView) sharepw.getContentView().findViewById(R.id
                .iv_fzlj);
        //关闭popuwindow
        diyshareclose.setOnClickListener(listener);
        //分享微信
        weixin.setOnClickListener(listener);
        //分享微信朋友圈
        wxpyq.setOnClickListener(listener);
        //分享微博
        weibo.setOnClickListener(listener);
        //分享QQ
        qq.setOnClickListener(listener);
        //分享空间
        qzone.setOnClickListener(listener);
        //复制链接
        fzlj.setOnClickListener(listener);

        // Builds sharebean after the listeners are set but before any tap can reach them, so the
        // platform cases always have current data.
        diyshare();

    }
    //分享弹框的点击事件
    View.OnClickListener listener = new View.OnClickListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //关闭
                case R.id.iv_diyshare_close:
                    sharepw.dismiss();
                    break;
                //微信
                case R.id.iv_weixin:
                    // Each platform case passes sharebean to MyShareUtils with the same trailing
                    // arguments; only the platform name changes.
                    MyShareUtils.getInstance().showShare(Wechat.NAME,mContext,sharebean,null,1);
                    break;
                //朋友圈
                case R.id.iv_pengyouquan:
                    MyShareUtils.getInstance().showShare(WechatMoments.NAME,mContext,sharebean,null,1);
                    break;
                case R.id.iv_weibo:
                    MyShareUtils.getInstance().showShare(SinaWeibo.NAME,mContext,sharebean,null,1);
                    break;
                case R.id.iv_QQ:
                    MyShareUtils.getInstance().showShare(QQ.NAME,mContext,sharebean,null,1);
                    break;
                case R.id.iv_QZone:
                    MyShareUtils.getInstance().showShare(QZone.NAME,mContext,sharebean,null,1);
                    break;
                case R.id.iv_fzlj:
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(bean.getShare_URL());
                    showToast("复制完成");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fills the same four share fields as goClass, and is rebuilt from bean each time the popup
     * opens so it follows the latest load.
     */
    private void diyshare(){
        sharebean = new ShareParamsBean("MasterClassDetails");
        //分享标题
        sharebean.setTitle(bean.getShare_Title());
        //描述
        sharebean.setContent(bean.getShare_Description());
        //分享图片
        sharebean.setShareImagePath(bean.getShare_IMG());
        //分享链接地址
        sharebean.setShareUrl(bean.getShare_URL());
    }

}
