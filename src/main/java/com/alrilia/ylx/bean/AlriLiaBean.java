/*
 * Holds the nested master record of the getAlriLiaList data: photo, name, title, price and three
 * location parts.
 */
package com.alrilia.ylx.bean;

/**
 * getAlriLiaList 的 data；AlriLiaAdapter 只用到内部类 MasterInfo
 */
public class AlriLiaBean {

    /**
     * 大师信息（含价格和地区），与 bean.MasterInfo 不是同一个类
     */
    public static class MasterInfo {
        private String IDphotos;
        private String ByName;
        private String Title;
        /**
         * Price is kept as the text the server sends; it is not parsed into a number.
         */
        private String Price;
        /**
         * City, Area and County arrive as separate strings.
         */
        private String City;
        private String Area;
        private String County;

        public String getIDphotos() {
            return IDphotos;
        }

        public String getByName() {
            return ByName;
        }

        public String getTitle() {
            return Title;
        }

        public String getPrice() {
            return Price;
        }

        public String getCity() {
            return City;
        }

        public String getArea() {
            return Area;
        }

        public String getCounty() {
            return County;
        }
    }
}
