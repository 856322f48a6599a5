// Stand-in for Lelink (Hpplay) cast SDK (not served by Maven): only the members this app calls.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
