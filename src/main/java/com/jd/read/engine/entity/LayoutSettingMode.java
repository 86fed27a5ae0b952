package com.jd.read.engine.entity;

public class LayoutSettingMode {
}
