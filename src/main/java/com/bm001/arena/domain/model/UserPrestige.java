package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * Serializable prestige record; the counts are boxed Integers, so callers must check for null
 * before unboxing.
 */
public class UserPrestige implements Serializable {
    /**
     * Null when the value is absent; unboxing it directly throws NullPointerException.
     */
    private Integer lastPrestige;
    private Integer prestige;
    private String userId;

    public Integer getLastPrestige() {
        return lastPrestige;
    }

    public void setLastPrestige(Integer lastPrestige) {
        this.lastPrestige = lastPrestige;
    }

    public Integer getPrestige() {
        return prestige;
    }

    public void setPrestige(Integer prestige) {
        this.prestige = prestige;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
