/*
 * Wraps the list of SubpackageConfig entries in a single object.
 */
package com.bm001.arena.rn.cache;

import java.util.List;

public class RNCustomConfig {
    public List<SubpackageConfig> subpackageConfig;
}
