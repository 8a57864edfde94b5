/*
 * A vertical, horizontally centred placeholder with two actions: show saved content or reload.
 * When it is built, it inflates its layout into itself, gets its dependencies injected through the
 * hosting activity, binds the child views, and then sets text colour and image by theme. Each
 * button click is first tracked through the analytics tracker and then passed to the listener, if
 * one is set.
 */
package com.google.android.apps.secrets.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.util.AnalyticsTracker;
import com.google.android.apps.secrets.ui.base.BaseActivity;

import pl.droidsonroids.gif.GifImageView;

import javax.inject.Inject;

public class OfflineView extends LinearLayout {

    @Bind(R.id.offline_image)
    GifImageView mOfflineImage;

    @Bind(R.id.offline_title_text)
    TextView mTitleText;

    @Bind(R.id.offline_message_text)
    TextView mMessageText;

    @Bind(R.id.see_content_saved_offline_button)
    View mSavedButton;

    @Bind(R.id.reload_data_button)
    View mReloadButton;

    @Inject
    AnalyticsTracker presenter;

    private OfflineActionListener listener;
    /**
     * 0 gives white text and 1 gives black text, each with its own image; any other value matches
     * no case and keeps the layout's defaults.
     */
    private int theme = 0;

    public OfflineView(Context context) {
        super(context);
        init();
    }

    public OfflineView(Context context, int theme) {
        super(context);
        this.theme = theme;
        init();
    }

    private void init() {
        setTag("TAG_OFFLINE");
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(2130968673, this);
        ((BaseActivity)getContext()).getActivityComponent().inject(this);
        // Binding must follow inflation so the ids exist, and must come before the theme switch,
        // which reads the bound fields; the cast just above requires the context to be a
        // BaseActivity.
        ButterKnife.bind(this);

        switch (theme) {
            case 0:
                mTitleText.setTextColor(Color.WHITE);
                mMessageText.setTextColor(Color.WHITE);
                mOfflineImage.setImageResource(2130837639);
                break;
            case 1:
                mTitleText.setTextColor(Color.BLACK);
                mMessageText.setTextColor(Color.BLACK);
                mOfflineImage.setImageResource(2130837640);
                break;
        }
    }

    /**
     * Saved button pressed callback
     */
    @OnClick(R.id.see_content_saved_offline_button)
    public void onSavedButtonClicked() {
        presenter.trackOfflineSavedClicked();
        // Without a listener the click is still tracked but has no further effect.
        if (listener != null) {
            listener.onShowSaved();
        }
    }

    /**
     * Reload button pressed callback
     */
    @OnClick(R.id.reload_data_button)
    public void onReloadData() {
        presenter.trackOfflineReloadClicked();
        if (listener != null) {
            listener.onReload();
        }
    }

    public void setListener(OfflineActionListener listener) {
        this.listener = listener;
    }
}
