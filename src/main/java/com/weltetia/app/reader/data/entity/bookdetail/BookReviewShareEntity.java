package com.weltetia.app.reader.data.entity.bookdetail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the review share card shows.
 */
public class BookReviewShareEntity implements Parcelable {

    private long ebookId;
    private String bookName;
    private String author;
    private String bookCover;
    private String bookReview;
    private String writerName;
    private String writerAvatar;
    private long writeTime;
    private int star;
    private int isFrom;
    private boolean fromStore;

    public BookReviewShareEntity() {
    }

    protected BookReviewShareEntity(Parcel in) {
        ebookId = in.readLong();
        bookName = in.readString();
        author = in.readString();
        bookCover = in.readString();
        bookReview = in.readString();
        writerName = in.readString();
        writerAvatar = in.readString();
        writeTime = in.readLong();
        star = in.readInt();
        isFrom = in.readInt();
        fromStore = in.readByte() != 0;
    }

    public static final Creator<BookReviewShareEntity> CREATOR = new Creator<BookReviewShareEntity>() {
        @Override
        public BookReviewShareEntity createFromParcel(Parcel in) {
            return new BookReviewShareEntity(in);
        }

        @Override
        public BookReviewShareEntity[] newArray(int size) {
            return new BookReviewShareEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ebookId);
        dest.writeString(bookName);
        dest.writeString(author);
        dest.writeString(bookCover);
        dest.writeString(bookReview);
        dest.writeString(writerName);
        dest.writeString(writerAvatar);
        dest.writeLong(writeTime);
        dest.writeInt(star);
        dest.writeInt(isFrom);
        dest.writeByte((byte) (fromStore ? 1 : 0));
    }

    public long getEbookId() {
        return ebookId;
    }

    public void setEbookId(long ebookId) {
        this.ebookId = ebookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getBookReview() {
        return bookReview;
    }

    public void setBookReview(String bookReview) {
        this.bookReview = bookReview;
    }

    public String getWriterName() {
        return writerName;
    }

    public void setWriterName(String writerName) {
        this.writerName = writerName;
    }

    public String getWriterAvatar() {
        return writerAvatar;
    }

    public void setWriterAvatar(String writerAvatar) {
        this.writerAvatar = writerAvatar;
    }

    public long getWriteTime() {
        return writeTime;
    }

    public void setWriteTime(long writeTime) {
        this.writeTime = writeTime;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getIsFrom() {
        return isFrom;
    }

    public void setIsFrom(int isFrom) {
        this.isFrom = isFrom;
    }

    public boolean getFromStore() {
        return fromStore;
    }

    public void setFromStore(boolean fromStore) {
        this.fromStore = fromStore;
    }
}
