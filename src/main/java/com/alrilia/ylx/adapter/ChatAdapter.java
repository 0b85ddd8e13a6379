/*
 * Binds each live-room message into a yi_class_comment_item row, showing avatar, name, time and
 * either the text or a voice label, and plays voice messages when tapped. The adapter is given no
 * initial list; the caller fills its data later.
 */
package com.alrilia.ylx.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.ClassChatBean;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.AudioManagerUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 聊天消息: 头像、发送人、时间和内容(语音消息显示时长, 点一下播放)
 */
public class ChatAdapter<T extends ClassChatBean> extends BaseQuickAdapter<T> {

    public ChatAdapter() {
        super(R.layout.yi_class_comment_item, null);
        setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                T chat = getItem(position);
                // Type "2" marks a voice message. Its Content is a server path, which
                // Cfg.GetImageUrl turns into a full URL before playback. Tapping a text message
                // does nothing.
                if ("2".equals(chat.getType())) {
                    AudioManagerUtil.playSound(Cfg.GetImageUrl(chat.getContent()), null);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, T chat) {
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(chat.getPhotoURL()), (ImageView) holder.getView(R.id.ivAvatar));
        holder.setText(R.id.tvName, chat.getNickName());
        holder.setText(R.id.tvTime, chat.getCreateTime());
        // A voice row shows its length instead of its path, e.g. AudioTime 12 gives "[语音] 12''".
        holder.setText(R.id.tvContent, "2".equals(chat.getType()) ? "[语音] " + chat.getAudioTime() + "''" : chat.getContent());
    }
}
