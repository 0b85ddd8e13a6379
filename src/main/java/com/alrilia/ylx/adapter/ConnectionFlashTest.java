/*
 * Renders ConnectionTcBean items into connection_flashtest_item rows. convert loads the thumbnail
 * through the shared ImageLoader with rounded options, then fills the title, summary and the
 * participant and collect counts. Taps on cancel_follow go to the adapter's child-click listener.
 * The adapter is created with no data, so its owner supplies items later.
 */
package com.alrilia.ylx.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.ConnectionTcBean;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ConnectionFlashTest extends BaseQuickAdapter<ConnectionTcBean> {
    /**
     * Built once per adapter and reused for every row's image load, so a bind does not rebuild
     * display options.
     */
    private DisplayImageOptions options = ImageLoaderUtils.getInstance().getRoundImageLoaderOptions(10);

    public ConnectionFlashTest() {
        super(R.layout.connection_flashtest_item, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, ConnectionTcBean bean) {
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getThumbnail()), imageView, options);
        holder.setText(R.id.title, bean.getTitle());
        holder.setText(R.id.description, bean.getSummary());
        // For example, a topic number of 12 reads "12人参与".
        holder.setText(R.id.cs_num, bean.getTopicNum() + "人参与");
        // For example, a collect count of 5 reads "5收藏".
        holder.setText(R.id.pj_num, bean.getCollectNum() + "收藏");
        holder.setOnClickListener(R.id.cancel_follow, new OnItemChildClickListener());
    }
}
