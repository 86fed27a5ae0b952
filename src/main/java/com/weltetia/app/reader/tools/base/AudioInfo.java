package com.weltetia.app.reader.tools.base;

/**
 * What the audiobook player is playing, shared app-wide through BaseApplication. The player sets
 * it with setVoiceInfo(book server id, cover url) and setVoiceStatus(chapter id, playing), so
 * position holds the book id, title the cover url and bookId the chapter id.
 */
public class AudioInfo {
    private long position;
    private String title;
    private String bookId;
    private boolean playing;

    /** Server id of the audiobook in the player; 0 when none. */
    public void setPosition(long position) {
        this.position = position;
    }

    /** Cover url of the audiobook in the player. */
    public void setTitle(String title) {
        this.title = title;
    }

    /** Id of the chapter in the player. */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getBookId() {
        return position;
    }

    public long getEbookId() {
        return position;
    }

    public long getAudioId() {
        return position;
    }

    public String getCoverUrl() {
        return title;
    }

    public String getChapterId() {
        return bookId;
    }

    public boolean isPlaying() {
        return playing;
    }
}
