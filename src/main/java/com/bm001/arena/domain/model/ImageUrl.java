/*
 * Holds the single address string returned for an uploaded image.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * Uploaded image address.
 */
public class ImageUrl implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
