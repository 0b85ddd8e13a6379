/*
 * Extends the paged BaseList with Talk as its item type. Paging and the item list come from
 * BaseList, and this class only adds the shape of each item.
 */
package com.alrilia.ylx.bean;

/**
 * getMasterSayByMuid / getMasterSayList 的 data: 大师说的话, 分页
 */
public class MasterSayBean extends BaseList<MasterSayBean.Talk> {

    /** 一条大师说: SID、大师的名字和头像、内容、时间和点赞数 */
    public static class Talk {
        private String SID;
        private String ByName;
        private String PhotoURL;
        private String Content;
        private String CreateTime;
        /**
         * Unlike most counts in these beans, LikeNum is an int, so a missing key gives 0 instead
         * of null.
         */
        private int LikeNum;

        public String getSID() {
            return SID;
        }

        public String getByName() {
            return ByName;
        }

        public String getPhotoURL() {
            return PhotoURL;
        }

        public String getContent() {
            return Content;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public int getLikeNum() {
            return LikeNum;
        }
    }
}
