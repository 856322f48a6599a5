// Stand-in for Umeng agoo vendor push channels (not served by Maven): only the members this app calls.
package org.android.agoo.huawei;

import android.content.Context;

/** The vendor push service is not available here: nothing is registered. */
public class HuaWeiRegister {
    /**
     * Empty body, while the library's version registers the device for Huawei's push channel.
     */
    public static void register(Context context) {
    }
}
