/*
 * Shows the app's version name and lets a tap on the logo fetch the server's system data, store it
 * as JSON and run a version check that opens the download URL when a newer version exists. The
 * view holder v and the notification manager nm are package-visible because UpdateFileCallBack
 * reads them directly to cancel notification 0 and toggle the logo. createNotification posts that
 * ongoing notification and hands back its builder for progress updates.
 */
package com.alrilia.ylx.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.code19.library.GsonUtil;
import com.code19.library.SystemUtils;
import com.alrilia.ylx.R;
import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.SystemData;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.view.MyCustomToolbar;

import org.firefox.utils.GetViewUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class AboutUSActivity extends BaseActivity {
    /**
     * Set in initUI; UpdateFileCallBack dereferences v.ivLogo, so initUI must have run before any
     * download callback.
     */
    Views v;
    /**
     * Created lazily in createNotification; UpdateFileCallBack cancels notification 0 through it,
     * so it must exist by then.
     */
    NotificationManager nm;

    @Override
    protected void onActivityCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
        initUI();
    }

    private void initUI() {
        // GetViewUtils fills a Views instance from this window using the R.id class.
        v = (Views) GetViewUtils.CreateViewByHolder(getWindow(), Views.class, R.id.class);
        v.tvVersion.setText(String.format("版本号：%s", SystemUtils.getAppVersionName(mContext)));
        v.ivLogo.setOnClickListener(onLogoClick);
    }

    // Tapping the logo fetches the system data and checks for a newer app version
    private View.OnClickListener onLogoClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Map<String, String> map = new HashMap<>();
            // The uid entry is sent only when a user id is stored; otherwise the request map stays
            // empty.
            if (!TextUtils.isEmpty(UserHelp.getUid())) {
                map.put("uid", UserHelp.getUid());
            }
            Call<BaseBean<SystemData>> call = apiService.getSystemeData(map);
            executeHttpNoLoading(call, new HttpCallback<SystemData>() {
                @Override
                public void onSuccess(BaseBean<SystemData> bean) {
                    super.onSuccess(bean);
                    SystemData data = bean.getData();
                    // A null data object is replaced by an empty string before serialization, so
                    // something is always stored.
                    UserHelp.setSystemData(GsonUtil.objectToJson(data != null ? data : ""));

                    // data may be null here; the callback receives the URL only when the check
                    // finds a newer version.
                    UserHelp.checkVersion(true,mContext,data,new UserHelp.onCheckVersion() {
                        @Override
                        public void onCheckHaveNewVersion(String url) {
                            Uri uri = Uri.parse(url);
                            // ACTION_VIEW lets the system choose which app handles the URL.
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    });
                }
            });
        }
    };

    /**
     * Holder whose two fields are filled by GetViewUtils in initUI.
     */
    public class Views{
        ImageView ivLogo;
        TextView tvVersion;
    }

    /**
     * Posts an ongoing, maximum-priority notification under id 0 right away and returns its
     * builder so later progress text can be added to the same notification.
     */
    private NotificationCompat.Builder createNotification() {
        if (nm == null) {
            nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
        builder.setContentTitle("易北轩更新")
                .setContentIntent(getDefaultIntent(32))
                .setTicker("开始更新!")
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.mipmap.ic_launcher);
        // Id 0 is the one UpdateFileCallBack reposts on progress and cancels on completion or
        // error.
        nm.notify(0, builder.build());
        return builder;
    }

    private PendingIntent getDefaultIntent(int flags) {
        // Request code 1 with an empty Intent; the flags come from the caller.
        return PendingIntent.getActivity(this, 1, new Intent(), flags);
    }

    @Override
    protected void initToolbar(MyCustomToolbar toolbar) {
        toolbar.setTitle("关于我们");
    }
}
