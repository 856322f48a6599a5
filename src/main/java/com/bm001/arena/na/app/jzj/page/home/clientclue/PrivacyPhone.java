package com.bm001.arena.na.app.jzj.page.home.clientclue;

/**
 * Wraps a single privacyPhone string value.
 */
public class PrivacyPhone {
    public String privacyPhone;
}
