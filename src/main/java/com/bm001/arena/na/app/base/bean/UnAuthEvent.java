package com.bm001.arena.na.app.base.bean;

import com.bm001.arena.base.BaseMsgEvent;

/**
 * 用户没有权限
 */
public class UnAuthEvent extends BaseMsgEvent {

}
