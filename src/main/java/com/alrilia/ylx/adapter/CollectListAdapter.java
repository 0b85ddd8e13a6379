/*
 * Binds each DailyTheoryBean.ListBean to one sc_item_layout row: convert copies the week, date,
 * content, column and collect count into text views. Taps on iv_01 go to the adapter's child-click
 * listener, so the screen that registered that listener decides what a tap does.
 */
package com.alrilia.ylx.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.DailyTheoryBean;

import java.util.List;

public class CollectListAdapter extends BaseQuickAdapter<DailyTheoryBean.ListBean> {
    public CollectListAdapter(List<DailyTheoryBean.ListBean> data) {
        super(R.layout.sc_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DailyTheoryBean.ListBean listBean) {
        holder.setText(R.id.tv_qd_content, listBean.Week);
        holder.setText(R.id.tv_time2, listBean.Date);
        holder.setText(R.id.tv_content, listBean.Content);
        holder.setText(R.id.tv_pian,  listBean.Column);
        holder.setText(R.id.tv_scnum, listBean.CollectNum);
        // A new listener is set on every bind, which replaces the one a recycled row had and ties
        // the click to the row now shown.
        holder.setOnClickListener(R.id.iv_01, new OnItemChildClickListener());
    }
}
