/*
 * Shows the opening welcome panel in one of two forms. The returning-user form has a welcome-back
 * illustration, a circular profile photo and a message that names the user when a name is known;
 * the other is a generic form for new users. The form is fixed at construction: a non-null account
 * selects EXISTING, otherwise the NEW default stays. init inflates, binds and fills the views
 * once, and nothing updates them afterwards.
 */
package com.google.android.apps.secrets.ui.welcome.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.UserAccount;
import com.google.android.apps.secrets.helpers.CircleBitmapTarget;

public class WelcomeView extends LinearLayout {

    public enum UserType {
        NEW,
        EXISTING
    }

    @BindView(R.id.image_illustration)
    ImageView mIllustrationImage;

    @BindView(R.id.image_user_profile)
    ImageView mUserImage;

    @BindView(R.id.text_title)
    TextView mTitleText;

    @BindView(R.id.text_description)
    TextView mDescriptionText;

    /**
     * Defaults to NEW. This enum is separate from WelcomeNotificationsView.UserType even though
     * the constants match, and here the account's presence decides the type, not the caller.
     */
    private UserType userType = UserType.NEW;
    private UserAccount user = null;

    public WelcomeView(Context context, UserAccount user) {
        super(context);

        // A null account keeps both defaults, which gives the same result as the one-argument
        // constructor.
        if (user != null) {
            this.userType = UserType.EXISTING;
            this.user = user;
        }

        init();
    }

    public WelcomeView(Context context) {
        super(context);

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_welcome, this);
        ButterKnife.bind(this);

        setupViewsForUserType(userType);
    }

    private void setupViewsForUserType(UserType userType) {

        // Whenever userType is EXISTING, user is also non-null, since only the two-argument
        // constructor with a non-null account sets that type.
        if (userType == UserType.EXISTING && user != null) {
            // show users name with welcome text
            if (mIllustrationImage != null) {
                mIllustrationImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.welcome_back_illustration));
            }

            if (mUserImage != null) {
                // Glide loads the photo asynchronously, center-cropped, and shows the placeholder
                // avatar until the bitmap arrives and CircleBitmapTarget draws it into mUserImage.
                // The NEW branch never touches mUserImage, so there it keeps whatever the layout
                // defines.
                Glide.with(getContext()).load(user.photoUrl).asBitmap().centerCrop()
                        .placeholder(ContextCompat.getDrawable(getContext(), R.drawable.ic_avatar_placeholder))
                        .into(new CircleBitmapTarget(mUserImage, true, R.color.accent, 4));
            }

            mTitleText.setText(R.string.returner_welcome_changes_title);
            // A null name selects a separate message that has no name to fill in.
            if (user.displayName != null) {
                mDescriptionText.setText(String.format(
                        getResources().getString(R.string.returner_welcome_changes_message), user.displayName));
            } else {
                mDescriptionText.setText(getResources().getString(R.string.returner_welcome_changes_message_no_name));
            }
        } else {
            // hide any user wording
            if (mIllustrationImage != null) {
                mIllustrationImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_welcome_illustration));
            }
            mTitleText.setText(R.string.new_welcome_changes_title);
            mDescriptionText.setText(R.string.new_welcome_changes_message);
        }
    }
}
