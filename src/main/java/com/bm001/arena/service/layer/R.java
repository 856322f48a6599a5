package com.bm001.arena.service.layer;

public final class R {
    private R() {
    }
}
