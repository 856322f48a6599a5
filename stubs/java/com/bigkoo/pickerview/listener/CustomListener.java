// Stand-in for Android-PickerView (not served by Maven): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Gets the custom layout right after it is inflated into the picker. */
public interface CustomListener {
    void customLayout(View v);
}
