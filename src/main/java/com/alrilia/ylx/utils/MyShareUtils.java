/*
 * Shares a ShareParamsBean to one ShareSDK platform and reports the outcome. showShare fills
 * Platform.ShareParams from the bean and attaches a listener whose callbacks post OK, CANCEL or
 * ERROR messages carrying the platform to a Handler. The Handler shows a toast and calls the
 * caller's OnShareListener; on success it first maps the platform to a channel string and reports
 * it to the server. The activity used for toasts and the API service is stored in a field of the
 * shared instance, so it reflects the latest showShare call.
 */
package com.alrilia.ylx.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.ShareParamsBean;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.network.APIService;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class MyShareUtils {
    /**
     * Codes passed in msg.what from the platform callbacks to the Handler.
     */
    private final static int OK = 1;
    private final static int CANCEL = 0;
    private final static int ERROR = -1;

    private static MyShareUtils shareUtils;
    public interface OnShareListener {
        void onSuccess();

        void onError();

        void onCancel();
    }

    private BaseActivity activity;

    public MyShareUtils() {
    }

    public static MyShareUtils getInstance() {
        if (shareUtils == null) {
            shareUtils = new MyShareUtils();
        }
        return shareUtils;
    }

    /**
     * 用于调用ShareSDK分享
     *
     * @param name     指定的ShareSDK平台名称
     * @param context  上下文
     * @param bean     即将分享的快照对象
     * @param listener 监听回调
     * @param position 平台的对应数组位置
     */
    public void showShare(String name, final Context context, final ShareParamsBean bean, final MyShareUtils.OnShareListener listener, int position) {
        // Bound to the calling thread's Looper, so showShare needs a thread that has one; platform
        // results are relayed here so toasts and listener calls run on that thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each message carries the platform at index 0; the listener and code that follow
                // it are not read here.
                Object[] objs = (Object[]) msg.obj;
                Platform platform = (Platform) objs[0];
                String platformName = platform.getName();// 平台名称
                switch (msg.what) {
                    case OK:
                        // A platform outside the five listed leaves the channel empty, and the
                        // empty channel is still submitted.
                        String channel = "";
                        if (QQ.NAME.equals(platformName)) {
                            channel = "qq";
                        } else if (QZone.NAME.equals(platformName)) {
                            channel = "qzone";
                        } else if (WechatMoments.NAME.equals(platformName)) {
                            channel = "timeline";
                        } else if (Wechat.NAME.equals(platformName)) {
                            channel = "weixin";
                        } else if (SinaWeibo.NAME.equals(platformName)) {
                            channel = "weibo";
                        }

                        bean.setChannel(channel);
                        // Submission is asynchronous, so the toast and the listener callback do
                        // not wait for the server.
                        submitShareLocation(bean);

                        activity.showToast("分享到" + platformName + "成功!");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        break;
                    case CANCEL:
                        Log.e("ShareUtils", platformName);
                        activity.showToast("取消" + platformName + "分享!");
                        if (listener != null) {
                            listener.onCancel();
                        }
                        break;
                    case ERROR:
                        activity.showToast("分享到" + platformName + "失败!");
                        if (listener != null) {
                            listener.onError();
                        }
                        break;
                }
            }
        };


        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        final BaseActivity activity = (BaseActivity) context;
        // The Handler and submitShareLocation read this field, so it is set before the share
        // starts.
        this.activity = activity;
        Platform.ShareParams shareParams = new Platform.ShareParams();

        // Position 1 selects share type 4; every other position selects type 2.
        if (position == 1) {
            shareParams.setShareType(4);
        } else {
            shareParams.setShareType(2);
        }
        shareParams.setTitle(bean.getTitle());
        shareParams.setTitleUrl(bean.getShareUrl());
        shareParams.setText(bean.getContent());
        // Image source: with no path, the system share image from UserHelp is used; a path
        // starting with "http" is set as a URL, and anything else, such as "/sdcard/a.jpg", as a
        // local file path.
        if (TextUtils.isEmpty(bean.getShareImagePath()))
            shareParams.setImageUrl(Cfg.GetImageUrl(UserHelp.getSystemData().getShareImage()));//图片
        else {
            if (bean.getShareImagePath().startsWith("http")) {
                shareParams.setImageUrl(bean.getShareImagePath());//图片
            } else {
                shareParams.setImagePath(bean.getShareImagePath());
            }
        }

        shareParams.setUrl(bean.getShareUrl());
        shareParams.setComment("");
        shareParams.setSite("示例网站");

        shareParams.setSiteUrl(bean.getShareUrl());

        // Looks up the platform by its ShareSDK name, such as QQ.NAME.
        Platform platform = ShareSDK.getPlatform(name);

        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Message msg = handler.obtainMessage();
                msg.what = OK;
                Object[] obj = {platform, listener, i, hashMap};
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                throwable.printStackTrace();
                // Posts a second toast with the raw error text 3500 ms later, after the Handler's
                // failure toast.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.showToast("Error：" + String.valueOf(throwable));
                    }
                }, 3500);
                Message msg = handler.obtainMessage();
                msg.what = ERROR;
                Object[] obj = {platform, listener, i};
                msg.obj = obj;
                handler.sendMessage(msg);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Message msg = handler.obtainMessage();
                msg.what = CANCEL;
                Object[] obj = {platform, listener, i};
                msg.obj = obj;
                handler.sendMessage(msg);
            }
        });
        // Starts the share; the outcome comes back through the listener set above.
        platform.share(shareParams);
    }

    /**
     * 提交分享渠道
     */
    private void submitShareLocation(ShareParamsBean bean) {
        // Uses the API service of the activity from the latest showShare call.
        APIService apiService = activity.getApiService();
        Call<BaseBean> call;
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserHelp.getUid());
        map.put("token", UserHelp.getToken());
        map.put("channel", bean.getChannel());
        // The server's model field gets the bean's location value.
        map.put("model", bean.getLocation());
        call = apiService.shareSuccess(map);
        // The response body is only logged, and a failure is ignored.
        call.enqueue(new retrofit2.Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                Log.e("ShareSuccess", String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {

            }
        });
    }

    /**
     * 添加复制
     */
    private void addCopy(OnekeyShare oks) {
    }


}
