/*
 * Binds the caller's list of master reviews into rows of star rating, nickname, content and time.
 */
package com.alrilia.ylx.adapter;

import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.CommentListItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.List;

/**
 * 大师的评价: 评分、昵称、内容和时间(与大师详情页的评价行同一布局)
 */
public class PjAdapter extends BaseQuickAdapter<CommentListItem> {

    public PjAdapter(List<CommentListItem> data) {
        super(R.layout.master_detail_pj_item, data);
    }

    /**
     * Level is a float, so half stars and other fractions reach the rating bar unchanged.
     */
    @Override
    protected void convert(BaseViewHolder holder, CommentListItem item) {
        ((SimpleRatingBar) holder.getView(R.id.pj_ratingbar)).setRating(item.getLevel());
        holder.setText(R.id.pj_name, item.getNickName());
        holder.setText(R.id.pj_content, item.getContent());
        holder.setText(R.id.pj_createtime, item.getCreateTime());
    }
}
