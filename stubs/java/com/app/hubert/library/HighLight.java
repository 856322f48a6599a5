// Stand-in for NewbieGuide (not served by Maven): only the members this app calls.
package com.app.hubert.library;

import android.view.View;

/** A view left undimmed on a guide page. */
public class HighLight {
    public enum Type { CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE }

    final View view;
    final Type type;

    public HighLight(View view, Type type) {
        this.view = view;
        this.type = type;
    }
}
