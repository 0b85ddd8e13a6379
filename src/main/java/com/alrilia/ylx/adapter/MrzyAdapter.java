/*
 * Fills each daily-theory row from the bean's public fields: week, date, content, column and
 * collect count, using the list given to the constructor.
 */
package com.alrilia.ylx.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.DailyTheoryBean;

import java.util.List;

public class MrzyAdapter extends BaseQuickAdapter<DailyTheoryBean.ListBean> {

    public MrzyAdapter(List<DailyTheoryBean.ListBean> objects){
        super(R.layout.mrzy_item_layout, objects);
    }

    @Override
    protected void convert(BaseViewHolder holder, DailyTheoryBean.ListBean listBean) {
        // Hands iv_01 a BaseQuickAdapter.OnItemChildClickListener, so taps on that icon go through
        // the base adapter's child-click handling.
        holder.setOnClickListener(R.id.iv_01, new BaseQuickAdapter.OnItemChildClickListener());
        holder.setText(R.id.tv_qd_content,listBean.Week);
        holder.setText(R.id.tv_time2,listBean.Date);
        holder.setText(R.id.tv_content,listBean.Content);
        holder.setText(R.id.tv_pian,listBean.Column);
        holder.setText(R.id.tv_scnum,listBean.CollectNum);
    }


}
