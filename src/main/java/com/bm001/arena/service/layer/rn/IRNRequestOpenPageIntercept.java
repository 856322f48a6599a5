package com.bm001.arena.service.layer.rn;

import java.util.Map;

public interface IRNRequestOpenPageIntercept {
    /**
     * Same arguments as RNService's four-argument requestOpenPage; register through
     * addRNRequestOpenPageIntercept.
     */
    boolean requestOpenPage(String componentName, String moduleName, Map<String, Object> params, String extraTag);
}
