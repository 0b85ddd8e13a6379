/*
 * Static helpers the Robolectric tests use to act on a screen as a user would: build an activity,
 * tap, read TextViews, find and scroll the first RecyclerView, pick values in a dialog and check
 * which screen a tap started. Most helpers idle the main looper after acting, so work the app
 * posted has run before the caller asserts. List lookups search depth-first from the window's
 * decor view, so a screen with several lists always yields the first in child order.
 */
package com.alrilia.ylx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What a user does on a screen: tap, read a text, find a list's rows, the toolbar's right icon, the popup shown. */
final class Screens {
    private Screens() {
    }

    /** Taps a control and lets the main thread run what the tap posted (ButterKnife re-enables clicks so). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first list (RecyclerView) under root, laid out. */
    static RecyclerView list(View root) {
        // Idles at every step of the search so pending layout and adapter updates apply before a
        // list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when root holds no RecyclerView; callers such as rows and row then throw
        // NullPointerException.
        return null;
    }

    /** The text of view id in each shown row of the first list under root. */
    static String rowTexts(View root, int id) {
        RecyclerView list = list(root);
        StringBuilder out = new StringBuilder();
        // Covers only attached children, that is rows on screen, joined by "|", for example
        // "a|b|c".
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(i == 0 ? "" : "|").append(text(list.getChildAt(i), id));
        }
        return out.toString();
    }

    /** Scrolls to the end of the first list under root and lets it settle, as a user swiping up does: the next page loads. */
    static void loadMore(Activity screen) {
        loadMore(screen.getWindow().getDecorView());
    }

    static void loadMore(View root) {
        RecyclerView list = list(root);
        // The large scrollBy jumps to the end; the one-pixel smoothScrollBy puts the list in its
        // settling state and stopScroll returns it to idle, so scroll-state listeners see a scroll
        // finish there.
        list.scrollBy(0, 100000);
        list.smoothScrollBy(0, 1);
        list.stopScroll();
    }

    /** Taps the toolbar's right icon (MyCustomToolbar: navigation, title, right). */
    static void clickToolbarRight(Activity activity) {
        // Depends on MyCustomToolbar keeping the right icon as the third child of its first child.
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(0);
        click(bar.getChildAt(2));
    }

    /** The first list (RecyclerView) of the screen, laid out. */
    static RecyclerView list(Activity screen) {
        return list(screen.getWindow().getDecorView());
    }

    /** How many rows the list holds (loaded, not only shown). */
    static int rows(RecyclerView list) {
        // Counts adapter items, so rows not yet laid out are included; throws if no adapter is
        // set.
        return list.getAdapter().getItemCount();
    }

    /** How many rows the first list of the screen holds. */
    static int rows(Activity screen) {
        return rows(list(screen));
    }

    /** The row at position, once the list has scrolled it onto the screen. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // 100 ms of main-looper time lets the scroll lay out and bind the row; if it is still not
        // bound, the lookup returns null and itemView throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(Activity screen, int position) {
        return row(list(screen), position);
    }

    static String text(RecyclerView list, int position, int id) {
        return text(row(list, position), id);
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Pre-order walk that adds root itself when it matches, appends into found and returns that
     * same list.
     */
    static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** Sets the wheels of the picker that is open and confirms it. */
    static void pick(int... values) {
        // Wheels are taken in tree order, so values[i] goes to the i-th picker; more values than
        // wheels throws IndexOutOfBoundsException.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = find(root, NumberPicker.class, new ArrayList<NumberPicker>());
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        // Taps every button labelled 确定 in the dialog.
        for (Button button : find(root, Button.class, new ArrayList<Button>())) {
            if ("确定".contentEquals(button.getText())) {
                click(button);
            }
        }
    }

    /** A screen built with the Intent its caller starts. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass replaces any component already set, and setup runs the activity through create,
        // start and resume until it is visible.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The Intent from started, checked to open screen. */
    static Intent started(Activity from, Class<?> screen) {
        // Each call consumes one started Intent, so calls must follow the order of the starts; if
        // nothing was started the Intent is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A photo as the picker hands it back: the path of a small PNG file. */
    static String photo() throws Exception {
        // Writes the embedded Base64 bytes (flag 0 is Base64.DEFAULT) to a new temp file and
        // returns its absolute path.
        File file = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(android.util.Base64.decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));
        }
        return file.getAbsolutePath();
    }
}
