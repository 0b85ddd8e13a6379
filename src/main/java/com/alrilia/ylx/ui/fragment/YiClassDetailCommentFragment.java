/*
 * Lists a course's comments page by page and posts new ones. cid is the shared key: getRemoteData
 * sets it from the course detail, refresh resets to page 1 and refetches, load-more advances
 * mPage, and a sent comment triggers refresh so it appears. refresh and sendComment do nothing
 * while cid is null, which covers the time before the course detail arrives.
 */
package com.alrilia.ylx.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.YiClassDetailCommentAdapter;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.base.BaseFragment;
import com.alrilia.ylx.bean.YiClassDetail;
import com.alrilia.ylx.bean.YiCommentData;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.callback.OnCommonRecyclerRefreshListener;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程详情的"评论"页签: 课程的评论(分页, 最新在前), 下方写评论. getRemoteData 可在页面建好之前调用,
 * 建好时再取.
 */
public class YiClassDetailCommentFragment extends BaseFragment {
    /**
     * Course id; null until getRemoteData gets non-null data.
     */
    private String cid;
    private int mPage = 1;
    /**
     * Page count of the last response. It is 0 until one arrives, so load-more asks for nothing
     * before then.
     */
    private int pages;
    private YiClassDetailCommentAdapter adapter;
    private CommonRefreshView refreshView;
    private EditText etComment;

    @Override
    protected View onCreateV(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yi_class_detail_comment, container, false);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        View view = getView();
        etComment = (EditText) view.findViewById(R.id.etComment);
        refreshView = (CommonRefreshView) view.findViewById(R.id.common_refresh_view);
        adapter = new YiClassDetailCommentAdapter(null, activity);
        refreshView.setAdapterConfig(adapter);
        refreshView.setOnCommonRecyclerRefreshListener(new OnCommonRecyclerRefreshListener() {
            @Override
            public void onPull() {
                refresh();
            }

            @Override
            public void onLoad() {
                // mPage is raised before the request, e.g. from 1 to 2 when pages is 3.
                if (mPage < pages) {
                    mPage++;
                    getData();
                }
            }
        });
        view.findViewById(R.id.tvSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        // Shows comments for a cid stored by an earlier getRemoteData; with none yet it only stops
        // the spinner.
        refresh();
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setVisibility(View.GONE);
    }

    /**
     * 取这门课的评论(从第一页起)
     */
    public void getRemoteData(YiClassDetail data) {
        // Null data keeps the previous cid, so the refresh below reloads the same course.
        if (data != null) {
            cid = data.getInfo().getCID();
        }
        // adapter is set in onActivityCreate, so before then only the cid is kept, and
        // onActivityCreate fetches it later.
        if (adapter != null) {
            refresh();
        }
    }

    private void refresh() {
        if (cid == null) {
            // Without a course there is nothing to ask for, but the pull spinner still has to
            // stop.
            refreshView.setRefreshing(false);
            return;
        }
        mPage = 1;
        adapter.getData().clear();
        // Rows are cleared before the request, so a pull never shows page 1 twice.
        adapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("p", String.valueOf(mPage));
        executeHttp(apiService.getCollegeReviews(map), new HttpCallback<YiCommentData>() {
            @Override
            public void onSuccess(BaseBean<YiCommentData> baseBean) {
                super.onSuccess(baseBean);
                pages = baseBean.getData().getPages();
                // Each page is added to the rows, and load-more stays on while mPage is below
                // pages.
                adapter.notifyDataChangedAfterLoadMore(baseBean.getData().getList(), mPage < pages);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshView.setRefreshing(false);
            }
        });
    }

    private void sendComment() {
        if (cid == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("cid", cid);
        // The text is sent as typed. On success the box is emptied and the list reloads from page
        // 1 so the new comment shows.
        map.put("content", etComment.getText().toString());
        executeHttp(apiService.createCollegeReview(map), new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                showToast(baseBean.getMsg());
                etComment.setText("");
                refresh();
            }
        });
    }
}
