/*
 * Runs a live class room with two paged message lists on the chat server: the lecture list for
 * speaker messages and the discussion list, which also returns the room's users and count.
 * onActivityCreate reads the extras, builds both PageLoaders whose requests come from page, which
 * adds p to user, loads page 1 of each and loads the admire count. Text goes through send; voice
 * goes through sendVoice, which uploads the recording first and then sends the returned value as a
 * type "2" message. After a send, the list the sender writes to is shown and reloaded from page 1,
 * and admiring reloads the count.
 */
package com.alrilia.ylx.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.ChatAdapter;
import com.alrilia.ylx.adapter.MasterClassMainDetailsImageAdapter;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.BaseList;
import com.alrilia.ylx.bean.ClassChatBean;
import com.alrilia.ylx.bean.SendMoneyBean;
import com.alrilia.ylx.bean.ShangBean;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.bean.UserChatDataBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.dialog.SendMoney;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.PageLoader;
import com.alrilia.ylx.utils.ShareUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.CustomTypefaceEditText;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.alrilia.ylx.view.MyLYButton;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * 高人课堂的直播间, 由课程详情的 goClass 打开(KEY = cid, MUID 大师, ZUID 助教, header/byName 大师头像和名字,
 * bean 分享内容, old 回顾课, boolean 被禁言, basePeople 基础人数)。
 * 大师和助教讲课的消息在课堂列表(one_scroll), 学员的讨论在讨论区(two_scroll, 同时带回进过直播间的学员和人数);
 * 两者都在首页存下的聊天服务器("host"/"port", 来自 get_app_home 的 course_host_info)上, 新消息在前。
 * 回顾课和被禁言时不显示输入栏。
 */
public class MasterClassChatActivity extends BaseActivity {

    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.recording_layout)
    View recordingLayout;
    @BindView(R.id.my_ly_button)
    MyLYButton myLYButton;
    @BindView(R.id.user_list)
    RecyclerView mUserList;
    @BindView(R.id.one_scroll)
    CommonRefreshView lectureView;
    @BindView(R.id.two_scroll)
    CommonRefreshView discussionView;
    @BindView(R.id.imageview)
    ImageView recordingImage;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.master_class_chat_edittext)
    CustomTypefaceEditText masterClassChatEditText;
    @BindView(R.id.user_bottom_menu_layout)
    LinearLayout userBottomMenuLayout;
    @BindView(R.id.user_chat_button)
    View userChatButton;
    @BindView(R.id.zb_user_chat_tv)
    TextView userChatText;
    @BindView(R.id.send_message_layout)
    View sendMessageLayout;
    @BindView(R.id.user_header)
    ImageView userHeader;
    @BindView(R.id.user_header_layout)
    View userHeaderLayout;
    @BindView(R.id.userHeaderName)
    CustomTypefaceTextView userHeaderName;
    @BindView(R.id.master_header)
    ImageView masterHeader;
    @BindView(R.id.master_name)
    CustomTypefaceTextView masterName;
    @BindView(R.id.look_num)
    CustomTypefaceTextView lookNum;
    @BindView(R.id.master_extra)
    TextView masterExtra;

    /**
     * Course id from "KEY"; user puts it into every request.
     */
    private String cid;
    /**
     * Master's uid: used for the speaker check, the admire list and payment, and opening
     * MasterDetail.
     */
    private String muid;
    /** 大师或助教: 发的消息进课堂列表 */
    private boolean speaker;
    /**
     * Added to the room count from the server before display; 0 when the extra is missing or not a
     * number.
     */
    private int basePeople;
    private ShareParamsBean shareBean;
    /**
     * Loaders stay in fields so send can reload the sender's list after posting.
     */
    private PageLoader<ClassChatBean> lecture;
    private PageLoader<UserChatDataBean.Message> discussion;
    /**
     * Filled from each discussion response with the room's users.
     */
    private MasterClassMainDetailsImageAdapter viewers;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_master_class_chat);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        cid = intent.getStringExtra("KEY");
        muid = intent.getStringExtra("MUID");
        // True when the current uid equals the master's or the assistant's uid; equals with a null
        // argument is false, so a missing MUID or ZUID never matches.
        speaker = UserHelp.getUid().equals(muid) || UserHelp.getUid().equals(intent.getStringExtra("ZUID"));
        shareBean = (ShareParamsBean) intent.getSerializableExtra("bean");
        try {
            // Integer.parseInt throws NumberFormatException for null as well as non-numeric text,
            // so both fall back to 0; "100" gives 100.
            basePeople = Integer.parseInt(intent.getStringExtra("basePeople"));
        } catch (NumberFormatException e) {
            basePeople = 0;
        }
        masterName.setText(intent.getStringExtra("byName"));
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(intent.getStringExtra("header")), masterHeader,
                ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(90));
        userHeaderName.setText(UserHelp.getNickName(UserHelp.getUid()));
        // Either flag hides the whole input bar, so neither text nor voice can be sent.
        if (intent.getBooleanExtra("old", false) || intent.getBooleanExtra("boolean", false)) {
            bottomLayout.setVisibility(View.GONE);
        }
        viewers = new MasterClassMainDetailsImageAdapter(mContext);
        mUserList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mUserList.setAdapter(viewers);
        lecture = new PageLoader<ClassChatBean>(this, lectureView, new ChatAdapter<ClassChatBean>()) {
            @Override
            protected Call call(int p) {
                return apiService.getChatHeaderHistoryList(Cfg.getChatUrl("get_course_chat_header"), page(p));
            }
        };
        discussion = new PageLoader<UserChatDataBean.Message>(this, discussionView, new ChatAdapter<UserChatDataBean.Message>()) {
            @Override
            protected Call call(int p) {
                return apiService.getChatHistoryList(Cfg.getChatUrl("get_course_chat"), page(p));
            }

            @Override
            protected void onLoaded(BaseList<UserChatDataBean.Message> data) {
                // The discussion response is cast to UserChatDataBean to reach the users and count
                // that a plain BaseList lacks.
                UserChatDataBean room = (UserChatDataBean) data;
                viewers.setData(room.getUsers());
                // Shown count is the base plus the server count: basePeople 100 and num 23 show
                // "123人观看".
                lookNum.setText((basePeople + room.getNum()) + "人观看");
            }
        };
        myLYButton.setOnRecordListener(new MyLYButton.OnRecordListener() {
            @Override
            public void onRecordStart() {
                recordingImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRecordEnd(File file, int seconds) {
                recordingImage.setVisibility(View.GONE);
                // A null file means nothing was recorded, so nothing is uploaded.
                if (file == null) {
                    showToast("没有录到声音");
                } else {
                    sendVoice(file, seconds);
                }
            }
        });
        // Both lists load independently from page 1, along with the admire count.
        lecture.load(1);
        discussion.load(1);
        loadAdmire();
    }

    /**
     * A new map for each request with uid, token and cid; callers add their own keys without
     * affecting other requests.
     */
    private Map<String, String> user() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("cid", cid);
        return map;
    }

    private Map<String, String> page(int p) {
        Map<String, String> map = user();
        map.put("p", String.valueOf(p));
        return map;
    }

    /** 发出一条消息(type "1" 文字, "2" 语音), 成功后显示它所在的列表 */
    private void send(String content, String type, int seconds) {
        Map<String, String> map = user();
        map.put("content", content);
        map.put("type", type);
        // AudioTime is always sent; text messages pass 0.
        map.put("AudioTime", String.valueOf(seconds));
        executeHttp(apiService.powerSendHttp(Cfg.getChatUrl("send_course_chat"), map), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                masterClassChatEditText.setText("");
                // Speakers end up on the lecture list and everyone else on the discussion list,
                // and the same list is reloaded from page 1 so the new message appears at the top.
                showDiscussion(!speaker);
                (speaker ? lecture : discussion).load(1);
            }
        });
    }

    private void sendVoice(File file, final int seconds) {
        Map<String, RequestBody> map = new HashMap<>();
        // The PartMap key is placed inside the part's name="..." header, so the embedded quotes
        // turn it into a part named "file" carrying the recording's file name, sent as audio/amr.
        map.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("audio/amr"), file));
        executeHttp(apiService.upImage(map), new HttpCallback<String>() {
            @Override
            public void onSuccess(BaseBean<String> baseBean) {
                super.onSuccess(baseBean);
                // The upload's returned string becomes the content of a voice message with the
                // recorded length in seconds.
                send(baseBean.getData(), "2", seconds);
            }
        });
    }

    /**
     * The two lists are never visible together; the button label names the list that tapping it
     * will open.
     */
    private void showDiscussion(boolean show) {
        discussionView.setVisibility(show ? View.VISIBLE : View.GONE);
        lectureView.setVisibility(show ? View.GONE : View.VISIBLE);
        userChatText.setText(show ? "返回课堂" : "讨论区");
    }

    private void loadAdmire() {
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("muid", muid);
        executeHttpNoLoading(apiService.shangList(map), new HttpCallback<ShangBean>() {
            @Override
            public void onSuccess(BaseBean<ShangBean> baseBean) {
                super.onSuccess(baseBean);
                // The count is shown as the number the ShangBean returns.
                masterExtra.setText("赏 " + baseBean.getData().getNum());
            }
        });
    }

    /** 在文字和按住说话之间切换 */
    @OnClick(R.id.recording_layout)
    public void onRecordingLayoutClick() {
        // The voice button being hidden means this tap switches to voice mode.
        boolean voice = myLYButton.getVisibility() != View.VISIBLE;
        // Permission is requested only when switching to voice without it; the controls switch at
        // once without waiting for the answer.
        if (voice && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 2);
        }
        myLYButton.setVisibility(voice ? View.VISIBLE : View.GONE);
        masterClassChatEditText.setVisibility(voice ? View.GONE : View.VISIBLE);
        sendMessageLayout.setVisibility(voice ? View.GONE : View.VISIBLE);
        ((TextView) recordingLayout).setText(voice ? "文字" : "语音");
    }

    @OnClick(R.id.user_chat_button)
    public void onUserChatButtonClick() {
        // Toggles between the two lists based on whether the discussion list is visible now.
        showDiscussion(discussionView.getVisibility() != View.VISIBLE);
    }

    @OnClick(R.id.send_message_layout)
    public void onSendMessageClick() {
        // Text is sent as type "1" with AudioTime 0.
        send(masterClassChatEditText.getText().toString(), "1", 0);
    }

    /** 显示或收起进过直播间的学员 */
    @OnClick(R.id.user_header_layout)
    public void onUserHeaderLayout() {
        // Toggles the horizontal list of users that the discussion response fills.
        mUserList.setVisibility(mUserList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.master_header)
    public void onMasterHeaderClick() {
        // Opens the master's page with muid as "KEY".
        startActivity(new Intent(mContext, MasterDetail.class).putExtra("KEY", muid));
    }

    /** 大师收到的赞赏数, 点它也是赞赏 */
    @OnClick(R.id.master_extra)
    public void onMasterExtra() {
        onShangClick();
    }

    /** 赞赏大师: 选金额写祝福语, 从余额付 */
    @OnClick(R.id.shang)
    public void onShangClick() {
        SendMoney sendMoney = new SendMoney(mContext);
        sendMoney.setOnScoreLogClickListener(new SendMoney.OnScoreLogClickListener() {
            @Override
            public void onClick(SendMoneyBean bean) {
                // The admire request reuses user, adding the master, the chosen amount and the
                // message from the SendMoney dialog.
                Map<String, String> map = user();
                map.put("muid", muid);
                map.put("amount", bean.getMoney());
                map.put("content", bean.getContent());
                executeHttp(apiService.shang(map), new HttpCallback() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        super.onSuccess(baseBean);
                        showToast(baseBean.getMsg());
                        // Reloads the admire count after a successful payment so the header shows
                        // the new total.
                        loadAdmire();
                    }
                });
            }
        });
        sendMoney.show();
    }

    @OnClick(R.id.chat_share)
    public void onChatShare() {
        // Shares the ShareParamsBean from the "bean" extra; the third argument is null.
        ShareUtils.getInstance().showShare(mContext, shareBean, null);
    }

    @OnClick(R.id.close)
    public void onClose() {
        finish();
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("直播间");
    }
}
