package com.bm001.arena.domain.model.location;

/**
 * City created from a location result, always tagged with the fixed "定位城市" label.
 */
public class LocatedCity extends City {

    public LocatedCity(String name, String province, String code) {
        super(name, province, "定位城市", code);
    }
}
