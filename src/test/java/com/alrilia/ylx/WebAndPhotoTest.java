/*
 * Robolectric tests of the web page screens and the single-picture screen. The web tests build the
 * activity with url and title extras and read the URL the WebView was asked to load from its
 * shadow, so no page is fetched; the picture test puts an image into the server's store and waits
 * for the screen to load it from there.
 */
package com.alrilia.ylx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alrilia.ylx.ui.activity.FXZMyWebViewActivity;
import com.alrilia.ylx.ui.activity.MyWebViewActivity;
import com.alrilia.ylx.ui.activity.PhotoSingleLookActivity;
import com.alrilia.ylx.view.MyCustomToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebAndPhotoTest extends ServerTestBase {
    private static final String URL = "https://wap.app-host.example/index.php?m=ZTM&c=Index&a=invite";

    private static String title(android.app.Activity activity) {
        return ((MyCustomToolbar) activity.findViewById(R.id.toolbar)).getTitle();
    }

    @Test
    public void opensTheGivenPageUnderTheGivenTitle() {
        // FXZMyWebViewActivity is a MyWebViewActivity, so both are checked with the same extras
        // and the same assertions.
        for (Class<? extends MyWebViewActivity> screen : new Class[]{MyWebViewActivity.class, FXZMyWebViewActivity.class}) {
            MyWebViewActivity page = Robolectric.buildActivity(screen, new Intent()
                    .putExtra("url", URL).putExtra("title", "推荐有奖")).setup().get();
            assertEquals(URL, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            assertEquals("推荐有奖", title(page));
        }
    }

    @Test
    public void withoutAUrlShowsTheNoDataText() {
        // With no extras the no-data view is shown and loadUrl is never called, so the shadow's
        // last URL stays null.
        MyWebViewActivity page = Robolectric.buildActivity(MyWebViewActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.zwsj).getVisibility());
        assertEquals(null, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void showsAPictureFromTheServerAndClosesOnTap() throws Exception {
        // Bytes of a PNG for the store; the width check below expects the decoded bitmap to be 1
        // pixel wide. Flag 0 is Base64.DEFAULT.
        byte[] png = android.util.Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);
        String path;
        synchronized (server.store()) {
            // saveFile gives back the server path, which the screen takes as its KEY extra.
            path = server.store().saveFile("a.png", "image/png", png);
        }
        PhotoSingleLookActivity look = Robolectric.buildActivity(PhotoSingleLookActivity.class,
                new Intent().putExtra("KEY", path)).setup().get();
        ImageView image = (ImageView) look.findViewById(R.id.photo_single_look_image);
        // The picture arrives asynchronously from the server, so the test waits for a
        // BitmapDrawable before measuring it.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(1, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // A tap on the picture finishes the screen.
        image.performClick();
        assertTrue(look.isFinishing());
    }
}
