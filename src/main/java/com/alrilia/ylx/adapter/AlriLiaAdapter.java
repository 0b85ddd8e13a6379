/*
 * Turns each master-info record into one list row: loads its header photo through the shared image
 * loader, fills the name/title, price and city text, then builds a location line from area, city
 * and county. The base class gets a null list, so the adapter has no rows until data is supplied
 * to it.
 */
package com.alrilia.ylx.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.AlriLiaBean;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AlriLiaAdapter extends BaseQuickAdapter<AlriLiaBean.MasterInfo> {

    /**
     * Fetched once in the constructor and reused for every row's photo.
     */
    private DisplayImageOptions options;

    public AlriLiaAdapter() {
        super(R.layout.master_meet_item_layout, null);
        options = ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions();
    }

    @Override
    protected void convert(BaseViewHolder holder, AlriLiaBean.MasterInfo bean) {
        ImageView headerImage = (ImageView) holder.getView(R.id.master_meet_item_header);
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getIDphotos()), headerImage, options);
        holder.setText(R.id.master_meet_item_nickname, bean.getByName() + " / " + bean.getTitle());
        holder.setText(R.id.master_meet_item_price, bean.getPrice() + "元/次");
        holder.setText(R.id.master_meet_item_city, bean.getCity());
        // Non-blank parts are joined with " · " and blank ones skipped, e.g. area "A", city "  ",
        // county "C" gives "A · C"; the blank test trims, but the appended text is the untrimmed
        // value.
        String area = "";
        if (!TextUtils.isEmpty(bean.getArea().trim())) {
            area += bean.getArea();
        }
        if (!TextUtils.isEmpty(bean.getCity().trim())) {
            area += (area.isEmpty() ? "" : " · ") + bean.getCity();
        }
        if (!TextUtils.isEmpty(bean.getCounty().trim())) {
            area += (area.isEmpty() ? "" : " · ") + bean.getCounty();
        }
        holder.setText(R.id.master_meet_item_city_description, area);
    }
}
