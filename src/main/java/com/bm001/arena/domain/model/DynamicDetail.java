package com.bm001.arena.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * A dynamic with its (forwarded) original, likes, comments and met users.
 */
public class DynamicDetail implements Serializable {
    private DynamicVo dynamicVo;
    private DynamicVo originDynamicVo;
    private List<DynamicLike> dynamicLikes;
    private List<DynamicReply> dynamicReplys;
    private List<UserInfo> userVos;

    public DynamicVo getDynamicVo() {
        return dynamicVo;
    }

    public void setDynamicVo(DynamicVo dynamicVo) {
        this.dynamicVo = dynamicVo;
    }

    public DynamicVo getOriginDynamicVo() {
        return originDynamicVo;
    }

    public List<DynamicLike> getDynamicLikes() {
        return dynamicLikes;
    }

    public void setDynamicLikes(List<DynamicLike> dynamicLikes) {
        this.dynamicLikes = dynamicLikes;
    }

    public List<DynamicReply> getDynamicReplys() {
        return dynamicReplys;
    }

    public void setDynamicReplys(List<DynamicReply> dynamicReplys) {
        this.dynamicReplys = dynamicReplys;
    }

    public List<UserInfo> getUserVos() {
        return userVos;
    }

    /** The dynamic itself: author, text, pictures, topic and a linked article/question/card. */
    public static class DynamicVo implements Serializable {
        private String id;
        private int type;
        private int dynamicType;
        private String userId;
        private String name;
        private String photo;
        private String position;
        private String companyCode;
        private String companyName;
        private int companyAuthState;
        private int personAuthState;
        private int vipState;
        private Integer isFocus;
        private boolean like;
        private String content;
        private String address;
        private List<String> picUrlList;
        private TopicBean themeVo;
        private ExternalLinkVo externalLinkVo;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getDynamicType() {
            return dynamicType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getPosition() {
            return position;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public String getCompanyName() {
            return companyName;
        }

        public int getCompanyAuthState() {
            return companyAuthState;
        }

        public int getPersonAuthState() {
            return personAuthState;
        }

        public int getVipState() {
            return vipState;
        }

        public Integer getIsFocus() {
            return isFocus;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public String getContent() {
            return content;
        }

        public String getAddress() {
            return address;
        }

        public List<String> getPicUrlList() {
            return picUrlList;
        }

        public TopicBean getThemeVo() {
            return themeVo;
        }

        public ExternalLinkVo getExternalLinkVo() {
            return externalLinkVo;
        }
    }

    /** A like of the dynamic. */
    public static class DynamicLike implements Serializable {
        private String userCode;
        private String userName;
        private String userPhoto;

        public String getUserCode() {
            return userCode;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhoto() {
            return userPhoto;
        }
    }

    /** A comment on the dynamic. */
    public static class DynamicReply implements Serializable {
        private String id;
        private String commentId;
        private String content;
        private String helloStr;
        private String photo;
        private String userCode;
        private String userName;
        private String replyUserName;
        private String replyCode;
        private UserInfo user;

        public String getId() {
            return id;
        }

        public String getCommentId() {
            return commentId;
        }

        public String getContent() {
            return content;
        }

        public String getHelloStr() {
            return helloStr;
        }

        public String getPhoto() {
            return photo;
        }

        public String getUserCode() {
            return userCode;
        }

        public String getUserName() {
            return userName;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public String getReplyCode() {
            return replyCode;
        }

        public UserInfo getUser() {
            return user;
        }
    }

    /** Linked content of a shared dynamic. */
    public static class ExternalLinkVo implements Serializable {
        private String id;
        private String title;
        private String img;
        private String userId;
        public int pvNum;
        public int replyNum;
        public int shareNum;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUserId() {
            return userId;
        }
    }
}
