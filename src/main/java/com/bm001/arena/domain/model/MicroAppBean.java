/*
 * Read-only description of one micro app entry: the logo address, the display name, and the uri
 * used to open it.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * Micro app entry (logo, name, route uri).
 */
public class MicroAppBean implements Serializable {
    private String logo;
    private String name;
    private String uri;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }
}
