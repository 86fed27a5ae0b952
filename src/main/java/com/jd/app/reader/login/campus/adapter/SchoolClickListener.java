/*
 * Click handler for one school row: it forwards the bound SchoolBean to the adapter's selection
 * listener, reading that listener at click time and skipping the call when it is null.
 */
package com.jd.app.reader.login.campus.adapter;

import android.view.View;

import com.weltetia.app.reader.data.entity.login.SchoolBean;

class SchoolClickListener implements View.OnClickListener {

    final SchoolAdapter adapter;

    final SchoolBean bean;

    SchoolClickListener(final SchoolAdapter adapter, final SchoolBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onSchoolSelected(bean);
        }
    }
}
