package com.google.android.apps.secrets.ui.article.text;

import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.google.android.apps.secrets.data.model2.DocumentTarget;
import com.google.android.apps.secrets.data.model2.Item;
import com.google.android.apps.secrets.data.model2.Target;
import com.google.android.apps.secrets.data.model2.WebTarget;

import timber.log.Timber;

/**
 * Android ClickableSpan that notifies a listener when it is clicked.
 */
public class LinkSpan extends ClickableSpan {
    private Target data;
    private LinkClickListener listener;

    /**
     * The listener is fixed when the span is created. Later listener changes on the builder do not
     * reach this span.
     */
    public LinkSpan(Target data, LinkClickListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener == null) {
            Timber.w("LinkClickListener is null");
        } else if (data instanceof WebTarget) {
            listener.onUrlClick(Uri.parse(((WebTarget) data).url));
        } else if (data instanceof DocumentTarget) {
            listener.onDocumentClick(((DocumentTarget) data).document);
        } else {
            Timber.e("Unsupported SpanData type");
        }
    }

    /**
     * Interface to listen for clicks on links.
     */
    public interface LinkClickListener {
        /**
         * Called when a user clicks on a URL.
         */
        void onUrlClick(Uri url);

        /**
         * Called when a user clicks on a document reference.
         */
        void onDocumentClick(Item document);
    }
}
