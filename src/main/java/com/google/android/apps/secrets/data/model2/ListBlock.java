/*
 * A list block: its numbering style and its entries, each entry a RichText with its own spans.
 */
package com.google.android.apps.secrets.data.model2;

import java.util.List;

/**
 * A numbered or bulleted list of rich text items, e.g. an article's action plan.
 */
public class ListBlock {

    public enum ListType {
        NUMBER("number"),
        BULLET("bullet");

        private final String typeString;

        ListType(String typeString) {
            this.typeString = typeString;
        }

        /**
         * Returns null for a string that names no list type.
         */
        public static ListType fromString(String typeString) {
            for (ListType type : values()) {
                if (type.typeString.equals(typeString)) {
                    return type;
                }
            }
            // Any other style string, or null, returns null, so a list of an unrecognised style
            // ends up with a null type.
            return null;
        }

        @Override
        public String toString() {
            return typeString;
        }
    }

    public ListType type;
    public List<RichText> items;
}
