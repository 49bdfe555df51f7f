package com.zenrebex.knit_plus;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends Activity {

    // Placeholder: the provider's customer portal
    static final String HOME_URL = "https://example.com/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient()); // links open in the app

        // A notification tap hands its link in "url": only the portal's own links load
        String url = getIntent().getStringExtra("url");
        Uri home = Uri.parse(HOME_URL);
        Uri link = Uri.parse(url != null ? url : "");
        // Both scheme and host must match the home address. A missing extra parses to a Uri with
        // no scheme, so it fails the check and the home page loads.
        webView.loadUrl(home.getScheme().equals(link.getScheme())
                && home.getHost().equals(link.getHost()) ? url : HOME_URL);

        // The update check starts only after the page load has been issued.
        UpdateChecker.checkForOptionalUpdate(this);
    }
}
