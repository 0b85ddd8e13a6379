/*
 * Holds only the new order's number, read-only.
 */
package com.alrilia.ylx.bean;

/**
 * 下单结果
 */
public class OrdersBean {
    private String DOID;//订单号

    public String getDOID() {
        return DOID;
    }
}
