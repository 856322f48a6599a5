package com.bm001.arena.ui.controller.rn.brentvatne.receiver;

public interface BecomingNoisyListener {
    void onAudioBecomingNoisy();

    /**
     * Shared listener that ignores the event, for callers that need a non-null listener.
     */
    BecomingNoisyListener NO_OP = new BecomingNoisyListener() {
        @Override
        public void onAudioBecomingNoisy() {
            // no op
        }
    };
}
