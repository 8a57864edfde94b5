/*
 * Maps each list order to the string the server takes, and back: value and toString give the
 * string, and fromValue looks one up.
 */
package com.google.android.apps.secrets.data.model;

/**
 * How a list is sorted; value is what the server takes as its "sort" parameter.
 */
public enum SortOrder {
    DATE("date"),
    POPULAR("popular"),
    TYPE("type"),
    UNREAD("unread");

    public final String value;

    SortOrder(String value) {
        this.value = value;
    }

    /**
     * Returns null for a value that names no order.
     */
    public static SortOrder fromValue(String value) {
        for (SortOrder sortOrder : values()) {
            // Matching uses equals on the constant's string, so it is case-sensitive ("Date" is
            // not DATE), and a null argument matches nothing and yields null.
            if (sortOrder.value.equals(value)) {
                return sortOrder;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return value;
    }
}
