package com.bm001.arena.domain.event;

//由话题详情页跳转至话题列表的广播
public class GoTopicEvent {
}
