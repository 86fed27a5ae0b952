package com.weltetia.app.reader.psersonalcenter.entity;

import java.util.List;

/**
 * A province of the region picker (assets/province.json), with its cities.
 */
public class RegionEntityForProvinceBean {
    private String code;
    private String name;
    private List<RegionEntityForTownBean> regionEntitys;

    public String getCode() {
        return code;
    }

    public String getPickerViewText() {
        return name;
    }

    public List<RegionEntityForTownBean> getRegionEntitys() {
        return regionEntitys;
    }
}
