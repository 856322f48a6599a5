package com.bm001.arena.rn.pg.modify;

public final class R {
    private R() {}
}
