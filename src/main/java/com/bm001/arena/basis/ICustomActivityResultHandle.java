package com.bm001.arena.basis;

/**
 * Host side that stores the receiver of forwarded activity results.
 */
public interface ICustomActivityResultHandle {
	/**
	 * 设置用于接收onActivityResult信息的接口
	 */
	public void setCustomActivityResult(CustomActivityResult customActivityResult);

}
