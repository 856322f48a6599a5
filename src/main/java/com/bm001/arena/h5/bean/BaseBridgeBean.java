/*
 * Empty Serializable base type with no members.
 */
package com.bm001.arena.h5.bean;

import java.io.Serializable;

public class BaseBridgeBean implements Serializable {
}
