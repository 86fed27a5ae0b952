/*
 * Builds an import screen with a header and a two-page ViewPager, where page 0 holds the smart
 * fragment and page 1 the list fragment. onCreate sets the layout and then calls initViews, which
 * looks up the views, creates both fragments and installs the pager adapter. bindListeners then
 * attaches one small listener class to each header view and tab. The tab listeners reach back into
 * the package-visible viewPager field to change pages.
 */
package com.weltetia.app.reader.input.local.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.weltetia.app.reader.input.R;
import com.weltetia.app.reader.input.local.adapter.LocalFileInputAdapter;
import com.weltetia.app.reader.input.local.fragment.LocalFileInputListFragment;
import com.weltetia.app.reader.input.local.fragment.LocalFileInputSmartFragment;
import com.weltetia.app.reader.tools.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class LocalFileInputActivity extends BaseActivity {
    private RelativeLayout headerLayout;
    private ImageView closeButton;
    private TextView titleView;
    private ImageView orderButton;
    private ImageView searchButton;
    private LinearLayout selectLayout;
    private TextView smartTab;
    private TextView listTab;

    /**
     * Package-visible so SmartTabClickListener and ListTabClickListener can set the current page
     * directly.
     */
    ViewPager viewPager;
    LocalFileInputListFragment listFragment;
    LocalFileInputSmartFragment smartFragment;

    private void initViews() {
        headerLayout = findViewById(R.id.local_file_input_header_layout);
        closeButton = findViewById(R.id.local_file_input_header_close);
        titleView = findViewById(R.id.local_file_input_header_title);
        orderButton = findViewById(R.id.local_file_input_header_order);
        searchButton = findViewById(R.id.local_file_input_header_search);
        selectLayout = findViewById(R.id.local_file_input_select_layout);
        smartTab = findViewById(R.id.local_file_input_select_smart);
        listTab = findViewById(R.id.local_file_input_select_list);
        viewPager = findViewById(R.id.local_file_input_view_pager);

        smartFragment = new LocalFileInputSmartFragment();
        listFragment = new LocalFileInputListFragment();

        // List order is page order: index 0 is the smart fragment and index 1 the list fragment,
        // matching the values the tab listeners pass to setCurrentItem.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(smartFragment);
        fragments.add(listFragment);

        viewPager.setAdapter(new LocalFileInputAdapter(getSupportFragmentManager(), fragments));
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new CloseClickListener(this));
        titleView.setOnClickListener(new TitleClickListener(this));
        orderButton.setOnClickListener(new OrderClickListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
        smartTab.setOnClickListener(new SmartTabClickListener(this));
        listTab.setOnClickListener(new ListTabClickListener(this));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because each findViewById there resolves
        // against it; bindListeners in turn needs the views that initViews assigned.
        setContentView(R.layout.local_file_input_layout);
        initViews();
        bindListeners();
    }
}
