/*
 * Builds a payment request whose fields are set once in the constructor and never read back, since
 * the object exists only to be serialized.
 */
package com.alrilia.ylx.bean;

/**
 * Ping++ 下单请求，Gson 序列化后以 JSON 提交
 */
public class PayRequestInfo {
    private String channel;//wx / alipay
    /**
     * amount is in fen as text, so 12.5 yuan becomes "1250".
     */
    private String amount;//金额，单位分
    private String body;//订单 id
    private String type;//订单类型
    private String uid;//用户 id
    private String token;

    public PayRequestInfo(String channel, String amount, String body, String type, String uid, String token) {
        this.channel = channel;
        this.amount = amount;
        this.body = body;
        this.type = type;
        this.uid = uid;
        this.token = token;
    }
}
