package com.alrilia.ylx.adapter;

import android.widget.ImageView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.ClassChatBean;
import com.alrilia.ylx.cfg.Cfg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 聊天消息: 头像、发送人、时间和内容(语音消息显示时长)
 */
public class ChatAdapter<T extends ClassChatBean> extends BaseQuickAdapter<T> {

    public ChatAdapter() {
        super(R.layout.yi_class_comment_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, T chat) {
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(chat.getPhotoURL()), (ImageView) holder.getView(R.id.ivAvatar));
        holder.setText(R.id.tvName, chat.getNickName());
        holder.setText(R.id.tvTime, chat.getCreateTime());
        holder.setText(R.id.tvContent, "2".equals(chat.getType()) ? "[语音] " + chat.getAudioTime() + "''" : chat.getContent());
    }
}
