/*
 * Payload type that joinRoom declares in its response wrapper.
 */
package com.bm001.arena.videoInterview;

/**
 * 加入房间返回：面试记录 id
 */
public class RoomData {
    public String id;
}
