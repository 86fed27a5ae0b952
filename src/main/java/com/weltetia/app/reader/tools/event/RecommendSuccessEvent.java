package com.weltetia.app.reader.tools.event;

/**
 * A team recommendation was published.
 */
public class RecommendSuccessEvent {
}
