/*
 * Shows the lecturer and course text from a course detail. fillData keeps the detail in data and
 * writes the views only once onActivityCreate has found them. onActivityCreate then calls fillData
 * again with whatever was kept, so the order of the two calls does not matter.
 */
package com.alrilia.ylx.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseFragment;
import com.alrilia.ylx.bean.YiClassDetail;
import com.alrilia.ylx.bean.YiClassInfo;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 课程详情的"讲师"页签: 讲师和课程的介绍. fillData 可在页面建好之前调用, 数据留到建好时再显示.
 */
public class YiClassDetailMasterFragment extends BaseFragment {
    /**
     * The last detail passed to fillData, or null.
     */
    private YiClassDetail data;
    private ImageView ivMasterPhoto;
    private TextView tvMasterName;
    private TextView tvMasterResume;
    private TextView tvCourseTitle;
    private TextView tvCourseDesc;
    private TextView tvCourseNum;

    @Override
    protected View onCreateV(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yi_class_detail_master, container, false);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        View view = getView();
        ivMasterPhoto = (ImageView) view.findViewById(R.id.ivMasterPhoto);
        tvMasterName = (TextView) view.findViewById(R.id.tvMasterName);
        tvMasterResume = (TextView) view.findViewById(R.id.tvMasterResume);
        tvCourseTitle = (TextView) view.findViewById(R.id.tvCourseTitle);
        tvCourseDesc = (TextView) view.findViewById(R.id.tvCourseDesc);
        tvCourseNum = (TextView) view.findViewById(R.id.tvCourseNum);
        fillData(data);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setVisibility(View.GONE);
    }

    public void fillData(YiClassDetail data) {
        this.data = data;
        // A non-null tvCourseTitle shows that onActivityCreate has already found the views.
        if (data == null || tvCourseTitle == null) {
            return;
        }
        YiClassInfo info = data.getInfo();
        // The lecturer's photo URL goes through Cfg.GetImageUrl and is drawn as a circle.
        ImageLoader.getInstance().displayImage(Cfg.GetImageUrl(info.getPhotoURL()), ivMasterPhoto,
                ImageLoaderUtils.getInstance().getCircleImageLoaderOptions());
        // Name and title are joined with two spaces.
        tvMasterName.setText(info.getByName() + "  " + info.getMTitle());
        tvMasterResume.setText(info.getResume());
        tvCourseTitle.setText(info.getTitle());
        tvCourseDesc.setText(info.getDesc());
        // e.g. 12 lectures, 300 buyers and price 99 read "共12讲 · 300人已购 · ¥99".
        tvCourseNum.setText("共" + info.getCourseNum() + "讲 · " + info.getBuyNum() + "人已购 · ¥" + info.getPrice());
    }
}
