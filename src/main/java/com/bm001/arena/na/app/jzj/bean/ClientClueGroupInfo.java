package com.bm001.arena.na.app.jzj.bean;

/**
 * 客户的分组信息栏。
 *
 */
public class ClientClueGroupInfo {

    /**
     * interviewedNum : 12
     * unContactNum : 542
     * followingNum : 0
     * signedNum : 75
     * cancelNum : 0
     * totalNum : 14
     */

    public int interviewedNum;
    /**
     * These counts are ints, so any count that is never set reads as 0.
     */
    public int unContactNum;
    public int followingNum;
    public int signedNum;
    public int cancelNum;
    public int totalNum;
}
