/*
 * Stand-in for ConvenientBanner's page holder: makes a page view and shows one item in it.
 * The app's page holders (e.g. a network-image holder) implement it.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
