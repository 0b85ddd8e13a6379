/*
 * Shows a course's lecture list and forwards lecture clicks. data holds the last detail passed to
 * fillData, so a call made before the view exists is replayed from onActivityCreate once the
 * adapter is built.
 */
package com.alrilia.ylx.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.YiClassDetailDirAdapter;
import com.alrilia.ylx.base.BaseFragment;
import com.alrilia.ylx.bean.DirectoryItem;
import com.alrilia.ylx.bean.YiClassDetail;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 课程详情的"目录"页签: 课程的各讲, 正在播放的一讲标灰; 点一讲交给 OnDirItemClick.
 * fillData 可在页面建好之前调用, 数据留到建好时再显示.
 */
public class YiClassDetailDirFragment extends BaseFragment {
    private YiClassDetail data;
    private YiClassDetailDirAdapter adapter;
    /**
     * Set through setOnDirItemClick; while it is null, clicks do nothing.
     */
    private OnDirItemClick onDirItemClick;

    public interface OnDirItemClick {
        void onClick(DirectoryItem directoryItem);
    }

    @Override
    protected View onCreateV(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yi_class_detail_dir, container, false);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        RecyclerView rvDir = (RecyclerView) getView().findViewById(R.id.rvDir);
        rvDir.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new YiClassDetailDirAdapter(null, activity);
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (onDirItemClick != null) {
                    // The clicked lecture is handed over as the adapter's item at that position.
                    onDirItemClick.onClick(adapter.getItem(position));
                }
            }
        });
        rvDir.setAdapter(adapter);
        // Replays data stored by an earlier fillData; with null the list stays empty.
        fillData(data);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setVisibility(View.GONE);
    }

    public void fillData(YiClassDetail data) {
        this.data = data;
        // Both must exist: null data changes nothing on screen, and a missing adapter defers the
        // display to onActivityCreate.
        if (data != null && adapter != null) {
            // setNewData replaces the whole list, so a second call shows only the new lectures.
            adapter.setNewData(data.getDirectory());
        }
    }

    public void setOnDirItemClick(OnDirItemClick onDirItemClick) {
        this.onDirItemClick = onDirItemClick;
    }
}
