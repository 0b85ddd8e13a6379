/*
 * Lists the reviews for one master, identified by the "muid" extra, under three tabs, with paging
 * through load-more. onActivityCreate checks muid, sizes the underline, installs the adapter and
 * the load listener, then clicks the first tab. onTabClickListener resets the page and the list,
 * sets flag, slides the underline and calls getData. getData sends muid, page and flag, and only
 * the reply to the latest call updates the toolbar title and the list. initToolbar must have run
 * before a reply arrives, because the title is set through the stored toolbar.
 */
package com.alrilia.ylx.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.PjAdapter;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.CommentListData;
import com.alrilia.ylx.bean.CommentListItem;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.callback.OnCommonRecyclerRefreshListener;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.CustomTypefaceTextView;
import com.alrilia.ylx.view.MyCustomToolbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PjActivity extends BaseActivity {

    private PjAdapter adapter;
    /**
     * lastCall is the most recent request, and getData compares each reply's call with it to drop
     * older replies.
     */
    private Call<BaseBean<CommentListData>> lastCall;
    private int mPage = 1;
    private String muid;

    @BindView(R.id.one)
    CustomTypefaceTextView userTab;
    @BindView(R.id.two)
    CustomTypefaceTextView admireTab;
    @BindView(R.id.three)
    CustomTypefaceTextView defaultTab;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.common_refresh_view)
    CommonRefreshView commonRefreshView;
    private MyCustomToolbar toolbar;

    @OnClick({R.id.one, R.id.two, R.id.three})
    public void onTabClickListener(View view) {
        // Resetting the page and clearing the rows before switching flag keeps two tabs' rows from
        // mixing. Tab one sends flag "2", tab two sends "1" and tab three sends "3".
        mPage = 1;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        switch (view.getId()) {
            case R.id.one:
                flag = "2";
                move(0);
                break;
            case R.id.two:
                flag = "1";
                move(1);
                break;
            case R.id.three:
                flag = "3";
                move(2);
                break;
        }
        getData();
    }

    private String flag = "2";//2-用户评价；1-赞赏；

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.pj_layout);
        ButterKnife.bind(this);

        muid = getIntent().getStringExtra("muid");

        // Without a muid the screen closes, and the return skips all setup, so no request is made.
        if (TextUtils.isEmpty(muid)) {
            showToast("大师id为空");
            finish();
            return;
        }

        initLine();

        adapter = new PjAdapter(null);

        // Only load-more is handled here; it moves to the next page and appends the reply.
        commonRefreshView.setOnCommonRecyclerRefreshListener(new OnCommonRecyclerRefreshListener() {
            @Override
            public void onLoad() {
                super.onLoad();
                mPage++;
                getData();
            }
        });

        commonRefreshView.setAdapterConfig(adapter);

        showProgress();
        // The click runs onTabClickListener for the first tab and starts the first fetch.
        userTab.performClick();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("muid", muid);
        map.put("p", String.valueOf(mPage));
        map.put("flag", flag);
        final Call<BaseBean<CommentListData>> call = apiService.getPjList(map);
        lastCall = call;
        executeHttpNoLoading(call, new HttpCallback() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                super.onSuccess(baseBean);
                CommentListData data = (CommentListData) baseBean.getData();
                // A reply to a request that a later tab tap or page replaced is dropped.
                if (data != null && call == lastCall) {

                    String flagName = "用户评价";
                    switch (flag) {
                        case "2":
                            flagName = "用户评价";
                            break;
                        case "1":
                            flagName = "赞赏评价";
                            break;
                        case "3":
                            flagName = "默认评价";
                            break;
                    }

                    // For example, flag "1" with a count of 12 gives "赞赏评价（共12条数据）".
                    toolbar.setTitle(String.format("%s（共%s条数据）", flagName, data.getCount() + ""));
                    List<CommentListItem> listItemList = data.getList();
                    adapter.setPageSize(listItemList == null ? 0 : listItemList.size());

                    if (listItemList != null && listItemList.size() > 0) {
                        adapter.notifyDataChangedAfterLoadMore(listItemList, true);
                    }

                    // Items are appended first, and loading ends once the current page reaches the
                    // page count. With 2 pages, page 2 is shown and then load-more is turned off.
                    if (mPage >= data.getPages()) {
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
            }
        });
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        this.toolbar = toolbar;
        toolbar.setTitle("评价列表");
    }

    /**
     * 初始化头部导航的线
     */
    private void initLine() {

        LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) line.getLayoutParams();
        rootParams.width = Cfg.SCREEN_WIDTH / 3;

        line.setLayoutParams(rootParams);
    }

    /**
     * @param i 所在栏目位置
     */
    private void move(int i) {
        // Integer division comes first: a 1000 px screen gives 333 per tab, so tab 2 moves to 666.
        // The 200 ms animation starts from the line's current offset.
        int moveLine = Cfg.SCREEN_WIDTH / 3 * i;
        ObjectAnimator.ofFloat(line, "translationX", line.getTranslationX(), moveLine).setDuration(200).start();
    }
}
