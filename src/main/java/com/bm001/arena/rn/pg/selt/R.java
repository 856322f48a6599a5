package com.bm001.arena.rn.pg.selt;

public final class R {
    private R() {}
}
