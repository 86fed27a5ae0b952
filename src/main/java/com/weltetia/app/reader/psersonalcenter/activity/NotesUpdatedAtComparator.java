/*
 * Orders note list items from the newest update time to the oldest.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import com.weltetia.app.reader.psersonalcenter.entity.PersonalCenterNotesListResultEntity;

import java.util.Comparator;

class NotesUpdatedAtComparator implements Comparator<PersonalCenterNotesListResultEntity.DataBean.ItemsBean> {
    final PersonalCenterNotesListActivity activity;

    NotesUpdatedAtComparator(PersonalCenterNotesListActivity personalCenterNotesListActivity) {
        this.activity = personalCenterNotesListActivity;
    }

    @Override
    public int compare(PersonalCenterNotesListResultEntity.DataBean.ItemsBean itemsBean, PersonalCenterNotesListResultEntity.DataBean.ItemsBean itemsBean2) {
        // The order is reversed on purpose. A smaller updatedAt sorts later, so items with
        // updatedAt 200 and 100 come out as 200, then 100.
        if (itemsBean.getUpdatedAt() < itemsBean2.getUpdatedAt()) {
            return 1;
        }
        // Equal times compare as 0, so a stable sort keeps their original order.
        return itemsBean.getUpdatedAt() > itemsBean2.getUpdatedAt() ? -1 : 0;
    }
}
