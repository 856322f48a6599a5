// Stand-in for NetEase NIM UIKit (not served by Maven): only the members this app calls.
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;

public class NimUIKitImpl {
    private static final UIKitOptions OPTIONS = new UIKitOptions();
    private static SessionCustomization p2pCustomization;
    private static SessionCustomization teamCustomization;
    private static SessionEventListener sessionListener;

    public static UIKitOptions getOptions() {
        return OPTIONS;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        p2pCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        teamCustomization = customization;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }
}
