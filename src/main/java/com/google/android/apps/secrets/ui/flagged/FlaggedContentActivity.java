/*
 * Hosts a list fragment for one flagged content type, which is passed in through the launch
 * intent. createIntent stores the type as a serializable extra. onCreate sets the layout, binds
 * the toolbar and makes it the support action bar, then reads the type back and builds the
 * fragment for it.
 */
package com.google.android.apps.secrets.ui.flagged;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.base.BaseActivity;

public class FlaggedContentActivity extends BaseActivity {

    private static final String EXTRA_FLAGGED_CONTENT_TYPE = "EXTRA_FLAGGED_CONTENT_TYPE";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    public static Intent createIntent(Context context, FlaggedContentType contentType) {
        Intent intent = new Intent(context, FlaggedContentActivity.class);
        intent.putExtra(EXTRA_FLAGGED_CONTENT_TYPE, contentType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968602);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.a(true);
        }

        // Read the requested content type.
        FlaggedContentType contentType = (FlaggedContentType) getIntent()
                .getSerializableExtra(EXTRA_FLAGGED_CONTENT_TYPE);

        // An intent not built with createIntent, or built with a null type, carries no type and
        // ends here with an exception.
        if (contentType == null) {
            throw new IllegalArgumentException("FlaggedContentActivity requires a content type");
        }

        FlaggedContentFragment fragment = FlaggedContentFragment.newInstance(contentType);

        // On recreation the saved state is non-null, so the chained call below is skipped and the
        // fragment instance built above goes unused.
        if (savedInstanceState == null) {
            f().a().a(R.id.flagged_content_fr_container, fragment).a();
        }
    }
}
