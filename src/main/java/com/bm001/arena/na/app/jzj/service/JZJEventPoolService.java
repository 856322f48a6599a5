package com.bm001.arena.na.app.jzj.service;

/**
 * @desc 事件池
 */
public class JZJEventPoolService{
}
