/*
 * Renders coupon rows: face value, expiry date, minimum-spend text, and a usable or expired state
 * chosen by comparing the expiry with the current time.
 */
package com.alrilia.ylx.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.PayOrdersData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class YhqAdapter extends BaseQuickAdapter<PayOrdersData.ListBean> {

    public YhqAdapter(List<PayOrdersData.ListBean> objects) {
        super(R.layout.yhq_item, objects);
    }

    @Override
    protected void convert(BaseViewHolder holder, PayOrdersData.ListBean bean) {
        holder.setText(R.id.yhq_list_item_price, bean.getType_money());
        // A new formatter for each row, using the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        // Read as epoch milliseconds and used both for the shown date and for the expiry check.
        long endTime = Long.parseLong(bean.getUse_end_date());
        String time = simpleDateFormat.format(new Date(endTime));
        holder.setText(R.id.yhq_list_item_time, "有效期至 : " + time);
        holder.setText(R.id.yhq_list_item_manjian, String.format("满%s元可使用", bean.getMin_goods_amount()));
        View view = holder.getConvertView();
        // Strictly before the end time counts as unused, at or after it as expired; both branches
        // set the background, so a recycled row never keeps the other state.
        if (System.currentTimeMillis() < endTime) {
            holder.setText(R.id.description, "未使用");
            view.setBackgroundResource(R.color.yhq_background);

        } else {
            holder.setText(R.id.description, "已过期");
            view.setBackgroundColor(Color.parseColor("#bbbbbb"));

        }
    }
}
