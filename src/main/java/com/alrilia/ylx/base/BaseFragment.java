/*
 * Each fragment's view is the base_fragment layout with its toolbar, with onCreateV's view
 * appended at full size. After the host activity is created, onActivityCreate runs and then
 * initToolbar, the same order BaseActivity uses. Network calls, login checks, toasts and progress
 * are delegated to the host, so the host's progress dialog and request handling apply.
 */
package com.alrilia.ylx.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrilia.ylx.R;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.network.APIService;
import com.alrilia.ylx.view.MyCustomToolbar;

import retrofit2.Call;

/**
 * 页签等 Fragment 的基类: 标题栏 + onCreateV 给出的内容, 其余交给所在的 BaseActivity
 */
public abstract class BaseFragment extends Fragment {
    protected BaseActivity activity;
    protected APIService apiService;
    private MyCustomToolbar toolbar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other activity fails this cast when the fragment
        // attaches.
        activity = (BaseActivity) context;
        // Taken from the host, so fragments share the application's single service.
        apiService = activity.getApiService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.base_fragment, container, false);
        toolbar = (MyCustomToolbar) root.findViewById(R.id.toolbar);
        // The root is passed as container for layout params. If the subclass attaches its view to
        // it, the addView below throws because the view already has a parent.
        View content = onCreateV(inflater, (ViewGroup) root, savedInstanceState);
        ((ViewGroup) root).addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Setup waits until here, so the host activity's onCreate has finished.
        super.onActivityCreated(savedInstanceState);
        onActivityCreate(savedInstanceState);
        initToolbar(toolbar);
    }

    protected abstract View onCreateV(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void onActivityCreate(Bundle savedInstanceState);

    protected abstract void initToolbar(MyCustomToolbar toolbar);

    public void executeHttp(Call call, HttpCallback callback) {
        activity.executeHttp(call, callback);
    }

    public void executeHttpNoLoading(Call call, HttpCallback callback) {
        activity.executeHttpNoLoading(call, callback);
    }

    public boolean checkLogin() {
        return activity.checkLogin();
    }

    public void showToast(String msg) {
        activity.showToast(msg);
    }

    public void showProgress() {
        activity.showProgress();
    }

    /**
     * 从点击的 view 放大打开新页面
     */
    public void startActivity(Intent intent, View view) {
        // The new screen grows from the full bounds of view, starting at its top-left corner.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }
}
