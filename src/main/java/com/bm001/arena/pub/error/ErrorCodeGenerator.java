package com.bm001.arena.pub.error;

import android.util.SparseArray;

/**
 * 错误码生成器
 */
public class ErrorCodeGenerator {

	private static ErrorCodeGenerator sInstance;

	/**
	 * 默认错误信息
	 */
	private static String defaultMsg = ErrorCode.DEFAULT_ERROR.getMessage();

	/**
	 * Only PARAM_ERROR is registered, so any other code, including other ErrorCode entries,
	 * resolves to the default message.
	 */
	private SparseArray<String> codes = new SparseArray<>();

	public ErrorCodeGenerator() {
		codes.put(ErrorCode.PARAM_ERROR.getCode(), ErrorCode.PARAM_ERROR.getMessage());
	}

	public static ErrorCodeGenerator getInstance() {

		if(sInstance == null) {
			synchronized(ErrorCodeGenerator.class) {
				if(sInstance == null) {
					sInstance = new ErrorCodeGenerator();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 根据错误码获取错误信息提示
	 * @param code
	 * @return
	 */
	public String getErrorMessage(int code) {
		// Codes missing from the map return defaultMsg and never null.
		return codes.get(code, defaultMsg);
	}
}
