/*
 * Receives progress and the result of a file download into the given directory and file name,
 * reporting progress through the activity's notification 0 and keeping the logo disabled while it
 * runs. On success it launches the package installer only when the downloaded archive has the
 * app's own package name and the same signature set as the installed app; otherwise it shows an
 * error toast. Error and success both cancel the notification and make the logo clickable again.
 */
package com.alrilia.ylx.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;

class UpdateFileCallBack extends FileCallBack {
    /**
     * The callback reads activity.nm and activity.v, so both must be set before any callback
     * arrives.
     */
    final AboutUSActivity activity;
    /**
     * Reused for each progress update so every repost has the same title and icon.
     */
    final NotificationCompat.Builder builder;

    UpdateFileCallBack(AboutUSActivity activity, String destFileDir, String destFileName, NotificationCompat.Builder builder) {
        super(destFileDir, destFileName);
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Clears the progress notification before telling the user.
        activity.nm.cancel(0);
        activity.showToast("下载异常！");
        activity.v.ivLogo.setClickable(true);
    }

    @Override
    public void onResponse(File file, int id) {
        activity.nm.cancel(0);
        activity.v.ivLogo.setClickable(true);
        // The notification and logo are restored before this check, so a rejected file still
        // leaves the screen usable.
        if (!isSignedLikeInstalledApp(file)) {
            activity.showToast("下载异常！");
            return;
        }
        activity.showToast("下载完成！");
        // 跳转到intent安装新版本。
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK so the installer starts as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://"
                        + file.getAbsolutePath()),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * True only when the archive parses, carries at least one signature, names this app's package,
     * and its signatures equal the installed ones as a set, so order and duplicates do not matter.
     */
    private boolean isSignedLikeInstalledApp(File file) {
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !activity.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // Raised when this app's own package info cannot be read.
            return false;
        }
    }

    @Override
    public void inProgress(final float progress, final long total, int id) {
        super.inProgress(progress, total, id);
        // Kept unclickable during the download so another tap cannot start a second check.
        if (activity.v.ivLogo.isClickable()) {
            activity.v.ivLogo.setClickable(false);
        }
        // Notification work is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The "###.0" pattern drops the leading zero below 1, e.g. progress 0.005 formats
                // as ".5", so "0" is prepended to get "0.5".
                DecimalFormat df = new DecimalFormat("###.0");
                String p = df.format(progress * 100);
                if (p != null && p.startsWith(".")) {
                    p = "0" + p;
                }
                // total is divided by 1024, e.g. 2048000 bytes gives "2000.0".
                builder.setContentText(String.format("更新中...(%s%s) 文件大小:%s", p, "%", "" + df.format(total / 1024F)));
                // Cancels and then reposts id 0 with the new text on each update.
                activity.nm.cancel(0);
                activity.nm.notify(0, builder.build());
            }
        });
    }
}
