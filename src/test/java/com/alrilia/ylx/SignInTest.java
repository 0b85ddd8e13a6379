package com.alrilia.ylx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alrilia.ylx.base.BaseActivity;
import com.alrilia.ylx.base.BaseBean;
import com.alrilia.ylx.bean.IndexBean;
import com.alrilia.ylx.bean.LoginBean;
import com.alrilia.ylx.bean.Profile;
import com.alrilia.ylx.callback.HttpCallback;
import com.alrilia.ylx.cfg.Cfg;
import com.alrilia.ylx.ui.activity.MainActivity;
import com.alrilia.ylx.utils.UserHelp;
import com.alrilia.ylx.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServerTestBase {
    private BaseActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Sends a call through the app's executeHttp and returns the envelope it got back. */
    private BaseBean send(Call call) throws Exception {
        final AtomicReference<BaseBean> got = new AtomicReference<>();
        activity.executeHttpNoLoading(call, new HttpCallback() {
            @Override
            public void onGetResult(BaseBean baseBean) {
                got.set(baseBean);
            }
        });
        waitUntil(() -> got.get() != null);
        return got.get();
    }

    private void signIn(String cellphone, String password) throws Exception {
        BaseBean<LoginBean> bean = send(activity.getApiService().login(cellphone, Utils.md5(password)));
        if (bean.getResult() == 1) {
            UserHelp.login(bean.getData());
        }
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

    @Test
    public void wrongPasswordIsRefusedAndShown() throws Exception {
        signIn("13800000001", "654321");
        assertFalse(UserHelp.checkLogin());
        assertNotEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badTokenIsRefused() throws Exception {
        signIn("13800000001", "123456");
        BaseBean refused = send(activity.getApiService().getProfile(UserHelp.getUid(), UserHelp.getToken() + "x"));
        assertNotEquals(1, refused.getResult());
        assertEquals(null, refused.getData());
    }

    @Test
    public void homePagingStopsAtLastPage() throws Exception {
        BaseBean<IndexBean> first = send(activity.getApiService().getMainIndexData(1));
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
        byte[] png = android.util.Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("uid", RequestBody.create(MediaType.parse("text/plain"), UserHelp.getUid()));
        map.put("token", RequestBody.create(MediaType.parse("text/plain"), UserHelp.getToken()));
        map.put("file\"; filename=\"a.png", RequestBody.create(MediaType.parse("image/*"), png));
        BaseBean<String> uploaded = send(activity.getApiService().upImage(map));
        assertEquals(1, uploaded.getResult());
        String path = uploaded.getData();

        assertTrue(Cfg.GetImageUrl(path).startsWith(server.url()));
        assertNotEquals(null, ImageLoader.getInstance().loadImageSync(Cfg.GetImageUrl(path)));
        // a full address on another host still reaches the configured server
        assertNotEquals(null, ImageLoader.getInstance().loadImageSync("http://img.example-app.example/" + path));
    }
}
