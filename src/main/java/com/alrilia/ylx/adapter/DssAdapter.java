/*
 * Binds DssBean items to dss_item rows. convert wires tv_into_zl and tv_talkabout to the
 * child-click listener and picks the tv_talkabout label from UserHelp.isMaster. It then shows the
 * hot-image badge on the first row and fills the time, column, title, summary and counts.
 */
package com.alrilia.ylx.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.DssBean;
import com.alrilia.ylx.utils.UserHelp;

import java.util.List;

public class DssAdapter extends BaseQuickAdapter<DssBean> {
    public DssAdapter(List<DssBean> data) {
        super(R.layout.dss_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DssBean dssBean) {
        holder.setOnClickListener(R.id.tv_into_zl, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.tv_talkabout, new OnItemChildClickListener());
        TextView tv_talkaboutText = holder.getView(R.id.tv_talkabout);
        // The role is checked again on each bind, so rows show a changed role once they are
        // rebound.
        if (UserHelp.isMaster()) {
            tv_talkaboutText.setText("参与讨论");
        } else {
            tv_talkaboutText.setText("围观");
        }

        ImageView iv = (ImageView) holder.getView(R.id.iv_dss_hotimage);

        // Only layout position 0 shows the badge. Other rows set it INVISIBLE, which keeps its
        // space and clears a badge a recycled view carried from row 0.
        if (holder.getLayoutPosition() == 0) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }

        holder.setText(R.id.tv_time, dssBean.getCreateTime());
        holder.setText(R.id.tv_column, dssBean.getColumn());
        holder.setText(R.id.tv_title, dssBean.getTitle());
        holder.setText(R.id.tv_summary, dssBean.getSummary());
        holder.setText(R.id.tv_people_num, dssBean.getViewNum() + "人");
        // For example, a reply count of 3 reads "评论3人".
        holder.setText(R.id.tv_reply_num, "评论" + dssBean.getReplyNum() + "人");
    }

}
