package com.weltetia.app.reader.data.entity.user;

/**
 * The envelope every answer of the backend has: result_code (0 = OK) and message; answers with a
 * payload extend it with their data.
 */
public class BaseEntity {
    private int resultCode;
    private String message;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }
}
