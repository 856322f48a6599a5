package com.bm001.arena.rn;

/**
 * 通过rn的url打开rn页面必须实现的接口
 */
public interface IOpenRNHander {
	/**
	 * Implementations open the RN page for rnUrl. Nothing here sets null rules for any argument.
	 */
	void openRN(String rnUrl, String viewName, String urlParams);
}
