package com.bm001.arena.android.config.net;

/**
 * Network status switching callback
 */
public abstract class NetworkStatusCallback {
	/**
	 * Whether the event response of this callback object is allowed to be executed
	 */
	private boolean mEnable = true;
	/**
	 * Defaults to false; only the singleUse constructor or setSingleUse changes it.
	 */
	private boolean mSingleUse;

	/**
	 * Creates a callback that is enabled and not single-use.
	 */
	public NetworkStatusCallback() {
	}

	public NetworkStatusCallback(boolean singleUse) {
		mSingleUse = singleUse;
	}

	/**
	 * @param connected the connection status
	 * @param netType the network type of the connection
	 */
	public abstract void networkChange(boolean connected, NetType netType);

	public boolean isEnable() {
		return mEnable;
	}

	public void setEnable(boolean enable) {
		mEnable = enable;
	}

	public boolean isSingleUse() {
		return mSingleUse;
	}

	public void setSingleUse(boolean singleUse) {
		mSingleUse = singleUse;
	}

}
