package com.weltetia.app.reader.psersonalcenter.event;

import com.weltetia.app.reader.router.data.RouterEvent;

/**
 * Mails a book's notes to the given address.
 */
public class ExportNoteRequest extends RouterEvent {
    private final String ebookName;
    private final String content;
    private final String email;

    public ExportNoteRequest(String ebookName, String content, String email) {
        this.ebookName = ebookName;
        this.content = content;
        this.email = email;
    }

    public String getEbookName() {
        return ebookName;
    }

    public String getContent() {
        return content;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String getTag() {
        return "/personalcenter/PersonalCenterExportNoteEvent";
    }
}
