package com.bm001.arena.rn;

/**
 * 补充原框架不包含的React Marker常量
 */
public enum CustomReactMarkerConstants {

	// RN bundle下载成功并加载完成显示RN界面
	LOAD_RN_FINISH,
	// 预加载RN过程中, RN加载完成
	PRE_LOAD_FINISH, // 只是表示预加载完 还没创建rootView;
	// RN bundle下载成功(表示开始加载RN)
	DOWNLOAD_RN_FINISH,
	// 下载RN出错
	DOWNLOAD_RN_ERROR,
	// 传入的RN版本比最新版RN版本还要新
	DOWNLOAD_RN_NO_UPDATE,
	// 正在预加载RN中 用来统计下载预加载RN包的次数
	PRE_LOADING,
	// 加载MS基础库的dex包已完成
	LOAD_BASIS_PACKAGE_FINISH,
	// 预加载RN模块子包错误
	PRE_SUBPACKAGE_ERROR,
	// 提前得到了预加载RN子包的bundle 将其添加到缓存中
	ADD_PRE_MODULE_TO_CACHE,
}
