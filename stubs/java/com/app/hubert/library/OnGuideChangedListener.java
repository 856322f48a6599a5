// Stand-in for NewbieGuide (not served by Maven): only the members this app calls.
package com.app.hubert.library;

public interface OnGuideChangedListener {
    void onShowed(Controller controller);

    void onRemoved(Controller controller);
}
