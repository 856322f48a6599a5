/*
 * Mutable one-field holder for a broadcast message's type, with the getter and setter a JSON
 * mapper can use.
 */
package com.bm001.arena.network.neteaseim;

import java.io.Serializable;

/** Content (JSON) of a NetEase broadcast message; type is the red-point key. */
public class CustomBroadcastContent implements Serializable {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
