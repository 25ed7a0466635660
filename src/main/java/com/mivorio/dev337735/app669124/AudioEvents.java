package com.mivorio.dev337735.app669124;

/**
 * Events that the audio service broadcasts.
 */
final class AudioEvents {
    private AudioEvents() {
    }

    enum AudioEventType {
        Paused
    }
}
