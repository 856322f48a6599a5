package com.bm001.arena.android.config.net;

import java.io.Serializable;

/**
 * Empty Serializable base shared by response models such as SimpleResponseData.
 */
public class BaseNetwordResponseData implements Serializable {
}
