// Stand-in for cp4lib (EVBelor CP4 printer SDK) (not served by Maven): only the members this app calls.
package com.evbelor.cp4lib.listener;

public interface AuthorizationListener {
    /** 0: this phone holds the printer; 1: another one does. */
    void onAuthorize(int code);
}
