package com.alrilia.ylx.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.alrilia.ylx.base.BasePreferences;
import com.alrilia.ylx.bean.LoginBean;
import com.alrilia.ylx.bean.SystemData;
import com.code19.library.GsonUtil;

/**
 * 当前用户(uid、token、用户类型)和系统设置, 存在 BasePreferences 中
 */
public class UserHelp {
    /** Profile.Utype: 1 学员, 2 大师 */
    private static final int UTYPE_USER = 1;
    private static final int UTYPE_MASTER = 2;

    public interface onCheckVersion {
        void onCheckHaveNewVersion(String url);
    }

    /**
     * 登录或注册成功后保存用户
     */
    public static void login(LoginBean bean) {
        BasePreferences.setStringValue("uid", bean.getUID());
        BasePreferences.setStringValue("token", bean.getToken());
        setUtype(bean.getUtype());
    }

    public static boolean checkLogin() {
        return !TextUtils.isEmpty(getUid()) && !TextUtils.isEmpty(getToken());
    }

    public static String getUid() {
        return BasePreferences.getStringValue("uid");
    }

    public static String getToken() {
        return BasePreferences.getStringValue("token");
    }

    public static int getUtype() {
        return BasePreferences.getIntegerValue("utype");
    }

    public static void setUtype(int utype) {
        BasePreferences.setIntegerValue("utype", utype);
    }

    public static boolean isMaster() {
        return getUtype() == UTYPE_MASTER;
    }

    public static boolean isUser() {
        return getUtype() == UTYPE_USER;
    }

    public static String getNickName(String uid) {
        return BasePreferences.getStringValue("nick_" + uid);
    }

    public static void setNickName(String uid, String name) {
        BasePreferences.setStringValue("nick_" + uid, name);
    }

    public static void setHeaderImage(String uid, String url) {
        BasePreferences.setStringValue("header_" + uid, url);
    }

    public static void setSystemData(String json) {
        BasePreferences.setStringValue("system_data", json);
    }

    /**
     * 启动时取到的系统设置; 还没有时为 null
     */
    public static SystemData getSystemData() {
        String json = BasePreferences.getStringValue("system_data");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonUtil.jsonToBean(json, SystemData.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 服务器上的安卓版本号大于本机时, 询问是否更新, 确认后交给回调下载地址
     *
     * @param showLatest 已是最新版本时也提示
     */
    public static void checkVersion(boolean showLatest, Context context, SystemData data, final onCheckVersion callback) {
        int current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            current = 0;
        }
        if (data != null && data.getAndroid_Version() > current && !TextUtils.isEmpty(data.getAndroid_URL())) {
            final String url = data.getAndroid_URL();
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本")
                    .setMessage("是否下载更新?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onCheckHaveNewVersion(url);
                        }
                    })
                    .show();
        } else if (showLatest) {
            Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
