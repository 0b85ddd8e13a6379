/*
 * Shows question strings, each with a check icon, and lets the user mark at most two. The
 * selection lives in selectedPosition as adapter positions stored as strings, with selectedNum
 * counting them. Binding tags each row's root view with its holder and restores the icon state
 * from that list. A tap on a row goes to the current item listener with the holder taken from the
 * tag, and each bind installs a listener that toggles the row's selection.
 */
package com.alrilia.ylx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrilia.ylx.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {
    /**
     * May be null, in which case the count is zero and rows bind without text.
     */
    private List<String> datas;
    /**
     * Raised and lowered together with selectedPosition; checked against the limit of two.
     */
    private int selectedNum = 0;
    private onRecyclerViewItemClickListener itemClickListener;
    /**
     * Positions as decimal strings, e.g. row 3 is stored as "3".
     */
    private List<String> selectedPosition = new ArrayList<>();

    private Context mContext;

    /**
     * Replaces the reference only; no change notification is sent from here.
     */
    public void setDatas(List<String> datas) {
        this.datas = datas;
    }

    public QuestionAdapter(Context context, List<String> datas) {
        mContext = context;
        this.datas = datas;
    }

    /**
     * Returns the adapter's own list, so later taps change what the caller holds.
     */
    public List<String> getSelectedPosition(){
        return selectedPosition;
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout's root params are not resolved against the
        // RecyclerView.
        View itemQuestions = LayoutInflater.from(mContext).inflate(R.layout.item_question, null);
        itemQuestions.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, (QuestionViewHolder) v.getTag());
                }
            }
        });
        return new QuestionViewHolder(itemQuestions);
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        if (datas != null) {
            String questionContent = datas.get(position);
            holder.textView.setText(questionContent);
        }

        // The click handler relies on this tag to get the holder back from the tapped view.
        holder.itemView.setTag(holder);
        // Recycled views keep the previous row's icon state, so it is reset here from the stored
        // positions.
        holder.iv.setSelected(selectedPosition.contains(position + ""));
        // Replaces the adapter-wide listener on every bind; whichever was set last handles taps on
        // all rows.
        setOnItemClickListener(new onRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View v, QuestionViewHolder viewHolder) {
                // Taken at tap time, so it matches the row's current place in the adapter.
                final int adapterPosition = viewHolder.getAdapterPosition();
                //如果没有被选中
                if (!viewHolder.iv.isSelected()) {
                    //判断当前选择了几个选项
                    //少于两个允许添加，否则提示最多只能选中2个
                    if (selectedNum >= 2) {
                        Toast.makeText(mContext, "最多选择不能超过2个问题", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // With "0" and "4" already chosen, selectedNum is 2, so a third tap shows the
                    // toast and returns without changing anything.
                    viewHolder.iv.setSelected(true);
                    viewHolder.iv.setImageResource(R.drawable.alert_dialog_item_select_background);
                    selectedNum++;
                    selectedPosition.add(adapterPosition+"");
                } else {
                    viewHolder.iv.setSelected(false);
                    viewHolder.iv.setImageResource(R.drawable.alert_dialog_item_select_background);
                    selectedNum--;
                    // The list holds strings, so remove(Object) drops the matching value rather
                    // than removing by index.
                    selectedPosition.remove(adapterPosition+"");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Caches the check icon and the question text view of one row.
     */
    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView textView;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_check);
            textView = (TextView) itemView.findViewById(R.id.tv_question);
        }

    }

    public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the tapped view and the holder read from its tag.
     */
    public interface onRecyclerViewItemClickListener {
        void onItemClick(View v, QuestionViewHolder viewHolder);
    }
}
