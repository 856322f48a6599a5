package com.bm001.arena.android.config.basis;

public final class BuildConfig {
	public static final boolean DEBUG = Boolean.parseBoolean("false");
	public static final String LIBRARY_PACKAGE_NAME = "com.bm001.arena.android.config.basis";
	/**
	 * Build Type
	 */
	public static final String BUILD_TYPE = "release";
	public static final String DEFAULT_PACKAGE_NAME = "com.bm001.arena";
	public static final String COMPANY_ID = "G00000";
	public static final String CURRENT_PROJECT_NAME = "ehome_jzj";
	public static final int PROJECT_ID = 27;
	/**
	 * Boolean: whether to pack as a developer Apk
	 */
	public static final boolean DEVELOPER_APK = Boolean.parseBoolean("false");
	/**
	 * Boolean: whether IM is needed
	 */
	public static final boolean NEED_IM = Boolean.parseBoolean("false");
	/**
	 * Boolean: Whether to connect to WeChat Login
	 */
	public static final boolean NEED_WX_LOGIN = Boolean.parseBoolean("true");
	/**
	 * Boolean: Whether to upload app-store
	 */
	public static final boolean UPLOAD_APP_STORE = Boolean.parseBoolean("true");
	/**
	 * Boolean: whether automatic upgrade is required
	 */
	public static final boolean NEED_AUTO_UPDATE = Boolean.parseBoolean("true");
	/**
	 * Boolean: whether it is a formal environment
	 */
	public static final boolean PRODUCTION_ENV = Boolean.parseBoolean("true");
	/**
	 * Boolean: whether the JZJ custom shell is used
	 */
	public static final boolean JZJ_CUSTOM_SHELL = Boolean.parseBoolean("false");
	/**
	 * Boolean: whether the JZ homeland custom shell is used
	 */
	public static final boolean JZHOMELAND_CUSTOM_SHELL = Boolean.parseBoolean("false");
	/**
	 * String: release environment API address
	 */
	public static final String RELEASE_ENV_API = "https://cloudapi.platform.example";
	public static final String TEST_ENV_API = "https://cloudapitest.platform.example";
	public static final String DEVELOP_ENV_API_PRE = "https://cloudgateway-dev1.platform.example";
	/**
	 * String: develop environment API address
	 */
	public static final String DEVELOP_ENV_API = "https://cloudgateway-dev1.platform.example/ehome-cloud";
	/**
	 * Routing: Logon Page address
	 */
	public static final String ROUTE_NAME_LOGIN = "/jzj/Login";
	/**
	 * Routing: Main Page address
	 */
	public static final String ROUTE_NAME_MAIN = "/jzj/MainPage";
	/**
	 * Address: User Service Agreement Address
	 */
	public static final String SERVER_PROTOCOL = "https://static.platform.example/static-html/protocol-service.html";
	/**
	 * Address: User Privacy Policy Address
	 */
	public static final String PRIVACY_POLICY = "http://static.platform.example/agreement/privacy-text.html";
	public static final String RN_MODULE_NAME = "JZPlus_RN";
}
