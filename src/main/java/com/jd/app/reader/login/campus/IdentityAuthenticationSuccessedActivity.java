/*
 * Success screen that shows the sno passed in the intent under snoKey and closes when the back
 * image is tapped. onCreate sets the layout, then reads the sno, then binds the views. This order
 * ensures the text view receives the value already read.
 */
package com.jd.app.reader.login.campus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.R;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.util.StringUtils;

@Route(
        path = "/login/IdentityAuthenticationSuccessedActivity"
)
public class IdentityAuthenticationSuccessedActivity extends BaseActivity implements View.OnClickListener {
    private ImageView goBackBtn;
    private TextView snoTv;
    private String sno;

    private void readSnoFromIntent() {
        // With no intent, sno stays null, and setText then shows an empty text view.
        if (getIntent() == null) {
            return;
        }
        sno = getIntent().getStringExtra("snoKey");
        // An empty sno calls finish, but onCreate still goes on to initViews, because finish takes
        // effect only after onCreate returns.
        if (StringUtils.isEmpty(sno)) {
            finish();
        }
    }

    private void initViews() {
        goBackBtn = (ImageView) findViewById(R.id.gobackBtn);
        snoTv = (TextView) findViewById(R.id.snoTv);
        snoTv.setText(sno);
        goBackBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so no other id reaches here.
        if (v.getId() == R.id.gobackBtn) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_authentication_successed);
        readSnoFromIntent();
        initViews();
    }
}
