package com.alrilia.ylx.adapter;

import android.widget.ImageView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.UserChatDataBean;
import com.alrilia.ylx.cfg.Cfg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 聊天消息: 头像、发送人、时间和内容
 */
public class ChatAdapter extends BaseQuickAdapter<UserChatDataBean.Message> {

    public ChatAdapter() {
        super(R.layout.yi_class_comment_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserChatDataBean.Message message) {
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(message.getPhotoURL()), (ImageView) holder.getView(R.id.ivAvatar));
        holder.setText(R.id.tvName, message.getNickName());
        holder.setText(R.id.tvTime, message.getCreateTime());
        holder.setText(R.id.tvContent, message.getContent());
    }
}
