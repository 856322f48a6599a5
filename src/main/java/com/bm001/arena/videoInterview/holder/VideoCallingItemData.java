package com.bm001.arena.videoInterview.holder;

/**
 * Carries no fields; the holder keeps all slot state itself.
 */
public class VideoCallingItemData {
}
