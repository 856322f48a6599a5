package com.bm001.arena.pub.error;

/**
 * app错误码枚举
 * 后端定义错误码从固定开始 避免与后端同登陆一个平台时出现错误码冲突
 * key 从[-1,-50]为框架用
 * key 从[-51,-100]后端用
 * key 从[-101,-150]app用
 * key 从[-151,-...]项目用
 */
public enum ErrorCode {

	/**
	 * Zero sits outside every reserved negative range, and its message is the fallback text for
	 * codes the generator does not know.
	 */
	DEFAULT_ERROR(0, "默认类型错误"),

/**-----------------------------------------------基础错误吗 从-101到-150---------------------------------------**/
	PARAM_ERROR(-101, "接口参数错误"),
	PARAM_FORMAT_ERROR(-102, "接口"),
	SECURITY_DEVICE_ERROR(-103, "应用权限获取错误"),



/**-----------------------------------------------定位错误码大于等于-120---------------------------------------**/
	LOCATION_ERROR(-120, "定位出错"),
	/**
	 * -121 and -122 fall inside the app range of -101 to -150, even though they sit under the
	 * location heading.
	 */
	POISEARCH_ERROR(-121, "无搜索结果"),
	WXAPPID_ERROR(-122, "payInfo传入APPID和应用内置APPID不一致"),
	;


	private int code;
	private String message;

	ErrorCode(int code, String msg) {
		this.code = code;
		this.message = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
