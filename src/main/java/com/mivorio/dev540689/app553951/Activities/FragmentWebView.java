/*
 * Builds the whole content as a single WebView in code, with no layout resource, and loads the
 * privacy page from the app's assets folder.
 */
package com.mivorio.dev540689.app553951.Activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the privacy policy shipped in the assets.
 */
public class FragmentWebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl("file:///android_asset/privacy.html");
    }
}
