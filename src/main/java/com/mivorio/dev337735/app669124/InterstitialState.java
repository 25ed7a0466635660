package com.mivorio.dev337735.app669124;

/**
 * States of an interstitial ad, as InterstitialHelperBase.getState reports them.
 */
final class InterstitialState {
    static final int NOT_LOADED = 0;
    static final int LOADED = 1;
    static final int SHOWING = 2;
    static final int CLOSED = 3;

    private InterstitialState() {
    }
}
