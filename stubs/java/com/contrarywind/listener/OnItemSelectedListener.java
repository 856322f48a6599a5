// Stand-in for Android-PickerView WheelView (not served by Maven): only the members this app calls.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
