package com.bm001.corelibs.widget;

import android.content.Context;
import androidx.annotation.NonNull;

/**
 * Thin subclass of the support-library bottom sheet, so callers depend on this package's type.
 */
public class BottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public BottomSheetDialog(@NonNull Context context) {
        super(context);
    }

}
