// Stand-in for cp4lib (EVBelor CP4 printer SDK) (not served by Maven): only the members this app calls.
package com.evbelor.cp4lib.listener;

/** Kept by the protocol classes; the errors themselves arrive as ResultData code -61. */
public interface ErrorListener {
}
