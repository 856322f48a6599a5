// Stand-in for NewbieGuide (not served by Maven): only the members this app calls.
package com.app.hubert.library;

public interface OnPageChangedListener {
    void onPageChanged(int page);
}
