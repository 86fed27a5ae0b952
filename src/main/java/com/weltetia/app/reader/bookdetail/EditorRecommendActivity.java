/*
 * Shows an editor's recommendation text and a book cover image passed in the starting intent.
 * onCreate sets the layout, reads the extras, binds the views and then attaches the back listener,
 * in that order. initViews uses the extras, and setListeners uses a view that initViews finds.
 */
package com.weltetia.app.reader.bookdetail;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;

public class EditorRecommendActivity extends BaseActivity {
    private ImageView backView;
    private TextView contentView;
    /**
     * Filled from the intent extras before initViews runs.
     */
    private String content;
    private String coverUrl;
    private RoundedImageView avatarView;

    private void readIntentExtras() {
        // With no intent both fields stay null, and the content view is given null text, which a
        // TextView shows as empty.
        if (getIntent() != null) {
            content = getIntent().getStringExtra("EDITOR_RECOMMEND_CONTENT_KEY");
            coverUrl = getIntent().getStringExtra("EDITOR_RECOMMEND_BOOK_COVER_KEY");
            if (StringUtils.isEmpty(content)) {
                // onBackPressed does not return from onCreate, so initViews and setListeners still
                // run afterwards.
                onBackPressed();
            }
        }
    }

    private void setListeners() {
        backView.setOnClickListener(new EditorRecommendBackListener(this));
    }

    private void initViews() {
        backView = findViewById(R.id.backToolsBar);
        contentView = findViewById(R.id.editor_recommend_content_tv);
        avatarView = findViewById(R.id.editor_recommend_avatar_iv);
        contentView.setText(content);
        // With an empty cover URL no load is started and the image view keeps its layout default.
        if (!StringUtils.isEmpty(coverUrl)) {
            ImageLoader.load(avatarView, coverUrl, DefaultImageConfigs.getDefaultCoverConfig(), null);
        }
    }

    @Override // com.weltetia.app.reader.tools.base.BaseActivity, androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before readIntentExtras, because initViews looks up its views in
        // it.
        setContentView(R.layout.activity_editor_recommend);
        readIntentExtras();
        initViews();
        setListeners();
    }
}
