// Stand-in for XPopup (not served by Maven): only the members this app calls.
package com.lxj.xpopup.enums;

/** Kept by the builder; this stand-in shows popups without animation. */
public enum PopupAnimation {
    NoAnimation,
    ScaleAlphaFromRightTop
}
