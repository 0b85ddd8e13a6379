/*
 * Comment list page: BaseList typed to YiCommentItem, adding no members.
 */
package com.alrilia.ylx.bean;

public class YiCommentData extends BaseList<YiCommentItem> {
}
