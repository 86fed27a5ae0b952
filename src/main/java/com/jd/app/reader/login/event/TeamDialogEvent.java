package com.jd.app.reader.login.event;

/**
 * Asks the main screen to show the team / personal version dialog. show is set when the request
 * comes from a new-team reminder; the main screen then shows it only while in the foreground.
 */
public class TeamDialogEvent {

    private boolean show;

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isDialogShown() {
        return show;
    }
}
