/*
 * An Android screen where the user writes a question post. The post carries a score and type
 * chosen in pickers, a birth date, a province and city, a sex switch, a description that can
 * @-mention experts, and up to three images, and it is sent as one multipart request. On creation
 * the screen binds its views, builds the pickers and the image grid, and fetches the expert list
 * and question texts. A non-success result or an empty list opens a dialog that offers to share or
 * buy points. Picker listeners write into fields (score, dtid, havaSr, havaCsd) that the submit
 * branch of onClick checks before it builds the request map. Mentioned experts collect in
 * alertPerson and picked image paths in imageList, and both are read again at submit time.
 */
package com.alrilia.ylx.ui.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.code19.library.L;
import com.code19.library.NetUtils;
import com.code19.library.SystemUtils;
import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.ImageAdapter;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.AlertPersonBean;
import com.alrilia.ylx.bean.DBRegion;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.bean.SystemData;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.callback.OnSnackbarListener;
import com.alrilia.ylx.dialog.AlertPersonDialog;
import com.alrilia.ylx.utils.DBHelper;
import com.alrilia.ylx.utils.MyShareUtils;
import com.alrilia.ylx.utils.StatusBarCompat;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.Utils;
import com.alrilia.ylx.view.CustomTypefaceEditText;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.alrilia.ylx.view.MySwitch;
import com.alrilia.ylx.view.PublishInteractionbaView;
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

/**
 * 编辑互动吧消息
 */
public class PublishInteractionBa extends BaseActivity {
    //帖子类型的选取
    private final String[] wtList = new String[]{"选择性问题(100积分)", "个性化问题(最少300积分)"};
    /**
     * These labels match jxOptions index for index; the score listener shows them.
     */
    private final String[] jxList = new String[]{"300分 (限制问答30次)", "500分 (限制问答50次)", "900分 (限制问答90次)"};
    /**
     * Four-column grid of picked images, backed by adapter over imageList.
     */
    @BindView(R.id.my_recycler_view)
    RecyclerView recyclerView;
    /**
     * The add-picture tile; onActivityResult pushes it right as images are added and hides it once
     * three are held.
     */
    @BindView(R.id.publish_interactionba_select_pic)
    ImageView imageView;
    /**
     * Hint beside the add tile, hidden as soon as imageList holds at least one path.
     */
    @BindView(R.id.publish_interactionba_select_pic_description)
    CustomTypefaceTextView publishInteractionbaSelectPicDescription;
    /**
     * Question text. A trailing '@' typed here opens the mention dialog; the question-type picker
     * disables it for its first option.
     */
    @BindView(R.id.publish_interactionba_wq_description)
    CustomTypefaceEditText publishInteractionbaWqDescription;
    @BindView(R.id.publish_interactionba_wt)
    PublishInteractionbaView publishInteractionbaWt;
    /**
     * Shows the label of the chosen score; clicking it opens opSelectScore.
     */
    @BindView(R.id.publish_interactionba_jxjf)
    PublishInteractionbaView publishInteractionbaJxjf;
    /**
     * Its displayed text is sent as-is as the birthday part.
     */
    @BindView(R.id.publish_interactionba_sr)
    PublishInteractionbaView publishInteractionbaSr;//选择出生日期
    /**
     * Its displayed text, "province city", is sent as both birth_address and now_address.
     */
    @BindView(R.id.publish_interactionba_csd)
    PublishInteractionbaView publishInteractionbaCsd;//选择出生地
    /**
     * Drives the sex field: opening the slider gives "2", closing it gives "1".
     */
    @BindView(R.id.publish_interactionba_sex)
    MySwitch publishInteractionbaSex;//选择性别
    /**
     * Submit button handled by the publish_interactionba_enter branch of onClick.
     */
    @BindView(R.id.publish_interactionba_enter)
    CustomTypefaceTextView publishInteractionbaEnter;
    //数据
    private TimePickerView pvTime;
    /**
     * Question-type picker over wtOptions; here it is only built and dismissed on back, never
     * shown.
     */
    private OptionsPickerView opQuestion;
    /**
     * Score picker over jxOptions; its listener is the only code that sets dtid, so a post cannot
     * be submitted until a score is chosen here.
     */
    private OptionsPickerView opSelectScore;
    /**
     * Two-column province/city picker whose columns come from DBHelper.
     */
    private OptionsPickerView<DBRegion> csd;
    private SystemData data;
    /**
     * Kept in a field so the close and share buttons inside it can dismiss it.
     */
    private Dialog dialog;
    /**
     * Root layout used as the anchor when the share popup is shown at the bottom.
     */
    private FrameLayout fatie;
    /**
     * Built by diyshare just before the share popup appears; every share icon and the copy-link
     * icon read it.
     */
    private ShareParamsBean sharebean;
    /**
     * A new popup is created each time the share button is pressed; onDestroy dismisses the latest
     * one.
     */
    private PopupWindow sharepw;
    //总计数据
    private List<AlertPersonBean.MasterBean> alertPerson = new ArrayList<>();
    /**
     * Experts that can be mentioned, filled from a successful fetch; alertPerson above collects
     * the ones already mentioned and is sent as JSON. While this list is null or empty, typing '@'
     * opens nothing.
     */
    private List<AlertPersonBean.MasterBean> alertMasterBean = new ArrayList<>();
    /**
     * Length of the description at the previous text change, used to tell typing from deleting.
     */
    private int lastIndex = 0;
    /**
     * Question texts stored when the fetch succeeds with a non-empty list.
     */
    public List<String> selectProblem;
    /**
     * wtOptions and jxOptions are filled once in initOptionSelect and feed the two pickers.
     */
    private final ArrayList<String> wtOptions = new ArrayList<>();
    /**
     * Also read by the question-type listener, which shows entry 0 or 1 as the score label.
     */
    private final ArrayList<String> jxOptions = new ArrayList<>();
    //发帖一级目录id
    private String dpid = "1";
    /**
     * Set to "2" by any score choice; submit stops with a toast while it is empty.
     */
    private String dtid;
    /**
     * Sent as the credit part; either picker can set it, and the last one used wins.
     */
    private String score;
    private String sex = "1";//性别 1 -- 男 2 -- 女
    /**
     * Created once in initImageSelect and refreshed with the whole list in onActivityResult.
     */
    private ImageAdapter adapter;
    /**
     * Set once a date is picked; submit requires it.
     */
    private boolean havaSr;
    /**
     * Set once a province and city are picked; submit requires it.
     */
    private boolean havaCsd;
    private boolean havaQuestionDescription;
    /**
     * File paths of picked images in pick order; each becomes one image part at submit.
     */
    private final List<String> imageList = new ArrayList<>();
    /**
     * Server message kept from a successful fetch.
     */
    private String holderScore = "";

    /**
     * Views are bound before any init method runs, because initContentEditListener and
     * initImageSelect use bound views. The expert fetch starts last, after every picker and
     * listener already exists.
     */
    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.publish_interaction_ba);
        Intent intent = getIntent();
        // getStringExtra yields null when the caller gave no "dpid", and that value is later used
        // as the dpid part.
        dpid = intent.getStringExtra("dpid");
        // Found by hand because it has no @BindView field.
        fatie = (FrameLayout) findViewById(R.id.fatie);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        ButterKnife.bind(this);
        //内容编辑的监听
        initContentEditListener();
        //时间选择
        initTimeSelect();
        //选项选择
        initOptionSelect();
        //图片选择
        initImageSelect();
        //获取专家列表
        getMasterBean();
        //性别监听
        publishInteractionbaSex.setOnSliderListener(new MySwitch.OnSliderListener() {
            // Sex values follow the field comment: opening means 2 (female), closing means 1
            // (male).
            @Override
            public void onOpen() {
                sex = "2";
            }

            @Override
            public void onClose() {
                sex = "1";
            }
        });
    }

    //没积分弹窗
    private void showDialog() {
        // Builds and shows the points dialog. Its share button fills sharebean, closes the dialog
        // and opens a bottom share popup; its buy button opens ScoreActivityList.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_jfbz, null);
        ImageView jfbzclose = (ImageView) view.findViewById(R.id.jfbz_close);
        TextView sharejf = (TextView) view.findViewById(R.id.share_jf);
        TextView goumaijf = (TextView) view.findViewById(R.id.goumai_jf);
        TextView tv_jfbz_jf = (TextView) view.findViewById(R.id.tv_jfbz_jf);
        // The points figure shown is fixed text, not taken from the server reply.
        tv_jfbz_jf.setText("300");
        builder.setView(view);
        // builder.show() both shows the dialog and returns it; it is stored so the button
        // listeners below can dismiss it.
        dialog = builder.show();
        //关闭按钮
        jfbzclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sharejf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // diyshare must run before the popup appears, so that sharebean is set before any
                // share icon can be clicked.
                diyshare();
                dialog.dismiss();
                View diyshare = View.inflate(mContext, R.layout.diy_share, null);
                //窗口的设置
                sharepw = new PopupWindow(diyshare, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Grows the popup content from 30% to full size over 500 ms. The pivot sits at the
                // view's left edge horizontally and at its middle vertically.
                ScaleAnimation sa = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
                sa.setDuration(500);
                diyshare.startAnimation(sa);
                //点击窗口外部可关闭
                sharepw.setOutsideTouchable(true);
                //显示位置
                sharepw.showAtLocation(fatie, Gravity.BOTTOM, 0, 0);
                // The icon fields are looked up again in each new popup's content view, and all
                // seven share the one listener, which dispatches by view id.
                diyshareclose = (ImageView) sharepw.getContentView().findViewById(R.id.iv_diyshare_close);
                weixin = (ImageView) sharepw.getContentView().findViewById(R.id.iv_weixin);
                wxpyq = (ImageView) sharepw.getContentView().findViewById(R.id.iv_pengyouquan);
                weibo = (ImageView) sharepw.getContentView().findViewById(R.id.iv_weibo);
                qq = (ImageView) sharepw.getContentView().findViewById(R.id.iv_QQ);
                qzone = (ImageView) sharepw.getContentView().findViewById(R.id.iv_QZone);
                fzlj = (ImageView) sharepw.getContentView().findViewById(R.id.iv_fzlj);
                diyshareclose.setOnClickListener(listener);
                weixin.setOnClickListener(listener);
                wxpyq.setOnClickListener(listener);
                weibo.setOnClickListener(listener);
                qq.setOnClickListener(listener);
                qzone.setOnClickListener(listener);
                fzlj.setOnClickListener(listener);
            }
        });
        //点击购买积分
        goumaijf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PublishInteractionBa.this, ScoreActivityList.class));
            }
        });
    }

    //获取专家列表的数据
    private void getMasterBean() {
        // Posts uid and token and handles the reply in onSuccess. A result other than 1 opens the
        // points dialog. A result of 1 with no question texts also opens it, after setting a
        // result for the caller. Otherwise it stores the question texts, the message and the
        // expert list.
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        Call<AlertPersonBean> call = apiService.getAiteMsterList2(map);
        executeHttp(call, new HttpCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(final BaseBean baseBean) {
                super.onSuccess(baseBean);
                final AlertPersonBean bean = (AlertPersonBean) baseBean;
                // Logs the whole reply as JSON.
                L.e(gson.toJson(baseBean));
                // data holds the question texts; an empty or null list is handled in the branch
                // below.
                List<String> list = bean.getData();
                // Per the inline note, a result other than 1 means the user lacks points; the list
                // is not read in that case.
                if (bean.getResult() != 1) {//证明没有积分
                    showDialog();
                } else {
                    if (list == null || list.size() == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("msg",bean.getMsg());
                        // Only records result code 2017 with the server message for the caller.
                        // The screen keeps running, and a later successful post replaces this with
                        // RESULT_OK.
                        setResult(2017,intent);
                        showDialog();
                    } else {
                        selectProblem = list;
                        holderScore = bean.getMsg();
                        // May be null; the text watcher checks for null before it uses the list.
                        alertMasterBean = bean.getMaster();
                    }
                }
            }
        }, false, true);
    }

    /**
     * 内容编辑的监听
     */
    private void initContentEditListener() {
        // Watches the description for a newly typed trailing '@' and then offers the mention
        // dialog.
        publishInteractionbaWqDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The dialog is offered only while fewer than three experts are mentioned and the
                // expert list is non-null and non-empty.
                if (alertPerson.size() < 3 && alertMasterBean != null && alertMasterBean.size() != 0) {
                    String str = charSequence.toString();
                    // A shorter text than last time counts as a deletion and only updates
                    // lastIndex. Example: "ab@c" (lastIndex 4) cut to "ab@" gives length 3 < 4, so
                    // no dialog even though '@' is now last. Typing "ab" then "@" moves 2 to 3 and
                    // reaches the check below.
                    if (lastIndex > str.length()) {
                        lastIndex = str.length();
                    } else {
                        lastIndex = str.length();
                        if (!TextUtils.isEmpty(str) && "@".equals(String.valueOf(str.charAt(str.length() - 1)))) {
                            // Hides the soft keyboard first; the dialog itself is posted 500 ms
                            // later on the edit text.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(publishInteractionbaWqDescription.getWindowToken(), 0);
                                    publishInteractionbaWqDescription.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertPersonDialog dialog = new AlertPersonDialog(mContext);
                                            // Hands over both the candidates and the
                                            // already-mentioned experts.
                                            dialog.setData(alertMasterBean, alertPerson);
                                            dialog.setOnProblemSelect(new AlertPersonDialog.OnProblemSelect() {
                                                @Override
                                                public void OnProblemSelect(List<AlertPersonBean.MasterBean> list, StringBuilder builder) {
                                                    StringBuilder sb = new StringBuilder();
                                                    String str = publishInteractionbaWqDescription.getText().toString();
                                                    // Removes the '@' that opened the dialog if it is
                                                    // still the last character. That deletion fires the
                                                    // watcher again with a shorter text, which only
                                                    // updates lastIndex.
                                                    if (!TextUtils.isEmpty(str) && "@".equals(String.valueOf(str.charAt(str.length() - 1)))) {
                                                        publishInteractionbaWqDescription.getText().delete(str.length() - 1, str.length());
                                                    }
                                                    // Adds each chosen expert to alertPerson and builds
                                                    // the mention text with single spaces between names.
                                                    // Example: names A and B give "@A @B".
                                                    for (int i = 0; i < list.size(); i++) {
                                                        alertPerson.add(list.get(i));
                                                        sb.append("@" + list.get(i).getByName());
                                                        if (i != list.size() - 1) {
                                                            sb.append(" ");
                                                        }
                                                    }
                                                    Log.e("JsonType", gson.toJson(alertMasterBean));
                                                    // Appends the mentions in red, then two spaces, and
                                                    // moves the cursor to the end. Because the text now
                                                    // ends in a space, the watcher run these appends
                                                    // cause opens no new dialog.
                                                    publishInteractionbaWqDescription.append(Html.fromHtml("<font color=\"#FF4455\">" + sb.toString() + "</font>"));
                                                    publishInteractionbaWqDescription.append("  ");
                                                    publishInteractionbaWqDescription.setSelection(publishInteractionbaWqDescription.getText().toString().length());
                                                }
                                            });
                                            dialog.show();
                                        }
                                    }, 500);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Four columns, with the adapter holding imageList by reference.
     */
    private void initImageSelect() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ImageAdapter(imageList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 选项选择
     */
    private void initOptionSelect() {
        // Builds three pickers: question type (wtOptions), score (jxOptions), and province/city
        // loaded from DBHelper.
        opQuestion = new OptionsPickerView(this);
        wtOptions.add("选择性问题(100积分)");
        wtOptions.add("个性化问题(最少300积分)");
        opQuestion.setPicker(wtOptions);
        opQuestion.setCancelable(true);
        opQuestion.setCyclic(false);
        opQuestion.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                publishInteractionbaWqDescription.setEnabled(true);
                // Option 0 sets score 100, shows jxOptions[0] and disables the description. Option
                // 1 sets score 300, shows jxOptions[1] and leaves the description enabled. Neither
                // sets dtid.
                switch (options1) {
                    case 0:
                        score = "100";
                        // jxOptions is filled further down in this method. The listener only runs
                        // once the picker is shown, and by then both entries exist.
                        publishInteractionbaJxjf.setText(jxOptions.get(0));
                        publishInteractionbaWqDescription.setEnabled(false);
                        break;
                    case 1:
                        score = "300";
                        publishInteractionbaJxjf.setText(jxOptions.get(1));
                        break;
                }
            }
        });
        opSelectScore = new OptionsPickerView(this);
        jxOptions.add("300分 (限制问答30次)");
        jxOptions.add("500分 (限制问答50次)");
        jxOptions.add("900分 (限制问答90次)");
        opSelectScore.setPicker(jxOptions);
        opSelectScore.setCancelable(true);
        opSelectScore.setCyclic(false);
        opSelectScore.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                publishInteractionbaWqDescription.setEnabled(true);
                // Each index sets dtid "2", the score shown at that index, and the matching jxList
                // label. Example: index 1 gives score "500" and the label jxList[1].
                switch (options1) {
                    case 0:
                        dtid = "2";
                        score = "300";
                        publishInteractionbaJxjf.setText(jxList[0]);
                        break;
                    case 1:
                        dtid = "2";
                        score = "500";
                        publishInteractionbaJxjf.setText(jxList[1]);
                        break;
                    case 2:
                        dtid = "2";
                        score = "900";
                        publishInteractionbaJxjf.setText(jxList[2]);
                        break;
                }
            }
        });
        //出生地选择
        DBHelper.getInstance(this);
        // DBHelper.getInstance(this) runs just before this static lookup, and the list is cast to
        // ArrayList for the picker.
        final ArrayList<DBRegion> provinces = (ArrayList<DBRegion>) DBHelper.getProvince();
        final ArrayList<ArrayList<DBRegion>> cities = new ArrayList();
        // Builds cities index-aligned with provinces: cities.get(i) holds the cities of
        // provinces.get(i). The listener relies on this when it reads
        // cities.get(options1).get(option2).
        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<DBRegion> cityList = (ArrayList<DBRegion>) DBHelper.getCitiesByRegionId(provinces.get(i).getRegionId());
            cities.add(cityList);
        }
        csd = new OptionsPickerView<>(this);
        // The nested cities list feeds the second column, and the third argument links that column
        // to the chosen province.
        csd.setPicker(provinces, cities, true);
        csd.setCyclic(false);
        csd.setCancelable(true);
        csd.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                havaCsd = true;
                // Shows "province city", separated by one space; that text later becomes
                // birth_address and now_address.
                String provinceName = provinces.get(options1).getRegionName();
                String cityName = cities.get(options1).get(option2).getRegionName();
                publishInteractionbaCsd.setText(provinceName + " " + cityName);
            }
        });
    }


    /**
     * 时间选择
     */
    private void initTimeSelect() {
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        Calendar calendar = Calendar.getInstance();
        // Years run from 100 years before the current year up to the current year, and the picker
        // starts at now. Example: in year Y the range is Y-100 to Y.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                havaSr = true;
                // Formats the date with Utils.getTimeByAll; this text is what submit sends as
                // birthday.
                String time = Utils.getTimeByAll(date);
                publishInteractionbaSr.setText(time);
            }
        });
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("自定义问题");
    }

    /**
     * Every bound click first hides the keyboard, then dispatches by view id. The question-type
     * view is bound but has no case, so clicking it only hides the keyboard.
     */
    @OnClick({R.id.publish_interactionba_select_pic, R.id.publish_interactionba_wt, R.id.publish_interactionba_sr, R.id.publish_interactionba_csd, R.id.publish_interactionba_enter, R.id.publish_interactionba_jxjf})
    public void onClick(View view) {
        SystemUtils.hideKeyBoard(this);
        switch (view.getId()) {
            case R.id.publish_interactionba_select_pic:
                L.e("点击");
                // Crop output is JPEG at quality 40.
                UCrop.Options options = new UCrop.Options();
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(40);
                // Picker config: at most three images, camera allowed, three columns, crop with
                // the options above, free (non-square) crop, single-pick mode.
                PickConfig pickConfig = new PickConfig.Builder(this)
                        .maxPickSize(3)
                        .isneedcamera(true)
                        .spanCount(3)
                        .actionBarcolor(Color.parseColor("#b09478"))
                        .statusBarcolor(Color.parseColor("#b09478"))
                        .isneedcrop(true)
                        .setUropOptions(options)
                        .isSqureCrop(false)
                        .pickMode(PickConfig.MODE_SINGLE_PICK)
                        .build();
                break;
            case R.id.publish_interactionba_sr:
                pvTime.show();
                break;
            case R.id.publish_interactionba_csd:
                csd.show();
                break;
            case R.id.publish_interactionba_enter://发帖
                // Checks run in the order network, question type (dtid), score, birth date,
                // birthplace, description; a failed check shows a toast.
                if (!NetUtils.isConnected(mContext)) {
                    showToast("网络无连接");
                    break;
                }
                if (TextUtils.isEmpty(dtid)) {
                    showToast("请选择问题类型");
                    break;
                }
                if (TextUtils.isEmpty(score)) {
                    showToast("请选择敬献积分");
                }
                if (!havaSr) {
                    showToast("请选择出生日期");
                    break;
                }
                if (!havaCsd) {
                    showToast("请选择出生地");
                    break;
                }
                if (TextUtils.isEmpty(publishInteractionbaWqDescription.getText())) {
                    showToast("请输入问题描述");
                    break;
                }
                // Each text field goes out as a text/plain part keyed by its form name. doname is
                // always empty and btype is always "1".
                Map<String, RequestBody> map = new HashMap<>();
                RequestBody uid = RequestBody.create(MediaType.parse("text/plain"), UserHelp.getUid());
                RequestBody token = RequestBody.create(MediaType.parse("text/plain"), UserHelp.getToken());
                RequestBody doname = RequestBody.create(MediaType.parse("text/plain"), "");
                RequestBody dpid = RequestBody.create(MediaType.parse("text/plain"), this.dpid);
                RequestBody credit = RequestBody.create(MediaType.parse("text/plain"), score);
                RequestBody dtid = RequestBody.create(MediaType.parse("text/plain"), this.dtid);
                RequestBody content = RequestBody.create(MediaType.parse("text/plain"), publishInteractionbaWqDescription.getText().toString());
                RequestBody btype = RequestBody.create(MediaType.parse("text/plain"), "1");
                // Mentioned experts go out as a JSON array, or as an empty string when there are
                // none.
                RequestBody industry = RequestBody.create(MediaType.parse("text/plain"), alertPerson.size() == 0 ? "" :gson.toJson(alertPerson));
                RequestBody sex = RequestBody.create(MediaType.parse("text/plain"), this.sex);
                RequestBody birthday = RequestBody.create(MediaType.parse("text/plain"), publishInteractionbaSr.getText());
                RequestBody birth_address = RequestBody.create(MediaType.parse("text/plain"), publishInteractionbaCsd.getText());
                map.put("birth_address", birth_address);
                // The current-address part reuses the birthplace body.
                map.put("now_address", birth_address);
                map.put("birthday", birthday);
                map.put("industry", industry);
                map.put("sex", sex);
                map.put("uid", uid);
                map.put("token", token);
                map.put("dpid", dpid);
                map.put("doname", doname);
                map.put("credit", credit);
                map.put("dtid", dtid);
                map.put("btype", btype);
                map.put("content", content);
                // Each image part's key carries the file name, so inside a multipart part map the
                // header reads name="imagesurl"; filename="…". Example: a.jpg, b.jpg, c.jpg get
                // the names imagesurl, imagesurl1 and imagesurl2.
                for (int i = 0; i < imageList.size(); i++) {
                    File file = new File(imageList.get(i));
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                    if (i == 0) {
                        map.put("imagesurl\"; filename=\"" + file.getName(), fileBody);
                    } else {
                        map.put("imagesurl" + i + "\"; filename=\"" + file.getName(), fileBody);

                    }
                }
                Call<BaseBean> call = apiService.sendInteractionBa(map);
                executeHttp(call, new HttpCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        super.onSuccess(baseBean);
                        // The screen closes only when the success snackbar closes.
                        showSnackbar("发帖成功!", new OnSnackbarListener() {
                            @Override
                            public void onOpen() {

                            }

                            @Override
                            public void onClose() {
                                // Tells the caller to refresh, replacing any 2017 result set
                                // during the fetch.
                                setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                                finish();
                            }
                        });
                    }
                });
                break;
            case R.id.publish_interactionba_jxjf:
                opSelectScore.show();
                break;
        }
    }

    /**
     * Back while any picker is showing dismisses all four and consumes the key; otherwise default
     * handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && (csd.isShowing() || opQuestion.isShowing() || pvTime.isShowing() || opSelectScore.isShowing())) {
            opQuestion.dismiss();
            pvTime.dismiss();
            csd.dismiss();
            opSelectScore.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收返回的图片信息
        if (resultCode == RESULT_OK) {
            // Handles only request code 10607 with RESULT_OK; null or empty "data" lists return
            // early.
            if (requestCode == 10607) {
                ArrayList<String> paths = data.getStringArrayListExtra("data");
                if (paths == null || paths.size() == 0) {
                    return;
                }
                // Tile shift base: 80 dp per image plus 2 dp spacing. After one image the left
                // margin is 82 dp; after two it is 164 dp.
                int marginLeft = Utils.dp2px(mContext, 80);
                int spacing = Utils.dp2px(mContext, 2);
                for (int i = 0; i < paths.size(); i++) {
                    imageList.add(paths.get(i));
                }
                if (imageList.size() > 0 && publishInteractionbaSelectPicDescription.getVisibility() == View.VISIBLE) {
                    publishInteractionbaSelectPicDescription.setVisibility(View.GONE);
                }
                // These checks use the total count, so adding two paths at once from zero skips
                // the one-image branch and lands on the two-image margin.
                if (imageList.size() == 1) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.setMargins(marginLeft + spacing, 0, 0, 0);
                    imageView.setLayoutParams(params);
                }
                if (imageList.size() == 2) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.setMargins(2 * marginLeft + spacing * 2, 0, 0, 0);
                    imageView.setLayoutParams(params);
                }
                if (imageList.size() == 3) {
                    imageView.setVisibility(View.GONE);
                }
                // Passes the full accumulated list, not only the new paths.
                adapter.setNewData(imageList);
            }
        }
    }


    /**
     * Reassigned from each new share popup in showDialog.
     */
    private ImageView diyshareclose;
    private ImageView weixin;
    private ImageView wxpyq;
    private ImageView weibo;
    private ImageView qq;
    private ImageView qzone;
    private ImageView fzlj;


    /**
     * Close dismisses the popup. Each platform icon passes that platform's NAME and sharebean to
     * MyShareUtils. The copy-link icon puts sharebean's share URL on the clipboard.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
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
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(sharebean.getShareUrl());
                    showToast("复制完成");
                    break;
            }
        }
    };


    /**
     * 设置分享参数
     */
    private void diyshare() {
        // Fills sharebean from UserHelp.getSystemData with title, description and URL, and no
        // image.
        sharebean = new ShareParamsBean("member");
        SystemData data = UserHelp.getSystemData();
        sharebean.setTitle(data.getShare_Title());
        sharebean.setContent(data.getShare_Description());
        sharebean.setShareImagePath(null);
        sharebean.setShareUrl(data.getShare_URL());
    }

    @Override
    protected void onDestroy() {
        // The share popup belongs to this window, so it goes with the screen.
        if (sharepw != null) {
            sharepw.dismiss();
        }
        super.onDestroy();
    }
}
