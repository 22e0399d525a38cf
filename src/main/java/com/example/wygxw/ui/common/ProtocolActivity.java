/*
 * setControl uses binding, so it must run after setContentView. It attaches the client before
 * loadUrl so the first page's start and finish already reach the loading view. onDestroy destroys
 * the WebView while binding still holds it, before the superclass runs.
 */
package com.example.wygxw.ui.common;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.wygxw.base.BaseActivity;
import com.example.wygxw.databinding.ProtocolActivityBinding;

/**
 * Shows the user agreement or privacy policy page named by the "url" extra. The layout has no
 * title bar, so the "title" extra becomes the window title. The loading view stays up until the
 * page has finished; back closes the screen. Opened from the first-run privacy dialog too, so it
 * needs neither a user nor the SDKs.
 */
public class ProtocolActivity extends BaseActivity {
    ProtocolActivityBinding binding;

    @Override
    protected void setContentView() {
        binding = ProtocolActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void setControl() {
        setTitle(getIntent().getStringExtra("title"));
        // With a client set, link taps load inside this WebView instead of being handed to another
        // app.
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
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // destroy releases the WebView's resources. It runs before super.onDestroy, while the view
        // is still reachable through binding.
        binding.webView.destroy();
        super.onDestroy();
    }
}
