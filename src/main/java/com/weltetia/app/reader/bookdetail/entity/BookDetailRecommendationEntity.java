/*
 * Pairs a recommended book's cover url with its title. The constructor sets both, and setters may
 * replace either later with no checks.
 */
package com.weltetia.app.reader.bookdetail.entity;

public class BookDetailRecommendationEntity {
    public BookDetailRecommendationEntity(String bookCoverUrl, String booktitle) {
        this.bookCoverUrl = bookCoverUrl;
        this.booktitle = booktitle;
    }

    private String bookCoverUrl;
    private String booktitle;

    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public String getBooktitle() {
        return booktitle;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public void setBooktitle(String booktitle) {
        this.booktitle = booktitle;
    }
}
