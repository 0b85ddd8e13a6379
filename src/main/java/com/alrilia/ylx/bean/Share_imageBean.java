/*
 * Wraps the response's data object, whose path gives the share image. Both classes have getters
 * and setters so the parser can fill them.
 */
package com.alrilia.ylx.bean;

/**
 * get_share_data 的整个响应，用 fastjson 解析（需要 setter）
 */
public class Share_imageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is static, so it can be created without an outer Share_imageBean instance.
     */
    public static class DataBean {
        private String path;//分享图片地址

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
