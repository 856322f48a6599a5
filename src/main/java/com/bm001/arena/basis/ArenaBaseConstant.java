package com.bm001.arena.basis;

public class ArenaBaseConstant {

    /**
     * These read IMG_PREFIX through the class name even though it is declared below; as a
     * compile-time constant it is already filled in, so the paths are never prefixed with null.
     */
    public static final String IMG_DEFAULT_FIRM = ArenaBaseConstant.IMG_PREFIX + "/frame/defaultfirm.png";
    public static final String IMG_DEFAULT_HEAD = ArenaBaseConstant.IMG_PREFIX + "/frame/defaultuser.png";
    public static final String IMG_DEFAULT_QY = ArenaBaseConstant.IMG_PREFIX + "/frame/defaultqy1.png";
    public static final String IMG_DEFAULT_TOPIC = ArenaBaseConstant.IMG_PREFIX + "/frame/topicsymbol.png";
    public static final String IMG_NO_CONTENT = ArenaBaseConstant.IMG_PREFIX + "/frame/flatlist/nocontent.png";

    /**
     * Not final and null until some code assigns it, so read it only after startup has set it.
     */
    public static String SERVER_URL = null;      //服务地址
    public static String SERVER_FW_URL = null;   //服务地址
    public static String TOKEN = "TOKEN";        //Token
    public static final String LOCAL_JS_DATA = "localJSdata";
    public static final String IMG_PREFIX = "https://oss.arena.example/arena/arenaimg/prod"; //图片前缀
    public static final String IMG_RESIZE_SUFFIX = "?x-oss-process=image/resize,h_200/sharpen,100"; //缩略图后缀

    public static final String IMG_RESIZE_SUFFIX_50 = "?x-oss-process=image/resize,p_50/sharpen,100"; //缩略图后缀
    public static final String IMG_RESIZE_SUFFIX_80 = "?x-oss-process=image/resize,p_100/sharpen,100"; //缩略图后缀

    public static class View {
    }

    public static class ResponseStatus {
        public static final String SUCCESS = "ok";      //请求成功码
        public static final String FAIL = "fail";       //请求失败码
    }
    // 对应类型 1图文,2视频,3话题,4文章 5问答,6集会
    public static final int DYNAMIC_SMALL_TYPE_IMGTXT = 1;
    public static final int DYNAMIC_SMALL_TYPE_VIDEO = 2;
    public static final int DYNAMIC_SMALL_TYPE_TOPIC = 3;
    public static final int DYNAMIC_SMALL_TYPE_ARTICLE = 4;
    public static final int DYNAMIC_SMALL_TYPE_QA = 5;
    public static final int DYNAMIC_SMALL_TYPE_JH = 6;
    /**
     * Values 7 and 8 continue the type list in the comment above.
     */
    public static final int DYNAMIC_SMALL_TYPE_CARD = 7;
    public static final int DYNAMIC_SMALL_TYPE_GROW = 8;
    public static final int FINISH_FOR_RESULT = 1005;

    public static class RouteControllerKey {
        public static final String NAV_NAME = "/route/controller";

        public static final String KEY = "key";
        public static final String PARAM = "param";
        public static final String NAME = "name";
        public static final String FILL_PARAM = "fillParam";
        @Deprecated
        public static final String SHOW_SECOND_DISPLAY = "showSecondDisplay"; //是否显示大屏
    }

}
