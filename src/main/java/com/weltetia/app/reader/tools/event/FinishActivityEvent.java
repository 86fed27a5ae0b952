package com.weltetia.app.reader.tools.event;

/**
 * Close the activity of the given class (all of them when none is given).
 */
public class FinishActivityEvent {
    private Class<?> targetClass;

    public FinishActivityEvent() {
    }

    public FinishActivityEvent(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }
}
