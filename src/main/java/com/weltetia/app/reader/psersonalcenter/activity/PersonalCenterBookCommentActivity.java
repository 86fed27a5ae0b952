/*
 * Screen that hosts the personal comment fragment under a title. The title comes from the
 * "title_name" extra, or "我的评论" when that extra is missing. The same title is passed to the
 * fragment in a bundle under the same key. A TextEvent delivered on the main thread can later
 * replace the header text, and the back button finishes the activity.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.router.event.personalcenter.TextEvent;
import com.weltetia.app.reader.router.ui.FragmentRouter;
import com.weltetia.app.reader.router.ui.FragmentTag;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.util.StringUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的书评
 */
@Route(path = "/personalcenter/PersonalCenterBookCommentActivity")
public class PersonalCenterBookCommentActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private String title;

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.toolBar_back_iv);
        titleView = (TextView) findViewById(R.id.toolBar_title_tv);
        StringBuilder builder = new StringBuilder();
        // A null intent or an empty extra both fall back to the default title.
        if (getIntent() == null || StringUtils.isEmpty(getIntent().getStringExtra("title_name"))) {
            builder.append("我的评论");
        } else {
            builder.append(getIntent().getStringExtra("title_name"));
        }

        // The title at creation is kept in the field, because onEventMainThread tests that value
        // and not the header's current text.
        title = builder.toString();
        titleView.setText(title);
        Bundle bundle = new Bundle();
        bundle.putString("title_name",builder.toString());
        Fragment commentFragment = FragmentRouter.getFragmentWithBundle(FragmentTag.JD_PERSONAL_COMMENT_FRAGMENT,bundle);
        // commitAllowingStateLoss does not throw if the state has already been saved, but then the
        // added fragment may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.personal_comment_layout,commentFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolBar_back_iv) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_my_bookcomment);
        initViews();
        bindListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextEvent event) {
        // Events that arrive before the views are bound, or that carry empty text, are ignored.
        if (titleView != null && !TextUtils.isEmpty(event.getText())) {
            String text = event.getText();
            String replaceText = text;
            // On a page first titled "我的动态", an event text "我的评论(3)" is shown as "我的动态(3)"; under
            // any other title the text is shown unchanged.
            if (!StringUtils.isEmpty(title) && title.contains("动态")) {
                replaceText = event.getText().replace("评论", "动态");
            }
            titleView.setText(replaceText);
        }
    }
}
