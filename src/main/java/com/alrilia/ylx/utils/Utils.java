package com.alrilia.ylx.utils;

import android.content.Context;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static String getTimeByAll(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 订单状态: -1 已取消, 0 等待支付, 1 进行中, 2 已回复, 3 已完成
     */
    public static String getStatusNameByStatus(int status) {
        switch (status) {
            case -1:
                return "已取消";
            case 0:
                return "等待支付";
            case 1:
                return "进行中";
            case 2:
                return "已回复";
            case 3:
                return "已完成";
            default:
                return "";
        }
    }

    public static String getStatusColorByStatus(int status) {
        switch (status) {
            case 0:
                return "#FF5722";
            case 1:
                return "#2196F3";
            case 2:
                return "#4CAF50";
            case 3:
                return "#9E9E9E";
            default:
                return "#757575";
        }
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
