/*
 * Screen where a user builds a post from preset questions, fills in birthday, birthplace and sex,
 * attaches up to three images and submits it. On creation it wires the pickers and the image list,
 * then fetches the question list for the dpid passed in the intent. If that fetch fails or returns
 * no questions, a dialog offers sharing through a popup or opening ScoreActivityList. The picker
 * callbacks set the havaSr and havaCsd flags and the text of their views, and posted() requires
 * both flags before it reads those texts. posted() turns the positions ticked in questionAdapter
 * back into text through selectProblem, then uploads every field and each path in imageList as one
 * multipart map.
 */
package com.alrilia.ylx.ui.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.ImageAdapter;
import com.alrilia.ylx.adapter.QuestionAdapter;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.DBRegion;
import com.alrilia.ylx.bean.QuestionBean;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.bean.SystemData;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.callback.OnSnackbarListener;
import com.alrilia.ylx.utils.DBHelper;
import com.alrilia.ylx.utils.MyShareUtils;
import com.alrilia.ylx.utils.StatusBarCompat;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.Utils;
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

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PublishInteractionBa2 extends BaseActivity {
    /**
     * Question texts from the last successful fetch. posted() resolves the adapter's selected
     * positions against this list, so it is set at the same moment as the adapter data.
     */
    public List<String> selectProblem;
    /**
     * posted() sends this list as JSON in the "industry" part, or an empty string when it is
     * empty.
     */
    private List<QuestionBean.MasterBean> alertPerson = new ArrayList<>();
    /**
     * Replaced by the master list of each successful question response.
     */
    private List<QuestionBean.MasterBean> alertMasterBean = new ArrayList<>();
    private int lastIndex = 0;
    /**
     * Overwritten in onActivityCreate by the "dpid" intent extra before the question request sends
     * it.
     */
    private String dpid = "1";
    /**
     * Sent unchanged as the "dtid" part of the post.
     */
    private String dtid = "0";
    private TimePickerView pvTime;
    private OptionsPickerView<DBRegion> csd;
    private int selectedNum = 0;
    /**
     * Set only by the birthday picker callback. posted() refuses to submit while it is false, so
     * the birthday view's text is never sent unchosen.
     */
    private boolean havaSr;
    /**
     * Set only by the province/city picker callback. It gates posted() in the same way as havaSr.
     */
    private boolean havaCsd;
    /**
     * "1" while the switch is closed and "2" once it is opened. It starts at "1" to match the
     * closed state.
     */
    private String sex = "1";
    private ImageAdapter adapter;
    /**
     * Image paths in the order they were returned. They are appended in onActivityResult, shown by
     * adapter, and uploaded in the same order by posted().
     */
    private final List<String> imageList = new ArrayList<>();
    /**
     * Set to "100" in posted() just before it is sent as the "credit" part.
     */
    private String score;
    private boolean havaQuestionDescription;
    /**
     * Holds the msg field of a successful question response.
     */
    private String holderScore = "";

    private Dialog dialog;
    /**
     * Filled by diyshare() when the share popup opens, and read by every platform branch of
     * listener.
     */
    private ShareParamsBean sharebean;
    private ImageView diyshareclose;
    /**
     * Created anew on each tap of the share button in the dialog. It is dismissed by its close
     * icon or in onDestroy.
     */
    private PopupWindow sharepw;
    private ImageView weixin;
    private ImageView weibo;
    private ImageView qzone;
    private ImageView fzlj;
    /**
     * Anchor view for showing the share popup at the bottom of the window.
     */
    private FrameLayout wtfatie;
    private ImageView wxpyq;
    private QuestionAdapter questionAdapter;
    private ImageView qq;


    /**
     * Order matters here. The layout must be set and bound before any bound view is touched, and
     * dpid must be read before getMasterBean() sends it.
     */
    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.publish_interaction_ba2);
        // Binding right after setContentView fills the @BindView fields, and initQuestionList()
        // needs rvQuestion on the next line.
        ButterKnife.bind(this);
        initQuestionList();
        wtfatie = (FrameLayout) findViewById(R.id.wtfatie);
        // Must come before getMasterBean(), because the question request sends this value.
        dpid = getIntent().getStringExtra("dpid");
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);

        ButterKnife.bind(this);
        // The pickers are built before the click listeners below, so pvTime and csd are non-null
        // when a listener or onKeyDown uses them.
        initTimeSelect();
        initOptionSelect();
        initImageSelect();
        getMasterBean();
        // The slider switch only updates the sex field. Nothing is sent until posted().
        publishInteractionbaSex.setOnSliderListener(new MySwitch.OnSliderListener() {
            @Override
            public void onOpen() {
                sex = "2";
            }

            @Override
            public void onClose() {
                sex = "1";

            }
        });
        publishInteractionbaSr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("选择生日");
                // Selecting a date runs the callback set in initTimeSelect(), which sets havaSr
                // and the shown text.
                pvTime.show();
            }
        });
        publishInteractionbaCsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("选择出生地");
                // Confirming a choice runs the callback set in initOptionSelect(), which sets
                // havaCsd and the shown "province city" text.
                csd.show();
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                L.e("点击");
                UCrop.Options options = new UCrop.Options();
// 压缩格式 JPEG: 高损耗 jpg PNG：无损耗 耗时 但是利于处理透明
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
// 压缩后质量范围(1-100)
                options.setCompressionQuality(40);
                PickConfig pickConfig = new PickConfig.Builder(PublishInteractionBa2.this)
                        .maxPickSize(3) // 最多选择图片数
                        .isneedcamera(true) // 是否需要在界面中显示相机入口(类似微信)
                        .spanCount(3) // 显示列数
                        .actionBarcolor(Color.parseColor("#b09478")) // toolbar颜色
                        .statusBarcolor(Color.parseColor("#b09478")) // 状态栏颜色
                        .isneedcrop(true) //是否需要去裁切图片
                        .setUropOptions(options) // 裁切设置
                        .isSqureCrop(false) // 裁切框是否为正方形
                        .pickMode(PickConfig.MODE_SINGLE_PICK) // 图片选择模式
                        .build();
            }

        });
        // All checks and the upload happen in posted().
        publishInteractionbaEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                posted();
            }
        });


    }

    /**
     * The adapter starts with the current selectProblem, which is not yet fetched. getMasterBean()
     * later swaps in the real list through setDatas.
     */
    private void initQuestionList() {

        questionAdapter = new QuestionAdapter(this, selectProblem);
        rvQuestion.setLayoutManager(new LinearLayoutManager(this));
        rvQuestion.setAdapter(questionAdapter);

    }

    /**
     * Posts uid, token and dpid and parses the reply as a QuestionBean. A result other than 1 only
     * shows the dialog. A result of 1 with a null or empty question list shows the dialog and sets
     * result code 2017 with the server msg as the "msg" extra, so the caller gets that if the
     * screen is closed. Otherwise the questions fill the adapter and the fields below.
     */
    private void getMasterBean() {

        HttpParams params = new HttpParams();
        params.put("uid", UserHelp.getUid());
        params.put("token", UserHelp.getToken());
        params.put("dpid", dpid);
        OkGo.post("https://api.service.example/index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_bbs_question")
                .params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                QuestionBean questionBean = gson.fromJson(s, QuestionBean.class);
                System.out.println(s);
                if (questionBean.result != 1) {
                    showDialog();
                } else {

                    List<String> data = questionBean.data;
                    if (data == null || data.size() == 0) {
                        showDialog();

                        Intent intent = new Intent();
                        intent.putExtra("msg", questionBean.msg);
                        setResult(2017, intent);
                    } else {
                        // The adapter and selectProblem get the same list, so a selected position
                        // is a valid index for posted().
                        questionAdapter.setDatas(data);
                        questionAdapter.notifyDataSetChanged();
                        selectProblem = data;
                        holderScore = questionBean.msg;
                        alertMasterBean = questionBean.master;
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A failed request only shows a toast. The question list stays unfilled, so
                // posted() reports that no question is chosen.
                showToast("网络连接失败");
            }
        });
    }

    private void initImageSelect() {
        // Selected images are shown four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new ImageAdapter(imageList);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Builds two lists that share an index: cities.get(i) holds the cities of provinces.get(i).
     * The picker returns indexes into them. For example, options1 = 3 and option2 = 5 give the
     * name of provinces[3], a space, then the name of cities[3][5].
     */
    private void initOptionSelect() {
        // Called before the static region queries that follow. Its return value is not kept.
        DBHelper.getInstance(this);
        final ArrayList<DBRegion> provinces = (ArrayList<DBRegion>) DBHelper.getProvince();
        final ArrayList<ArrayList<DBRegion>> cities = new ArrayList<>();
        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<DBRegion> citiesOfProvince = (ArrayList<DBRegion>) DBHelper.getCitiesByRegionId(provinces.get(i).getRegionId());
            cities.add(citiesOfProvince);
        }

        csd = new OptionsPickerView<>(this);
        //省市联动效果
        csd.setPicker(provinces, cities, true);
        // Wheels stop at both ends instead of wrapping around.
        csd.setCyclic(false);
        csd.setCancelable(true);
        csd.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                havaCsd = true;
                String province = provinces.get(options1).getRegionName();
                String city = cities.get(options1).get(option2).getRegionName();
                publishInteractionbaCsd.setText(province + " " + city);
            }
        });

    }
    /**
     * 初始化日期控件
     */
    private void initTimeSelect() {
        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.ALL);
        //控制时间范围: 最近100年
        Calendar calendar = Calendar.getInstance();
        // For a current year Y the year wheel spans Y-100 to Y.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        // The picker opens on the current date and time.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                havaSr = true;
                // This formatted text is what posted() later reads back from the view and sends as
                // "birthday".
                String time = Utils.getTimeByAll(date);
                publishInteractionbaSr.setText(time);
            }
        });
    }

    @BindView(R.id.my_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.publish_interactionba_select_pic)
    ImageView imageView;
    @BindView(R.id.publish_interactionba_select_pic_description)
    CustomTypefaceTextView publishInteractionbaSelectPicDescription;
    @BindView(R.id.publish_interactionba_sex)
    MySwitch publishInteractionbaSex;
    @BindView(R.id.publish_interactionba_sr)
    PublishInteractionbaView publishInteractionbaSr;
    @BindView(R.id.publish_interactionba_csd)
    PublishInteractionbaView publishInteractionbaCsd;
    @BindView(R.id.publish_interactionba_enter)
    CustomTypefaceTextView publishInteractionbaEnter;
    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;


    /**
     * Checks run in order: network, then birthday, then birthplace, then at least one ticked
     * question. The first one that fails shows its toast and nothing is sent. Only when all pass
     * is the multipart map built and submitted.
     */
    public void posted() {

        // The keyboard is hidden first so toasts and the snackbar are not covered.
        SystemUtils.hideKeyBoard(this);
        if (!NetUtils.isConnected(mContext)) {
            showToast("网络无连接");
        } else if (!havaSr) {
            showToast("请选择出生日期");
        } else if (!havaCsd) {
            showToast("请选择出生地");

        } else  {
            List<String> selectedPosition = questionAdapter.getSelectedPosition();
            if (selectedPosition.size() == 0) {
                showToast("请选择问题");
            } else {
                String questionContent ="";
                for (int i = 0; i < selectedPosition.size(); i++) {
                    String position = selectedPosition.get(i);
                    // Positions arrive as strings and are parsed to indexes into selectProblem.
                    // For example, ["2","0"] appends question 2 and then question 0 with no
                    // separator between them.
                    String content = selectProblem.get(Integer.parseInt(position));
                    questionContent += content;
                }
                score = "100";
                Map<String, RequestBody> map = new HashMap<>();
                final RequestBody uid = RequestBody.create(MediaType.parse("text/plain"), UserHelp.getUid());
                final RequestBody token = RequestBody.create(MediaType.parse("text/plain"), UserHelp.getToken());
                // The "doname" part is always sent empty.
                final RequestBody doname = RequestBody.create(MediaType.parse("text/plain"), "");
                final RequestBody dpid = RequestBody.create(MediaType.parse("text/plain"), this.dpid);
                RequestBody credit = RequestBody.create(MediaType.parse("text/plain"), score);
                RequestBody content = RequestBody.create(MediaType.parse("text/plain"), questionContent);
                RequestBody dtid = RequestBody.create(MediaType.parse("text/plain"), this.dtid);
                RequestBody btype = RequestBody.create(MediaType.parse("text/plain"), "1");
                RequestBody industry = RequestBody.create(MediaType.parse("text/plain"),alertPerson.size() == 0 ? "" : gson.toJson(alertPerson));

                RequestBody sex = RequestBody.create(MediaType.parse("text/plain"), this.sex);
                // Birthday and birthplace are the texts the picker callbacks wrote into these
                // views, and the flags checked above guarantee they were set.
                RequestBody birthday = RequestBody.create(MediaType.parse("text/plain"), publishInteractionbaSr.getText());
                RequestBody birth_address = RequestBody.create(MediaType.parse("text/plain"), publishInteractionbaCsd.getText());
                map.put("birth_address", birth_address);
                // "now_address" is sent the same birthplace text as "birth_address".
                map.put("now_address", birth_address);
                map.put("birthday", birthday);
                map.put("industry", industry);
                map.put("sex", sex);
                map.put("uid", uid);
                map.put("token", token);
                map.put("dpid", dpid);
                map.put("doname", doname);
                map.put("content", content);
                map.put("credit", credit);
                map.put("dtid", dtid);
                map.put("btype", btype);
                for (int i = 0; i < imageList.size(); i++) {
                    File file = new File(imageList.get(i));
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                    if (i == 0) {
                        map.put("imagesurl\"; filename=\"" + file.getName(), fileBody);
                    } else {
                        map.put("imagesurl" + i + "\"; filename=\"" + file.getName(), fileBody);
                    }
                }


                // The request goes through the base class's apiService and executeHttp. Only the
                // success callback adds behavior here.
                retrofit2.Call<BaseBean> call = apiService.sendInteractionBa(map);
                executeHttp(call, new HttpCallback() {
                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        super.onSuccess(baseBean);

                        // The screen does not close at once. When the snackbar closes it returns
                        // RESULT_OK with refresh=true, so the caller can reload, and then
                        // finishes.
                        showSnackbar("发帖成功!", new OnSnackbarListener() {
                            @Override
                            public void onOpen() {

                            }

                            @Override
                            public void onClose() {
                                setResult(RESULT_OK, new Intent().putExtra("refresh", true));
                                finish();
                            }
                        });
                    }
                });

            }
        }

    }

    /**
     * When back is pressed while either picker is open, both pickers are dismissed and the event
     * is consumed, so the screen stays. Otherwise back keeps its default behavior.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && (csd.isShowing() || pvTime.isShowing())) {
            pvTime.dismiss();
            csd.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only a RESULT_OK reply to request code 10607 is handled. Paths come from the "data" string
     * list extra, and a null or empty list changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 10607) {
            ArrayList<String> paths = data.getStringArrayListExtra("data");
            if (paths == null || paths.size() == 0) {
                return;
            }

            // Each thumbnail takes 80dp plus a 2dp gap, and the select button is shifted past
            // them. One image gives an 82dp left margin, two give 164dp, and at three the button
            // is hidden.
            int marginLeft = Utils.dp2px(mContext, 80);
            int spacing = Utils.dp2px(mContext, 2);
            for (int i = 0; i < paths.size(); i++) {
                imageList.add(paths.get(i));
            }
            // The hint under the select button is hidden once any image is present.
            if (imageList.size() > 0 && publishInteractionbaSelectPicDescription.getVisibility() == View.VISIBLE) {
                publishInteractionbaSelectPicDescription.setVisibility(View.GONE);
            }

            if (imageList.size() == 1) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.setMargins(marginLeft + spacing, 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
            }

            if (imageList.size() == 2) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.setMargins(marginLeft * 2 + spacing * 2, 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
            }

            if (imageList.size() == 3) {
                imageView.setVisibility(View.GONE);
            }
            // The adapter is handed the whole accumulated list, not just the new paths.
            adapter.setNewData(imageList);


        }
    }


    /**
     * Builds the dialog shown when no questions are available. The score text is always "100".
     * Close dismisses it, share swaps it for the share popup, and buy opens ScoreActivityList.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PublishInteractionBa2.this);
        View dialogView = View.inflate(mContext, R.layout.dialog_jfbz, null);
        ImageView jfbzclose = (ImageView) dialogView.findViewById(R.id.jfbz_close);
        TextView sharejf = (TextView) dialogView.findViewById(R.id.share_jf);
        TextView goumaijf = (TextView) dialogView.findViewById(R.id.goumai_jf);
        TextView jfbzjf = (TextView) dialogView.findViewById(R.id.tv_jfbz_jf);

        jfbzjf.setText("100");
        builder.setView(dialogView);
        dialog = builder.show();
        jfbzclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sharejf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first, then the share sheet is inflated and shown full
                // width at the bottom of the window. Its icons are looked up again each time, and
                // they all share listener.
                dialog.dismiss();
                View view = View.inflate(mContext, R.layout.diy_share, null);
                sharepw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Grows from 30% to full size over 500 ms, pivoting on the left edge at
                // mid-height.
                ScaleAnimation va = new ScaleAnimation(0.3f, 1f, 0.3f, 1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
                va.setDuration(500);
                view.startAnimation(va);
                sharepw.setOutsideTouchable(true);
                sharepw.showAtLocation(wtfatie, Gravity.BOTTOM, 0, 0);
                diyshareclose = ((ImageView) sharepw.getContentView().findViewById(R.id.iv_diyshare_close));
                weixin = ((ImageView) sharepw.getContentView().findViewById(R.id.iv_weixin));
                wxpyq = ((ImageView) sharepw.getContentView().findViewById(R.id.iv_pengyouquan));
                weibo = ((ImageView) sharepw.getContentView().findViewById(R.id.iv_weibo));
                qq = ((ImageView) sharepw.getContentView().findViewById(R.id.iv_QQ));
                qzone = ((ImageView) sharepw.getContentView().findViewById(R.id.iv_QZone));
                fzlj = ((ImageView) sharepw.getContentView().findViewById(R.id.iv_fzlj));
                diyshareclose.setOnClickListener(listener);
                weixin.setOnClickListener(listener);
                wxpyq.setOnClickListener(listener);
                weibo.setOnClickListener(listener);
                qq.setOnClickListener(listener);
                qzone.setOnClickListener(listener);
                fzlj.setOnClickListener(listener);
                // Fills sharebean while the popup opens, before any platform icon can be tapped.
                diyshare();
            }
        });
        goumaijf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open behind the score screen.
                startActivity(new Intent(mContext, ScoreActivityList.class));
            }
        });


    }

    /**
     * Share title, text and URL come from the stored system data, and no image is attached.
     */
    private void diyshare() {
        sharebean = new ShareParamsBean("member");
        SystemData systemData = UserHelp.getSystemData();
        sharebean.setTitle(systemData.getShare_Title());
        sharebean.setContent(systemData.getShare_Description());
        sharebean.setShareImagePath(null);
        sharebean.setShareUrl(systemData.getShare_URL());
    }

    /**
     * Dispatches on the tapped icon's id. Each platform icon passes the same sharebean to
     * MyShareUtils, the link icon copies only the share URL to the clipboard, and close dismisses
     * the popup.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_diyshare_close:
                    sharepw.dismiss();
                    break;
                case R.id.iv_weixin:
                    MyShareUtils.getInstance().showShare(Wechat.NAME, mContext, sharebean, null,1);
                    break;
                case R.id.iv_pengyouquan:
                    MyShareUtils.getInstance().showShare(WechatMoments.NAME, mContext, sharebean, null,1);
                    break;
                case R.id.iv_weibo:
                    MyShareUtils.getInstance().showShare(SinaWeibo.NAME, mContext, sharebean, null,1);
                    break;
                case R.id.iv_QQ:
                    MyShareUtils.getInstance().showShare(QQ.NAME, mContext, sharebean, null,1);
                    break;
                case R.id.iv_QZone:
                    MyShareUtils.getInstance().showShare(QZone.NAME, mContext, sharebean, null,1);
                    break;
                case R.id.iv_fzlj:
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cm.setText(sharebean.getShareUrl());
                    showToast("复制完成");
                    break;
            }
        }
    };

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        // Fixed title for this screen.
        toolbar.setTitle("选择问题发帖");
    }

    /**
     * Binds the view fields again right after the base onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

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
