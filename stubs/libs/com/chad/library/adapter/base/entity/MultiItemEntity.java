/*
 * Stand-in for BRVAH's MultiItemEntity: an item of a BaseMultiItemQuickAdapter reports its
 * view type (the type given to addItemType).
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
