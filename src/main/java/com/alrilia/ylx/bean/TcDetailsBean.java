/*
 * Gathers the detail of one test topic: its text and images, counts and price, collect and reply
 * flags, group-buying numbers, sharing fields, examples and related items. Number-like values are
 * mixed: TopicNum, CollectNum, Price and IsCollect are strings, while is_reply, is_tuan, applynum
 * and tnum are ints. The split matters because a missing string key gives null, while a missing
 * int key gives 0.
 */
package com.alrilia.ylx.bean;

import java.util.List;

/**
 * 同测详情
 */
public class TcDetailsBean {
    private String TID;
    /**
     * Integer.parseInt throws on a null or blank Btype, so check it before parsing.
     */
    private String Btype;//Integer.parseInt 解析
    private String Flag;
    private String Title;
    private String Description;
    private String Explain;
    private String ImagesURL;
    private String Summary;
    private String TopicNum;//参与人数
    private String CollectNum;//收藏数
    private String Price;//Float.parseFloat 解析
    /**
     * IsCollect is a string, so compare it with equals against "1".
     */
    private String IsCollect;//0 未收藏，1 已收藏
    private int is_reply;//1 有回复
    private int is_tuan;//1 拼团
    /**
     * The places left in a group are tnum minus applynum. With tnum 3 and applynum 1, two more are
     * needed.
     */
    private int applynum;//已参团人数
    private int tnum;//成团人数
    private String Share_Title;
    private String Share_Description;
    private String Share_IMG;
    private String Share_URL;
    /**
     * example and correlation_list are null when their keys are missing, so check them before
     * iterating.
     */
    private List<ExampleBean> example;
    private List<CorrelationListBean> correlation_list;

    public String getTID() {
        return TID;
    }

    public String getBtype() {
        return Btype;
    }

    public String getFlag() {
        return Flag;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getExplain() {
        return Explain;
    }

    public String getImagesURL() {
        return ImagesURL;
    }

    public String getSummary() {
        return Summary;
    }

    public String getTopicNum() {
        return TopicNum;
    }

    public String getCollectNum() {
        return CollectNum;
    }

    public String getPrice() {
        return Price;
    }

    public String getIsCollect() {
        return IsCollect;
    }

    public int getIs_reply() {
        return is_reply;
    }

    public int getIs_tuan() {
        return is_tuan;
    }

    public int getApplynum() {
        return applynum;
    }

    public int getTnum() {
        return tnum;
    }

    public String getShare_Title() {
        return Share_Title;
    }

    public String getShare_Description() {
        return Share_Description;
    }

    public String getShare_IMG() {
        return Share_IMG;
    }

    public String getShare_URL() {
        return Share_URL;
    }

    public List<ExampleBean> getExample() {
        return example;
    }

    public List<CorrelationListBean> getCorrelation_list() {
        return correlation_list;
    }

    /**
     * 案例
     */
    public static class ExampleBean {
        /**
         * ID is this example's own key, distinct from the TID it belongs to.
         */
        private String ID;
        private String TID;
        private String NickName;
        private String ByName;
        private String Reply;

        public String getID() {
            return ID;
        }

        public String getTID() {
            return TID;
        }

        public String getNickName() {
            return NickName;
        }

        public String getByName() {
            return ByName;
        }

        public String getReply() {
            return Reply;
        }
    }

    /**
     * 相关同测
     */
    public static class CorrelationListBean {
        /**
         * Has the same fields as ConnectionTcBean but is a separate type, so one cannot be passed
         * where the other is expected.
         */
        private String TID;
        private String Thumbnail;
        private String Title;
        private String Summary;
        private String TopicNum;
        private String CollectNum;

        public String getTID() {
            return TID;
        }

        public String getThumbnail() {
            return Thumbnail;
        }

        public String getTitle() {
            return Title;
        }

        public String getSummary() {
            return Summary;
        }

        public String getTopicNum() {
            return TopicNum;
        }

        public String getCollectNum() {
            return CollectNum;
        }
    }
}
