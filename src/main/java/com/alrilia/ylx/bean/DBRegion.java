/*
 * Pairs a region id with its display name. The constructor is the only place either value is set,
 * so an instance never changes afterwards.
 */
package com.alrilia.ylx.bean;

/**
 * 省市区（本地数据库）
 */
public class DBRegion {
    private String RegionId;
    private String RegionName;

    public DBRegion(String regionId, String regionName) {
        RegionId = regionId;
        RegionName = regionName;
    }

    public String getRegionId() {
        return RegionId;
    }

    public String getRegionName() {
        return RegionName;
    }

    /**
     * 选择器按 toString 显示
     */
    @Override
    public String toString() {
        // Only the name is returned, so two regions with the same name look identical in a picker.
        // Read the id separately through getRegionId.
        return RegionName;
    }
}
