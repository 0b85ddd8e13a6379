/*
 * Holds what the payment screen needs: who and what is being paid for, the amount and balance as
 * text, and the coupons available.
 */
package com.alrilia.ylx.bean;

import java.util.List;

/**
 * 支付页订单数据；list 是可用优惠券
 */
public class PayOrdersData {
    private String ByName;
    private String PhotoURL;
    /**
     * Float.parseFloat throws on a null Balance or Amount, so check both before parsing.
     */
    private String Balance;//账户余额，Float.parseFloat 解析
    private String DPName;
    private String Amount;//订单金额，Float.parseFloat 解析
    private List<ListBean> list;

    public String getByName() {
        return ByName;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public String getBalance() {
        return Balance;
    }

    public String getDPName() {
        return DPName;
    }

    public String getAmount() {
        return Amount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 优惠券
     */
    public static class ListBean {
        private String type_money;//面额
        /**
         * Parse use_end_date as a long, since millisecond times exceed the int range.
         */
        private String use_end_date;//到期时间，毫秒
        /**
         * min_goods_amount and the order Amount are both strings and need parsing before they can
         * be compared.
         */
        private String min_goods_amount;//满多少可用

        public String getType_money() {
            return type_money;
        }

        public String getUse_end_date() {
            return use_end_date;
        }

        public String getMin_goods_amount() {
            return min_goods_amount;
        }
    }
}
