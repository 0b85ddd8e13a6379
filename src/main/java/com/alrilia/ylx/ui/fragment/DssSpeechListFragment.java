/*
 * Shows one topic as a header with its title, view count, reply count, text and cover image,
 * followed by a paged list of replies, and lets a master record and post a voice reply.
 * onActivityCreate reads tid, uid and position from the arguments, builds the header and the
 * adapter, then calls refresh, which resets mPage and calls getData to post get_talk_info and fill
 * both the header and the rows. Tapping a row's praise button posts set_talk_reply_praise, and
 * tapping a row's avatar opens MasterDetail. The recording bar runs record, which starts a
 * MediaRecorder on the first tap and stops it on the next, then uploads the file and creates the
 * reply. A successful praise or reply reloads from page 1. mPage, the header views and recorder
 * are fields shared across these calls.
 */
package com.alrilia.ylx.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.DssSpeechAdapter;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.base.BaseFragment;
import com.alrilia.ylx.bean.DssSpeechBean;
import com.alrilia.ylx.bean.toPraiseBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.callback.OnCommonRecyclerRefreshListener;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.ui.activity.MasterDetail;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DssSpeechListFragment extends BaseFragment {
    @BindView(R.id.common_refresh_view)
    CommonRefreshView commonRefreshView;
    private int mPage = 1;
    private DssSpeechAdapter adapter;
    private String tid;
    private DssSpeechBean dssSpeechBean;
    /**
     * Holds the instance that getInstance returns on every call after the first.
     */
    private static DssSpeechListFragment fragment;
    private String uid;
    private LayoutInflater inflater;
    private View view;
    private LinearLayout azsh;
    /**
     * The row index passed in the arguments. Only 0 shows the hot icon.
     */
    private int position;
    private TextView title;
    private TextView pnum;
    private TextView rnum;
    private TextView htcontent;
    /**
     * Display options taken once when the fragment is constructed and used for the cover image in
     * getData.
     */
    private DisplayImageOptions option = ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions();
    private ImageView fmbjtp;
    private ImageView iv_hot;
    private ImageView iv;
    /**
     * Non-null only while a recording runs, and record() uses that to tell a start tap from a stop
     * tap.
     */
    private MediaRecorder recorder;
    /**
     * The elapsedRealtime value at the start of recording, from which record() works out the reply
     * length.
     */
    private long recordStart;

    public static DssSpeechListFragment getInstance() {
        if (fragment == null) {
            fragment = new DssSpeechListFragment();
        }
        return fragment;
    }

    /**
     * Unlike the list fragments, this reload does not call showProgress. It resets the page,
     * clears the rows in place and calls getData.
     */
    public void refresh() {
        if (adapter != null) {
            mPage = 1;
            if (adapter.getData() != null && adapter.getData().size() > 0) adapter.getData().clear();
            adapter.notifyDataSetChanged();
            getData();


        }
    }

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        // The arguments must be present and must hold a non-null "uid", because getData calls
        // equals on it.
        Bundle bundle = getArguments();
        tid = bundle.getString("tid");
        uid = bundle.getString("uid");
        position = bundle.getInt("position");
        adapter = new DssSpeechAdapter(R.layout.dss_masterspeech_layout, null);
        // The header views are kept in fields so that each getData response can write the topic
        // details into them.
        View header_view = LayoutInflater.from(getContext()).inflate(R.layout.dss_speech_title_layout, null);
        title = (TextView) header_view.findViewById(R.id.tv_title1);
        pnum = (TextView) header_view.findViewById(R.id.tv_people_num);
        rnum = (TextView) header_view.findViewById(R.id.tv_Reply_num);
        htcontent = (TextView) header_view.findViewById(R.id.tv_dss_speech_content);
        fmbjtp = (ImageView) header_view.findViewById(R.id.fm_bjtp);
        iv_hot = (ImageView) header_view.findViewById(R.id.dss_speech_iv_hot);
        if (position != 0) {
            iv_hot.setVisibility(View.GONE);
        } else {
            iv_hot.setVisibility(View.VISIBLE);
        }
        // The header is added before any data arrives, so it stays above the reply rows after
        // refresh clears them.
        adapter.addHeaderView(header_view);
        adapter.notifyItemInserted(0);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.tv_praise://点赞
                        // The reported index is used directly on getData() to find the reply. Its
                        // RID identifies the reply to praise.
                        DssSpeechBean.DataBean.ListBean listEntity = DssSpeechListFragment.this.adapter.getData().get(i);
                        toPraise(listEntity.RID);
                        break;
                    case R.id.dss_mastertx_image://跳转大师主页
                        DssSpeechBean.DataBean.ListBean reply = DssSpeechListFragment.this.adapter.getData().get(i);
                        Intent intent = new Intent(activity, MasterDetail.class);
                        // MasterDetail gets the reply author's UID under the key "KEY".
                        intent.putExtra("KEY", reply.UID);
                        startActivity(intent);
                        break;
                }
            }
        });
        commonRefreshView.setLayoutManager(new LinearLayoutManager(activity));
        commonRefreshView.setOnCommonRecyclerRefreshListener(new OnCommonRecyclerRefreshListener() {

            @Override
            public void onLoad() {
                super.onLoad();
                // The counter advances before the request is made, and steps back if it fails.
                mPage++;
                getData();
            }

            @Override
            public void onPull() {
                super.onPull();
                refresh();
            }
        });
        commonRefreshView.setAdapterConfig(adapter);
        commonRefreshView.setRefreshing(true);
        refresh();
    }


    /**
     * Posts uid, token and rid, then parses the response string with Gson into toPraiseBean, where
     * a result of 1 means success.
     */
    private void toPraise(String rid) {
        HttpParams params = new HttpParams();
        params.put("uid", UserHelp.getUid());
        params.put("token", UserHelp.getToken());
        params.put("rid", rid);

        OkGo.post("https://api.app.example/index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=set_talk_reply_praise").params(params).execute(new StringCallback() {
                                                                                                                                                         @Override
                                                                                                                                                         public void onSuccess(String s, Call call, Response response) {
                                                                                                                                                             Gson gson = new Gson();


                                                                                                                                                             toPraiseBean praiseResult = gson.fromJson(s, toPraiseBean.class);
                                                                                                                                                             // Any result other than 1 shows the server's
                                                                                                                                                             // message. The string concatenation turns a null
                                                                                                                                                             // message into the text "null".
                                                                                                                                                             if (praiseResult.getResult() != 1) {
                                                                                                                                                                 showToast("" + praiseResult.getMsg());
                                                                                                                                                             } else {
                                                                                                                                                                 showToast("点赞成功");
                                                                                                                                                                 // The list reloads from page 1 so that the new
                                                                                                                                                                 // praise count appears, and the spinner is turned
                                                                                                                                                                 // off straight away.
                                                                                                                                                                 refresh();
                                                                                                                                                                 commonRefreshView.setRefreshing(false);

                                                                                                                                                             }
                                                                                                                                                         }

                                                                                                                                                         @Override
                                                                                                                                                         public void onError(Call call, Response response, Exception e) {
                                                                                                                                                             super.onError(call, response, e);
                                                                                                                                                             // The spinner is turned off only when it is showing,
                                                                                                                                                             // and the list is left as it was.
                                                                                                                                                             if (commonRefreshView.isRefreshing()) {
                                                                                                                                                                 commonRefreshView.setRefreshing(false);
                                                                                                                                                             }
                                                                                                                                                         }
                                                                                                                                                     }

        );
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
    }

    @Override
    protected View onCreateV(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dss_speech_item_layout, null);
        ButterKnife.bind(this, v);
        // The recording bar inside the fragment layout. getData may hide or show it for masters,
        // and each tap on it runs record().
        azsh = (LinearLayout) v.findViewById(R.id.recording_layout);
        azsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                record();
            }
        });
        return v;
    }

    /**
     * 大师点一下录音条开始录音, 再点一下结束: 语音上传(upload_file)后作为这个话题的回复(create_talk_reply)
     */
    private void record() {
        // Every recording is written to the same cache file, so each new one overwrites the last.
        final File file = new File(activity.getCacheDir(), "talk_reply.amr");
        if (recorder == null) {
            // Without microphone permission, the request is made with code 2 and nothing is
            // recorded. A later tap is needed to start.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 2);
                return;
            }
            recorder = new MediaRecorder();
            // Source, output format and encoder are set in this order before the output file and
            // prepare(), as MediaRecorder requires.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getPath());
            try {
                recorder.prepare();
                recorder.start();
                recordStart = SystemClock.elapsedRealtime();
                showToast("正在录音, 再点一下发送");
            } catch (IOException e) {
                recorder.release();
                recorder = null;
                showToast("无法录音");
            }
            return;
        }
        // This is the second tap: recording stops, the recorder is released, and the field goes
        // back to null for the next start.
        recorder.stop();
        recorder.release();
        recorder = null;
        // Elapsed milliseconds are divided by 1000 and rounded down, with a minimum of 1. For
        // example, 2500 ms gives 2 and 400 ms gives 1.
        final int seconds = (int) Math.max(1, (SystemClock.elapsedRealtime() - recordStart) / 1000);
        Map<String, RequestBody> map = new HashMap<>();
        // The key closes the part name and adds the file name. A part header built as name="key"
        // then reads name="file"; filename="talk_reply.amr".
        map.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("audio/amr"), file));
        executeHttp(apiService.upImage(map), new HttpCallback<String>() {
            @Override
            public void onSuccess(BaseBean<String> bean) {
                super.onSuccess(bean);
                // The reply is created only after the upload succeeds, using the string the upload
                // returned, the topic id and the rounded seconds.
                executeHttp(apiService.createTalkReply(UserHelp.getUid(), UserHelp.getToken(), tid, bean.getData(), seconds), new HttpCallback<Object>() {
                    @Override
                    public void onSuccess(BaseBean<Object> reply) {
                        super.onSuccess(reply);
                        showToast(reply.getMsg());
                        // The server's message is shown, and the list reloads from page 1 to
                        // include the new reply.
                        refresh();
                    }
                });
            }
        });
    }

    public CommonRefreshView getCommonRefreshView() {
        return commonRefreshView;
    }

    /**
     * Sends tid and page, and sends uid only when it is not empty. For example, a non-master
     * opening with uid "" sends only tid and p.
     */
    public void getData() {
        HttpParams params = new HttpParams();

        params.put("tid", tid);
        if (!uid.equals("")) {
            params.put("uid", uid);
        }
        params.put("p", "" + mPage);

        OkGo.post("https://api.app.example/index.php?m=Api&source=android&version=5.41&app=yibeixuan&c=Ztm&a=get_talk_info").params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The spinner stops as soon as any response is parsed. Failures stop it in
                // onError.
                commonRefreshView.setRefreshing(false);
                Gson gson = new Gson();
                dssSpeechBean = gson.fromJson(s, DssSpeechBean.class);
                // The header is rewritten from every response, including load-more pages, so it
                // shows the latest counts.
                title.setText(dssSpeechBean.data.Title);
                pnum.setText(dssSpeechBean.data.ViewNum);
                rnum.setText("评论" + dssSpeechBean.data.ReplyNum + "人");
                htcontent.setText(dssSpeechBean.data.Content);
                ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(dssSpeechBean.data.PhotoUrl), fmbjtp, option);
                // The bar's visibility changes only for masters. IsReply 0 hides it and shows a
                // toast, 1 shows it, and any other value leaves it unchanged.
                if (UserHelp.isMaster()) {
                    if (dssSpeechBean.data.IsReply == 0) {//不允许大师发言是隐藏发表布局
                        azsh.setVisibility(View.GONE);
                        showToast("成功入驻的大师才能发送语音!");
                    } else if (dssSpeechBean.data.IsReply == 1) {//允许大师发表是显示布局
                        azsh.setVisibility(View.VISIBLE);
                    }
                }
                // The page size is the number of replies on this page, and 0 when the list is
                // null.
                adapter.setPageSize(dssSpeechBean == null ? 0 : dssSpeechBean.data.list == null ? 0 : dssSpeechBean.data.list.size());
                // Once the counter passes the server's page count, load-more closes with nothing
                // appended. For example, with pages = 2, a request for page 3 ends the list.
                if (mPage > dssSpeechBean.data.pages) {
                    adapter.notifyDataChangedAfterLoadMore(false);
                } else {
                    // A null reply list on a valid page appends nothing and leaves load-more open.
                    if (dssSpeechBean.data.list != null)
                        adapter.notifyDataChangedAfterLoadMore(dssSpeechBean.data.list, true);
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (commonRefreshView.isRefreshing()) {
                    commonRefreshView.setRefreshing(false);
                }
                // A failed page steps the counter back so that the next load asks for the same
                // page again, but never below 1.
                if (mPage > 1) {
                    mPage--;
                }
            }
        });
    }
}
