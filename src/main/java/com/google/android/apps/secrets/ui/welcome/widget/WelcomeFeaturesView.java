/*
 * Builds a fixed welcome panel of four titled entries, each shown with an accent-tinted icon to
 * the left of its text. The constructor inflates the layout into this view, lets ButterKnife fill
 * the four title fields from it, then decorates those titles. Icon setup must come after binding,
 * because the fields stay null until the binding has run.
 */
package com.google.android.apps.secrets.ui.welcome.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.DisplayUtils;

public class WelcomeFeaturesView extends LinearLayout {

    @BindView(R.id.text_home_title)
    TextView mHomeTitleText;

    @BindView(R.id.text_guide_title)
    TextView mGuideTitleText;

    @BindView(R.id.text_posts_title)
    TextView mPostsTitleText;

    @BindView(R.id.text_videos_title)
    TextView mVideosTitleText;

    /**
     * Computed once when the class loads, so every instance shares the same gap: 12dp converted to
     * pixels by DisplayUtils.
     */
    private static final int iconPadding = DisplayUtils.dpToPx(12);

    public WelcomeFeaturesView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_welcome_features, this);
        // Must run after inflation, because the generated binding looks up the title views by id
        // inside this view and throws if one is missing.
        ButterKnife.bind(this);

        setupTitleIcons();
    }

    private void setupTitleIcons() {

        Drawable homeIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_home);
        Drawable guideIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_explore);
        Drawable postsIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_posts_black_24dp);
        Drawable videosIcon = ContextCompat.getDrawable(getContext(), R.drawable.ic_videos_black_24dp);

        // Each drawable is tinted in place with the accent colour before it is attached, so all
        // four icons match.
        homeIcon.setTint(ContextCompat.getColor(getContext(), R.color.accent));
        guideIcon.setTint(ContextCompat.getColor(getContext(), R.color.accent));
        postsIcon.setTint(ContextCompat.getColor(getContext(), R.color.accent));
        videosIcon.setTint(ContextCompat.getColor(getContext(), R.color.accent));

        // Putting each icon in the left slot with its intrinsic bounds means no bounds have to be
        // set by hand; the top, right and bottom slots are cleared to null.
        mHomeTitleText.setCompoundDrawablesWithIntrinsicBounds(homeIcon, null, null, null);
        mGuideTitleText.setCompoundDrawablesWithIntrinsicBounds(guideIcon, null, null, null);
        mPostsTitleText.setCompoundDrawablesWithIntrinsicBounds(postsIcon, null, null, null);
        mVideosTitleText.setCompoundDrawablesWithIntrinsicBounds(videosIcon, null, null, null);

        mHomeTitleText.setCompoundDrawablePadding(iconPadding);
        mGuideTitleText.setCompoundDrawablePadding(iconPadding);
        mPostsTitleText.setCompoundDrawablePadding(iconPadding);
        mVideosTitleText.setCompoundDrawablePadding(iconPadding);
    }
}
