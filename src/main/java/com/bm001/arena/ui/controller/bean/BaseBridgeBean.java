package com.bm001.arena.ui.controller.bean;

import java.io.Serializable;

/**
 * Marker base for objects passed over the JS bridge; Serializable so subclasses can travel in a
 * Bundle or Intent.
 */
public class BaseBridgeBean implements Serializable {
}
