/*
 * Fills master_list_item cards from MasterListItem data: avatar, name, title tags, description,
 * order count, score with a rating bar, follower count, price, and busy, new and rank badges. Two
 * flags shape later binds. isNeedPrice decides whether tvPrice is written, and isFollowGo shows
 * cancel_follow and routes its taps to the child-click listener. initTitle rebuilds the tag chips
 * on each bind.
 */
package com.alrilia.ylx.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.MasterListItem;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.utils.Utils;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Master cards. Call setNotNeedPrice and setFollowGo before rows are bound, because they only
 * change how later binds render.
 */
public class MasterListAdapter extends BaseQuickAdapter<MasterListItem> {
    private DisplayImageOptions options = ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(13);
    private boolean isNeedPrice = true;
    private boolean isFollowGo = false;

    public MasterListAdapter(List<MasterListItem> data) {
        super(R.layout.master_list_item, data);
    }

    /**
     * Stores the context in the library's mContext, which initTitle uses to convert dp and to
     * build tag views.
     */
    public MasterListAdapter(List<MasterListItem> data, Context context) {
        super(R.layout.master_list_item, data);
        mContext = context;
    }


    //设置不显示价格
    public void setNotNeedPrice() {
        isNeedPrice = false;
    }

    @Override
    protected void convert(BaseViewHolder holder, MasterListItem bean) {
        ImageView imageView = (ImageView) holder.getView(R.id.master_list_item_header_image);
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getPhotoURL()), imageView, options);
        holder.setText(R.id.master_list_item_nickname, bean.getByName());
        // initTitle hides master_list_item_title and shows tags in its place, so the next line
        // fills a hidden view.
        initTitle(holder, bean);
        holder.setText(R.id.master_list_item_title, bean.getTitle());
        holder.setText(R.id.master_list_item_description, bean.getResume());
        holder.setText(R.id.master_list_item_ddnum, bean.getTorder() + "单");
        holder.setText(R.id.master_list_item_pjscore, bean.getMScore() + "分");
        holder.setText(R.id.tvAttentionNum, bean.getFansNum() + "人关注");
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.rateNum);
        ratingBar.setRating(Float.valueOf(bean.getMScore()));

        // Both branches write the featured text, and only the priced branch writes tvPrice. For
        // example, a price of 99 reads "¥99".
        if (isNeedPrice) {
            holder.setText(R.id.tvPrice, "¥" + bean.getPrice());
            holder.setText(R.id.master_list_item_price, bean.getFeatured());
        } else {
            holder.setText(R.id.master_list_item_price, bean.getFeatured());
        }


        View cancel_follow = holder.getView(R.id.cancel_follow);
        // Visibility is set in both branches because rows are recycled. The click is hooked up
        // only when the button shows.
        if (isFollowGo) {
            cancel_follow.setVisibility(View.VISIBLE);
            holder.setOnClickListener(R.id.cancel_follow, new OnItemChildClickListener());
        } else {
            cancel_follow.setVisibility(View.GONE);
        }


        View tag = holder.getView(R.id.master_list_item_target);
        // The busy and new badges show only for the exact string "1". Because equals is called on
        // the literal, null or any other value hides them.
        if ("1".equals(bean.getIsBusy())) {
            tag.setVisibility(View.VISIBLE);
        } else {
            tag.setVisibility(View.GONE);
        }

        View newtag = holder.getView(R.id.master_list_item_isnew);
        if ("1".equals(bean.getIsNew())) {
            newtag.setVisibility(View.VISIBLE);
        } else {
            newtag.setVisibility(View.GONE);
        }

        CustomTypefaceTextView rank = (CustomTypefaceTextView) holder.getView(R.id.master_list_item_rank);
        // Rank codes "1" to "3" each set a label, a background and a text colour, and any other
        // code hides the badge. A switch on a null String throws, so getRank must not return null.
        switch (bean.getRank()) {
            case "1"://中级
                rank.setText("中级");
                rank.setVisibility(View.VISIBLE);
                rank.setBackgroundResource(R.drawable.rank_zj_bac);
                rank.setTextColor(Color.parseColor("#7fc216"));
                break;
            case "2"://高级
                rank.setText("高级");
                rank.setVisibility(View.VISIBLE);
                rank.setBackgroundResource(R.drawable.rank_gj_bac);
                rank.setTextColor(Color.parseColor("#ff8935"));
                break;
            case "3"://资深
                rank.setText("资深");
                rank.setVisibility(View.VISIBLE);
                rank.setBackgroundResource(R.drawable.rank_zs_bac);
                rank.setTextColor(Color.parseColor("#733686"));
                break;
            default:
                rank.setVisibility(View.GONE);

        }


    }

    private void initTitle(BaseViewHolder holder, MasterListItem bean) {
        CustomTypefaceTextView textView = (CustomTypefaceTextView) holder.getView(R.id.master_list_item_title);
        textView.setVisibility(View.GONE);
        LinearLayout titleGroup = (LinearLayout) holder.getView(R.id.master_list_item_title_group_me);
        // Clears tags left by an earlier bind of this recycled row, since the loop below only
        // appends.
        if (titleGroup.getChildCount() > 0) {
            titleGroup.removeAllViews();
        }
        // The split is on a literal pipe, so "A|B" gives two tags. The escape is needed because
        // split takes a regex. An empty title still yields one empty tag.
        String[] titles = bean.getTitle().split("\\|");
        final int tagMargin = Utils.dp2px(mContext, 6);
        for (int i = 0; i < titles.length; i++) {
            CustomTypefaceTextView text = new CustomTypefaceTextView(mContext);
            titleGroup.addView(text);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = tagMargin;
            text.setLayoutParams(lp);
            text.setBackgroundResource(R.drawable.master_item);
            text.setSingleLine();
            // Padding is in raw pixels while the text size is 11 sp, so the padding does not scale
            // with screen density the way the text does.
            text.setPadding(25, 2, 25, 2);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            text.setText(titles[i]);
            text.setTextColor(Color.parseColor("#ababab"));
        }


    }

    public void setFollowGo() {
        isFollowGo = true;
    }
}
