/*
 * Sortable list row for the contact picker; compareTo orders rows by their tag only.
 */
package com.bm001.arena.android.action.selectPhone.bean;

/**
 * A contact (name, phone, index letter tag) or, when isTag, the letter header row of a group.
 * Sorted by tag with "#" last.
 */
public class Contacts implements Comparable<Contacts> {
    public String name;
    public String phone;
    public String tag;
    public boolean isTag;

    public Contacts() {
    }

    public Contacts(String tag) {
        this.tag = tag;
        this.isTag = true;
    }

    @Override
    public int compareTo(Contacts o) {
        // A missing tag counts as "#", so untagged rows sort with the "#" group at the end. Rows
        // with equal tags compare as 0, which leaves their order to the sort used.
        String a = tag == null ? "#" : tag;
        String b = o.tag == null ? "#" : o.tag;
        if (a.equals(b)) {
            return 0;
        }
        if ("#".equals(a)) {
            return 1;
        }
        if ("#".equals(b)) {
            return -1;
        }
        return a.compareTo(b);
    }
}
