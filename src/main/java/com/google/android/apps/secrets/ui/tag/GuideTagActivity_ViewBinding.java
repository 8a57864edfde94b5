/*
 * Binds the nine views GuideTagActivity uses, by id, and nulls them again on unbind. Each lookup
 * throws if the id is absent from the inflated layout or the view has another type, so the layout
 * must provide all nine. unbind works once and throws on a second call.
 */
package com.google.android.apps.secrets.ui.tag;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.tag.widget.EmptyTagContentView;

public class GuideTagActivity_ViewBinding implements Unbinder {

    private GuideTagActivity target;

    /**
     * source is the view each id is searched in; when ButterKnife binds an activity it is the
     * window's decor view. The string argument names the field in the exception message if a
     * lookup fails.
     */
    public GuideTagActivity_ViewBinding(GuideTagActivity target, View source) {
        this.target = target;

        target.mContentRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_content, "field 'mContentRecycler'",
                RecyclerView.class);
        target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'",
                NestedScrollView.class);
        // EmptyTagContentView is a custom type, so a wrong view type in the layout fails here at
        // bind time rather than at first use.
        target.mEmptyTagContentView = Utils.findRequiredViewAsType(source, R.id.view_empty_content,
                "field 'mEmptyTagContentView'", EmptyTagContentView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'",
                AppBarLayout.class);
        target.mGuideTagDescription = Utils.findRequiredViewAsType(source, R.id.text_guide_tag_description,
                "field 'mGuideTagDescription'", TextView.class);
        target.mReadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_reading, "field 'mReadingProgress'",
                ProgressBar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh,
                "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mContentProgress = Utils.findRequiredViewAsType(source, R.id.progress_content, "field 'mContentProgress'",
                ProgressBar.class);
    }

    @Override
    public void unbind() {
        GuideTagActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a repeated unbind hits the check above.
        this.target = null;

        target.mContentRecycler = null;
        target.mErrorContainer = null;
        target.mEmptyTagContentView = null;
        target.mToolbar = null;
        target.mAppBarLayout = null;
        target.mGuideTagDescription = null;
        target.mReadingProgress = null;
        target.mSwipeRefreshLayout = null;
        target.mContentProgress = null;
    }
}
