package com.jd.app.reader.login.event;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Asks for the result of an identity check done in the college's web page. The answer has the
 * shape of TodoIdentityAuthenticationEvent's.
 */
public class TodoIdentityAuthenticationWithWvEvent extends RouterEvent {

    private String sessionId;
    private String taskId;

    public TodoIdentityAuthenticationWithWvEvent(String sessionId, String taskId) {
        this.sessionId = sessionId;
        this.taskId = taskId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTaskId() {
        return taskId;
    }

    @Override
    public String getTag() {
        return "/login/TodoIdentityAuthenticationWithWvEvent";
    }
}
