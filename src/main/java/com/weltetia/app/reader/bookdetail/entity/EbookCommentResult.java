package com.weltetia.app.reader.bookdetail.entity;

import com.weltetia.app.reader.data.entity.personalcenter.CommentsEntity;

import java.util.List;

/**
 * One page of a book's reviews: the rows, the total count and pages, the number of low-rated
 * (folded) reviews and the editor's pick.
 */
public class EbookCommentResult {
    private int total;
    private Integer totalPage;
    private int lowCnt;
    private String editorPick;
    private List<CommentsEntity> ebookCommentInfos;

    public int getTotal() {
        return total;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public int getLowCnt() {
        return lowCnt;
    }

    public String getEditorPick() {
        return editorPick;
    }

    public List<CommentsEntity> getEbookCommentInfos() {
        return ebookCommentInfos;
    }
}
