/*
 * Renders order rows: thumbnail, nickname for masters, title, price, time, a status label and up
 * to two action buttons. The first pass picks which buttons show and their labels from the master
 * flag, the pay flag and the status code. The second sets the status text and a colour index that
 * Utils.getStatusColorByStatus turns into a colour string. Both buttons are child click targets,
 * so the host can tell which one was tapped. The adapter starts with a null list.
 */
package com.alrilia.ylx.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.MyTcItemBean;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.Utils;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TcListAdapter extends BaseQuickAdapter<MyTcItemBean> {

    private DisplayImageOptions options;

    public TcListAdapter(){
        super(R.layout.my_tc_list_item,null);
        options = ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions();
    }

    @Override
    protected void convert(final BaseViewHolder holder, MyTcItemBean bean) {
        ImageView list_item_image=holder.getView(R.id.image);
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getThumbnail()), list_item_image, options);

        CustomTypefaceTextView nickName = holder.getView(R.id.nickName);
        // For master users the nickname is shown and filled; for others the view keeps whatever
        // visibility it already has.
        if (UserHelp.isMaster()) {
            nickName.setVisibility(View.VISIBLE);
            nickName.setText(bean.getNickName());
        }
        holder.setText(R.id.title, bean.getTitle());
        holder.setText(R.id.price,"￥"+bean.getAmount());
        holder.setText(R.id.createTime,bean.getCreateTime());
        String status = "";
        // Index 0 is the value used for unpaid orders.
        int color = 0;

        CustomTypefaceTextView statusView = holder.getView(R.id.status);
        CustomTypefaceTextView rightText = holder.getView(R.id.right);
        CustomTypefaceTextView leftText = holder.getView(R.id.left);
        // Defaults before branching: left button shown with the view-reply label, right button
        // invisible but still taking space; the branches below override them.
        leftText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.INVISIBLE);
        holder.setOnClickListener(R.id.left, new BaseQuickAdapter.OnItemChildClickListener());
        holder.setOnClickListener(R.id.right, new BaseQuickAdapter.OnItemChildClickListener());
        leftText.setText("查看回复");
        //查看并回复或者查看回复
        if (UserHelp.isMaster()) {
            // For masters the right button leaves the layout and the left label changes; this pass
            // sets no status text for them.
            rightText.setVisibility(View.GONE);
            leftText.setText("查看并回复");
        } else if (bean.getIsPay().equals("1")) {
            // Status "0" swaps the buttons so only the right invite button shows; "1" to "3" keep
            // the default left button; any other code leaves status empty.
            switch (bean.getStatus()) {
                case "0":
                    status = "等待参团";
                    leftText.setVisibility(View.GONE);
                    rightText.setVisibility(View.VISIBLE);
                    rightText.setText("邀请好友参团");
                    break;
                case "1":
                    status = "等待回复";
                    break;
                case "2":
                    status = "已回复";
                    break;
                case "3":
                    status = "已完成";
                    break;
                default:
                    break;
            }

        } else {
            // Unpaid rows show only the right button, labelled to pay.
            status = "等待支付";
            leftText.setVisibility(View.GONE);
            rightText.setVisibility(View.VISIBLE);
            rightText.setText("去支付");
        }

        // Recomputed for every row, masters included, so the label always comes from here: paid
        // with "2" gives colour index 2, unpaid gives 0, and a paid unknown code leaves "" with
        // index 0.
        if (bean.getIsPay().equals("1")) {
            switch (bean.getStatus()) {
                case "0":
                    status = "等待参团";
                    color = 1;
                    break;
                case "1":
                    status = "等待回复";
                    color = 1;
                    break;
                case "2":
                    status = "已回复";
                    color = 2;
                    break;
                case "3":
                    status = "已完成";
                    color = 3;
                    break;
                default:
                    break;
            }
        } else {
            status = "等待支付";
            color = 0;
        }
        statusView.setText(status);
        // Color.parseColor throws on a string it cannot parse, so the helper must return a colour
        // such as "#RRGGBB".
        statusView.setTextColor(Color.parseColor(Utils.getStatusColorByStatus(color)));
    }
}
