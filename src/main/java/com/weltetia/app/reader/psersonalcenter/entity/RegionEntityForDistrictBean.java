package com.weltetia.app.reader.psersonalcenter.entity;

/**
 * A district of the region picker.
 */
public class RegionEntityForDistrictBean {
    private String code;
    private int level;
    private String name;

    public RegionEntityForDistrictBean(String code, int level, String name) {
        this.code = code;
        this.level = level;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getPickerViewText() {
        return name;
    }
}
