/*
 * onCreate sets up the WebView with JavaScript on and routes its page-start and page-finish events
 * to a WebListener. It registers the back handler and then loads the page, if there is one.
 */
package com.dorvomex.player;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.BackPressCallback;
import unnamed.EmptyWebListener;
import unnamed.WebListener;

/** Shows a "web" channel: the page of the "url" extra in a WebView; Back closes it with a fade. */
public class WebActivity extends AppCompatActivity {

    public WebView webView;
    public WebListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Assigned before the client is set, so the page callbacks never see a null listener.
        listener = new EmptyWebListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onFinished(url);
            }
        });
        // Bound to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this, true));
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
