/*
 * Base class for a link's destination. It carries only the kind; WebTarget and DocumentTarget add
 * the address or the document.
 */
package com.google.android.apps.secrets.data.model2;

/**
 * Where a link span leads. The JSON "type" picks the subclass (see SpanDataAdapter).
 */
public class Target {

    public enum TargetType {
        WEB("web"),
        DOCUMENT("document"),
        UNKNOWN("unknown");

        private final String typeString;

        TargetType(String typeString) {
            this.typeString = typeString;
        }

        /**
         * Returns UNKNOWN, never null, for a string that names no target type.
         */
        public static TargetType fromTypeString(String typeString) {
            for (TargetType type : values()) {
                if (type.typeString.equals(typeString)) {
                    return type;
                }
            }
            // Unrecognised or null strings give UNKNOWN instead of null, so a link of a newer kind
            // still has a type to check.
            return UNKNOWN;
        }

        @Override
        public String toString() {
            return typeString;
        }
    }

    public TargetType type;

    public Target() {
    }

    /**
     * Lets a subclass or reader set the kind at construction.
     */
    public Target(TargetType type) {
        this.type = type;
    }
}
