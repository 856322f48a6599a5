// Stand-in for Xiaomi MiPush (not served by Maven): only the members this app calls.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** A pushed message; the app's receiver only logs that one came. */
public class MiPushMessage implements Serializable {
}
