/*
 * Shows a licences HTML page bundled with the app in a full-screen WebView; other screens open it
 * through newIntent.
 */
package com.google.android.apps.secrets.ui.termsprivacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.base.BaseActivity;

public class LicencesActivity extends BaseActivity {

    @BindView(R.id.web_view) WebView mWebView;

    public static Intent newIntent(Context context) {
        return new Intent(context, LicencesActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_licences);
        ButterKnife.bind(this);

        mWebView.loadUrl("file:///android_res/raw/licences.html");

    }
}
