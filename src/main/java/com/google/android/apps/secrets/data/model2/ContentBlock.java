/*
 * Base class for the blocks of an article's body. It holds only the block's kind; subclasses add
 * the text or image data.
 */
package com.google.android.apps.secrets.data.model2;

/**
 * One block of an article's body. The JSON "type" picks the subclass (see ContentBlockAdapter).
 */
public class ContentBlock {

    public enum ContentType {
        PARAGRAPH("paragraph"),
        HEADING_ONE("heading_one"),
        HEADING_TWO("heading_two"),
        HEADING_THREE("heading_three"),
        LIST_ITEM("list_item"),
        ORDERED_LIST_ITEM("ordered_list_item"),
        IMAGE("image"),
        UNKNOWN("unknown");

        private final String typeString;

        ContentType(String typeString) {
            this.typeString = typeString;
        }

        /**
         * Returns UNKNOWN, never null, for a string that names no type.
         */
        public static ContentType fromString(String typeString) {
            for (ContentType type : values()) {
                if (type.typeString.equals(typeString)) {
                    return type;
                }
            }
            // Falling back to UNKNOWN lets a block of an unrecognised kind be kept as a bare
            // placeholder; a null string also yields UNKNOWN.
            return UNKNOWN;
        }

        /**
         * Groups the three heading levels, so a check for any heading needs no switch over each
         * level.
         */
        public boolean isHeading() {
            return this == HEADING_ONE || this == HEADING_TWO || this == HEADING_THREE;
        }

        @Override
        public String toString() {
            // Gives the JSON spelling, for example "heading_one", not the constant's name.
            return typeString;
        }
    }

    public ContentType type;

    public ContentBlock() {
    }

    public ContentBlock(ContentType type) {
        this.type = type;
    }
}
