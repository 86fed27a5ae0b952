package com.jd.read.engine.entity;

public class ChapterPercent {
}
