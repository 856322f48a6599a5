// Stand-in for cp4lib (EVBelor CP4 printer SDK) (not served by Maven): only the members this app calls.
package com.evbelor.cp4lib.utils;

import com.evbelor.cp4lib.CP4Printer;

/** Looks for CP4 printers on the Wi-Fi network; none answers here, so nothing is found. */
public class CP4Discovery {
    private FindListener listener;

    public void startDiscovery(FindListener listener) {
        this.listener = listener;
    }

    public void stopDiscovery() {
        listener = null;
    }

    public interface FindListener {
        void onFound(CP4Printer cp4Printer);
    }
}
