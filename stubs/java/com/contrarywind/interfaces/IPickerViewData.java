// Stand-in for Android-PickerView WheelView (not served by Maven): only the members this app calls.
package com.contrarywind.interfaces;

/** An item that names the text its wheel row shows. */
public interface IPickerViewData {
    String getPickerViewText();
}
