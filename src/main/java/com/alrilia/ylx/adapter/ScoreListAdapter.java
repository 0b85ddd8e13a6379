/*
 * Renders credit history rows: date, description, and a title and signed amount chosen by ctype.
 * Type 1 gets a "+" amount in one colour; every other type gets a "-" amount in another.
 */
package com.alrilia.ylx.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.ScoreListItem;
import com.alrilia.ylx.view.CustomTypefaceTextView;

import java.util.List;

public class ScoreListAdapter extends BaseQuickAdapter<ScoreListItem> {


    public ScoreListAdapter(List<ScoreListItem> objects) {
        super(R.layout.score_list_item, objects);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScoreListItem bean) {
        holder.setText(R.id.score_list_item_date, bean.getCreateTime());
        holder.setText(R.id.score_list_item_description, bean.getDescription());
        int type = bean.getCtype();
        TextView title = holder.getView(R.id.score_list_item_title);
        CustomTypefaceTextView plus = holder.getView(R.id.plus_score);
        if (type == 1) {
            title.setText("收入积分");
            // %d needs an integer credit; Html.fromHtml turns the font tag into coloured text,
            // e.g. credit 20 shows "+20".
            plus.setText(Html.fromHtml(String.format("<font color='#3fafee'>+%d</font>",bean.getCredit())));

        } else {
            title.setText("支出积分");
            // The space inside the tag is placed before the minus sign.
            plus.setText(Html.fromHtml(String.format("<font color='#FF7b67'> -%d</font>",bean.getCredit())));
        }
    }
}
