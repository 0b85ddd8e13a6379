/*
 * Lists voice replies with avatar, name, time, audio length and praise count, and plays a reply's
 * audio when its bubble is tapped. One playback state serves the whole list. lastIndex holds the
 * active layout position or -1, isPlayFinished marks a completed clip, and voiceAnimation and
 * playImage point at the running animation and its image. The click handler updates this state
 * together with AudioManagerUtil, and convert reapplies it so a rebound row shows the matching
 * icon.
 */
package com.alrilia.ylx.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.DssSpeechBean;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.AudioManagerUtil;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class DssSpeechAdapter extends BaseQuickAdapter<DssSpeechBean.DataBean.ListBean> {
    private int lastIndex = -1;
    private ImageView playImage;
    private boolean isPlayFinished;
    private DisplayImageOptions option = ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(13);
    private AnimationDrawable voiceAnimation;

    public DssSpeechAdapter(int layoutResId, List<DssSpeechBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final DssSpeechBean.DataBean.ListBean dssSpeechBean) {
        // Every bubble gets a fixed 400 by 120 pixel size, which overrides the size from the
        // layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(400, 120);
        holder.setOnClickListener(R.id.dss_yyt, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.tv_praise, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.dss_mastertx_image, new OnItemChildClickListener());
        final FrameLayout play = holder.getView(R.id.dss_yyt);
        play.setLayoutParams(params);

        final ImageView yytImage = (ImageView) play.findViewById(R.id.yyt_image);
        // The still frame is set first because a recycled view may still show another row's
        // animation.
        yytImage.setImageResource(R.mipmap.yyt3);

        // Only the row at lastIndex gets its playback look restored. It is stopped if
        // isPlayFinished is set and animated otherwise.
        if (lastIndex == holder.getLayoutPosition()) {
            if (isPlayFinished) {
                stop(yytImage);
            } else {
                start(yytImage);
            }
        }

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getLayoutPosition();
                playImage = (ImageView) play.findViewById(R.id.yyt_image);
                playImage.setImageResource(R.mipmap.yyt3);
                isPlayFinished = false;
                // Tapping the active row toggles pause and resume, and the animation follows.
                // Tapping any other row makes it active and plays its clip from the start.
                if (lastIndex == currentPosition) {
                    if (AudioManagerUtil.isPause()) {
                        start(playImage);
                        AudioManagerUtil.resume();
                    } else {
                        stop(playImage);
                        AudioManagerUtil.pause();
                    }
                } else {
                    lastIndex = holder.getLayoutPosition();
                    // stop halts the animation from the previously active row before start
                    // replaces voiceAnimation with this row's, so only one runs at a time.
                    stop(playImage);
                    start(playImage);
                    // Content is played as a local path when a file exists there. Otherwise
                    // Cfg.GetImageUrl turns it into a server URL.
                    AudioManagerUtil.playSound(isLocalFile(dssSpeechBean.Content) ? dssSpeechBean.Content : Cfg.GetImageUrl(dssSpeechBean.Content), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Completion clears the active row, resets the last tapped image and
                            // marks the clip finished.
                            lastIndex = -1;
                            stop(playImage);
                            isPlayFinished = true;
                        }
                    });
                }

            }
        });
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(dssSpeechBean.PhotoURL), (ImageView) holder.getView(R.id.dss_mastertx_image), option);
        holder.setText(R.id.dss_master_name, dssSpeechBean.ByName);
        holder.setText(R.id.dss_speech_time, dssSpeechBean.CreateTime);
        holder.setText(R.id.tv_speech_audiotime, dssSpeechBean.AudioTime + "''");
        holder.setText(R.id.tv_praise_num, dssSpeechBean.PraiseNum);

    }

    /**
     * Stops whichever animation was started last, even if another row owns it, then puts the still
     * icon on the given image. Either one may be null.
     */
    private void stop(ImageView playImage) {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        if (playImage != null) {
            playImage.setImageResource(R.mipmap.yyt3);
        }
    }

    /**
     * 开始播放语音动画
     */
    public void start(ImageView playImage) {
        // The cast below needs this drawable to be an animation list. The animation it yields
        // becomes the one stop halts later.
        playImage.setImageResource(R.drawable.dss_chat_animation_list);
        voiceAnimation = (AnimationDrawable) playImage
                .getDrawable();
        if (voiceAnimation.isRunning() == false) {
            voiceAnimation.start();
        }
    }

    /**
     * A path that names any existing file or directory counts as local. A null path throws,
     * because new File rejects null.
     */
    private boolean isLocalFile(String path) {
        File file = new File(path);
        if (file.exists())
            return true;
        return false;
    }

}
