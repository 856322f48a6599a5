package com.bm001.arena.permissionx;

public final class R {
    private R() {
    }
}
