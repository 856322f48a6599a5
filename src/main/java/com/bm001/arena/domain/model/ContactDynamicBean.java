package com.bm001.arena.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * 设计思路：整合所有动态变化数据，以及多条动态换行等
 * adapter中根据type进行区分
 */
public class ContactDynamicBean implements Serializable {
    /**
     * 1 普通空动态
     * 2 系统动态
     * 11 普通图文动态
     */
    private int type;//combineType
    /*
       普通动态，需用点图片区分动态类型
       0 空动态
       1 普通图文动态
       5 普通会员卡片动态
       6 普通见面卡片动态
     */
    private int dynamicType; //原始动态类型
    /**
     * Kept only for older call sites; prefer the split fields.
     */
    private DynamicDetail dynamicDetail; //用于前期适配，实际使用中最好不传此对象
    private List<UserInfo> wantsUserList; //当前用户已感兴趣用户
    /**
     * Holds the mapped value set by setCombineType(DynamicDetail), or a value set directly.
     */
    private int combineType; //整合之后的动态类型

    private List<TopicBean> topicBeanList;  //推荐话题（右三/底部）
    private List<TopicBean> topicFourList; //加入圈
    private List<StickBanner> stickBannerList; //顶部广告
    private List<Article> hotArticleList; //热门帖（底部）


    public int getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {
        this.dynamicType = dynamicType;
    }

    public DynamicDetail getDynamicDetail() {
        return dynamicDetail;
    }

    public void setDynamicDetail(DynamicDetail dynamicDetail) {
        this.dynamicDetail = dynamicDetail;
    }

    public List<UserInfo> getWantsUserList() {
        return wantsUserList;
    }

    public void setWantsUserList(List<UserInfo> wantsUserList) {
        this.wantsUserList = wantsUserList;
    }

    public List<TopicBean> getTopicBeanList() {
        return topicBeanList;
    }

    public void setTopicBeanList(List<TopicBean> topicBeanList) {
        this.topicBeanList = topicBeanList;
    }

    public List<StickBanner> getStickBannerList() {
        return stickBannerList;
    }

    public void setStickBannerList(List<StickBanner> stickBannerList) {
        this.stickBannerList = stickBannerList;
    }

    public List<Article> getHotArticleList() {
        return hotArticleList;
    }

    public void setHotArticleList(List<Article> hotArticleList) {
        this.hotArticleList = hotArticleList;
    }

    public List<TopicBean> getTopicFourList() {
        return topicFourList;
    }

    public void setTopicFourList(List<TopicBean> topicFourList) {
        this.topicFourList = topicFourList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public int getCombineType() {
        return combineType;
    }

    /**
     * Maps the vo's type and dynamicType to a combineType. The mapping must stay identical to
     * getDynamicResult. dynamicDetail and its DynamicVo must not be null, while the origin vo may
     * be null.
     */
    public void setCombineType(DynamicDetail dynamicDetail) {
        DynamicDetail.DynamicVo dynamicVo = dynamicDetail.getDynamicVo();
        DynamicDetail.DynamicVo originDynamicVo = dynamicDetail.getOriginDynamicVo();

        // type 1 with dynamicType 7, and type 0 with dynamicType 1 or 7, both map to 0 before any
        // other rule is checked.
        boolean forwardCard = dynamicVo.getType() == 1 && dynamicVo.getDynamicType() == 7 ? true
                : false; //见面卡正常动态
        boolean normalImgTextOrCard = dynamicVo.getType() == 0 && (dynamicVo.getDynamicType() == 1 ||
                dynamicVo.getDynamicType() == 7) ? true : false; //图文动态(含话题)以及见面卡正常动态

        if (!normalImgTextOrCard && !forwardCard) {
            if (dynamicVo.getType() == 0 && dynamicVo.getDynamicType() == 3) { //empty dynamic
                /*
                 空动态
                */
                this.combineType = 0;
            } else if (dynamicVo.getType() == 0 && dynamicVo.getDynamicType() == 5) { //card dynamic
                /*
                 会员卡片动态
                */
                this.combineType = 5;
            } else if (dynamicVo.getType() == 0 && dynamicVo.getDynamicType() == 4) { //wants dynamic
                /*
                  意向单卡片动态
                */
                this.combineType = 7;
            } else if (dynamicVo.getType() == 0 && dynamicVo.getDynamicType() == 8) { //车库回购卡片动态
                // Note that the codes do not match their inputs, for example dynamicType 4 maps to
                // 7 and dynamicType 8 maps to 10.
                this.combineType = 10;
            } else if (dynamicVo.getType() == 1 && dynamicVo.getDynamicType() == 1) { //single imageText
                /*
                 以此为分组依据
                */
                this.combineType = 1;
            } else if (dynamicVo.getType() == 1 && dynamicVo.getDynamicType() == 3) { //imageText with empty
                /*
                  组合动态（文本+/空动态）
                */
                this.combineType = 1;
            } else if (dynamicVo.getType() == 1 && dynamicVo.getDynamicType() == 5) { //imageText with card
                /*
                 组合动态（卡片+/会员卡片）
                */
                this.combineType = 6;
            } else if (dynamicVo.getType() == 1 && dynamicVo.getDynamicType() == 4) { //imageText with wants
                /*
                 组合动态（意向单卡片+/意向单卡片）
                */
                this.combineType = 8;
            } else {
                // Any pair not listed falls back to the raw type value, for example type 2 gives
                // 2.
                this.combineType = dynamicVo.getType();
            }
        } else {
            this.combineType = 0;
        }


        /*
          组合动态（图文+/无权限）
        */
        if (dynamicVo.getType() == 1 && originDynamicVo!=null && originDynamicVo.getType() == 2) {
            this.combineType = 9;
        }
    }

    public void setCombineType(int combineType) {
        this.combineType = combineType;
    }


    /**
     * Static form of setCombineType(DynamicDetail) that returns the code instead of storing it, so
     * any change to the mapping has to be made in both places.
     */
    public static int getDynamicResult(DynamicDetail dynamicDetail) {
        int result;
        DynamicDetail.DynamicVo dynamicVo = dynamicDetail.getDynamicVo();
        DynamicDetail.DynamicVo originDynamicVo = dynamicDetail.getOriginDynamicVo();
        boolean forwardCard = dynamicVo.getType() == 1 && dynamicVo.getDynamicType() == 7 ? true
                : false; //见面卡正常动态
        boolean normalImgTextOrCard = dynamicVo.getType() == 0 && (dynamicVo.getDynamicType() == 1 ||
                dynamicVo.getDynamicType() == 7) ? true : false; //图文动态(含话题)以及见面卡正常动态

        if (!normalImgTextOrCard && !forwardCard) {
            if (dynamicVo.getType() == 0 && dynamicVo.getDynamicType() == 3) { //empty dynamic
                /*
                 空动态
                */
                result = 0;
            } else if (dynamicVo.getType() == 0 && dynamicVo.getDynamicType() == 5) { //card dynamic
                /*
                 会员卡片动态
                */
                result = 5;
            } else if (dynamicVo.getType() == 0 && dynamicVo.getDynamicType() == 4) { //wants dynamic
                /*
                  意向单卡片动态
                */
                result = 7;
            } else if (dynamicVo.getType() == 0 && dynamicVo.getDynamicType() == 8) { //车库回购卡片动态
                result = 10;
            } else if (dynamicVo.getType() == 1 && dynamicVo.getDynamicType() == 1) { //single imageText
                /*
                 以此为分组依据
                */
                result = 1;
            } else if (dynamicVo.getType() == 1 && dynamicVo.getDynamicType() == 3) { //imageText with empty
                /*
                  组合动态（文本+/空动态）
                */
                result = 1;
            } else if (dynamicVo.getType() == 1 && dynamicVo.getDynamicType() == 5) { //imageText with card
                /*
                 组合动态（卡片+/会员卡片）
                */
                result = 6;
            } else if (dynamicVo.getType() == 1 && dynamicVo.getDynamicType() == 4) { //imageText with wants
                /*
                 组合动态（意向单卡片+/意向单卡片）
                */
                result = 8;
            } else {
                result = dynamicVo.getType();
            }
        } else {
            result = 0;
        }


        /*
          组合动态（图文+/无权限）
        */
        if (dynamicVo.getType() == 1 && originDynamicVo!=null && originDynamicVo.getType() == 2) {
            result = 9;
        }

        return result;
    }

}
