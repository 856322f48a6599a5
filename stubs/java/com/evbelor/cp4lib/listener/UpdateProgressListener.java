// Stand-in for cp4lib (EVBelor CP4 printer SDK) (not served by Maven): only the members this app calls.
package com.evbelor.cp4lib.listener;

public interface UpdateProgressListener {
    /** Progress the printer reports, 0..100. */
    void getProgress(int progress);

    /** Progress of sending the firmware, 0..100. */
    void sendProgress(int progress);

    void onVerification(byte result);
}
