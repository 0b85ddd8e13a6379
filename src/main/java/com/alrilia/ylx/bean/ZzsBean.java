package com.alrilia.ylx.bean;

/**
 * 资讯列表项，BaseList<ZzsBean>：与 SsWzAdapter 显示的文章同一形状
 */
public class ZzsBean extends SsWzBean.DataEntity.ListEntity {
}
