// Stand-in for Lelink (Hpplay) cast SDK (not served by Maven): only the members this app calls.
package com.hpplay.sdk.source.bean;

/** Which discovery protocols a browse uses. */
public class BrowserConfigBean {
    public boolean useLelink;
    public boolean useDlna;
    public boolean useBLE;
    public boolean useSonic;
}
