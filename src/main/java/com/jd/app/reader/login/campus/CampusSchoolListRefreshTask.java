/*
 * Runnable that scrolls the school list to the selected school, using the index bar's source data.
 */
package com.jd.app.reader.login.campus;

class CampusSchoolListRefreshTask implements Runnable {
    final CampusSchoolListCallback outer;

    CampusSchoolListRefreshTask(CampusSchoolListCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        SignUpCampusSchoolListActivity activity = outer.activity;
        activity.scrollToSelectedSchool(activity.indexBar.getSourceDatas());
    }
}
