/*
 * setControl reads the extras, shows or hides the included title bar, and wires the WebView before
 * loading. The client switches the loading view on and off around each page. The download listener
 * passes the file's url to whatever app handles ACTION_VIEW. The back image closes the screen.
 * onDestroy destroys the WebView before the superclass runs.
 */
package com.example.wygxw.ui.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.databinding.WebviewActivityBinding;
import com.example.wygxw.utils.ToastUtils;

/**
 * In-app browser for banner links and the companion-app download page. Extras: "url" (the page),
 * "showTitle" (show the title bar) and "title" (its text). The loading view stays up until the
 * page has finished; a download the page starts is handed to the system, since the pages offer
 * APK files.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    WebviewActivityBinding binding;

    @Override
    protected void setContentView() {
        binding = WebviewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void setControl() {
        // showTitle defaults to false, so a caller that passes no extras gets the bare page with
        // the title bar hidden.
        if (getIntent().getBooleanExtra("showTitle", false)) {
            binding.titleLayout.getRoot().setVisibility(View.VISIBLE);
            binding.titleLayout.title.setText(getIntent().getStringExtra("title"));
            binding.titleLayout.backImg.setOnClickListener(this);
        } else {
            binding.titleLayout.getRoot().setVisibility(View.GONE);
        }
        // Download pages run scripts to build their buttons.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        // With a client set, link taps stay inside this WebView, and each page load switches the
        // loading view on and off.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.loadingData.getRoot().setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.loadingData.getRoot().setVisibility(View.GONE);
            }
        });
        binding.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    // Only the url is passed on; the user agent, MIME type and length are dropped,
                    // and the receiving app fetches the file itself.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No browser or download manager on the device.
                    ToastUtils.gravityToast(WebViewActivity.this, "无法下载");
                }
            }
        });
        // Loaded last, so the client and download listener are already in place for the first
        // page.
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        if (v == binding.titleLayout.backImg) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        binding.webView.destroy();
        super.onDestroy();
    }
}
