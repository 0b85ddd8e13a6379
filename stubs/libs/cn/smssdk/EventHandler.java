/*
 * Stand-in for SMSSDK's EventHandler: receives SMSSDK events; every method does nothing unless
 * overridden.
 */
package cn.smssdk;

public class EventHandler {
    public void onRegister() {
    }

    public void beforeEvent(int event, Object data) {
    }

    public void afterEvent(int event, int result, Object data) {
    }

    public void onUnregister() {
    }
}
