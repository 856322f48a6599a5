package com.bm001.arena.rn.pg.video;

/**
 * Listener for becoming "noisy" due to audio being output from the device.
 */
public interface BecomingNoisyListener {

    /**
     * A no-op implementation of the interface.
     */
    BecomingNoisyListener NO_OP =
            new BecomingNoisyListener() {
                // Shared default, so holders never need a null check. It ignores the event.
                @Override
                public void onAudioBecomingNoisy() {
                    // Do nothing.
                }
            };

    /**
     * Called when audio is becoming noisy.
     */
    void onAudioBecomingNoisy();
}
