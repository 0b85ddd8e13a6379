/*
 * Supplies one page of the home-screen service grid to a GridView. Each cell shows a product's
 * image, loaded from its server path, and its DPName. setListData replaces the list wholesale and
 * triggers a redraw; until then the adapter reports zero items.
 */
package com.alrilia.ylx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.bean.IndexBean;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页服务格子的一页: 每格一项服务的图标和名称
 */
public class IndexGridViewAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts as an empty list, so getCount returns 0 before setListData is called.
     */
    private List<IndexBean.ProductsListBean> list = new ArrayList<>();

    public IndexGridViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes to that list
     * appear on the next redraw.
     */
    public void setListData(List<IndexBean.ProductsListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public IndexBean.ProductsListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; items have no stable ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when GridView passes one. Inflating with parent but
        // attachToRoot false applies the grid's layout params without adding the view to the grid.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.index_grid_item, parent, false);
        IndexBean.ProductsListBean bean = getItem(position);
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(bean.getImageURL()), (ImageView) view.findViewById(R.id.index_grid_image),
                ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions());
        ((TextView) view.findViewById(R.id.index_grid_name)).setText(bean.getDPName());
        return view;
    }
}
