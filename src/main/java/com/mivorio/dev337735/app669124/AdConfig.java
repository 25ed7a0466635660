package com.mivorio.dev337735.app669124;

/**
 * Stand-in for the ad wrapper's configuration: where a banner is placed.
 */
final class AdConfig {
    private AdConfig() {
    }

    enum Placement {
        CONTENT
    }
}
