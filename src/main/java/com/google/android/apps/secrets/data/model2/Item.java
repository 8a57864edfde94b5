/*
 * Names a document to open by its id and its kind, where article is the only kind.
 */
package com.google.android.apps.secrets.data.model2;

/**
 * A reference to a document by id and kind.
 */
public class Item {

    public enum ItemType {
        ARTICLE("article");

        private final String typeString;

        ItemType(String typeString) {
            this.typeString = typeString;
        }

        /**
         * Returns null for a string that names no item type.
         */
        public static ItemType fromTypeString(String typeString) {
            for (ItemType type : values()) {
                if (type.typeString.equals(typeString)) {
                    return type;
                }
            }
            // Unlike ContentBlock's lookup, this returns null rather than a fallback, so a
            // reference of any other kind ends up with a null type.
            return null;
        }

        @Override
        public String toString() {
            return typeString;
        }
    }

    public String id;
    public ItemType type;
}
