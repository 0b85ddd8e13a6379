/*
 * Holds an audio entry's title and CID, and is Serializable so it can travel inside a serialized
 * parent.
 */
package com.alrilia.ylx.bean;

import java.io.Serializable;

/**
 * 易课堂音频项（YiPageData 的成员，Serializable）
 */
public class YiAudioItem implements Serializable {
    private String Title;
    private String CID;

    public String getTitle() {
        return Title;
    }

    public String getCID() {
        return CID;
    }
}
