package com.weltetia.app.reader.tools.event;

/**
 * An action a web page asked for (by type).
 */
public class ActionEvent {
    private int actionType;

    public ActionEvent(int actionType) {
        this.actionType = actionType;
    }

}
