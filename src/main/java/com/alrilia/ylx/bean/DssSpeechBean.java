/*
 * Models a response with a numeric result code, a message and one nested data record, which in
 * turn carries a list of reply entries. Every member is a public field with no accessors, so
 * values are read and written directly, and unset objects and lists stay null. Unlike most of the
 * text fields, pages, IsReply and IsMyseif are ints and read 0 when unset.
 */
package com.alrilia.ylx.bean;

import java.util.List;

public class DssSpeechBean {

    /**
     * result : 1
     * msg : 操作成功
     */

    public int result;
    public String msg;
    public DataBean data;

    /**
     * Static nested, so it can be built without a DssSpeechBean instance.
     */
    public static class DataBean {
        /**
         * pages : 1
         * ReplyNum : 1
         * Content : 手动阀手动阀发斯蒂芬斯蒂芬水水水水水水
         * IsReply : 1
         * Type : 1
         * TID : 10096252
         * MUID : 10000012
         * CreateTime : 2017/1/4 15:51:49
         * Title :
         * Share_Description : 手动阀手动阀发斯蒂芬斯蒂芬水水水水水水
         * Share_Title : 水厂
         * ViewNum : 18
         * Price :
         */

        public int pages;
        public String ReplyNum;
        public String Content;
        public int IsReply;
        public String Type;
        public String TID;
        public String MUID;
        public String CreateTime;
        public String Title;
        public String Share_Description;
        public String Share_Title;
        public String ViewNum;
        public String Price;
        public String Share_IMG;
        public String PhotoUrl;
        public String Share_URL;
        /**
         * Stays null when no entries were set; check it before iterating.
         */
        public List<ListBean> list;

        /**
         * Static as well, so entries can be created on their own.
         */
        public static class ListBean {
            /**
             * RID : 10000006
             * Content : 找的太辛苦
             * UID : 10000136
             * CreateTime : 2017/1/4 15:18:52
             * ViewNum : 16
             * PraiseNum : 0
             * IsPay : 0
             * MUID : 10000025
             * AudioTime : 0
             * IsMyseif : 0
             */

            public String RID;
            public String Content;
            public String UID;
            public String PhotoURL;
            public String CreateTime;
            public String ViewNum;
            public String PraiseNum;
            public String IsPay;
            public String MUID;
            public String AudioTime;
            public String ByName;
            public int IsMyseif;
        }
    }
}
