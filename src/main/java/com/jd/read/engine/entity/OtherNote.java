package com.jd.read.engine.entity;

/**
 * Another reader's public note on a chapter (ebook/chapter/notes), or the user's own one.
 */
public class OtherNote {
    private long id;
    private String content;
    private int exp_level;
    private String nick_name;
    private String user_image_url;
    private long written_at;
    private boolean personal;
    private byte note_type;
    private int para_index;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getExp_level() {
        return exp_level;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getUser_image_url() {
        return user_image_url;
    }

    public long getWritten_at() {
        return written_at;
    }

    public void setWritten_at(long written_at) {
        this.written_at = written_at;
    }

    public boolean isPersonal() {
        return personal;
    }

    public void setPersonal(boolean personal) {
        this.personal = personal;
    }

    public void setNote_type(byte note_type) {
        this.note_type = note_type;
    }

    public int getPara_index() {
        return para_index;
    }

    public void setPara_index(int para_index) {
        this.para_index = para_index;
    }
}
