package com.bm001.arena.service.layer.rn;

public interface IActionCallback<T> {
    /**
     * RNService.doAction takes this as a raw type, so T is unchecked there.
     */
    void callback(T obj);
}
