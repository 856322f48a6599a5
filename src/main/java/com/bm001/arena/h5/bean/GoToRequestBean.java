/*
 * The fields are public and also exposed through getters. value is an untyped map of extra
 * parameters and stays null unless it is supplied.
 */
package com.bm001.arena.h5.bean;

import java.util.HashMap;

/** Parameters of arena.extra.openUri: key is the page address (rn://, h5://, http...). */
public class GoToRequestBean extends BaseBridgeBean {
    public String key;
    public String name;
    public HashMap<String, Object> value;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public HashMap<String, Object> getValue() {
        return value;
    }
}
