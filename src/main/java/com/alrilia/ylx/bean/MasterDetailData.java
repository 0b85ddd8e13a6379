/*
 * Combines a master's info, follow state, reviews and service products for the detail screen, all
 * read-only.
 */
package com.alrilia.ylx.bean;

import java.util.List;

/**
 * 大师详情
 */
public class MasterDetailData {
    private MasterInfo info;
    private int IsFans;//0 未关注
    private List<CommentListItem> reviews;
    /**
     * reviews and products are null when their keys are missing, so check them before iterating.
     */
    private List<ProductListItem> products;
    private int IsAlert;//1 下单前弹出 alert
    /**
     * alert is the text paired with the IsAlert flag.
     */
    private String alert;

    public MasterInfo getInfo() {
        return info;
    }

    public int getIsFans() {
        return IsFans;
    }

    public List<CommentListItem> getReviews() {
        return reviews;
    }

    public List<ProductListItem> getProducts() {
        return products;
    }

    public int getIsAlert() {
        return IsAlert;
    }

    public String getAlert() {
        return alert;
    }
}
