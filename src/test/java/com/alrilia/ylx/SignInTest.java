/*
 * Exercises sign-in, sign-up, password reset, the SMS code button and a few raw API calls against
 * the local server. Each test starts from a freshly set-up MainActivity, which supplies the API
 * service and runs send, pushing a Retrofit call through the app's own HTTP callback path. Screens
 * are driven by typing into the first child of each input container and clicking, with the main
 * looper idled after every click. Checks made before any network reply are asserted at once, while
 * those needing the server go through waitUntil.
 */
package com.alrilia.ylx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.IndexBean;
import com.alrilia.ylx.bean.Profile;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.stubserver.Store;
import com.alrilia.ylx.ui.activity.FindPassword;
import com.alrilia.ylx.ui.activity.LoginActivity;
import com.alrilia.ylx.ui.activity.MainActivity;
import com.alrilia.ylx.ui.activity.RegisterActivity;
import com.alrilia.ylx.utils.UserHelp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTestBase {
    /**
     * Set before each test and used for checkLogin, the API service and the callbacks in send.
     */
    private BaseActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sends a call through the app's executeHttp and returns the envelope it got back. */
    private BaseBean send(Call call) throws Exception {
        final AtomicReference<BaseBean> got = new AtomicReference<>();
        // The callback runs on the main looper, so waitUntil's idling is what lets it fire; a call
        // that never reaches onGetResult times out after ten seconds.
        activity.executeHttpNoLoading(call, new HttpCallback() {
            @Override
            public void onGetResult(BaseBean baseBean) {
                got.set(baseBean);
            }
        });
        waitUntil(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void signsInAndReadsOwnProfile() throws Exception {
        signIn("13800000001", "123456");
        assertTrue(UserHelp.checkLogin());
        BaseBean<Profile> profile = send(activity.getApiService().getProfile(UserHelp.getUid(), UserHelp.getToken()));
        assertEquals(1, profile.getResult());
        assertEquals("小雨", profile.getData().getNickName());
        assertEquals(UserHelp.getUid(), profile.getData().getUID());
    }

    /** What a control whose handler calls checkLogin does: opens the sign-in screen, which is then started. */
    private LoginActivity openSignInScreen() {
        // While signed out, checkLogin answers false and starts the sign-in screen; the Intent it
        // started is then used to build that screen, as the app would.
        assertFalse(activity.checkLogin());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, started).setup().get();
    }

    /**
     * Each input id names a container whose first child is the EditText; a layout with any other
     * first child fails the cast.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) ((ViewGroup) screen.findViewById(id)).getChildAt(0)).setText(text);
    }

    /** Taps a control and lets the main thread run what the tap posted (ButterKnife re-enables clicks so). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void signInOnScreen(LoginActivity login, String cellphone, String password) {
        type(login, R.id.login_phone, cellphone);
        type(login, R.id.login_password, password);
        click(login.findViewById(R.id.login_submit));
    }

    @Test
    public void signsInSeededUserFromTheSignInScreenAndReturns() throws Exception {
        LoginActivity login = openSignInScreen();
        signInOnScreen(login, "13800000001", "123456");
        // The screen finishes only after the server accepts the login, so finishing is polled
        // rather than checked at once.
        waitUntil(login::isFinishing);
        assertEquals("10001", UserHelp.getUid());
        assertTrue(UserHelp.isUser());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.checkLogin());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefused() throws Exception {
        LoginActivity login = openSignInScreen();
        signInOnScreen(login, "", "123456");
        // Empty fields are refused on the screen itself: the toast is already there after the
        // click, with no wait for the server.
        assertEquals("手机号不可为空！", ShadowToast.getTextOfLatestToast());
        signInOnScreen(login, "13800000001", "");
        assertEquals("密码不可为空", ShadowToast.getTextOfLatestToast());
        signInOnScreen(login, "13800000001", "654321");
        // The wrong password does reach the server, so its toast is polled, and the screen must
        // stay open afterwards.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserHelp.checkLogin());
    }

    @Test
    public void signsUpNewCellphoneAndIsSignedIn() throws Exception {
        LoginActivity login = openSignInScreen();
        click(login.findViewById(R.id.login_register));
        // Sign-up is started for a result; that result is handed back to the sign-in screen by
        // hand below, since nothing else delivers it here.
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, forResult.intent).setup().get();
        type(register, R.id.register_input_phont, "13900000009");
        TextView getCode = (TextView) register.findViewById(R.id.get_validation_code);
        click(getCode);
        assertFalse(getCode.isEnabled());
        type(register, R.id.register_input_yzm, "1234");
        type(register, R.id.register_input_password, "abc123");
        type(register, R.id.register_input_cf_password, "abc124");
        click(register.findViewById(R.id.register_success));
        // Mismatched passwords are refused before any request is sent, so the toast is checked
        // right away.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_input_cf_password, "abc123");
        click(register.findViewById(R.id.register_success));
        waitUntil(register::isFinishing);

        // Passing the register screen's result Intent to the sign-in screen is what makes it
        // finish with the new user signed in.
        shadowOf(login).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        waitUntil(login::isFinishing);
        // The store is shared with the server's threads, so it is read under its lock; the
        // signed-in UID must be the one the new cellphone got.
        synchronized (server.store()) {
            assertEquals(UserHelp.getUid(), Store.text(server.store().userByCellphone("13900000009"), "UID"));
        }
        assertTrue(UserHelp.isUser());
    }

    @Test
    public void signUpRefusesTakenCellphone() throws Exception {
        // Built without an Intent and without requesting a code; the taken number is refused only
        // after a server reply, so the toast is polled.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.register_input_phont, "13800000001");
        type(register, R.id.register_input_yzm, "1234");
        type(register, R.id.register_input_password, "abc123");
        type(register, R.id.register_input_cf_password, "abc123");
        click(register.findViewById(R.id.register_success));
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void resetsPasswordSoTheNewOneSignsInAndTheOldOneIsRefused() throws Exception {
        LoginActivity login = openSignInScreen();
        click(login.findViewById(R.id.login_find_password));
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPassword.class.getName(), started.getComponent().getClassName());
        FindPassword find = Robolectric.buildActivity(FindPassword.class, started).setup().get();
        View submit = find.findViewById(R.id.register_success);
        // Each row holds the phone, code, password, confirmation and expected toast, and each row
        // fills one more field, so each checks the first rule still broken. For example, the
        // second row's ten-digit number passes the empty check but fails the eleven-digit one.
        String[][] steps = {
                {"", "", "", "", "手机号不可为空！"},
                {"1380000000", "", "", "", "输入的手机号不足11位"},
                {"13800000001", "", "", "", "验证码不可为空"},
                {"13800000001", "1234", "", "", "密码不可为空"},
                {"13800000001", "1234", "newpass", "", "再次输入的密码不可为空"},
                {"13800000001", "1234", "newpass", "newpas", "两次输入的密码不一致"},
        };
        for (String[] step : steps) {
            type(find, R.id.register_input_phont, step[0]);
            type(find, R.id.register_input_yzm, step[1]);
            type(find, R.id.register_input_password, step[2]);
            type(find, R.id.register_input_cf_password, step[3]);
            click(submit);
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // The fields still hold the last row's values, so only the confirmation has to change for
        // the request to go out.
        type(find, R.id.register_input_cf_password, "newpass");
        click(submit);
        waitUntil(find::isFinishing);
        assertEquals("找回密码成功！", ShadowToast.getTextOfLatestToast());

        // The sign-in screen under the reset screen is still open and is reused here; the old
        // password must now fail on the server.
        signInOnScreen(login, "13800000001", "123456");
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        signInOnScreen(login, "13800000001", "newpass");
        waitUntil(login::isFinishing);
        assertEquals("10001", UserHelp.getUid());
    }

    @Test
    public void smsCodeRequestNeedsAPhoneAndCanBeRetriedAfterAFailure() {
        FindPassword find = Robolectric.buildActivity(FindPassword.class).setup().get();
        TextView getCode = (TextView) find.findViewById(R.id.get_validation_code);
        click(getCode);
        assertEquals("请填写手机号再获取验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());

        type(find, R.id.register_input_phont, "12345");
        // Five digits pass the empty check but the code request fails, and the button stays
        // enabled with its first label so the user can try again.
        click(getCode);
        assertEquals("验证码操作失败", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        type(find, R.id.register_input_phont, "13800000001");
        click(getCode);
        // idleFor advances Robolectric's clock: one second in, the countdown reads 60, and after
        // sixty more seconds the button is back with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(getCode.isEnabled());
        assertEquals("重新发送(60)", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void badTokenIsRefused() throws Exception {
        signIn("13800000001", "123456");
        // One extra character on the token is enough for the server to refuse it, and the envelope
        // then carries no data.
        BaseBean refused = send(activity.getApiService().getProfile(UserHelp.getUid(), UserHelp.getToken() + "x"));
        assertNotEquals(1, refused.getResult());
        assertEquals(null, refused.getData());
    }

    @Test
    public void homePagingStopsAtLastPage() throws Exception {
        BaseBean<IndexBean> first = send(activity.getApiService().getMainIndexData(1));
        // The page count from page 1 bounds the paging: the last page still has items, and the
        // page after it comes back with an empty list rather than an error.
        int pages = first.getData().getPages();
        assertTrue(pages >= 1);
        assertFalse(first.getData().getList().isEmpty());
        BaseBean<IndexBean> last = send(activity.getApiService().getMainIndexData(pages));
        assertFalse(last.getData().getList().isEmpty());
        BaseBean<IndexBean> past = send(activity.getApiService().getMainIndexData(pages + 1));
        assertTrue(past.getData().getList().isEmpty());
    }

    @Test
    public void uploadedImageIsServedBackAndImagesStayOnTheServer() throws Exception {
        signIn("13800000001", "123456");
        // The bytes come from a Base64 literal and are sent as the image part; the test relies
        // only on the server storing them and serving them back.
        byte[] png = android.util.Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("uid", RequestBody.create(MediaType.parse("text/plain"), UserHelp.getUid()));
        map.put("token", RequestBody.create(MediaType.parse("text/plain"), UserHelp.getToken()));
        // Passed as a Retrofit part-map key, this text lands inside the part's name quotes, so the
        // embedded quotes add a filename to the file part.
        map.put("file\"; filename=\"a.png", RequestBody.create(MediaType.parse("image/*"), png));
        BaseBean<String> uploaded = send(activity.getApiService().upImage(map));
        assertEquals(1, uploaded.getResult());
        String path = uploaded.getData();

        // GetImageUrl turns the returned path into an address on the local server, and the image
        // loader must fetch the image through that server.
        assertTrue(Cfg.GetImageUrl(path).startsWith(server.url()));
        assertNotEquals(null, ImageLoader.getInstance().loadImageSync(Cfg.GetImageUrl(path)));
        // a full address on another host still reaches the configured server
        assertNotEquals(null, ImageLoader.getInstance().loadImageSync("http://img.example-app.example/" + path));
    }
}
