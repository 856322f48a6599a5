/*
 * Payload of queryVideoInterviewTime; both fields stay 0 when never set.
 */
package com.bm001.arena.videoInterview;

/**
 * 视频面试剩余时长（分钟）与计费类型（0 为按时长计费）
 */
public class VideoInterviewTime {
    public int timeBalance;
    public int type;
}
