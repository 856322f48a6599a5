package com.bm001.arena.domain.model.location;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Location states as int constants rather than an enum; keep the three values distinct.
 */
public class LocateState {
    public static final int
            LOCATING = 0x007B,
            SUCCESS = 0x0084,
            FAILURE = 0x0141;

    /**
     * SOURCE retention means this marker annotation is discarded at compile time and cannot be
     * read at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
