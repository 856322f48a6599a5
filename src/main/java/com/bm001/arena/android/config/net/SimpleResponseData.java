package com.bm001.arena.android.config.net;

import java.util.List;

public class SimpleResponseData<T> extends BaseNetwordResponseData {
	/**
	 * Result of the call, "ok" on success
	 */
	public String result;
	/**
	 * error code
	 */
	public int rescode;
	/**
	 * error message
	 */
	public String msg;
	/**
	 * return single data
	 */
	public T data;
	public int totalCount;
	/**
	 * Return lists data
	 */
	public List<T> dataList;

	/**
	 * Only an exact, case-sensitive "ok" counts as success; a null result is failure, not an
	 * exception.
	 */
	public boolean isSuccess() {
		return "ok".equals(result);
	}

}
