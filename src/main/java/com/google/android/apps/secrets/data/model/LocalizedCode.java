/*
 * An item with a code and a display name, implemented by Country and Language.
 */
package com.google.android.apps.secrets.data.model;

/**
 * A choice in a settings picker: a code and the name shown for it.
 */
public interface LocalizedCode {

    String getCode();

    String getDisplayName();
}
