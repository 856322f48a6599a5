package com.bm001.ehome.sendOrder.event;

/**
 * Only text is set at construction; size stays 0 until assigned.
 */
public class SendOrderChangeEvent {
    public String text;
    public int size;

    public SendOrderChangeEvent(String text) {
        this.text = text;
    }
}
