/*
 * Holds one int count, and a missing key leaves it at 0.
 */
package com.alrilia.ylx.bean;

/**
 * shangList 的 data: 本课堂里大师收到的赞赏次数
 */
public class ShangBean {
    private int Num;

    public int getNum() {
        return Num;
    }
}
