/*
 * Serializable container for one page's content, grouping live data, a list of audio items, video
 * data, a news list and a category list. Each part is a separate field with its own getter and
 * setter, and nothing links them, so any part may be null while others are set.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;
import java.util.List;

public class YiPageData implements Serializable {
    private YiLiveData liveData;// 直播的数据封装
    private List<YiAudioItem> audioData;// Audio的数据封装
    private YiVideoData videoData;// 视频的数据封装

    /**
     * Getters return the stored lists themselves, not copies.
     */
    private List<YiNewsItem> news_list;
    private List<YiCateItem> cateList;

    public List<YiCateItem> getCateList() {
        return cateList;
    }

    public void setCateList(List<YiCateItem> cateList) {
        this.cateList = cateList;
    }

    public YiVideoData getVideoData() {
        return videoData;
    }

    public void setVideoData(YiVideoData videoData) {
        this.videoData = videoData;
    }

    public List<YiAudioItem> getAudioData() {
        return audioData;
    }

    public void setAudioData(List<YiAudioItem> audioData) {
        this.audioData = audioData;
    }

    public YiLiveData getLiveData() {
        return liveData;
    }

    public void setLiveData(YiLiveData liveData) {
        this.liveData = liveData;
    }

    public List<YiNewsItem> getNews_list() {
        return news_list;
    }

    public void setNews_list(List<YiNewsItem> news_list) {
        this.news_list = news_list;
    }
}
