package com.google.android.apps.secrets.helpers;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Helper class to interact with BottomNavigationView (i.e. disable shift mode)
 *
 */
public class BottomNavHelper {

    /**
     * Disables shifting mode for the BottomNavigationView. This ensures the selected
     * tab's label is always visible.
     * @param bottomNav The bottom navigation to disable shifting mode.
     */
    public static void disableShiftMode(BottomNavigationView bottomNav) {
        // Assumes the menu view is the first child. Any other child type throws
        // ClassCastException, which is not caught.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNav.getChildAt(0);

        try {
            // The private field is looked up by name. A support library that renames it lands in
            // the NoSuchFieldException branch, and the bar keeps shifting.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShifting(false);
                // set once again checked value, so view will be updated

                //noinspection RestrictedApi
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e("BNVHelper", "Unable to change value of shift mode", e);
        }
    }

}
