/*
 * Extends BaseList typed on InteractionBaDetailItem and adds an alert string and an
 * InteractionBaDetailInfo record, both plain fields with accessors and null until set.
 */
package com.alrilia.ylx.bean;

public class InteractionBaDetailBean extends BaseList<InteractionBaDetailItem> {


    private String alert;
    private InteractionBaDetailInfo info;

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public InteractionBaDetailInfo getInfo() {
        return info;
    }

    public void setInfo(InteractionBaDetailInfo info) {
        this.info = info;
    }
}
