package com.zenlevio.hy.librarybundle.bean;

import java.util.List;

/**
 * A region given by code and name, whose subordinate regions are a list of the same type, so a
 * whole tree of regions nests to any depth.
 */
public class RegionInfoBean {
    private String regionCode;
    private String regionName;
    /**
     * A region without subordinates may have this null or empty, so a recursive walk must check
     * both at every level.
     */
    private List<RegionInfoBean> subordinateRegion;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public List<RegionInfoBean> getSubordinateRegion() {
        return subordinateRegion;
    }

    public void setSubordinateRegion(List<RegionInfoBean> subordinateRegion) {
        this.subordinateRegion = subordinateRegion;
    }
}
