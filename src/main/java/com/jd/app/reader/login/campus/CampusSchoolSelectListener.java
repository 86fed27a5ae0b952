/*
 * When a school is picked, this returns it to the caller. The SchoolBean goes into an Intent under
 * selectedCollegeNameKey with RESULT_OK, and the list activity finishes. For putExtra to accept
 * the SchoolBean, it must be Parcelable or Serializable.
 */
package com.jd.app.reader.login.campus;

import android.app.Activity;
import android.content.Intent;

import com.jd.app.reader.login.campus.adapter.SchoolAdapter;
import com.weltetia.app.reader.data.entity.login.SchoolBean;

class CampusSchoolSelectListener implements SchoolAdapter.OnSchoolSelectedListener {
    final SignUpCampusSchoolListActivity activity;

    CampusSchoolSelectListener(SignUpCampusSchoolListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSchoolSelected(SchoolBean school) {
        Intent intent = new Intent();
        intent.putExtra("selectedCollegeNameKey", school);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
