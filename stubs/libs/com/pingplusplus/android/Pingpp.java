/*
 * Stand-in for Ping++'s Pingpp billing entry point. No payment is made: createPayment answers,
 * on the main thread, through the calling activity's onActivityResult(REQUEST_CODE_PAYMENT,
 * RESULT_OK, data) with the extra "pay_result" = "cancel" (unpaid), or "success" after a test
 * called setPayForTests(true); "fail" with "error_msg" = "invalid_charge" when the string handed
 * in is not a charge object. "error_msg" and "extra_msg" are set too.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 241;

    private static volatile boolean pays;

    private Pingpp() {
    }

    /** For tests only: true makes later payments answer "success" instead of "cancel". */
    public static void setPayForTests(boolean pay) {
        pays = pay;
    }

    public static void createPayment(final Activity activity, String charge, String wxAppId) {
        final boolean paid = pays;
        final boolean valid = isCharge(charge);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("pay_result", !valid ? "fail" : paid ? "success" : "cancel");
                data.putExtra("error_msg", !valid ? "invalid_charge" : paid ? "" : "user_cancelled");
                data.putExtra("extra_msg", "");
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                } catch (Exception e) {
                    throw new RuntimeException("cannot deliver the payment result", e);
                }
            }
        });
    }

    private static boolean isCharge(String charge) {
        try {
            return "charge".equals(new JSONObject(charge).optString("object"));
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }
}
