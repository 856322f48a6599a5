package com.bm001.arena.widget.message;

import java.io.Serializable;

/**
 * A Runnable that is also Serializable, so an action can be kept in serializable state.
 */
public interface MyRunnable extends Serializable, Runnable {
}
