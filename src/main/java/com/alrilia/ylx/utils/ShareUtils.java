package com.alrilia.ylx.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alrilia.ylx.bean.ShareParamsBean;

/**
 * 分享菜单: 列出平台, 用户选定后交给 MyShareUtils 分享到该平台(position 为平台在菜单中的位置)
 */
public class ShareUtils extends MyShareUtils {
    private static final String[] NAMES = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
    private static final String[] LABELS = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博"};

    private static ShareUtils shareUtils;

    public static ShareUtils getInstance() {
        if (shareUtils == null) {
            shareUtils = new ShareUtils();
        }
        return shareUtils;
    }

    public void showShare(final Context context, final ShareParamsBean bean, final OnShareListener listener) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showShare(NAMES[which], context, bean, listener, which);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
