/*
 * Fills each order row with the service image, master name, order number, creation time, a
 * coloured status label and the amount. The adapter starts with no data.
 */
package com.alrilia.ylx.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.OrderListItem;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的订单: 服务图片、大师、订单号、下单时间、状态(带颜色)和金额, 与订单详情顶部的卡片同一布局
 */
public class MyOrderListAdapter extends BaseQuickAdapter<OrderListItem> {

    public MyOrderListAdapter() {
        super(R.layout.my_order_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListItem item) {
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(item.getImageURL()), (ImageView) holder.getView(R.id.my_order_list_item_imageview));
        holder.setText(R.id.my_order_list_item_name, item.getByName());
        holder.setText(R.id.my_order_list_item_dd_num, "订单号:" + item.getDOID());
        holder.setText(R.id.my_order_list_item_createtime, item.getCreateTime());
        // Both the label and its colour come from Utils and are keyed by status code.
        // Color.parseColor throws on a string it cannot read, so the colour must be in a form such
        // as "#FF0000".
        holder.setText(R.id.my_order_list_item_status, Utils.getStatusNameByStatus(item.getStatus()));
        ((TextView) holder.getView(R.id.my_order_list_item_status)).setTextColor(Color.parseColor(Utils.getStatusColorByStatus(item.getStatus())));
        // The amount is shown exactly as given, with a yuan sign in front, e.g. "99.00" becomes
        // "¥99.00"; no number formatting is applied.
        holder.setText(R.id.my_order_list_item_price, "¥" + item.getAmount());
    }
}
