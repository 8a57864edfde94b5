/*
 * Shows a notification setting on a welcome screen and can greet a newly signed-in user by name
 * and photo. Construction stores the user type and account, then inflates and binds the layout. It
 * then picks whether the greeting is visible, and whether a switch or a status text is shown
 * depending on the device's Android version. Callers register a ToggleListener to hear user
 * changes to the switch and a CustomiseListener for the customise button.
 * setNotificationsEnabledIndicator pushes the real state into the view without echoing it back to
 * the ToggleListener, which it does through the shared updatingToggle flag.
 */
package com.google.android.apps.secrets.ui.welcome.widget;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.UserAccount;
import com.google.android.apps.secrets.helpers.CircleBitmapTarget;

public class WelcomeNotificationsView extends LinearLayout {

    public enum UserType {
        NEW,
        EXISTING
    }

    @BindView(R.id.image_user)
    ImageView mUserImage;

    @BindView(R.id.text_notification_title)
    TextView mNotificationsTitle;

    @BindView(R.id.switch_notifications)
    SwitchCompat mNotificationsToggle;

    @BindView(R.id.text_notifications_enabled)
    TextView mNotificationsEnabledText;

    /**
     * Defaults to EXISTING, so a null userType passed to the constructor leaves the greeting
     * hidden.
     */
    private UserType userType = UserType.EXISTING;
    private UserAccount user = null;

    private CustomiseListener customiseListener;
    private ToggleListener toggleListener;

    /**
     * True only while setNotificationsEnabledIndicator changes the switch, so onCheckedChanged can
     * tell a change made in code from one made by the user.
     */
    private boolean updatingToggle = false;

    public WelcomeNotificationsView(Context context, UserType userType, UserAccount user) {
        super(context);

        // Null arguments keep the defaults instead of overwriting them, so NEW with a null user
        // still hides the greeting.
        if (userType != null) {
            this.userType = userType;
        }

        if (user != null) {
            this.user = user;
        }

        // init reads userType and user, so both fields must be assigned before this call.
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_welcome_notifications, this);
        ButterKnife.bind(this);

        setupViewsForUserType(userType);
        updateToggleVisibility();
    }

    public void setNotificationToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public void setCustomiseNotificationsListener(CustomiseListener customiseListener) {
        this.customiseListener = customiseListener;
    }

    public void setNotificationsEnabledIndicator(boolean enabled) {
        updatingToggle = true;
        setNotificationEnabledText(enabled);
        // If the value actually changes, setChecked calls the checked-change listener right away,
        // which reaches onCheckedChanged while the flag is still true, so the ToggleListener is
        // not told.
        mNotificationsToggle.setChecked(enabled);
        updatingToggle = false;
    }

    public boolean isToggleChecked() {
        return mNotificationsToggle.isChecked();
    }

    public void setNotificationEnabledText(boolean enabled) {
        CharSequence text = enabled ? getResources().getText(R.string.welcome_notifications_enabled)
                : getResources().getText(R.string.welcome_notifications_disabled);

        mNotificationsEnabledText.setText(text);
    }

    private void setupViewsForUserType(UserType userType) {
        // The greeting needs both conditions: for example, NEW with a null user takes the else
        // branch and hides the title.
        if (userType == UserType.NEW && user != null) {
            // show users name with welcome text
            if (mUserImage != null) {
                // load the user's profile photo into the image view
                Glide.with(getContext()).load(user.photoUrl).asBitmap().centerCrop()
                        .placeholder(ContextCompat.getDrawable(getContext(), R.drawable.ic_avatar_placeholder))
                        .into(new CircleBitmapTarget(mUserImage));
                mUserImage.setVisibility(View.VISIBLE);
            }

            // set up title with users name
            mNotificationsTitle.setText(String.format(getResources().getString(R.string.welcome_user), user.displayName));
            mNotificationsTitle.setVisibility(View.VISIBLE);
        } else {
            // hide any user wording
            if (mUserImage != null) {
                mUserImage.setVisibility(View.GONE);
            }
            mNotificationsTitle.setVisibility(View.GONE);
        }
    }

    private void updateToggleVisibility() {
        // On Android O (API 26) and later, the switch is hidden and only the enabled or disabled
        // text shows; below that it is the other way round. Both visibilities are set every time,
        // so the two views never show together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationsToggle.setVisibility(GONE);
            mNotificationsEnabledText.setVisibility(VISIBLE);
        } else {
            mNotificationsToggle.setVisibility(VISIBLE);
            mNotificationsEnabledText.setVisibility(GONE);
        }
    }

    @OnClick(R.id.button_customise_notifications)
    public void customiseNotifications() {
        // A click with no listener registered is ignored.
        if (customiseListener != null) {
            customiseListener.onCustomise();
        }
    }

    @OnCheckedChanged(R.id.switch_notifications)
    public void onCheckedChanged(boolean checked) {
        // Forwards only changes made by the user; changes pushed by
        // setNotificationsEnabledIndicator are filtered out by the flag.
        if (toggleListener != null && !updatingToggle) {
            toggleListener.onToggle(checked);
        }
    }

    public interface ToggleListener {
        void onToggle(boolean checked);
    }

    public interface CustomiseListener {
        void onCustomise();
    }
}
