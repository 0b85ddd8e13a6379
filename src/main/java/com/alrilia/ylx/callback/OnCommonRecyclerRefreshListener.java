/*
 * Both hooks are empty, so a listener overrides only pull, only load, or both.
 */
package com.alrilia.ylx.callback;

/**
 * CommonRefreshView 的下拉刷新(onPull)和上拉加载(onLoad)
 */
public class OnCommonRecyclerRefreshListener {

    public void onPull() {
    }

    public void onLoad() {
    }
}
