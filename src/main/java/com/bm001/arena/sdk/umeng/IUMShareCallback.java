/*
 * A single-method callback, so a share result can be handled with a lambda.
 */
package com.bm001.arena.sdk.umeng;

/** Result of a share: true when it went through. */
public interface IUMShareCallback {
    void callback(boolean isSuccess);
}
