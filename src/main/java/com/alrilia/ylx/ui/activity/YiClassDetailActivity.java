/*
 * Shows one course's detail screen: it fetches the course record for the "cid" extra, plays its
 * media in a KSYTextureView, and feeds the same record to three tabbed fragments (master,
 * directory, comments) that are swapped inside one container. Data flows from getRemoteData into
 * the shared data field and then through fillData, which configures the player and refreshes the
 * fragments; choosing a directory item sets kid and repeats the fetch. A Timer polls playback
 * every 200 ms and posts seek-bar and time updates to the UI thread, and processTimer pauses those
 * updates while the user drags. One particular result code opens a payment screen, and an OK
 * result from it triggers a fresh fetch. The toolbar's share icon opens a popup whose buttons
 * share the record's share fields through MyShareUtils or copy its link.
 */
package com.alrilia.ylx.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.DirectoryItem;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.bean.YiClassDetail;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.ui.fragment.YiClassDetailCommentFragment;
import com.alrilia.ylx.ui.fragment.YiClassDetailDirFragment;
import com.alrilia.ylx.ui.fragment.YiClassDetailMasterFragment;
import com.alrilia.ylx.utils.MyShareUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.firefox.utils.GetViewUtils;
import org.firefox.utils.TimeUtils;

import retrofit2.Call;

public class YiClassDetailActivity extends BaseActivity {

    /**
     * Log tag taken from the runtime class name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Course id read once from the launching intent and put into every request map as is, even
     * when the extra is missing.
     */
    private String cid;
    private Views views;
    /**
     * Gate for the timer task: true lets it push the player position into the seek bar, false
     * while the user drags the thumb so the two don't fight. It stays false until the first
     * onPrepared.
     */
    private boolean processTimer = false;
    /**
     * Playback state the user asked for, as opposed to the player's own isPlaying(); the seek
     * listener uses it to keep a paused player paused after a seek.
     */
    private boolean isPlaying = false;


    private YiClassDetailCommentFragment yiClassDetailCommentFragment;
    private YiClassDetailDirFragment yiClassDetailDirFragment;
    private YiClassDetailMasterFragment yiClassDetailMasterFragment;
    /**
     * Fragment currently shown in flContainer; showFragment hides it before showing the next one,
     * so it must be set (initFragment does so) before any tab click.
     */
    private Fragment lastFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private MyCustomToolbar toolbar;
    /**
     * Last course record received; null until the first successful fetch, yet the tab handlers
     * pass it on directly.
     */
    private YiClassDetail data;
    /**
     * Directory item id; empty until an item is picked in the directory tab, after which every
     * later fetch includes it.
     */
    private String kid;
    private ImageView diyshareclose;
    private ImageView weixin;
    private ImageView wxpyq;
    private ImageView weibo;
    private ImageView qq;
    private ImageView qzone;
    private ImageView fzlj;
    /**
     * Share payload rebuilt by diyshare each time the popup opens, then read by the share button
     * listener.
     */
    private ShareParamsBean sharebean;
    private PopupWindow sharepw;


    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_yi_class_detail);
        cid = getIntent().getStringExtra("cid");
        // initUI must precede getRemoteData, because the fetch callback writes into views and into
        // the fragments that initUI creates.
        initUI();
        getRemoteData();

    }


    private void initUI() {
        // Fills the Views holder from the window's layout, with R.id.class given as the source of
        // ids; all view access below goes through this holder.
        views = GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
        initFragment();
        views.ivPlayPause.setOnClickListener(onIVPlayPauseClick);
        views.ivFullScreen.setOnClickListener(onIVFullScreenClick);
        views.rbComment.setOnClickListener(onRbCommentClick);
        views.rbDir.setOnClickListener(onRbDirClick);
        views.rbMaster.setOnClickListener(onRbMasterClick);

    }

    /**
     * Switches the visible tab: adds the fragment to flContainer the first time, then hides the
     * previous one and shows this one in a single transaction. commitAllowingStateLoss lets the
     * commit go through even after the activity state has been saved, at the cost of the change
     * possibly not being restored.
     */
    private void showFragment(Fragment fragment) {
        fragmentTransaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.flContainer, fragment);
        }
        fragmentTransaction
                .hide(lastFragment)
                .show(fragment)
                .commitAllowingStateLoss();
        lastFragment = fragment;
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        yiClassDetailCommentFragment = new YiClassDetailCommentFragment();
        yiClassDetailDirFragment = new YiClassDetailDirFragment();
        yiClassDetailMasterFragment = new YiClassDetailMasterFragment();

        // A newly created fragment is not added yet, so the master tab is always added here; the
        // comment and directory fragments are added lazily by showFragment.
        if (!yiClassDetailMasterFragment.isAdded()) {
            fragmentTransaction.add(R.id.flContainer, yiClassDetailMasterFragment);
        }

        // On the first call lastFragment is still null, so nothing is hidden.
        if (lastFragment != null) {
            fragmentTransaction.hide(lastFragment);

        }
        lastFragment = yiClassDetailMasterFragment;
        fragmentTransaction.show(yiClassDetailMasterFragment).commitAllowingStateLoss();
    }


    private View.OnClickListener onRbCommentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showFragment(yiClassDetailCommentFragment);
            // The fragment fields are assigned only in initFragment, so this check passes; data
            // itself may still be null if the fetch has not finished.
            if (yiClassDetailCommentFragment != null) {
                yiClassDetailCommentFragment.getRemoteData(data);
            }
        }
    };

    private View.OnClickListener onRbDirClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showFragment(yiClassDetailDirFragment);
            if (yiClassDetailDirFragment != null) {
                yiClassDetailDirFragment.fillData(data);
                // A new callback is installed on every tap of the tab. Picking an item stores its
                // KID and refetches the course, so fillData reloads the player with that item's
                // media and refreshes the master and directory tabs.
                yiClassDetailDirFragment.setOnDirItemClick(new YiClassDetailDirFragment.OnDirItemClick() {
                    @Override
                    public void onClick(DirectoryItem directoryItem) {
                        kid = directoryItem.getKID();
                        getRemoteData();
                    }
                });
            }
        }
    };


    private View.OnClickListener onRbMasterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showFragment(yiClassDetailMasterFragment);
            if (yiClassDetailMasterFragment != null) {
                yiClassDetailMasterFragment.fillData(data);
            }
        }
    };


    private View.OnClickListener onIVFullScreenClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Toggles by the requested orientation, not the current one; when neither portrait nor
            // landscape was requested, a tap does nothing. Landscape hides the toolbar and llDown
            // so the player gets more of the screen; if the activity handles the configuration
            // change itself, onConfigurationChanged then refits the player.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                toolbar.setVisibility(View.VISIBLE);
                views.llDown.setVisibility(View.VISIBLE);
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                toolbar.setVisibility(View.GONE);
                views.llDown.setVisibility(View.GONE);
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Only user drags seek. The timer's setProgress calls also reach this method, but with
            // fromUser false, so they are ignored and no seek loop arises.
            if (fromUser) {
                views.playerView.seekTo(progress);
                // Reissues pause after the seek when the user had paused, so seeking a paused
                // video leaves it paused; the time label is set right away because the timer skips
                // paused players.
                if (!isPlaying) {
                    views.playerView.pause();
                }
                views.tvPlayTime.setText(TimeUtils.formatTime(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops timer updates during the drag so the thumb stays under the finger.
            processTimer = false;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Timer updates resume once the thumb is released.
            processTimer = true;

        }
    };

    private View.OnClickListener onIVPlayPauseClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Decides by the player's own state and keeps the isPlaying field in step for the seek
            // listener; the icon is xq_tb_zt when paused and xq_tb_bf when playing.
            if (views.playerView.isPlaying()) {
                isPlaying = false;
                views.playerView.pause();
                ((ImageView) view).setImageResource(R.drawable.xq_tb_zt);
            } else {
                views.playerView.start();
                isPlaying = true;
                ((ImageView) view).setImageResource(R.drawable.xq_tb_bf);
            }


        }
    };
    private Timer timerProgress;
    /**
     * Runs on the Timer's background thread every 200 ms. It reads the player there but makes all
     * view changes inside a Runnable posted to the seek bar, so they happen on the UI thread. The
     * null check covers the moment after onDestroy releases and clears the player.
     */
    private TimerTask timerProgressTask = new TimerTask() {
        @Override
        public void run() {
            KSYTextureView player = views.playerView;
            if (processTimer && player != null && player.isPlaying())
                views.sbProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update once the activity is finishing. The position is cast to
                        // int to match the seek bar, whose max was set from the duration in the
                        // same units.
                        if (!isFinishing()) {
                            views.sbProgress.setProgress((int) views.playerView.getCurrentPosition());
                            views.tvPlayTime.setText(TimeUtils.formatTime(views.playerView.getCurrentPosition()));
                        }
                    }
                });
        }
    };

    private IMediaPlayer.OnPreparedListener onPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {


            // Example: a duration of 125000 sets the seek bar range to 0..125000, so progress
            // values map one to one onto the player positions passed to seekTo.
            long duration = views.playerView.getDuration();
            views.tvTotalTime.setText(TimeUtils.formatTime(duration));
            views.sbProgress.setMax((int) duration);

            // The timer is created and scheduled only once; later prepares after a reload only
            // update the total time and the range. A TimerTask can be scheduled only once, so this
            // guard also keeps schedule from throwing.
            if (timerProgress == null) {
                timerProgress = new Timer();
                timerProgress.schedule(timerProgressTask, 0, 200);
                processTimer = true;
            }
            // The seek listener is attached only after the range matches the media, so earlier
            // drags cannot seek.
            views.sbProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);


        }
    };
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {

        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
            // Logs the new size and the two aspect-ratio parts, then refits the view to the new
            // dimensions.
            Log.e(TAG, width + "," + height + "," + sarNum + "," + sarDen);
            setFitVideo();
        }
    };
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {

        }
    };
    private IMediaPlayer.OnCompletionListener onCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {

        }
    };
    private IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Only logs; returning false reports the error to the player as not handled.
            Log.e(TAG, "Error:" + what + ",Extra:" + extra);
            return false;
        }
    };
    private IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Each listed info code is only logged, and every path returns false, so no info event
            // is treated as handled.
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Log.d(TAG, "Buffering Start.");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Log.d(TAG, "Buffering End.");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    Log.d(TAG, "Video Rendering Start");
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    Log.d(TAG, "Audio Rendering Start");
                    break;
                case 50001: // video reloaded
                    Log.d(TAG, "Succeed to reload video.");
                    return false;
            }
            return false;
        }
    };


    /**
     * Returns false so touches on the player view are not consumed.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };


    /**
     * Builds the request from the logged-in user's uid and token plus cid, adding kid only after a
     * directory item was chosen.
     */
    private void getRemoteData() {
        Map<String, String> param = new HashMap<>();
        param.put("uid", UserHelp.getUid());
        param.put("token", UserHelp.getToken());
        param.put("cid", cid);
        if (!TextUtils.isEmpty(kid)) {
            param.put("kid", kid);
        }
        Call<BaseBean<YiClassDetail>> call = getApiService().getCollegeCourseInfo(param);
        executeHttp(call, new HttpCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                // The new record replaces data and drives fillData, which reloads the player and
                // refreshes the fragments.
                data = (YiClassDetail) baseBean.getData();
                fillData(data);
            }


            @Override
            public void onGetResult(BaseBean baseBean) {
                super.onGetResult(baseBean);
                // For result code 40034 the response still carries a course record; its info COID
                // is passed as "doid" to YiClassPayActivity, started for a result that
                // onActivityResult handles.
                if (baseBean.getResult() == 40034) {
                    data = (YiClassDetail) baseBean.getData();
                    Intent intent = new Intent(YiClassDetailActivity.this, YiClassPayActivity.class);
                    intent.putExtra("doid", data.getInfo().getCOID());
                    startActivityForResult(intent, REQUEST_PAY);
                }
            }
        });
    }

    /**
     * Request code for the pay screen, matched in onActivityResult.
     */
    private static final int REQUEST_PAY = 24223;

    /**
     * Called on each successful fetch: it rebinds the player listeners, pushes the record to the
     * master and directory tabs (the comment tab gets it only when opened), then loads the media.
     */
    private void fillData(YiClassDetail data) {
        initPlayerView();
        if (yiClassDetailMasterFragment != null) {
            yiClassDetailMasterFragment.fillData(data);
        }
        if (yiClassDetailDirFragment != null) {
            yiClassDetailDirFragment.fillData(data);
        }
        try {
            // Type "2" hides the cover image and offers the full-screen button; any other type
            // keeps the cover visible and hides the button, with INVISIBLE still reserving its
            // space. equals is called on the type, so the type must be non-null.
            if (data.getInfo().getType().equals("2")) {
                views.ivPlayerCover.setVisibility(View.GONE);
                views.ivFullScreen.setVisibility(View.VISIBLE);
            } else {
                views.ivPlayerCover.setVisibility(View.VISIBLE);
                views.ivFullScreen.setVisibility(View.INVISIBLE);
            }
            // The first load sets the data source and prepares asynchronously; once a source
            // exists, later loads (another directory item, or after payment) call reload with the
            // new URL and false instead of setting the source again.
            if (!TextUtils.isEmpty(views.playerView.getDataSource())) {
                views.playerView.reload(data.getAvInfo().getAVUrl(), false);
            } else {
                views.playerView.setDataSource(data.getAvInfo().getAVUrl());
                views.playerView.prepareAsync();
            }
            // Playback is expected to start on its own (shouldAutoPlay is set in initPlayerView),
            // so the field and icon are set to the playing state without calling start.
            isPlaying = true;
            views.ivPlayPause.setImageResource(R.drawable.xq_tb_bf);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on every fillData; each call sets the same listeners and options on the player again.
     */
    private void initPlayerView() {
        views.playerView.setOnTouchListener(onTouchListener);
        views.playerView.setKeepScreenOn(true);
        // Routes the hardware volume keys to the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        views.playerView.setOnBufferingUpdateListener(onBufferingUpdateListener);
        views.playerView.setOnCompletionListener(onCompletionListener);
        views.playerView.setOnPreparedListener(onPreparedListener);
        views.playerView.setOnInfoListener(onInfoListener);
        views.playerView.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
        views.playerView.setOnErrorListener(onErrorListener);
        views.playerView.setOnSeekCompleteListener(onSeekCompleteListener);
        views.playerView.setScreenOnWhilePlaying(true);
        // 设置快进快退视频时最大的缓冲时长，单位:秒
        views.playerView.setBufferTimeMax(1);
        views.playerView.setTimeout(5, 30);
        // 设置解码模式为AUTO(软硬自适应)
        views.playerView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO);

        views.playerView.shouldAutoPlay(true);


    }

    /**
     * Android calls this only when the activity handles the configuration change itself; otherwise
     * the activity is recreated. Here it refits the player to the new screen size.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setFitVideo();

    }


    /**
     * Sizes the player view from the screen metrics minus the status bar and from the video's own
     * size. On a landscape screen that is wider than the video's ratio, the height becomes
     * screenHeight and the width scales with it; otherwise the width fills the parent and the
     * height follows the video's ratio.
     */
    private void setFitVideo() {


        //获取当前Activity所在的窗体
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int statusBarHeight = getStatusBarHeight();
        int screenHeight = dm.heightPixels - statusBarHeight; //用于布局的高度, 不包括顶部栏的高度

        //得到视频真实的高度和宽度
        int videoWidth = views.playerView.getVideoWidth();
        int videoHeight = views.playerView.getVideoHeight();


        //视频的宽高比
        float videoProportion = (float) videoWidth / (float) videoHeight;
        //屏幕的宽高比
        float screenProportion = (float) dm.widthPixels / (float) screenHeight;

        views.playerView.setVideoScalingMode(1);
        ViewGroup.LayoutParams lp = views.playerView.getLayoutParams();


        // Landscape example: a 1920x1080 screen with a 60 status bar gives screenHeight 1020 and a
        // screen ratio of 1.88; a 1280x720 video (1.78) takes the first branch, so v = 1020/1080 ≈
        // 0.944, width ≈ 1813 and height 1020.
        if (dm.widthPixels >= dm.heightPixels) { //设置的系统是横屏
            if (videoProportion < screenProportion) { //手机宽放开,左右留黑边
                float v = (float) screenHeight / dm.heightPixels;//可用高度占屏幕高度的比例
                int w = (int) (v * dm.widthPixels);//按同一比例缩放宽度
                lp.height = screenHeight; //宽放开, 按照高铺满
                lp.width = w;
            } else {
                int h = (int) (((float) dm.widthPixels / (float) videoWidth) * videoHeight);
                lp.height = h;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else {
            // Portrait example: a screen 1080 wide and a 1280x720 video give h = 1080/1280*720 =
            // 607.5, truncated to 607, with width MATCH_PARENT.
            int h = (int) (((float) dm.widthPixels / (float) videoWidth) * videoHeight);
            lp.height = h;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        views.playerView.setLayoutParams(lp);
    }


    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        // Kept so the full-screen toggle can hide and show the toolbar.
        this.toolbar = toolbar;
        toolbar.setBackground("#00000000");
        toolbar.setBottomLine(false);
        toolbar.setRightImage(R.mipmap.icon_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the fetched share fields, so before the first fetch completes a
                // tap only shows a message.
                if (data == null) {
                    showSnackbar("数据未初始化完毕,请稍后再点击");
                    return;
                }
                // A new popup and a new set of button bindings are made on every tap of the share
                // icon; the one shown before is closed first.
                if (sharepw != null) {
                    sharepw.dismiss();
                }
                View diyshare = View.inflate(mContext, R.layout.diy_share, null);
                sharepw = new PopupWindow(diyshare, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The popup content grows from 30% to full size, pivoting on its left edge and
                // vertical center.
                ScaleAnimation sa = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.5f);
                sa.setDuration(500);// 设置动画的时间
                diyshare.startAnimation(sa);  //给view对象执行这个动画。

                sharepw.setOutsideTouchable(true);
                sharepw.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

                // The buttons are looked up in this popup's content, and all of them share one
                // listener, which branches on the view id.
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
                // diyshare runs after the popup is shown but before any button can be tapped, so
                // sharebean is set by the time the listener reads it.
                diyshare();

            }
        });


    }

    /**
     * Copies the title, description, image path and URL from the current record into a fresh
     * ShareParamsBean; it needs data to be non-null, which the caller checks.
     */
    private void diyshare() {
        sharebean = new ShareParamsBean("member");
        sharebean.setTitle(data.getShare_Title());
        sharebean.setContent(data.getShare_Description());
        sharebean.setShareImagePath(data.getShare_IMG());
        sharebean.setShareUrl(data.getShare_URL());

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further polling; a run already under way is covered by the
        // task's null check, since the player reference is cleared after release.
        super.onDestroy();
        if (timerProgress != null) {
            timerProgress.cancel();
        }
        if (sharepw != null) {
            sharepw.dismiss();
        }

        if (views.playerView != null) {
            views.playerView.release();
            views.playerView = null;
        }
    }

    /**
     * Each platform button hands sharebean to MyShareUtils with that platform's NAME; the
     * copy-link button puts the share URL on the clipboard and confirms with a toast. The popup
     * stays open after a share.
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
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(data.getShare_URL());
                    showToast("复制完成");
                    break;

            }

        }
    };
    /**
     * View holder filled once by GetViewUtils.CreateViewByHolder in initUI; playerView is set to
     * null in onDestroy after release.
     */
    public class Views {


        KSYTextureView playerView; //播放窗口
        ImageView ivPlayerCover;//播放窗口背景
        ImageView ivFullScreen; //全屏 视频播放显示
        TextView tvPlayTime; //播放时间
        SeekBar sbProgress;//播放进度
        TextView tvTotalTime; //总时长
        ImageView ivPlayPause;//播放暂停
        LinearLayout llDown;
        RadioButton rbComment;
        RadioButton rbDir;
        RadioButton rbMaster;
        FrameLayout flContainer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the pay screen refetches the course; any other result
        // leaves the screen as it was.
        switch (requestCode) {
            case REQUEST_PAY:
                if (resultCode == RESULT_OK) {
                    getRemoteData();
                }
                break;
        }
    }
}
