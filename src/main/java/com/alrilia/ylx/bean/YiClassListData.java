/*
 * Course list page: BaseList typed to YiClassItem, adding no members.
 */
package com.alrilia.ylx.bean;

public class YiClassListData extends BaseList<YiClassItem> {

}
