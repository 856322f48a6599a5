package com.bm001.arena.message.bean;

import java.io.Serializable;

/**
 * Custom part of a push message: type selects the jump (forward holds the target, param its JSON
 * parameters), title/msg/sounds override the notification text and sound.
 */
public class CustomMessageData implements Serializable {
    public String type;
    public String forward;
    public String param;
    public String title;
    public String msg;
    public String sounds;
}
