package com.jd.read.engine.entity;

public enum EngineBookmarkType {
}
