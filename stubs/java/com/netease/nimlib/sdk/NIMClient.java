// Stand-in for NetEase NIM SDK (not served by Maven): only the members this app calls.
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

/** No IM server is reachable here: services answer "no data" or "not available" and raise no events. */
public class NIMClient {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("no service " + clazz, e);
            }
            SERVICES.put(clazz, service);
        }
        return clazz.cast(service);
    }

    public static void toggleNotification(boolean on) {
    }
}
