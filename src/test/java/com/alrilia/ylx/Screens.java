package com.alrilia.ylx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /** The first list (RecyclerView) under root, laid out. */
    static RecyclerView list(View root) {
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
        return null;
    }

    /** The text of view id in each shown row of the first list under root. */
    static String rowTexts(View root, int id) {
        RecyclerView list = list(root);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(i == 0 ? "" : "|").append(text(list.getChildAt(i), id));
        }
        return out.toString();
    }

    /** Taps the toolbar's right icon (MyCustomToolbar: navigation, title, right). */
    static void clickToolbarRight(Activity activity) {
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.toolbar)).getChildAt(0);
        click(bar.getChildAt(2));
    }

    /** A screen built with the Intent its caller starts, created, started and resumed. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** How many rows the first list of the screen holds. */
    static int rowCount(Activity activity) {
        return list(activity.getWindow().getDecorView()).getAdapter().getItemCount();
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
