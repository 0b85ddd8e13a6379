/*
 * A page of review items plus count, kept as the string the server sends.
 */
package com.alrilia.ylx.bean;

/**
 * 评价列表
 */
public class CommentListData extends BaseList<CommentListItem> {
    private String count;

    public String getCount() {
        return count;
    }
}
