/*
 * Read-only holder of the single QR code image address carried in the answer.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;

/**
 * QR code answer.
 */
public class SanInfo implements Serializable {
    private String qrCodeUrl;

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
