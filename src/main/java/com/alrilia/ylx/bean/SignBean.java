/*
 * Gathers the sign-in page: today's state, the streak count, hint text, the day's theory, rewards,
 * the calendar and theory sharing fields. It mixes public fields with private ones behind getters,
 * so is_sign, signin_hint and daily_theory are read directly.
 */
package com.alrilia.ylx.bean;

import java.util.List;

/**
 * 签到页数据
 */
public class SignBean {
    public int is_sign;//1 今天已签到
    public int signin_num;//连续签到天数
    public SigninHintBean signin_hint;
    /**
     * This type is the nested DailyTheoryBean below, not the top-level class of the same name in
     * this package.
     */
    public DailyTheoryBean daily_theory;
    private List<RewardListBean> reward_list;
    private List<DateListBean> date_list;
    private String TheoryShareURL;
    private String TheoryShareTitle;
    private String TheoryShareDesc;

    public int getSignin_num() {
        return signin_num;
    }

    public List<RewardListBean> getReward_list() {
        return reward_list;
    }

    public List<DateListBean> getDate_list() {
        return date_list;
    }

    public String getTheoryShareURL() {
        return TheoryShareURL;
    }

    public String getTheoryShareTitle() {
        return TheoryShareTitle;
    }

    public String getTheoryShareDesc() {
        return TheoryShareDesc;
    }

    /**
     * 签到提示：text_1 + 天数 + text_2
     */
    public static class SigninHintBean {
        /**
         * With text_1 "A", a streak of 5 and text_2 "B", the hint reads "A5B".
         */
        public String text_1;
        public String text_2;
    }

    /**
     * 今日一理
     */
    public static class DailyTheoryBean {
        public String ID;
        public String Column;
        public String Content;
        public String CollectNum;
    }

    /**
     * 签到奖励
     */
    public static class RewardListBean {
        public int id;
        public String photourl;
        public String title;
        public String describe;
        public int is_get;//1 可领取

        public int getId() {
            return id;
        }
    }

    /**
     * 签到日历的一天
     */
    public static class DateListBean {
        /**
         * Each calendar day carries its own flags, so today's sign state appears both here and in
         * the outer is_sign.
         */
        public int id;//第几天
        public int is_today;//1 今天
        public int is_sign;//1 已签到
    }
}
