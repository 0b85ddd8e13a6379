/*
 * Gives every test its own local server. Before each test it clears the single-instance fragments,
 * grants permissions and points the app at a fresh server through a system property. After each
 * test it resets the payment and share test switches, clears the property and stops the server.
 * Tests sign in with signIn, which calls the app's API service synchronously. They wait for
 * asynchronous replies with waitUntil or settle, which run the main looper because callbacks are
 * posted there from network threads.
 */
package com.alrilia.ylx;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.alrilia.ylx.base.BaseApplication;
import com.alrilia.ylx.bean.LoginBean;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.stubserver.LocalServer;
import com.alrilia.ylx.ui.fragment.DssFragment;
import com.alrilia.ylx.ui.fragment.DssSpeechListFragment;
import com.alrilia.ylx.ui.fragment.IndexFragment;
import com.alrilia.ylx.ui.fragment.MineFragment;
import com.alrilia.ylx.ui.fragment.YiClassFragment;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.Utils;
import com.pingplusplus.android.Pingpp;

import cn.sharesdk.framework.ShareSDK;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;

/**
 * Starts the local server for each test and points the app at it.
 */
public abstract class ServerTestBase {
    protected LocalServer server;

    @Before
    public void startServer() throws Exception {
        // Runs first so that no screen built in this test can reuse a fragment that still holds
        // the views of a finished earlier test.
        forgetSingleFragments();
        // The home tab asks for these once it has loaded; the tests' user granted them before.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        server = LocalServer.start(0);
        // The app reads its server address from this property, so it must be set before any screen
        // or request is created.
        System.setProperty(Cfg.SERVER_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        // Tests may switch on completed payments or shares; resetting them here keeps one test's
        // switch from reaching the next test.
        Pingpp.setPayForTests(false);
        ShareSDK.setShareCompleteForTests(false);
        System.clearProperty(Cfg.SERVER_PROPERTY);
        server.stop();
    }

    /** The network drops (true) or comes back (false): while it is down the app's calls fail to connect. */
    protected void networkDown(boolean down) {
        // Switching back uses the same server, so data written before the drop is still there.
        System.setProperty(Cfg.SERVER_PROPERTY, down ? "http://127.0.0.1:1/" : server.url());
    }

    /**
     * The tabs and the talk screen each keep one fragment for the whole app (getInstance()); every test starts the
     * app anew, so a fragment left in a screen of an earlier test is let go.
     */
    private static void forgetSingleFragments() throws Exception {
        for (Class<?> type : new Class<?>[]{IndexFragment.class, YiClassFragment.class, DssFragment.class,
                DssSpeechListFragment.class, MineFragment.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Only static fields whose declared type is exactly the fragment class are
                // cleared; every other static keeps its value.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** Signs in the way the sign-in screen does: login with the md5 of the password, then UserHelp.login. */
    public static void signIn(String cellphone, String password) throws Exception {
        LoginBean bean = ((BaseApplication) RuntimeEnvironment.getApplication()).getApiService()
                .login(cellphone, Utils.md5(password)).execute().body().getData();
        UserHelp.login(bean);
    }

    /** Waits until the app's requests are answered and their callbacks have run. */
    protected static void settle() throws Exception {
        // a reply that starts the next request is still waiting on the main looper when the calls count 0
        waitUntil(() -> Cfg.getHttpClient().dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        // A final idle runs anything posted between the last check and now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network replies arrive from other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The wait gives up after ten seconds; each round sleeps 20 ms so network threads can
        // deliver, then runs what they posted.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
