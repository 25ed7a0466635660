package com.mivorio.dev337735.app669124;

/**
 * Resource ids that the views read, under the names they use.
 */
final class ResourceIds {
    private ResourceIds() {
    }

    static final class Styleable {
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private Styleable() {
        }
    }
}
