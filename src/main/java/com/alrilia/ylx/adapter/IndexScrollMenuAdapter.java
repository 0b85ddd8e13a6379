/*
 * Pages the home service grid in a ViewPager. Each page is a GridView the caller builds in
 * advance, and pages are attached and detached as the pager needs them.
 */
package com.alrilia.ylx.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * 首页服务格子的翻页: 每页一个 GridView
 */
public class IndexScrollMenuAdapter extends PagerAdapter {
    private final List<GridView> pages;

    public IndexScrollMenuAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same GridView object is added again when the pager returns to a page. This works
        // only because destroyItem has already removed it from the container.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
