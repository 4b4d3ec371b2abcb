package com.app.granth.dashboard;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.granth.BaseActivity;
import com.app.granth.R;

/**
 * Shows the page of the "data" extra: the privacy policy or the terms and conditions.
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setToolBar(getString(R.string.app_name));
        WebView lWebView = findViewById(R.id.webView);
        // links open inside this screen rather than in a browser
        lWebView.setWebViewClient(new WebViewClient());
        lWebView.loadUrl(getIntent().getStringExtra("data"));
    }
}
