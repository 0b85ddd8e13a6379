/*
 * Lists balance records page by page. The adapter renders each record, and an anonymous PageLoader
 * supplies the request for a given page with the current uid and token.
 */
package com.alrilia.ylx.ui.activity;

import android.os.Bundle;

import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.BaseList;
import com.alrilia.ylx.bean.CWLogBean;
import com.alrilia.ylx.utils.PageLoader;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import retrofit2.Call;

/**
 * 财务明细: 余额的收入和支出, 分页
 */
public class CWLogActivityList extends BaseActivity {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.score_activity_list);
        BaseQuickAdapter<CWLogBean> adapter = new BaseQuickAdapter<CWLogBean>(R.layout.score_list_item, null) {
            @Override
            protected void convert(BaseViewHolder holder, CWLogBean bean) {
                // Only Ftype 1 counts as income; any other value, for example 2 with amount 5,
                // shows as expense with "-5".
                boolean income = bean.getFtype() == 1;
                holder.setText(R.id.score_list_item_title, income ? "收入" : "支出");
                holder.setText(R.id.plus_score, (income ? "+" : "-") + bean.getAmount());
                holder.setText(R.id.score_list_item_description, bean.getDescription());
                holder.setText(R.id.score_list_item_date, bean.getCreateTime());
            }
        };
        // load(1) runs right after the loader is constructed, so the first page is requested as
        // soon as the screen opens.
        new PageLoader<CWLogBean>(this, (CommonRefreshView) findViewById(R.id.common_refresh_view), adapter) {
            @Override
            protected Call<BaseBean<BaseList<CWLogBean>>> call(int p) {
                // Called with each page number PageLoader asks for, and the uid and token are read
                // again on every call.
                return apiService.getCWLogList(p, UserHelp.getUid(), UserHelp.getToken());
            }
        }.load(1);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("财务明细");
    }
}
