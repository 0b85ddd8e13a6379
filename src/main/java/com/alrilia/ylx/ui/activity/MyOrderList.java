/*
 * Shows the user's orders in four tabs by status, each tab a paged list, and tapping an order
 * opens its details. The status field is shared between the tab listener and the loader. Changing
 * tabs sets it, clears the list, and reloads page 1 with the new status. The first load happens
 * through the tabs.check call at the end of onActivityCreate, not through a direct load.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alrilia.ylx.R;
import com.alrilia.ylx.adapter.MyOrderListAdapter;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.bean.OrderListItem;
import com.alrilia.ylx.utils.PageLoader;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.CommonRefreshView;
import com.alrilia.ylx.view.MyCustomToolbar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import retrofit2.Call;

/**
 * 我的订单(大师看到的是向他下的单), 按状态分页签; extra "position" 选中的页签(没有时为全部)。点一单打开订单详情
 */
public class MyOrderList extends BaseActivity {
    /**
     * Position i in TABS is filtered by STATUS[i], so the two arrays must stay parallel and the
     * same length.
     */
    private static final String[] TABS = {"待付款", "进行中", "已完成", "全部"};
    /** 各页签的 status: 进行中含已回复, 空为全部 */
    private static final String[] STATUS = {"0", "1", "3", ""};
    /**
     * Read by call(p) on every page. It is null until the first tab is checked.
     */
    private String status;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zzs);
        final MyOrderListAdapter adapter = new MyOrderListAdapter();
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(mContext, OrderDetails.class).putExtra("doid", adapter.getItem(position).getDOID()));
            }
        });
        final PageLoader<OrderListItem> loader = new PageLoader<OrderListItem>(this, (CommonRefreshView) findViewById(R.id.common_refresh_view), adapter) {
            @Override
            protected Call call(int p) {
                // An empty status asks for all orders, which is the 全部 tab.
                return apiService.getMyOrderList(p, UserHelp.getUid(), UserHelp.getToken(), status);
            }
        };
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rgTypes);
        for (String tab : TABS) {
            RadioButton rb = new RadioButton(this);
            rb.setText(tab);
            tabs.addView(rb);
        }
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked id is mapped back to its child index, so tab 1 (进行中) sends status
                // "1".
                status = STATUS[group.indexOfChild(group.findViewById(checkedId))];
                // Clearing first keeps rows from the previous tab out of the new tab's list.
                adapter.getData().clear();
                loader.load(1);
            }
        });
        // Checking a tab fires the listener above, which does the first load. Without the extra,
        // the index is 3, so 全部 with status "" is shown.
        tabs.check(tabs.getChildAt(getIntent().getIntExtra("position", TABS.length - 1)).getId());
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("我的订单");
    }
}
