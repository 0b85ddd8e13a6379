/*
 * Binds article rows: loads the image through Cfg.GetImageUrl and the shared loader, then fills
 * the title, read count and creation time from the bean's public fields.
 */
package com.alrilia.ylx.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.SsWzBean;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SsWzAdapter extends BaseQuickAdapter<SsWzBean.DataEntity.ListEntity>{

    /**
     * Default options fetched once and reused for every row.
     */
    private DisplayImageOptions options;

    public SsWzAdapter(List<SsWzBean.DataEntity.ListEntity> objects){
        super(R.layout.zzs_item,objects);
        options = ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions();
    }
    @Override
    protected void convert(BaseViewHolder holder, SsWzBean.DataEntity.ListEntity ssWzBean) {
        ImageView headerImage = (ImageView) holder.getView(R.id.zzs_image);
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(ssWzBean.ImageURL), headerImage, options);
        holder.setText(R.id.zzs_content,ssWzBean.Title);
        // Adding "" makes the read count a String, so setText does not receive a number it could
        // take as a resource id.
        holder.setText(R.id.zzs_looknum,ssWzBean.ReadCount+"");
        holder.setText(R.id.zzs_createtime,ssWzBean.CreateTime);

    }
}
