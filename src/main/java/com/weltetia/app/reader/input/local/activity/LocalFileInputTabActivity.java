/*
 * Hosts local book import with a spinner that chooses between two fragments sharing one container:
 * position 0 shows the smart fragment and any other position the list fragment. onCreate runs
 * initViews to find or create and add both fragments, then bindListeners, then
 * loadImportedBookPaths to ask the router in the background for books already imported.
 * BookListCallback later fills bookPaths and passes it on, while SearchModeSelectedListener routes
 * spinner picks into switchTab.
 */
package com.weltetia.app.reader.input.local.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.input.R;
import com.weltetia.app.reader.input.local.adapter.LocalFileSpinnerAdapter;
import com.weltetia.app.reader.input.local.fragment.LocalFileInputListFragment;
import com.weltetia.app.reader.input.local.fragment.LocalFileInputSmartFragment;
import com.weltetia.app.reader.router.command.GetLocalBookDataEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.event.ActivityDestroyEvent;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/input/LocalFileInputActivity")
public class LocalFileInputTabActivity extends BaseActivity {
    private RelativeLayout headerLayout;
    private ImageView closeButton;
    Spinner searchModeSpinner;
    private LocalFileSpinnerAdapter spinnerAdapter;

    private ImageView spinnerButton;
    private ImageView searchButton;
    private FrameLayout fragmentContainer;

    LocalFileInputListFragment listFragment;
    LocalFileInputSmartFragment smartFragment;
    Set<String> bookPaths;

    private void initViews() {
        headerLayout = findViewById(R.id.local_file_input_tab_header_layout);
        closeButton = findViewById(R.id.local_file_input_tab_header_close);
        searchModeSpinner = findViewById(R.id.local_file_input_tab_search_mode_spinner);
        spinnerButton = findViewById(R.id.local_file_input_tab_search_spinner_img);
        searchButton = findViewById(R.id.local_file_input_tab_header_search);
        fragmentContainer = findViewById(R.id.local_file_input_tab_fragment);

        // After a configuration change the fragment manager may already hold the fragments under
        // their class-name tags; reusing them avoids stacking duplicates in the container.
        smartFragment = (LocalFileInputSmartFragment) getSupportFragmentManager()
                .findFragmentByTag(LocalFileInputSmartFragment.class.getName());
        if (smartFragment == null) {
            smartFragment = new LocalFileInputSmartFragment();
        }
        listFragment = (LocalFileInputListFragment) getSupportFragmentManager()
                .findFragmentByTag(LocalFileInputListFragment.class.getName());
        if (listFragment == null) {
            listFragment = new LocalFileInputListFragment();
        }

        // Item order sets the positions switchTab receives: 0 for smart search and 1 for manual
        // import.
        String[] searchTypes = new String[]{"智能搜索", "手动导入"};
        spinnerAdapter = new LocalFileSpinnerAdapter(getApplicationContext(), Arrays.asList(searchTypes));
        searchModeSpinner.setAdapter(spinnerAdapter);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Both fragments go into the same container unless already restored, and fresh ones are not
        // hidden yet. The smart fragment, added last, is drawn above the list until switchTab hides one.
        if (!listFragment.isAdded()) {
            ft.add(R.id.local_file_input_tab_fragment, listFragment, LocalFileInputListFragment.class.getName());
        }
        if (!smartFragment.isAdded()) {
            ft.add(R.id.local_file_input_tab_fragment, smartFragment, LocalFileInputSmartFragment.class.getName());
        }
        ft.commit();
        // Stays empty until BookListCallback refills it from the router result.
        bookPaths = new HashSet<>();
    }

    private void bindListeners() {
        //处理关闭
        closeButton.setOnClickListener(new TabCloseClickListener(this));
        //处理切换模式
        searchModeSpinner.setOnItemSelectedListener(new SearchModeSelectedListener(this));
        spinnerButton.setOnClickListener(new SearchModeClickListener(this));
        //处理搜索
        searchButton.setOnClickListener(new SearchFragmentClickListener(this));
    }

    public List<File> getSmartSearchFiles() {
        return smartFragment.getSelectedFiles();
    }

    public void loadImportedBookPaths() {
        RouterEvent event = new GetLocalBookDataEvent();
        // The activity is both the object whose fields the callback updates and the LifecycleOwner
        // handed to the CallBack superclass.
        event.setCallBack(new BookListCallback(this,this));
        Router.executeBackground(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_file_input_tab_layout);
        initViews();
        bindListeners();
        loadImportedBookPaths();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts an ActivityDestroyEvent on the default EventBus after teardown, so subscribers
        // elsewhere can react to this screen closing.
        EventBus.getDefault().post(new ActivityDestroyEvent());
    }

    /**
     * Returns early once the activity is destroyed, so no fragment transaction is started on a
     * finished screen.
     */
    final void switchTab(int position) {
        if (isActivityDestroyed()) {
            return;
        }

        // Each branch runs only while the fragment it hides is still visible, so picking the
        // current mode again commits nothing. Example: on the first pick of position 0, the list
        // is not yet hidden, so it is hidden and the smart fragment is shown.
        if (position == 0 && !listFragment.isHidden()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(listFragment)
                    .show(smartFragment)
                    .commitAllowingStateLoss();
        } else if (position != 0 && !smartFragment.isHidden()) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(smartFragment)
                    .show(listFragment)
                    .commitAllowingStateLoss();
        }

        // Runs even when no transaction was needed, keeping the spinner's marked item in step with
        // the chosen position.
        spinnerAdapter.setSelectedPosition(position);
    }
}
