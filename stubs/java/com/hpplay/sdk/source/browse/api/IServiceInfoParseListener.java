// Stand-in for Lelink (Hpplay) cast SDK (not served by Maven): only the members this app calls.
package com.hpplay.sdk.source.browse.api;

public interface IServiceInfoParseListener {
    /** ret 1: the code named a receiver, info; anything else: it did not. */
    void onParseResult(int ret, LelinkServiceInfo info);
}
