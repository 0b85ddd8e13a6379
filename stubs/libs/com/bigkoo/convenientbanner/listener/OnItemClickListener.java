/*
 * Stand-in for ConvenientBanner's OnItemClickListener: a tap on a page, by data position.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
