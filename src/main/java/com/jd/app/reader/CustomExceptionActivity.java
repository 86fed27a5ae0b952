/*
 * Shows a restart screen after the app has failed. On creation it inflates the layout, sets itself
 * as the restart button's click listener and removes the stored READ_BOOK_ID preference. A tap on
 * that button launches the logo activity in a fresh task and finishes this screen.
 */
package com.jd.app.reader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.weltetia.app.reader.router.ui.ActivityTag;
import com.weltetia.app.reader.router.ui.ActivityRouter;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;

public class CustomExceptionActivity extends BaseActivity implements View.OnClickListener{

    private TextView restartButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_exception_layout);
        initViews();
    }

    private void initViews(){
        restartButton = findViewById(R.id.restartApp);
        restartButton.setOnClickListener(this);
        // The key is removed as soon as this screen is built, before the user has a chance to tap
        // restart.
        SpUtils.remove(this, SpKey.READ_BOOK_ID);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.restartApp){
            // NEW_TASK combined with CLEAR_TASK discards every activity of the old task, so the
            // logo screen becomes the only root; null is passed as the extras argument.
            ActivityRouter.startActivityWithFlags(this,ActivityTag.JD_LOGO_ACTIVITY,null, Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            finish();
        }
    }
}
