package com.bm001.arena.na.app.jzj.bean.message;

/**
 * Has no fields, so receivers can react only to the message type.
 */
@Deprecated
public class SwitchLoginAccountEventMessage {
}
