/*
 * Response envelope with a result code, a message and a data block. The data block holds a type, a
 * page count and a list of article entries, each made of string ids, title, image, summary,
 * counters and creation time. All fields are public, with no accessors.
 */
package com.alrilia.ylx.bean;

import java.util.List;

public class SsWzBean {

    public int result;
    public String msg;
    public DataEntity data;

    public static class DataEntity {

        public int type;
        public int pages;
        public List<ListEntity> list;

        public static class ListEntity {

            public String NID;
            public String NTID;
            public String Title;
            public String ImageURL;
            public String Summary;
            public String ReadCount;
            public String ReviewNum;
            public String LikeNum;
            public String FavourNum;
            public String CreateTime;
        }
    }
}
