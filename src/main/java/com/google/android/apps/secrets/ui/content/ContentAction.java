/*
 * Describes one action that can be applied to a content item: its numeric id, a title string
 * resource and two icon drawable resources. The fromIndex factory maps each ACTION_ constant to a
 * fully built instance, so callers can hold plain ints and turn them into displayable actions when
 * needed.
 */
package com.google.android.apps.secrets.ui.content;

import com.google.android.apps.secrets.R;

public class ContentAction {

    /**
     * Equals the ACTION_ constant that fromIndex was given.
     */
    public int id;

    public int titleRes;

    public int iconRes;

    /**
     * fromIndex fills iconRes with the white drawable and darkIconRes with the black one.
     */
    public int darkIconRes;

    /**
     * The values run 0 to 6 and serve as fromIndex input, so a new action needs both a constant
     * and a matching case.
     */
    public static final int ACTION_COMPLETE         = 0;
    public static final int ACTION_COMPLETE_REVERSE = 1;
    public static final int ACTION_SHARE            = 2;
    public static final int ACTION_SAVE             = 3;
    public static final int ACTION_SAVE_REVERSE     = 4;
    public static final int ACTION_DISMISS          = 5;
    public static final int ACTION_DISMISS_REVERSE  = 6;

    public ContentAction(int id, int titleRes, int iconRes, int darkIconRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.darkIconRes = darkIconRes;
    }

    /**
     * Builds a new instance on every call, never a shared one; for example,
     * fromIndex(ACTION_SHARE) gives id 2 with the share title and share icons. Any index outside 0
     * to 6 returns null, so callers must check the result.
     */
    public static ContentAction fromIndex(int index) {
        ContentAction action;

        switch (index) {

            case ACTION_COMPLETE:
                action = new ContentAction(ACTION_COMPLETE, R.string.action_complete,
                        R.drawable.ic_complete_white_24dp,
                        R.drawable.ic_complete_black_24dp);
                break;

            case ACTION_COMPLETE_REVERSE:
                action = new ContentAction(ACTION_COMPLETE_REVERSE, R.string.action_complete_reverse,
                        R.drawable.ic_incomplete_white_24dp,
                        R.drawable.ic_incomplete_black_24dp);
                break;

            case ACTION_SHARE:
                action = new ContentAction(ACTION_SHARE, R.string.action_share,
                        R.drawable.ic_share_white_24dp,
                        R.drawable.ic_share_black_24dp);
                break;

            case ACTION_SAVE:
                action = new ContentAction(ACTION_SAVE, R.string.action_save,
                        R.drawable.ic_save_white_24dp,
                        R.drawable.ic_save_black_24dp);
                break;

            case ACTION_SAVE_REVERSE:
                action = new ContentAction(ACTION_SAVE_REVERSE, R.string.action_save_reverse,
                        R.drawable.ic_saved_white_24dp,
                        R.drawable.ic_saved_black_24dp);
                break;

            case ACTION_DISMISS:
                action = new ContentAction(ACTION_DISMISS, R.string.action_dismiss,
                        R.drawable.ic_dismiss_white_24dp,
                        R.drawable.ic_dismiss_black_24dp);
                break;

            case ACTION_DISMISS_REVERSE:
                action = new ContentAction(ACTION_DISMISS_REVERSE, R.string.action_dismiss_reverse,
                        R.drawable.ic_add_white_24dp,
                        R.drawable.ic_add_black_24dp);
                break;

            default:action = null;
        }

        return action;
    }
}
