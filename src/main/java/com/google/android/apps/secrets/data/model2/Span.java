/*
 * One styled or linked range of a text: type says strong, emphasis or hyperlink, and data says
 * where a link leads.
 */
package com.google.android.apps.secrets.data.model2;

/**
 * Styling or a link over the characters start (inclusive) to end (exclusive) of a text.
 */
public class Span {

    public enum SpanType {
        STRONG("strong"),
        EM("em"),
        HYPERLINK("hyperlink");

        private final String typeString;

        SpanType(String typeString) {
            this.typeString = typeString;
        }

        /**
         * Returns null for a string that names no span type.
         */
        public static SpanType fromTypeString(String typeString) {
            for (SpanType type : values()) {
                if (type.typeString.equals(typeString)) {
                    return type;
                }
            }
            // A span of any other kind gets a null type.
            return null;
        }

        @Override
        public String toString() {
            return typeString;
        }
    }

    /**
     * For "Read this and that", start 5 and end 9 cover "this"; end minus start gives the length,
     * here 4.
     */
    public int start;
    public int end;
    public SpanType type;
    public Target data;
}
