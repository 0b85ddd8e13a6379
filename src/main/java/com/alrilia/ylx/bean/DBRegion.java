package com.alrilia.ylx.bean;

/**
 * 省市区（本地数据库）
 */
public class DBRegion {
    private String RegionId;
    private String RegionName;

    public String getRegionId() {
        return RegionId;
    }

    public String getRegionName() {
        return RegionName;
    }
}
