package com.bm001.arena.support.choose.share;

public enum ShareType {
    IMAGE(1),
    TEXT(2),
    SP(3),
    WEB(4),
    FILE(5),
    ;

    private int type;

    private ShareType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Linear search over values(). An unknown code returns null, e.g. query(6).
     */
    public static ShareType query(int type) {
        ShareType[] allTypes = ShareType.values();
        for (ShareType shareType : allTypes) {
            if (shareType.type == type) {
                return shareType;
            }
        }
        return null;
    }
}
