package com.bm001.arena.na.app.jzj.service.event;

/**
 * 家政僵埋点事件
 */
public class JZJEventConstant {

    /**
     * Every event key carries this prefix, e.g. "jzj_event_client_clue_list_page".
     */
    private static final String BASIS_TAG = "jzj_event_";
    //家政僵—————工作台，访问次数（次 首页）
    public static final String CLIENT_CLUE_LIST_PAGE_HOME = BASIS_TAG + "client_clue_list_page_home";
    //家政僵—————线索，访问次数（次 线索页）
    public static final String CLIENT_CLUE_LIST_PAGE = BASIS_TAG + "client_clue_list_page";
    //工作台统计信息-查询次数
    public static final String WORKSPACE_QUERY_STATISTICS_TRAIN = BASIS_TAG + "workspace_query_statistics_train";
    //工作台统计信息-查询次数
    public static final String WORKSPACE_QUERY_STATISTICS_COMPANY = BASIS_TAG + "workspace_query_statistics_company";

}
