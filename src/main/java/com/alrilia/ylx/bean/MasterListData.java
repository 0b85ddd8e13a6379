/*
 * Extends BaseList typed on MasterListItem, adding a public int type and a private ProductListItem
 * info with accessors.
 */
package com.alrilia.ylx.bean;

/**
 * 大师列表data
 */

public class MasterListData extends BaseList<MasterListItem> {

    public int type;

    private ProductListItem info;

    public ProductListItem getInfo() {
        return info;
    }

    public void setInfo(ProductListItem info) {
        this.info = info;
    }
}
