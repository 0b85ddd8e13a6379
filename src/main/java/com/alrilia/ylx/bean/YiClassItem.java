/*
 * Extends the shared course item with the instructor name, price and buyer count, all kept as the
 * strings received.
 */
package com.alrilia.ylx.bean;

/**
 * YiClassListData（BaseList<YiClassItem>）的列表项：一门课程（CID、标题、类型、封面同“我的易学堂”的列表项），
 * 外加讲师、价格和购买人数
 */
public class YiClassItem extends MyYiClassItem {
    private String ByName;
    private String Price;
    private String BuyNum;

    public String getByName() {
        return ByName;
    }

    public String getPrice() {
        return Price;
    }

    public String getBuyNum() {
        return BuyNum;
    }
}
