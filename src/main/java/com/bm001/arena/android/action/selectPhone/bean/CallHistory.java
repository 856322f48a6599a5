/*
 * Plain holder for one call log entry; every field is display text, and the class has no
 * behaviour.
 */
package com.bm001.arena.android.action.selectPhone.bean;

/** One call log row: name, number, direction (呼入/呼出/未接), day and duration text. */
public class CallHistory {
    public String name;
    public String number;
    public String type;
    public String date;
    public String duration;
}
