// Stand-in for versionchecklib (not served by Maven): only the members this app calls.
package com.allenliu.versionchecklib.net;

import android.net.ConnectivityManager;

/** Network change callback; the app only registers it. */
public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
}
