package com.bm001.arena.network;

/**
 * 描述：登出回调
 */
public interface ILogoutCallback extends Runnable{
}
