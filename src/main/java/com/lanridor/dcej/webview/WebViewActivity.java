/*
 * Reads a page address and a title from the launching intent, then in init wires the back button
 * to finish the screen, puts the title in the bar and loads the address in a WebView with
 * JavaScript on. A progress bar follows the page's load progress. init reads both fields that
 * getIntentData fills, so getIntentData has to run first.
 */
package com.lanridor.dcej.webview;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanridor.dcej.R;
import com.lanridor.dcej.activity.BaseActivity;

/**
 * Shows the page of the "goUrl" extra under a title bar titled "goUrlTitle"; links open in the
 * same view.
 */
public class WebViewActivity extends BaseActivity {
    private String goUrl;
    private String goUrlTitle;

    @Override
    public int getLayoutId() {
        return R.layout.aty_webview;
    }

    @Override
    public void getIntentData(Intent intent) {
        goUrl = intent.getStringExtra("goUrl");
        goUrlTitle = intent.getStringExtra("goUrlTitle");
    }

    @Override
    public void init() {
        ButterKnife.findById(this, R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) ButterKnife.findById(this, R.id.tvMainTitle)).setText(goUrlTitle);
        // Declared final so the anonymous chrome client below can update it on each progress call.
        final ProgressBar webprogress = ButterKnife.findById(this, R.id.webprogress);
        WebView webView = ButterKnife.findById(this, R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient is what keeps a tapped link loading inside this WebView
        // instead of leaving the page to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                webprogress.setProgress(newProgress);
                // The bar shows only below 100: at 40 it is visible at 40, and at 100 it is set to
                // GONE, so it no longer takes space above the page.
                webprogress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        webView.loadUrl(goUrl);
    }
}
