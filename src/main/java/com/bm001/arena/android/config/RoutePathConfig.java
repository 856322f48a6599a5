package com.bm001.arena.android.config;

/**
 * @Description: 路由路径定义
 */
public class RoutePathConfig {

    /**
     * Every String here is a compile-time constant, so its value is copied into each class that
     * reads it. Changing a value needs those classes rebuilt, or they keep the old string.
     */
    public static class BaseApp {
        public static final String common_webview = "/baseApp/normalWebView";
        public static final String common_webview_key_url = "url";
        public static final String common_webview_key_title = "title";
        public static final String debug_env_switch = "/baseApp/debugEnvSwitch";
        public static final String debug_token_login = "/baseApp/debugTokenLogin";

        /**
         * app启动业务数据获取service
         */
        public static final String app_boot_service = "/baseApp/AppBootService";
        public static final String user_info_service = "/baseApp/UserInfoService";
        public static final String app_data_service = "/baseApp/AppDataService";
        public static final String event_pool_service = "/baseApp/EventPoolService";
        public static final String app_life_monitor_service = "/baseApp/AppLifeMonitorService";

        /**
         * JZHomeland and JZJ each declare another app_manager with a different group
         * ("/zjHomeland", "/jzj"). Refer to it with its class name so the right one is picked.
         */
        public static final String app_manager = "/baseApp/AppManager";

        //native action
        public static final String native_action_service = "/baseApp/NativeActionService";
        /**
         * This route sits in the "/autoSendWechat" group, not "/baseApp". Its value differs from
         * NativeAction.auto_send_wechat only by the "To", so the two never match each other.
         */
        public static final String native_action_auto_send_to_wechat = "/autoSendWechat/AutoSendToWechat";
        /**
         * This is in the "/nativeAction" group even though it is declared under BaseApp.
         */
        public static final String native_action_init = "/nativeAction/NativeActionInit";
        /**
         * This ends in "Service" and is a different string from NativeAction.print_device_manage
         * ("/print/PrintDeviceManage"). Both share the "/print" group.
         */
        public static final String native_action_print_device_manage = "/print/PrintDeviceManageService";

        public static final String notification_setting = "/baseApp/NotificationSetting";//通知设置

    }

    public static class Homemaking {
        /**
         * This shares the "/na" group with the User routes, although it is declared under
         * Homemaking.
         */
        public static final String home = "/na/DynamicContainer";

        //动态详情
        public static final String dynamicDetail = "/na/DynamicDetail";
        public static final String dynamicDetail_param_dynamicId = "dynamicId";
    }


    /**
     * This class declares no routes.
     */
    public static class Brand {

    }


    public static class Agora {
        public static final String live_streaming_service = "/agora/agoraLiveStreamingService";

        public static final String agora_live = "/agora/live";
        /**
         * These parameter keys are read together with the agora_live route.
         */
        public static final String agora_live_param_token = "token";
        public static final String agora_live_param_channelName = "channelName";
        public static final String agora_live_param_userId = "userId";
        public static final String agora_live_param_role = "role";

        public static final String agora_live_param_liveStreamingName = "liveStreamingName";
        public static final String agora_live_param_userPhoto = "userPhoto";
        public static final String agora_live_param_roomId = "roomId";
        public static final String agora_live_param_publishUrl = "publishUrl";


    }


    public static class H5 {
        public static final String webview = "/h5/webView";

        public static final String web_service = "/h5/WebService";


        /**
         * 跳转界面参数，
         * String intentUri
         * String title
         * int rightMenuBtn [0 不显示，1在标题栏右侧增加红色按钮关闭Webview界面]
         * boolean iswholewebview [低版本webview是否全屏]
         * /*配置h5remote 框架的配置参数
         * String loadFileUrl -boolean isRemoteUrl
         * String remoteName -一般与对应的h5项目的名称保持一致
         * String remoteUrl -js打包的地址
         * String headerParam - //"{'key1':'value1','key2':'value2'}"
         * String param - 数据
         * 是否展示退出按钮，是display：1，否display：其他
         * String mOpenExistBtn; -boolean openExitBtn
         */

        public static final String webview_key_intent_url = "intentUri";

        public static final String webview_key_intent_name = "intentName";
        public static final String webview_key_is_remote_url = "isRemoteUrl";
        /**
         * These keys use upper-case field names but lower camelCase string values.
         */
        public static final String REMOTE_NAME = "remoteName";
        public static final String REMOTE_URL = "remoteUrl";
        public static final String webview_key_param = "param";
        public static final String webview_key_header_param = "headerParam";

        //打开Webview独立 页面和 非独立的 有关
        public static final String webview_key_is_whole_webview = "iswholewebview";
        /**
         * This and webview_key_open_exist_btn are different key strings ("openExitBtn" and
         * "mOpenExistBtn"). A value stored under one is not found under the other.
         */
        public static final String OPEN_EXIT_BTN = "openExitBtn";
        public static final String webview_key_open_exist_btn = "mOpenExistBtn";
        public static final String webview_key_right_menu = "rightMenuBtn";
        public static final String webview_key_load_file_url = "loadFileUrl";

    }

    /**
     * Homemaking also has a field named home. Qualify it with Message to get "/message/index".
     */
    public static class Message {
        public static final String home = "/message/index";
        public static final String message_service = "/message/MessageService";
    }

    public static class Basis {
        /**
         * 错误界面跳转
         */
        public static final String error_screen = "/basis/errorScreen";
        /**
         * The stack trace text is passed under this key.
         */
        public static final String error_screen_param_stackTraceString = "stackTraceString";

        public static final String cache_service = "/basis/CacheService";

        /**
         * 地图选点
         */
        public static final String map_select_location = "/basis/mapSelectLocation";
        public static final String map_select_location_param_address = "address";
        public static final String map_select_location_param_city = "city";
        public static final String map_select_location_param_longitude = "longitude";
        public static final String map_select_location_param_latitude = "latitude";
        //跳转显示标题-string，RouteConstant.MAP_SELECT_LOCATION_RESULT，返回MapSelectLocationModel
        public static final String map_select_location_param_page_title = "pageTitle";
        /**
         * The result object comes back under "mapViewSearchResult".
         */
        public static final String map_select_location_param_result = "mapViewSearchResult";


    }

    public static class User {
        /**
         * Kept only as deprecated, like personAuth below.
         */
        @Deprecated
        public static final String addFriend = "/na/addFriend";
        public static final String myCard = "/na/MyCard";
        /**
         * nameCardDetail_param_targetUserCode and personDynamic_param_targetUserCode hold this
         * same "targetUserCode" string, so one value serves all three routes.
         */
        public static final String myCard_param_targetUserCode = "targetUserCode";
        //来源
        public static final String myCard_param_source = "source";
        public static final String nameCardDetail = "/na/nameCardDetail";
        public static final String nameCardDetail_param_targetUserCode = "targetUserCode";
        @Deprecated
        public static final String personAuth = "/na/personAuth";
        public static final String personDynamic = "/na/PersonDynamic";
        public static final String personDynamic_param_targetUserCode = "targetUserCode";
        public static final String personDynamic_param_targetUserName = "targetUserName";

        public static final String myContact = "/na/MyContact";
    }

    public static class JZHomeland {

        public static final String setting = "/zjHomeland/Setting";

        public static final String app_manager = "/zjHomeland/AppManager";
        /**
         * JZJ declares the same proxy set under "/jzj", plus native_action_service_proxy and
         * app_route_service. This group has no native action proxy.
         */
        public static final String app_data_service_proxy = "/zjHomeland/AppDataServiceProxy";//上层转调下层 需要统一
        public static final String app_life_monitor_service_proxy = "/zjHomeland/AppLifeMonitorServiceProxy";//上层转调下层 需要统一
        public static final String web_service_proxy = "/zjHomeland/WebServiceProxy";//上层转调下层 需要统一
        public static final String user_info_service_proxy = "/zjHomeland/UserInfoServiceProxy";
    }

    public static class JZJ {
        /**
         * 首页
         */
        public static final String home_page = "/jzj/MainPage";
        /**
         * The key is read along with home_page.
         */
        public static final String home_page_key_openPageParam = "openPageParam";

        public static final String home_login = "/jzj/Login";
        public static final String home_login_key_request_location = "requestLocation";
        /**
         * This key and requestLocation both go with home_login.
         */
        public static final String home_login_key_logout = "logout";

        public static final String home_microsite = "/jzj/Microsite";


        /**
         * 整个Jzj业务流程的管理框架 run
         */
        public static final String app_manager = "/jzj/AppManager";

        /**
         * jzj 服务+数据获取
         */
        public static final String app_data_service_proxy = "/jzj/AppDataServiceProxy";//上层转调下层 需要统一

        public static final String native_action_service_proxy = "/jzj/NativeActionServiceProxy";//上层转调下层 需要统一
        public static final String app_life_monitor_service_proxy = "/jzj/AppLifeMonitorServiceProxy";//上层转调下层 需要统一
        public static final String web_service_proxy = "/jzj/WebServiceProxy";//上层转调下层 需要统一
        public static final String user_info_service_proxy = "/jzj/UserInfoServiceProxy";
        public static final String app_route_service = "/jzj/AppRouteService";//不能业务 - 上层统一


        public static final String setting = "/jzj/Setting";
        public static final String setting_more = "/jzj/SettingMore";
        @Deprecated
        public static final String feedback = "/jzj/Feedback";

        public static final String feedback_key_out_file = "outFile";

        /**
         * 权限管理
         */
        public static final String permission_manage = "/jzj/AppPermissionManage";


        public static final String switch_login_account = "/jzj/SwitchLoginAccount";


        @Deprecated
        public static final String client_clue_list = "/jzj/ClientClueList";
        @Deprecated
        public static final String client_clue_list_key_value = "value";

        //====== 移动工具------
        /**
         * 移动工具，选择保姆
         */
        public static final String aunt_choose = "/jzj/AuntChoose";
        public static final String aunt_choose_key_check_fields = "checkFields";
        public static final String aunt_choose_key_selected_aunt_ids = "selectedAuntIds";
        public static final String aunt_choose_key_show_choose_icon = "showChooseIcon";
        public static final String aunt_choose_key_show_bottom_btn = "showBottomBtn";
        public static final String aunt_choose_key_add_btn = "showAddAuntBtn";
        public static final String aunt_choose_key_mode = "mode";  //选择模式，小于0表示不限制
        public static final String aunt_choose_key_show_filter_field = "showFilterField";  //筛选字段显示，0表示不显示
        public static final String aunt_choose_key_filter_param = "filterParam";
        public static final String aunt_choose_key_filter_param_fixed_info = "fixedFilterParamInfo";  //固定选项（只能是单选单个的）

        public static final String aunt_choose_key_need_close_match_result_btn = "needCloseMatchResultBtn";

        /**
         * This is the same "title" string as BaseApp.common_webview_key_title and
         * pdf_preview_key_title.
         */
        public static final String aunt_choose_key_title = "title";
        public static final String aunt_choose_key_data_source = "dataSource";
        public static final String aunt_choose_key_show_idcard = "showIdcard";
        public static final String aunt_choose_key_show_mobile = "showMobile";
        public static final String aunt_choose_key_filter_aunt_ids = "filterAuntIds";
        public static final String aunt_choose_key_data_type = "dataType";
        public static final String aunt_choose_key_selected_max_count = "selectedMaxCount";
        public static final String aunt_choose_key_request_page_route = "requestPageRoute";
        /**
         * Its name ties it to aunt_choose_key_request_page_route. It reads as a value for that key
         * rather than a key of its own.
         */
        public static final String aunt_choose_key_request_page_route_VideoInterview = "VideoInterview";
        /**
         * The int under this key is compared with the two constants below: 1 means used, 2 means
         * snapshot.
         */
        public static final String aunt_choose_result_key_action = "action";//类型: int 1 确定使用 2生成快照
        public static final int aunt_choose_result_key_action_used = 1;
        public static final int aunt_choose_result_key_action_snapshoot = 2;

        public static final String aunt_choose_result_key_aunt_list = "AuntList";//ArrayList<AuntBaseInfo>

        //点击详情相对于 整体设置中的数据更新
        public static final String aunt_choose_key_filter_param_info = "filterParamInfo";



        /********************保姆搜索***********************************/

        /**
         * 保姆
         */
        public static final String aunt_list = "/jzj/AuntList";
        public static final String aunt_detail = "/jzj/AuntDetail";
        /**
         * This is the same "auntId" string as aunt_edit_key_id.
         */
        public static final String aunt_detail_key_id = "auntId";
        public static final String aunt_detail_key_template_id = "templateId";
        /**
         * This is the same string as aunt_choose_key_data_source ("dataSource").
         */
        public static final String aunt_detail_key_data_source = "dataSource";

        /**
         * The field name says "result", but the key string is "requestParam".
         */
        public static final String aunt_detail_result_key = "requestParam";
        /**
         * This is the same string as aunt_choose_key_request_page_route ("requestPageRoute").
         */
        public static final String aunt_detail_key_request_page_route = "requestPageRoute";
        public static final String aunt_detail_key_page_param = "pageParam";

        public static final String aunt_photo_preview = "/jzj/AuntPhotoPreview";
        public static final String aunt_photo_preview_key_videos = "videos";
        public static final String aunt_photo_preview_key_images = "images";

        public static final String aunt_photo_sort_manager = "/jzj/AuntPhotoSortManager";
        public static final String aunt_photo_sort_manager_key_id = "id";
        public static final String aunt_photo_sort_manager_key_album_order = "albumOrder";


        /**
         * 跳转新增/编辑保姆信息
         */
        public static final String aunt_edit = "/jzj/AuntEdit";
        public static final String aunt_edit_key_operation_type = "operationType";
        public static final String aunt_edit_key_name = "name";
        public static final String aunt_edit_key_phone = "phone";
        public static final String aunt_edit_key_id = "auntId";
        public static final String aunt_edit_key_source = "source";
        public static final String aunt_edit_result_key_snapshot_id = "snapshotId";
        public static final String aunt_edit_request_page = "requestPage";
        public static final String aunt_edit_result = "modifyFlag";   //是否有修改，传进去和传回来一样


        public static final String aunt_edit_job_init_value = "jobFormInitValue";
        public static final String aunt_edit_init_value = "identityFormInitValue";
        public static final String aunt_edit_other_param = "otherParam";  //由于picker 接口参数要求是连续的，可选参数暂不做调整 // hasWorkStandard value 1 有 0无 undefined


        /**
         * 保姆成长经验编辑
         */
        public static final String aunt_train_edit = "/jzj/AuntTrainExperiencesEdit";
        public static final String aunt_train_edit_key_data = "trainData";
        public static final String aunt_train_edit_key_title = "title"; //展示的名称

        /**
         * 保姆家庭成员信息编辑
         */
        public static final String aunt_family_member_edit = "/jzj/AuntFamilyMemberEdit";
        public static final String aunt_family_member_edit_key_data = "familyData";


        /**
         * 视频面试
         */
        public static final String videoInterview = "/videoInterview/VideoCalling";
        /**
         * "userId" and "roomId" are the same strings as Agora.agora_live_param_userId and
         * agora_live_param_roomId.
         */
        public static final String videoInterview_key_userId = "userId";
        public static final String videoInterview_key_roomId = "roomId";
        public static final String videoInterview_key_trtcId = "trtcId";

        public static final String videoInterview_key_shareParam = "shareParam";
        public static final String videoInterview_key_shopName = "shopName";


        /**
         * 公共搜索
         */
        public static final String jzj_pub_search = "/jzj/JZJPubSearch";

        public static final String jzj_pub_search_key_keyword = "keyword";
        public static final String jzj_pub_search_key_param = "param";  //保留字通用
        /**
         * 搜索类型
         * 从搜索的页面提供对应的权限控制来区分搜索页面
         */
        public static final String jzj_pub_search_key_searchType = "searchType";


        //		 搜索页面
        public static final int jzj_pub_search_by_aunt = 1;
        public static final int jzj_pub_search_by_clue = 2;


    }

    public static class NativeAction {

        /**
         * 需要传入的参数，
         * String videoJson，
         * boolean fullScreenPlay,,默认是竖屏
         * int playIndex,
         * boolean usedLelink
         */

        public static final String lelink = "/nativeAction/Lelink";
        public static final String lelink_key_video_json = "videoJson";

        public static final String lelink_key_full_screen_play = "fullScreenPlay";
        public static final String lelink_key_play_index = "playIndex";
        public static final String lelink_key_used_lelink = "usedLelink";

        public static final String video_preview = "/nativeAction/VideoPreview";
        /**
         * video_preview and poster_video_preview share the "data" and "url" key strings.
         */
        public static final String video_preview_key_data = "data";
        public static final String video_preview_key_hint = "hint";
        public static final String video_preview_key_url = "url";

        public static final String poster_video_preview = "/nativeAction/PosterVideoPreview";
        public static final String poster_video_preview_key_data = "data";
        public static final String poster_video_preview_key_url = "url";


        public static final String select_index_mode_select_data = "/nativeAction/IndexModeSelectData";
        /**
         * This is the same "pageTitle" string used by map_select_location_param_page_title,
         * rich_text_edit_key_page_title and poster_edit_key_page_title.
         */
        public static final String select_index_mode_select_data_key_title = "pageTitle";
        public static final String select_index_mode_select_data_key_type = "dataType";
        public static final String select_index_mode_select_data_key_select_value = "selectValue";
        /**
         * The selected item comes back under "dataItem", not under the key used to send it.
         */
        public static final String select_index_mode_select_data_response = "dataItem";


        //选择图片-支持裁剪配置(不传不支持图像裁剪处理，pageTitle、clipWidth、clipHeight 都有值才裁剪) 和 是否返回Image 参数：SelectFileKey
        public static final String select_file = "/nativeAction/SelectFile";
        public static final String select_file_key_type = "type";  //选择那种类型
        public static final String select_file_key_upload = "upload";  //是否上传图片

        /**
         * 签名
         */
        public static final String signature = "/nativeAction/Signature";
        //响应参数，签名图片的文件路径
        public static final String signature_response_key_path = "filePath";

        /**
         * This is the same "needUploadImage" string as poster_edit_key_need_upload_image.
         */
        public static final String signature_key_need_upload_image = "needUploadImage";  //是否需要上传图片

        //RichTextEdit
        public static final String rich_text_edit = "/nativeAction/RichTextEdit";
        //选择打开界面 类型：String  默认是富文本编辑，后期需要时切换
        public static final String rich_text_edit_key_action = "action";
        //限制最大输入字数，超过部分进行省略 类型：int
        public static final String rich_text_edit_key_limit_text_size = "limitTextSize";
        //具体参考map_select_location_param_page_title -- 富文本编辑
        public static final String rich_text_edit_key_page_title = "pageTitle";


        //具体参考map_select_location_param_page_title -- 准备输入内容
        public static final String rich_text_edit_key_content_title = "contentTitle";
        //富文本内容 String
        public static final String rich_text_edit_key_rich_text = "richText";

        /**
         * PosterEdit 海报编辑
         */
        public static final String poster_edit = "/nativeAction/PosterEdit";
        //具体参考map_select_location_param_page_title -- 图片编辑
        public static final String poster_edit_key_page_title = "pageTitle";
        //图片编辑默认背景图（可选） String
        public static final String poster_edit_key_need_image_url = "imageUrl";
        //上传自己的图片 boolean
        public static final String poster_edit_key_need_upload_image = "needUploadImage";

        /**
         * Button label for the right side of the title bar.
         */
        public static final String poster_edit_key_right_btn_name = "rightBtnName";
        public static final String poster_edit_key_need_btn_name = "btnName";
        //海报编辑需要二维码 String
        public static final String poster_edit_key_qrcode = "qrcode";
        //海报编辑是否需要人员信息 boolean
        public static final String poster_edit_key_need_user_info = "needUserInfo";

        public static final String poster_edit_key_need_gallery_select_image = "needGallerySelectImage";

        public static final String poster_edit_key_user_photo = "userPhoto";
        public static final String poster_edit_key_user_name = "userName";
        public static final String poster_edit_key_user_phone = "userPhone";
        /**
         * This is the same "startIndex" key name under which the current template index is passed.
         */
        public static final String poster_edit_key_start_index = "startIndex";  //当前选中模版

        public static final String poster_edit_key_head_edit_bg = "headEditBg";  //海报编辑顶部（基础的元素）背景

        //海报编辑是否需要 需要自己处理分享， boolean
        public static final String poster_edit_key_need_oneself_handler_share = "needOneselfHandlerShare";
        //海报编辑是否需要 需要分享（主要是针对于内部分享） boolean
        public static final String poster_edit_key_need_share = "needShare";
        //分享文字：String
        public static final String poster_edit_key_need_share_text_list = "shareTextList";

        //海报编辑需要 个人设置信息 boolean
        public static final String poster_edit_key_need_person_setting = "needPersonSetting";

        //海报编辑 再生成二维码需要的  String
        public static final String poster_edit_key_again_create_qrcode_url = "againCreateQrcodeUrl";

        //店铺名称
        public static final String poster_edit_key_user_shop_name = "shopName";


        //需要请求位置 boolean
        public static final String poster_edit_key_request_location = "requestLocation";


        //裁剪定义
        //int 裁剪宽度值
        public static final String poster_edit_key_clip_width = "clipWidth";

        //int 裁剪高度值
        public static final String poster_edit_key_clip_height = "clipHeight";
        //int 裁剪背景百分比
        public static final String poster_edit_key_clip_bg_percent = "clipBgPercent";


        //响应参数，编辑后的文件路径
        public static final String poster_edit_response_key_path = "filePath";
        //响应参数，返回编辑后的海报ID
        public static final String poster_edit_response_key_id = "id";

        //响应参数，有pdf文件
        public static final String poster_edit_response_key_pdf = "pdf";
        /**
         * These three keys go with poster_edit_response_key_pdf in the same response.
         */
        public static final String poster_edit_response_key_pdf_name = "pdfName";
        public static final String poster_edit_response_key_pdf_desc = "pdfDesc";
        public static final String poster_edit_response_key_pdf_desc_title = "pdfDescTitle";
        //响应参数，贴纸的宽高 富文本的 宽度配置数据，返回data，其中每个元素的 key {Width,Height,X,Y}
        public static final String poster_edit_response_key_sticker_config = "stickerConfig";

        /**
         * PDF预览
         */
        public static final String pdf_preview = "/nativeAction/PdfPreview";
        /**
         * The "url" key string is shared with video_preview_key_url and
         * poster_video_preview_key_url.
         */
        public static final String pdf_preview_key_url = "url";

        public static final String pdf_preview_key_title = "title";
        //底部按钮操作类型 String
        public static final String pdf_preview_key_botton_config_value = "bottonConfigValue";
        //描述信息 String
        public static final String pdf_preview_key_desc = "desc";

        //需要分享或其余操作 boolean
        public static final String pdf_preview_key_share = "share";


/**
         * 新增文章界面设置
         */
        public static final String add_article = "/nativeAction/AddArticle";

        //是否需要展示选择发布公司
        public static final String add_article_key_need_public_share = "needPublicShare";

        //是否需要展示标签
        public static final String add_article_key_need_tag = "needTag";

        //新增文章对应的类型 int 文章大类
        public static final String add_article_key_category = "category";

        //编辑文章有 id , 根据ID 去加载数据
        public static final String add_article_key_id = "id";



        //选择联系人
        public static final String select_phone = "/nativeAction/SelectPhone";
        /**
         * The chosen contact comes back under these keys.
         */
        public static final String select_phone_intent_key_phone = "phone";
        public static final String select_phone_intent_key_name = "name";

        //选择籍贯
        public static final String select_nation = "/nativeAction/SelectNation";
        //选择籍贯，传入原有选择内容
        public static final String select_nation_intent_key_nation = "nation";

        /**
         * native 自动发送到 微信
         */
        public static final String auto_send_wechat = "/autoSendWechat/AutoSendWechat";
        //一次发送的消息数量
        public static final String auto_send_wechat_key_size = "size";
        //保存设置参数
        public static final String auto_send_wechat_key_sava_param = "saveParam";

        //选择微信群列表
        public static final String choose_wechat_group = "/autoSendWechat/ChooseWechatGroup";
        /**
         * The chosen group comes back under this key.
         */
        public static final String choose_wechat_group_result_key_wechat_group = "wechatGroup";
        public static final String auto_send_test = "/autoSendWechat/AutoSendTest";

        //打印
        public static final String config_print_device_wifi = "/print/ConfigPrintDeviceWiFi";
        public static final String print_device_manage = "/print/PrintDeviceManage";
        public static final String print_preview = "/print/PrintPreview";
        /**
         * print_preview reads its image under this same "imageUrl" string used by
         * poster_edit_key_need_image_url.
         */
        public static final String print_preview_key_image_url = "imageUrl";


    }

    public static class Route {
        /**
         * 业务层统一通过下面的route
         */
        public static final String route_controller = "/basisapp/controller";
        /**
         * These three keys, plus fillParam, have the same strings as
         * RN.rn_run_container_param_key, _param and _name. A bundle built for one route therefore
         * carries keys the other reads too.
         */
        public static final String route_controller_param_key = "key";
        public static final String route_controller_param_param = "param";
        public static final String route_controller_param_name = "name";
        //支持背景通过intent且自动切换到前台，跳过界面的显示，比如跳推送界面
        public static final String route_controller_param_fillParam = "fillParam";

    }

    /**
     * These values are bare page names, not slash paths. Several differ from their field names:
     * ZHPublish is "oneClickOrderIssuance", AddClue is "ClueAdd", ManageReport is
     * "OperatingStatements", HelpCenter is "NewHelpCenter", QuickSetting is "HomeQuickFunction".
     * Always look up the value, not the field name.
     */
    public static class JZJRNRoute {
        //首页
        public static final String ManageIndex = "ManageIndex";
        //助汇发布
        public static final String ZHPublish = "oneClickOrderIssuance";
        public static final String AddClue = "ClueAdd";

        //签到签退 中心
        public static final String SignInCenter = "signInCenter";
        //签到签退 管理
        public static final String SignInManager = "SignInManager";

        //生产报表
        public static final String ManageReport = "OperatingStatements";
        //排班列表
        public static final String SchedulingList = "schedulingList";

        //在线面试评估
        public static final String TestEvaluationAunt = "TestEvaluationAunt";
        //保姆个人岗位 经验 工作技能  跟进评估 等级 工资设置
        public static final String AuntManage = "AuntManage";
        //等级和工资设置
        public static final String AuntLevelAndSalary = "AuntLevelAndSalary";
        //跟进评估
        public static final String AuntFollowEvaluate = "AuntFollowEvaluate";

		/**视频面试扣费*/
        public static final String VideoInterviewAddMoney = "VideoInterviewAddMoney";
        public static final String server = "rn://ExclusiveServer";
       /**动态简历设置 列表*/
        public static final String AuntResumeSetting = "AuntResumeSetting";

        //个人设置
        public static final String PersonSetting = "PersonSetting";
        //健康体检和信息填写
        public static final String HealthExamination = "HealthExamination";
       /**保姆详情 */
        public static final String AuntDetail = "AuntDetail";

        /**
         * Unlike most values in this class, this one starts with a lowercase letter, as do
         * microsite and Setting ("setting"). The case of the string is part of the value.
         */
        public static final String queryCredit = "queryCredit";
        //微站
		public static final String microsite = "microsite";

		public static final String ContactServerAndFeedback = "ContactServerAndFeedback";
		public static final String HelpCenter = "NewHelpCenter";
		/*首页快捷功能设置*/
        public static final String QuickSetting = "HomeQuickFunction";
        public static final String ApplyBusinessAlliance = "ApplyBusinessAlliance";
        public static final String BusinessAllianceHome = "BusinessAllianceHome";

        /** 学校*/
        public static final String HQSchool = "HQSchool";
        public static final String BranchSchool = "BranchSchool";
        public static final String NetworkSchool = "NetworkSchool";
        //扫码登录
        public static final String ScanLoginConfirm = "ScanLoginConfirm";
        /*设置页面*/
        public static final String Setting = "setting";

    }

    public static class JZHomelandRNRoute {
        //录播课程详情
        public static final String recordCourseDetail = "RecordCourseDetail";
        //视频资源详情
        public static final String liveCourseDetail = "LiveCourseDetail";
        //视频资源播放
        public static final String liveDetailPlay = "LiveDetailPlay";
        //我的订单列表
        public static final String mineOrderList = "MineOrderList";

        /**
         * Use the string exactly as spelled here, since the string itself is the route name.
         */
        public static final String mallProductDeatil = "MallProductDeatil";
        public static final String Experience = "Experience";
        //报告
        @Deprecated
        public static final String studyReport = "StudyReport";

		public static final String houseKeepCardNotOpen = "HouseKeepCardNotOpen";

        //绑定第三方微信/支付宝
        public static final String BindAuth = "BindAuth";

        //赚钱模式
        //赚钱模式客户
        public static final String MakeMoneyCustomerSisterPage = "MakeMoneyCustomerSisterPage";

        //赚钱搜索
        public static final String makeMoneySearchPage = "MakeMoneySearchPage";

        //赚钱模式订单海报  --- hasPromotionRole:是否有拉新权限
        public static final String MakeMoneyOrderPosterPage = "MakeMoneyOrderPosterPage";

        //图文转发   type: article-文章   product-成品
        public static final String ArticlePosterPage = "ArticlePosterPage";
        public static final String ArticlePageList = "ArticlePageList";
        public static final String ExtensionProductList = "ExtensionProductList";

        //赚钱模式 赚钱规则
        public static final String MakeMoneyRulePage = "MakeMoneyRulePage";
        //优米达人排名
        public static final String MakeMoneyRankPage = "MakeMoneyRankPage";
        //黄金导乐计划
        public static final String MakeMoneyGoldenPage = "MakeMoneyGoldenPage";
        //赚钱简介
        public static final String MakeMoneyIntroPage = "MakeMoneyIntroPage";
    }

    public static class RN {
        public static final String rn_service = "/rn/RNService";

        //JAVA打开 , RN 切换界面
        public static final String rn_run_container = "/rn/rnRunContainer";
        /**
         * These are the same strings as Route.route_controller_param_key, _param and _name.
         * Changing one side alone makes the two sets diverge.
         */
        public static final String rn_run_container_param_key = "key";
        public static final String rn_run_container_param_param = "param";
        public static final String rn_run_container_param_name = "name";
    }

    /**
     * This class holds a single bare page name.
     */
    public static class PartnerRNRoute {
        //快捷路由设置
        public static final String SetFastRoute = "SetFastRoute";
    }
}
