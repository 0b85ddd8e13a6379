/*
 * Stand-in for ConvenientBanner's CBViewHolderCreator: makes one page holder per banner page.
 * The holder it returns must implement Holder.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
