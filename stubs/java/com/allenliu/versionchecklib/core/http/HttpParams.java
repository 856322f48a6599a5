// Stand-in for versionchecklib (not served by Maven): only the members this app calls.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

/** Request parameters, name to value. */
public class HttpParams extends LinkedHashMap<String, Object> {
}
