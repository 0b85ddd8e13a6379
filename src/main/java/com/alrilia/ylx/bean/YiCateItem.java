/*
 * Holds a category's name, id and image path as strings, and is Serializable so the page data that
 * contains it can be serialized whole.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;

/**
 * 易课堂分类项（YiPageData 的成员，Serializable）
 */
public class YiCateItem implements Serializable {
    private String catName;
    private String catId;
    private String imgUrl;

    public String getCatName() {
        return catName;
    }

    public String getCatId() {
        return catId;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
