package com.weltetia.app.reader.psersonalcenter.entity;

/**
 * The answer to a notes mail request (result_code 0 = sent).
 */
public class SendEmailEntity {
    private int result_code;
    private String message;

    public int getResult_code() {
        return result_code;
    }

}
