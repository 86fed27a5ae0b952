/*
 * Lists schools for campus sign-up in a RecyclerView with sticky section headers and a side index
 * bar. onCreate reads the preselected school id, builds the views, then starts a background
 * school-list request handled by CampusSchoolListCallback. The same schoolList instance is passed
 * to both SchoolAdapter and SuspensionDecoration. scrollToSelectedSchool brings the earlier choice
 * into view.
 */
package com.jd.app.reader.login.campus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.jd.app.reader.login.event.LoginCampusGetSchoolListEvent;
import com.jd.app.reader.login.campus.adapter.SchoolAdapter;
import com.jd.app.reader.login.campus.decoration.DividerItemDecoration;
import com.jd.app.reader.login.utils.HeaderRecyclerAndFooterWrapperAdapter;
import com.weltetia.app.reader.data.entity.login.SchoolBean;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册 选择校园 - 学校列表
 */
public class SignUpCampusSchoolListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView closeButton;
    RecyclerView schoolRecyclerView;
    IndexBar indexBar;
    SchoolAdapter schoolAdapter;
    HeaderRecyclerAndFooterWrapperAdapter headerFooterAdapter;
    private LinearLayoutManager layoutManager;
    EmptyLayout emptyLayout;
    SuspensionDecoration suspensionDecoration;
    /**
     * Id of the school chosen earlier, taken from the intent. When it is null or empty, no
     * scrolling happens.
     */
    private String selectedSchoolId;
    /**
     * Created once and passed by reference to the adapter and the header decoration.
     */
    List<SchoolBean> schoolList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_campus_school_list);
        // The order matters: the id is read first, views must exist before loadSchools uses
        // emptyLayout, and the request goes out last.
        readIntentExtras();
        initViews();
        loadSchools();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            selectedSchoolId = getIntent().getStringExtra("TAG_SELCTED_SCHOOL_ID");
        }
    }

    private void initViews() {
        closeButton = findViewById(R.id.closeBtn);
        schoolRecyclerView = findViewById(R.id.rv);
        indexBar = findViewById(R.id.indexBar);

        schoolRecyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(this));
        schoolAdapter = new SchoolAdapter(this, new CampusSchoolSelectListener(this), schoolList);
        // The RecyclerView shows the header/footer wrapper around the school adapter, not the
        // school adapter itself.
        headerFooterAdapter = new CampusSchoolWrapperAdapter(this, schoolAdapter);
        schoolRecyclerView.setAdapter(headerFooterAdapter);

        suspensionDecoration = new SuspensionDecoration(this, schoolList).c(headerFooterAdapter.getHeaderCount());
        suspensionDecoration.a(getResources().getColor(R.color.default_bg));
        suspensionDecoration.b(getResources().getColor(R.color.sub_text_color));
        schoolRecyclerView.addItemDecoration(suspensionDecoration);
        schoolRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        indexBar = findViewById(R.id.indexBar);
        indexBar.a(true)
                .a(layoutManager);

        closeButton.setOnClickListener(this);

        emptyLayout = findViewById(R.id.emptyLayout);
        // Taps on the error state go to a CampusSchoolEmptyRetryListener that holds this activity.
        emptyLayout.setErrorClickListener(new CampusSchoolEmptyRetryListener(this));
    }

    /**
     * Package-visible so other classes in this package can trigger a load. It switches the empty
     * layout to LOADING before queueing the request on a background thread, and passes this
     * activity twice to the callback.
     */
    final void loadSchools() {
        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        RouterEvent event = new LoginCampusGetSchoolListEvent();
        event.setCallBack(new CampusSchoolListCallback(this, this));
        Router.executeBackground(event);
    }

    @Override
    public void onClick(View view) {
        // The close button behaves like back.
        if (view.getId() == R.id.closeBtn) {
            onBackPressed();
        }
    }

    /**
     * Scrolls to the row whose id equals selectedSchoolId. It returns early on null or empty data,
     * a missing selected id, or no RecyclerView.
     */
    final void scrollToSelectedSchool(List<SchoolBean> data) {
        if (data == null || data.size() == 0 || StringUtils.isEmpty(selectedSchoolId) || schoolRecyclerView == null) {
            return;
        }

        int schoolSize = data.size();
        for (int i = 0; i < schoolSize; i++) {
            // Rows with an empty id are skipped. The loop keeps going after a match, so with
            // matches at 3 and 7 the list ends up at 7.
            if (!StringUtils.isEmpty(data.get(i).getId()) && selectedSchoolId.equals(data.get(i).getId())) {
                schoolRecyclerView.scrollToPosition(i);
            }
        }
    }
}
