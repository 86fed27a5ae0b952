package com.weltetia.app.reader.tools.event;

/**
 * Close dialog activities of the given class.
 */
public class DialogEvent {
    private Class<?> targetClass;

    public DialogEvent() {
    }

    public DialogEvent(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

}
