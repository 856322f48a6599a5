package com.bm001.arena.android.config.net;

/**
 * Network kinds passed to NetworkStatusCallback.networkChange together with the connection flag.
 */
public enum NetType {
	AUTO, WIFI, CMNET, CMWAP, NONE;
}
