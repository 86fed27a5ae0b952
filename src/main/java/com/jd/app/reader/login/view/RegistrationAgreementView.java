/*
 * Shows the registration agreement page in a web view with an EmptyLayout placeholder. Every
 * constructor runs initViews, which inflates the layout into this view, starts in the loading
 * state, loads ApiUrls.registerBoxUrl, and installs AgreementWebViewClient and RetryLoadListener.
 * Those helpers read the package-private fields, and the result of an agreement reaches the
 * listener set with setOnClick.
 */
package com.jd.app.reader.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jd.app.reader.R;
import com.jd.app.reader.webview.JdWebView;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.tools.network.ApiUrls;

public class RegistrationAgreementView extends RelativeLayout {


    /**
     * Notified by LoadFinishTask when the user agrees; set through setOnClick.
     */
    OnAgreementClickListener clickListener;

    public RegistrationAgreementView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Kept so that LoadFinishTask can finish the hosting activity on refusal; that path requires
     * it to be an Activity.
     */
    Context context;

    public void setOnClick(OnAgreementClickListener clickListener) {
        this.clickListener = clickListener;
    }

    View rootView;
    JdWebView webView;
    EmptyLayout emptyLayout;
    private void initViews(Context context) {

        this.context = context;
        // Inflating with this view as the parent attaches the layout and returns this view itself,
        // so hiding rootView hides the whole agreement view.
        rootView = View.inflate(this.context, R.layout.login_view_registration_agreement, this);
        webView = rootView.findViewById(R.id.mJdWebView);
        emptyLayout = rootView.findViewById(R.id.mEmptyLayout);

        // 0 is a fully transparent color, so whatever lies behind the web view shows through.
        webView.setBackgroundColor(0);
        webView.requestFocus();
        webView.setFocusableInTouchMode(true);

        emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
        webView.loadUrl(ApiUrls.registerBoxUrl);
        webView.setIWebView(new AgreementWebViewClient(this));
        emptyLayout.setErrorClickListener(new RetryLoadListener(this));

    }

    public RegistrationAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RegistrationAgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    public interface OnAgreementClickListener {
        void onAgreementClick();
    }
}
