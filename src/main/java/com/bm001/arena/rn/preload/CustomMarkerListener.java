/*
 * Adds a public on/off flag, initially on, to React Native's marker listener; subclasses supply
 * the marker callback themselves.
 */
package com.bm001.arena.rn.preload;

import com.facebook.react.bridge.ReactMarker;

/**
 * RN marker listener that can be switched off: a listener whose mEnable is false removes itself
 * from ReactMarker on its next call (see RNPreLoaderManager.clearMarker).
 */
public abstract class CustomMarkerListener implements ReactMarker.MarkerListener {
    public boolean mEnable = true;
}
