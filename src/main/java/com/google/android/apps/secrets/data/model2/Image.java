/*
 * An image block holding its address and its size; getAspectRatio divides width by height, so 320
 * by 160 gives 2.0.
 */
package com.google.android.apps.secrets.data.model2;

/**
 * An image block with its size in dp.
 */
public class Image extends ContentBlock {

    public String url;
    public Dimensions dimensions;

    public static class Dimensions {
        public float width;
        public float height;

        public float getAspectRatio() {
            return width / height;
        }
    }
}
