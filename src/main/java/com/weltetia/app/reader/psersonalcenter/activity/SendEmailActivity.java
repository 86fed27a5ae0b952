/*
 * Screen that sends a book's review content to an email address the user types in. The book name
 * and content come from the intent extras, or from a sticky StringPair event that replaces them.
 * Typing updates emailAddress through EmailTextWatcher, and the send button checks it against a
 * pattern. A valid address starts a background send request, and SendEmailCallback reports the
 * result.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.request.SendEmailRequest;
import com.weltetia.app.reader.router.event.personalcenter.StringPair;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/personalcenter/SendEmailActivity")
public class SendEmailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-private so EmailTextWatcher can write it on each edit. It stays null until the user
     * types.
     */
    String emailAddress;
    private String ebookName;
    private EditText emailInput;
    private String reviewContent;
    private TextView sendButton;

    private boolean judgeInputEmail() {
        return Pattern.compile("[\\u4e00-\\u9fa5\\w-.]+@[\\w-]+(\\.[\\w_-]+)+").matcher(this.emailAddress == null ? "0" : this.emailAddress).matches();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the translate_ll view closes the screen without sending anything.
        if (id == R.id.translate_ll) {
            finish();
        } else if (id != R.id.input_email_addr_et && id == R.id.send_botton_email) {
            // An invalid address shows a toast and sends nothing.
            if (judgeInputEmail()) {
                sendEmail(this.ebookName, this.reviewContent, this.emailAddress);
            } else {
                ToastUtils.showToast(getApplication(), "邮箱地址不正确");
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 16 is the platform's SOFT_INPUT_ADJUST_RESIZE value, so the layout resizes to keep the
        // input box and button visible above the keyboard.
        getWindow().setSoftInputMode(16);
        setContentView(R.layout.activity_email_send_service);
        String stringExtra = getIntent().getStringExtra("ebook_name");
        // Extras only replace the fields when they are non-empty, so a missing or empty extra
        // leaves the field unchanged.
        if (!TextUtils.isEmpty(stringExtra)) {
            this.ebookName = stringExtra;
        }
        String stringExtra2 = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(stringExtra2)) {
            this.reviewContent = stringExtra2;
        }
        findViewById(R.id.translate_ll).setOnClickListener(this);
        findViewById(R.id.llsend);
        TextView textView = (TextView) findViewById(R.id.send_botton_email);
        this.sendButton = textView;
        textView.setOnClickListener(this);
        EditText editText = (EditText) findViewById(R.id.input_email_addr_et);
        this.emailInput = editText;
        // This watcher keeps emailAddress matching the input box, and judgeInputEmail checks that
        // field rather than reading the view.
        editText.addTextChangedListener(new EmailTextWatcher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public final void onReciveEmailContent(StringPair stringPair) {
        if (stringPair == null) {
            return;
        }
        this.ebookName = stringPair.first;
        this.reviewContent = stringPair.second;
        EventBus.getDefault().removeStickyEvent(stringPair);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void sendEmail(String ebookName, String content, String email) {
        // All three values must be non-empty, or the request is not sent. A valid address with a
        // missing book name still shows the failure toast.
        if (TextUtils.isEmpty(ebookName) || TextUtils.isEmpty(content) || TextUtils.isEmpty(email)) {
            ToastUtils.showToast(context, "发送失败");
            return;
        }
        RouterEvent sendEmailEvent = new SendEmailRequest(ebookName, content, email);
        // The activity is passed as both the callback's target and its lifecycle owner.
        sendEmailEvent.setCallBack(new SendEmailCallback(this, this));
        Router.executeBackground(sendEmailEvent);
    }
}
