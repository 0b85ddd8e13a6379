/*
 * Stand-in for SMSSDK: no SMS is sent. getVerificationCode reports, on the main thread, event 2
 * ("verification code sent") to every registered EventHandler: result -1 (complete) for an 11-digit
 * mainland mobile number, result 0 (failed) for any other number, as the service refuses those.
 */
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SMSSDK {

    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            if (handlers.contains(handler)) {
                return;
            }
            handlers.add(handler);
        }
        handler.onRegister();
    }

    public static void unregisterEventHandler(EventHandler handler) {
        boolean removed;
        synchronized (handlers) {
            removed = handlers.remove(handler);
        }
        if (removed) {
            handler.onUnregister();
        }
    }

    public static void getVerificationCode(String country, final String phone) {
        // country is ignored here and the result comes from the phone number alone, while SMSSDK
        // sends both to its service, which decides.
        final int result = phone != null && phone.matches("1\\d{10}") ? RESULT_COMPLETE : RESULT_ERROR;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> current;
                synchronized (handlers) {
                    current = new ArrayList<EventHandler>(handlers);
                }
                for (EventHandler h : current) {
                    h.beforeEvent(EVENT_GET_VERIFICATION_CODE, phone);
                    // Even with RESULT_ERROR, data is Boolean.FALSE here, where SMSSDK passes a
                    // Throwable describing the failure.
                    h.afterEvent(EVENT_GET_VERIFICATION_CODE, result, Boolean.FALSE);
                }
            }
        });
    }
}
