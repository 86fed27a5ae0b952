/*
 * Orders notes by their position in the book: first by chapter id, then by starting paragraph
 * index, then by offset within that paragraph.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListResultEntity;

import java.util.Comparator;

class NotePositionComparator implements Comparator<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> {

    final PersonalCenterNotesListActivity activity;
    NotePositionComparator(PersonalCenterNotesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(PersonalCenterNotesListResultEntity.DataBean.ItemsBean o1, PersonalCenterNotesListResultEntity.DataBean.ItemsBean o2) {
        // Each key is compared with < and > instead of subtraction, so large values cannot
        // overflow. For example, chapter 3, paragraph 5 sorts before chapter 3, paragraph 7. Notes
        // equal on all three keys return 0.
        if (o1.getChapterId() < o2.getChapterId()) {
            return -1;
        } else if (o1.getChapterId() > o2.getChapterId()) {
            return 1;
        } else if (o1.getFromParaIndex() < o2.getFromParaIndex()) {
            return -1;
        } else if (o1.getFromParaIndex() > o2.getFromParaIndex()) {
            return 1;
        } else if (o1.getFromOffsetInPara() < o2.getFromOffsetInPara()) {
            return -1;
        } else if (o1.getFromOffsetInPara() > o2.getFromOffsetInPara()) {
            return 1;
        }
        return 0;
    }
}
