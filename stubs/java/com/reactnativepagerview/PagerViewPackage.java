// Stand-in for react-native-pager-view (npm; not served by Maven): only the members this app calls.
package com.reactnativepagerview;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** Its native modules and views serve only the JS engine, which does not run here: it adds none. */
public class PagerViewPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // This list is empty here, while the library's package returns its pager view manager.
        return Collections.emptyList();
    }
}
