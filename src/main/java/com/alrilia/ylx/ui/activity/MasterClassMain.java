/*
 * Shows a paged list of master classes split into three tabs (not started, live now and course
 * review), fetched from the API and shown in a CommonRefreshView. A tab tap goes through onClick,
 * which sets the adapter's type and calls setSelect. setSelect slides the underline, marks the
 * chosen tab, sets the act request value and calls refresh, which resets to page 1 and clears the
 * list before getData. The shared fields mPage and act are read by getData, so pull-to-refresh and
 * load-more reuse the current tab. The enterPath extra picks the first tab and decides whether the
 * banner and tab bar show.
 */
package com.alrilia.ylx.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.MasterClassMainAdapter;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.BaseList;
import com.alrilia.ylx.bean.MasterClassMainItemBean;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.callback.OnCommonRecyclerRefreshListener;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.utils.ImageLoaderUtils;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 大师课堂
 */
public class MasterClassMain extends BaseActivity {


    /**
     * mPage is the next page to request and starts at 1; load-more increments it before fetching,
     * and refresh sets it back to 1.
     */
    private MasterClassMainAdapter mAdapter;
    private int mPage = 1;
    @BindView(R.id.not_started_live)
    CustomTypefaceTextView mNotStarted;
    @BindView(R.id.now_live)
    CustomTypefaceTextView mNowLive;
    @BindView(R.id.course_review)
    CustomTypefaceTextView mCourseReview;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.common_refresh_view)
    CommonRefreshView commonRefreshView;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.llTab)
    LinearLayout llTab;
    @BindView(R.id.ctlBanner)
    CollapsingToolbarLayout ctlBanner;
    /**
     * act is written only by setSelect and sent as the act parameter; its start value "1" matches
     * the NOWLIVE type given to the adapter before any tab is chosen.
     */
    private String act = "1";

    /**
     * 直播类型速记
     */
    public enum ClassType {
        NOWLIVE, NOTSTARTED, COURSEREVIEW
    }

    /**
     * 从那个界面进入
     */
    public enum EnterPath {
        YI_CLASS, INDEX
    }

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.master_class_main);
        ButterKnife.bind(this);
        initLine();
        mAdapter = new MasterClassMainAdapter();
        mAdapter.setType(ClassType.NOWLIVE);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped row's CID is passed as the "KEY" extra to the details screen.
                MasterClassMainItemBean bean = mAdapter.getData().get(position);
                startActivity(new Intent(mContext, MasterClassMainDetails.class).putExtra("KEY", bean.getCID()));
            }
        });
        commonRefreshView.setAdapterConfig(mAdapter);
        commonRefreshView.setOnCommonRecyclerRefreshListener(new OnCommonRecyclerRefreshListener() {
            @Override
            public void onPull() {
                super.onPull();
                refresh();
            }

            @Override
            public void onLoad() {
                super.onLoad();
                // Load-more advances the page before fetching so the reply is appended after the
                // rows already shown.
                mPage++;
                getData();
            }
        });
        //获取来源，根据来源操作
        EnterPath path = (EnterPath) getIntent().getSerializableExtra("enterPath");
        // performClick runs the bound listener, and so onClick, setSelect and the first fetch. If
        // enterPath is missing or holds another value, no tab is chosen and nothing loads until
        // the user pulls to refresh.
        if (path == EnterPath.INDEX) {
            ctlBanner.setVisibility(View.VISIBLE);
            llTab.setVisibility(View.VISIBLE);
            mNotStarted.performClick();
        } else if (path == EnterPath.YI_CLASS) {
            ctlBanner.setVisibility(View.GONE);
            llTab.setVisibility(View.GONE);
            mCourseReview.performClick();
        }

        ImageLoader.getInstance().displayImage("http://img.example-app.example/Data/prophoto/banner.png", banner
                , ImageLoaderUtils.getInstance().getDefaultImageLoaderOptions());

    }


    /**
     * 重置页数，初始化适配器数据，开启刷新
     */
    private void refresh() {
        this.mPage = 1;
        // Clearing before the fetch makes page 1 replace the list instead of being appended to the
        // previous tab's rows.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("p", mPage + "");
        //1-正在直播，2-即将直播，3-课程回顾
        map.put("act", act);
        Call<BaseBean<BaseList<MasterClassMainItemBean>>> call = apiService.getMasterClassMainList(map);
        executeHttp(call, new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                BaseList<MasterClassMainItemBean> baseList = (BaseList<MasterClassMainItemBean>) baseBean.getData();
                // The page size is the number of items in this reply, or 0 when the reply or its
                // list is null.
                mAdapter.setPageSize(baseList == null ? 0 : baseList.getList() == null ? 0 : baseList.getList().size());
                // Paging stops when the reply is null or the requested page is past the last one.
                // For example, with 3 pages, page 3 is still appended with more allowed, and only
                // the next load, page 4, ends loading.
                if (baseList == null || mPage > baseList.getPages()) {
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                } else if (baseList.getList() != null) {
                    mAdapter.notifyDataChangedAfterLoadMore(baseList.getList(), true);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The spinner is turned off only when it is showing, so load-more fetches leave
                // the view alone.
                if (commonRefreshView.isRefreshing()) {
                    commonRefreshView.setRefreshing(false);
                }
            }
        });
    }


    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("高人课堂");
    }

    @OnClick({R.id.not_started_live, R.id.now_live, R.id.course_review})
    public void onClick(View view) {
        // Each tab sets the adapter type before setSelect triggers the fetch, so rows arriving for
        // the new act are shown with the matching type. The index passed to setSelect is the tab's
        // position in the row: 0 is not started, 1 is live now and 2 is course review.
        switch (view.getId()) {
            case R.id.not_started_live:
                mAdapter.setType(ClassType.NOTSTARTED);
                setSelect(0);
                break;
            case R.id.now_live:
                mAdapter.setType(ClassType.NOWLIVE);
                setSelect(1);
                break;
            case R.id.course_review:
                mAdapter.setType(ClassType.COURSEREVIEW);
                setSelect(2);
                break;
        }
    }

    /**
     * 设置不同课程类别标题的选中状态
     */
    public void setSelect(int i) {
        move(i);
        mNotStarted.setSelected(false);
        mNowLive.setSelected(false);
        mCourseReview.setSelected(false);
        // All three tabs are deselected first, so exactly one is selected after an index from 0 to
        // 2. Any other index leaves none selected and keeps the previous act, but still refreshes.
        switch (i) {
            case 0:
                act = "2";
                mNotStarted.setSelected(true);
                break;
            case 1:
                act = "1";
                mNowLive.setSelected(true);
                break;
            case 2:
                act = "3";
                mCourseReview.setSelected(true);
                break;
        }
        refresh();
    }

    /**
     * 初始化头部横线宽度
     */
    private void initLine() {
        LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) line.getLayoutParams();
        // The line is one of the three tabs wide. For example, 1080 px gives 360.
        rootParams.width = Cfg.SCREEN_WIDTH / 3;
        line.setLayoutParams(rootParams);
    }

    /**
     * @param i 所在栏目位置
     */
    private void move(int i) {
        // Integer division comes before the multiply, for example 1080 / 3 * 2 = 720. The
        // animation starts from the line's current offset.
        int moveLine = Cfg.SCREEN_WIDTH / 3 * i;
        ObjectAnimator.ofFloat(line, "translationX", line.getTranslationX(), moveLine).setDuration(200).start();
    }


}
