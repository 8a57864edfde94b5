/*
 * Binds the WebView of the licences layout to LicencesActivity by id, and clears it once on
 * unbind. A missing view or a view of another type throws.
 */
package com.google.android.apps.secrets.ui.termsprivacy;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class LicencesActivity_ViewBinding implements Unbinder {
  private LicencesActivity target;

  public LicencesActivity_ViewBinding(LicencesActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    LicencesActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
