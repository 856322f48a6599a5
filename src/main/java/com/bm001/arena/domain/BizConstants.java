/*
 * Holds the app-wide int codes and lookup tables used to branch on feed items, send actions, user
 * events, dynamic post types and IM message types. It also holds fixed image URLs and the suffixes
 * appended to them. Each group is its own number space, so the same int means different things in
 * different groups. For example, 1 is TYPE_FORWARD_IMAGETEXT_TOPIC, SEND_TYPE_FORWARD,
 * EVENT_TYPE_ZAN and DYNAMIC_BIG_TYPE_FORWARD. The maps are shared static instances that every
 * caller reads and can change.
 */
package com.bm001.arena.domain;

import java.util.HashMap;

public class BizConstants {
    public static final int TYPE_NORMAL_IMAGETEXT_TOPIC = 0;//进入普通图文话题
    public static final int TYPE_FORWARD_IMAGETEXT_TOPIC = 1;//转发图文话题
    public static final int TYPE_COMEIN_APP = 2;//进入工坊应用
    public static final int TYPE_NEW_FRIEND = 3;//添加好友
    public static final int TYPE_HOT_TOPIC = 4;//热门话题
    public static final int TYPE_NORMAL_QA = 5;//普通提问
    public static final int TYPE_FORWARD_QA = 6;//转发提问
    public static final int TYPE_NORMAL_URL = 7;//普通链接
    public static final int TYPE_FORWARD_URL = 8;//转发链接
    public static final int TYPE_FORWARD_COMEIN_APP = 9;//转发入驻的应用
    public static final int TYPE_NORMAL_GROW_URL = 10;//进入普通成长内容
    public static final int TYPE_SEARCH_USER = 11;//搜索朋友
    public static final int TYPE_HOT_ARTICLE = 12;//热门文章
    public static final int TYPE_FOUR_TOPIC = 13;//进入四大话题
    /**
     * The negative codes share the same field as the non-negative item types, so a new item type
     * needs a value unused in both ranges.
     */
    public static final int TYPE_MAY_PEOPLE = -1;//进入可能认识的人
    public static final int TYPE_CREATE_STORE = -2;//新建门店类型
    public static final int TYPE_STICK_BANNER = -3;//置顶banner id
    public static final int TYPE_TOPIC_TYPE = -4;//进入话题类型列表

    public static final int SEND_TYPE_REPLY = 0;//回复
    public static final int SEND_TYPE_FORWARD = 1;//转发

    public static final int EVENT_TYPE_ZAN = 1;//赞
    public static final int EVENT_TYPE_FOCUS = 2;//关注
    public static final int EVENT_TYPE_FORWARD = 3;//转发
    public static final int EVENT_TYPE_REPLY = 4;//评论
    public static final int EVENT_TYPE_ASK_DEL = 5;//问题删除
    public static final int EVENT_TYPE_ANSWER = 6;//回答

    public static final int DYNAMIC_BIG_TYPE_NORMAL = 0;//正常动态
    public static final int DYNAMIC_BIG_TYPE_FORWARD = 1;//转发动态
    public static final int DYNAMIC_BIG_TYPE_CONEIN = 2;//入驻应用
    public static final int DYNAMIC_BIG_TYPE_FOCUSWHO = 3;//关注了谁

    /**
     * These sub-types start at 1, while the big types above start at 0.
     */
    public static final int DYNAMIC_SMALL_TYPE_IMGTXT = 1;//图文
    public static final int DYNAMIC_SMALL_TYPE_VIDEO = 2;//视频
    public static final int DYNAMIC_SMALL_TYPE_TOPIC = 3;//话题
    public static final int DYNAMIC_SMALL_TYPE_ARTICLE = 4;//文章
    public static final int DYNAMIC_SMALL_TYPE_QA = 5;//问答
    public static final int DYNAMIC_SMALL_TYPE_JH = 6;//成精
    public static final int DYNAMIC_SMALL_TYPE_CARD = 7;//名片
    public static final int DYNAMIC_SMALL_TYPE_GROW = 8;//成长

    public static final int MSG_TYPE_IMAGE_TEXT = 0;//图片文字消息
    /**
     * These values follow no order: V27 and V28 are numbered below V25 and V26, and several
     * numbers in the range are skipped. A new constant must therefore be checked against every
     * existing value, not just the last one.
     */
    public static final int MSG_TYPE_V0 = 30;
    public static final int MSG_TYPE_V1 = 31;//被点赞
    public static final int MSG_TYPE_V2 = 32;//被回复
    public static final int MSG_TYPE_V3 = 33;//关注
    public static final int MSG_TYPE_V4 = 34;//加好友
    public static final int MSG_TYPE_V5 = 35;//转发话题、比赛、演讲、课程
    public static final int MSG_TYPE_V6 = 36;//转发问答
    public static final int MSG_TYPE_V7 = 37;//@
    public static final int MSG_TYPE_V8 = 38;//程序员提醒
    public static final int MSG_TYPE_V9 = 39;//同意申请
    public static final int MSG_TYPE_V10 = 41;//转发名片
    public static final int MSG_TYPE_V11 = 45;//转发工坊
    public static final int MSG_TYPE_V12 = 46;//转发growupcontent
    public static final int MSG_TYPE_V13 = 47;//成精通知
    public static final int MSG_TYPE_V14 = 49;//退款
    public static final int MSG_TYPE_V15 = 50;//晋升
    public static final int MSG_TYPE_V16 = 51;//充值
    public static final int MSG_TYPE_V17 = 52;//消费
    public static final int MSG_TYPE_V18 = 53;//购买二维码
    public static final int MSG_TYPE_V19 = 54;//续费成功日志
    public static final int MSG_TYPE_V20 = 55;//开店成功日志
    public static final int MSG_TYPE_V21 = 59;//申请员工
    public static final int MSG_TYPE_V22 = 60;//换绑手机通知
    public static final int MSG_TYPE_V23 = 61;//操作结果通知
    public static final int MSG_TYPE_V24 = 64;//协会章程信息变更申请通知
    public static final int MSG_TYPE_V25 = 70;//变更负责人通知
    public static final int MSG_TYPE_V26 = 71;//申请认证通知
    public static final int MSG_TYPE_V27 = 68;//团队交接通知
    public static final int MSG_TYPE_V28 = 69;//申请参加活动通知

    public static final String VIP_ICON_URL = "https://assets.example/arena/arenaprod/member/bmmembericon.png";
    public static final String IMG_QA = "https://img.example/ehome/dev/BBB/7ffffe9c06f2604c237e987984660be9.jpg?x-oss-process=image/quality,q_50";
    public static final String IMG_DEFAULT_FIRM = "https://assets.example/arena/arenaimg/prod/frame/defaultfirm.png";
    public static final String IMG_DEFAULT_HEAD = "https://assets.example/arena/arenaimg/prod/frame/defaultuser.png";
    public static final String IMG_DEFAULT_TOPIC = "https://assets.example/arena/arenaimg/prod/frame/topicsymbol.png";
    public static final String IMG_DEFAULT_QY = "https://assets.example/arena/arenaimg/prod/frame/defaultqy.png";
    public static final String IMG_PREFIX = "https://assets.example/arena/arenaimg/prod";
    public static final String PACKUP_URL = "https://assets.example/arena/arenaimg/prod/frame/packup1.png";
    public static final String PACKDOWN_URL = "https://assets.example/arena/arenaimg/prod/frame/expand1.png";
    public static final String IMG_NO_CONTENT = "https://assets.example/arena/arenaimg/prod/frame/flatlist/nocontent.png";
    /**
     * Each of these is appended as a query string to a full image URL, so a URL that already has a
     * query string would need different handling.
     */
    public static final String IMG_RESIZE_SUFFIX = "?x-oss-process=image/resize,h_200/sharpen,100";
    public static final String IMG_RESIZE_SUFFIX_80 = "?x-oss-process=image/resize,p_100/sharpen,100";
    public static final String IMG_RESIZE_SUFFIX_50 = "?x-oss-process=image/resize,p_50/sharpen,100";

    //门店类型
    public static HashMap<Integer,String> shopTypeMap = new HashMap<Integer,String>(){{
        put(1,"总店");
        put(2,"直营");
        put(3,"加盟");
    }};
    //行业类型
    public static HashMap<Integer,String> industryMap = new HashMap<Integer,String>(){{
        put(1,"保洁");
        put(2,"月嫂");
        put(3,"育儿嫂");
        put(4,"保姆");
        put(5,"长期钟点工");
        put(6,"陪护");
        put(7,"养老");
        put(8,"产康");
    }};
    //管理类型
    public static HashMap<Integer,String> shopLargeTypeMap = new HashMap<Integer,String>(){{
        put(1,"家政");
        put(2,"协会");
        put(3,"培训");
        put(4,"养老");
    }};
    //管理类型图标
    public static HashMap<Integer,String> shopLargeTypeIconMap = new HashMap<Integer,String>(){{
        put(1,"e679");
        put(2,"e677");
        put(3,"e678");
        put(4,"e679");
    }};
    //消息类型对应的按钮文字
    public static HashMap<Integer,String> msgTypeToBtn = new HashMap<Integer,String>(){{
        put(BizConstants.MSG_TYPE_V1, "去完善");
        put(BizConstants.MSG_TYPE_V2, "去发动态");
        put(BizConstants.MSG_TYPE_V3, "去互动");
        put(BizConstants.MSG_TYPE_V4, "去加好友");
        put(BizConstants.MSG_TYPE_V5, "去看看");
        put(BizConstants.MSG_TYPE_V6, "去看看");
        put(BizConstants.MSG_TYPE_V7, "去处理");
        put(BizConstants.MSG_TYPE_V9,  "点此通过申请");
        put(BizConstants.MSG_TYPE_V10, "去他的主页");
        put(BizConstants.MSG_TYPE_V11, "立即查看");
        put(BizConstants.MSG_TYPE_V12, "立即查看");
        put(BizConstants.MSG_TYPE_V13, "立即查看");
        put(BizConstants.MSG_TYPE_V14, "立即查看");
        put(BizConstants.MSG_TYPE_V15, "立即查看");
        put(BizConstants.MSG_TYPE_V16, "立即查看");
        put(BizConstants.MSG_TYPE_V17, "立即查看");
        put(BizConstants.MSG_TYPE_V18, "立即查看");
        put(BizConstants.MSG_TYPE_V19, "立即续费");
        put(BizConstants.MSG_TYPE_V20, "立即查看");
        put(BizConstants.MSG_TYPE_V22, "重新认证");
        put(BizConstants.MSG_TYPE_V23, "重新认证");
        put(BizConstants.MSG_TYPE_V24, "立即查看");
        put(BizConstants.MSG_TYPE_V25, "立即查看");
        put(BizConstants.MSG_TYPE_V26, "立即查看");
        put(BizConstants.MSG_TYPE_V27, "立即查看");
        put(BizConstants.MSG_TYPE_V28, "立即查看");
    }};

    /**
     * The codes 0 to 3 are kept separately from ordinal(), so code that matches on getCode keeps
     * working if the order of the constants changes.
     */
    public enum ChooseDiscover {
        Recommend(0, "推荐"),
        ImgText(1, "图文"),
        Video(2, "视频"),
        Topic(3, "话题");

        private Integer code;
        private String description;

        public Integer getCode() {
            return code;
        }

        /**
         * Enum constants exist once per process, so calling a setter changes the code or
         * description for every user of that constant.
         */
        public void setCode(Integer code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        ChooseDiscover(Integer code, String description) {
            this.code = code;
            this.description = description;
        }
    }
    //1、色情低俗，2、政治敏感，3、违法，4、广告，5、病毒木马，6、其他
    public static HashMap<Integer,String> filterTypeMap = new HashMap<Integer,String>(){{
        put(1,"色情低俗");
        put(2,"政治敏感");
        put(3,"违法");
        put(4,"广告");
        put(5,"病毒木马");
        put(6,"其他");
    }};
}
