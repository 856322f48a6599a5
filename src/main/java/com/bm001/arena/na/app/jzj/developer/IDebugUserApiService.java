package com.bm001.arena.na.app.jzj.developer;

/**
 * Declares no members, so implementations need to provide nothing.
 */
public interface IDebugUserApiService {
}
