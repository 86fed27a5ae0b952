package com.weltetia.app.reader.bookdetail.entity;

/**
 * One recommended (similar) book: id, title, cover and format ("mp3" for audio books).
 */
public class BookDetailRecommendBooksEntity {
    private long ebookId;
    private String name;
    private String imageUrl;
    private String format;

    public long getEbookId() {
        return ebookId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFormat() {
        return format;
    }
}
