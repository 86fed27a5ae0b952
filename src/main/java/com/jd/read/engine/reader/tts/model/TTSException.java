package com.jd.read.engine.reader.tts.model;

public class TTSException {
}
