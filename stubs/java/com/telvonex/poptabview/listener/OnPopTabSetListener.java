// Stand-in for PopTabView (not served by Maven): only the members this app calls.
package com.telvonex.poptabview.listener;

public interface OnPopTabSetListener {
    /** An option was picked in group groupIndex (titled label): its value and its text. */
    void onPopTabSet(int groupIndex, String label, Object value, String text);
}
