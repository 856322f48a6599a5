package com.bm001.arena.basis.tool;

public final class R {
    private R() {
    }

    public static final class string {
        public static int picture_audio_error = 2131886372;
        public static int picture_error = 2131886383;
        public static int picture_video_error = 2131886405;

        private string() {
        }

    }

    public static final class xml {
        public static int provider_paths = 2132148229;


        private xml() {
        }

    }
}
