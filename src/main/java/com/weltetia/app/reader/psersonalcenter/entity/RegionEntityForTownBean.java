package com.weltetia.app.reader.psersonalcenter.entity;

import java.util.List;

/**
 * A city of the region picker, with its districts.
 */
public class RegionEntityForTownBean {
    private String code;
    private String name;
    private List<RegionEntityForDistrictBean> regionEntitys;

    public String getCode() {
        return code;
    }

    public String getPickerViewText() {
        return name;
    }

    public List<RegionEntityForDistrictBean> getRegionEntitys() {
        return regionEntitys;
    }
}
