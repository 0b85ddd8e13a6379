/*
 * Mixes two row types in one YCQBannerBean list. NORMAL rows show a user post with avatar, credit
 * badge, name, text, time and read and reply counts. BANNER rows hold an image carousel whose
 * pages can open links in MyWebViewActivity. The constructor maps each type to its layout, the
 * library picks the type each item reports, and convert branches on the holder's view type.
 */
package com.alrilia.ylx.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.YCQBannerBean;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.ui.activity.MyWebViewActivity;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.view.NetworkImageHolderView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class InteractionBa extends BaseMultiItemQuickAdapter<YCQBannerBean> {
    /**
     * These values must match the item types the beans report, since they key the layouts
     * registered in the constructor.
     */
    private static final int NORMAL = 0;
    private static final int BANNER = 1;
    private DisplayImageOptions option = ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(13);

    public InteractionBa(List data) {
        super(data);
        addItemType(NORMAL, R.layout.interaction_ba_item);
        addItemType(BANNER, R.layout.ycq_banner);
    }

    @Override
    protected void convert(BaseViewHolder holder, final YCQBannerBean bean) {
        switch (holder.getItemViewType()) {
            case NORMAL:
                // Logs the bound position at error level on each bind of a NORMAL row.
                Log.e("ssss", "" + holder.getLayoutPosition());
                ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getPhotoURL()), (ImageView) holder.getView(R.id.intercation_head), option);
                // Only credits of 100, 300 and 500 set the badge. For example, 300 reads "300\n积分"
                // on red. Any other value clears the badge the reused view had.
                if (bean.getCredit() == 300 || bean.getCredit() == 500) {
                    holder.setBackgroundRes(R.id.score, R.drawable.hdb_question_item_red);
                    holder.setText(R.id.score, bean.getCredit() + "\n积分");
                } else if (bean.getCredit() == 100) {
                    holder.setBackgroundRes(R.id.score, R.drawable.hdb_question_item_blue);
                    holder.setText(R.id.score, bean.getCredit() + "\n积分");
                } else {
                    holder.setBackgroundRes(R.id.score, 0);
                    holder.setText(R.id.score, "");
                }
                holder.setText(R.id.intercation_name, bean.getNickName());
                // Taps on the avatar and on the whole row both reach the child-click listener, so
                // the owner tells them apart by view id.
                holder.setOnClickListener(R.id.intercation_head, new OnItemChildClickListener());
                holder.setOnClickListener(R.id.interactionba_layout, new OnItemChildClickListener());
                holder.setText(R.id.intercation_description, bean.getContent());
                holder.setText(R.id.intercation_createTime, bean.getCreateTime());
                holder.setText(R.id.intercation_looknum, String.valueOf(bean.getReadCount()));
                holder.setText(R.id.intercation_lyNum, String.valueOf(bean.getReplyNum()));
                break;
            case BANNER:
                // setPages runs on every bind of a banner row. It replaces the carousel pages with
                // this bean's image paths, and a NetworkImageHolderView is built for each page.
                ConvenientBanner convenientBanner = (ConvenientBanner) holder.getView(R.id.convenientBanner);
                convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bean.getImg_path()).
                        setPageIndicator(new int[]{R.drawable.index_pointer_normal, R.drawable.index_pointer_select}).
                        //设置指示器的方向
                        setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // A tap does nothing when the bean or its link list is missing,
                                // the list is empty, or the entry at the tapped page is empty.
                                // Otherwise that page's link opens.
                                if (bean == null || bean.getUrl_link() == null || bean.getUrl_link().size() == 0 || TextUtils.isEmpty(bean.getUrl_link().get(position)))
                                    return;
                                // The link is handed to MyWebViewActivity under the extra key
                                // "url".
                                Intent intent = new Intent(mContext, MyWebViewActivity.class).putExtra("url", bean.getUrl_link().get(position));
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when
                                // mContext is not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                break;
        }


    }


}
