// Stand-in for Xiaomi MiPush (not served by Maven): only the members this app calls.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** The result of a push command (e.g. register); the app's receiver only logs that one came. */
public class MiPushCommandMessage implements Serializable {
}
