/*
 * Carries one question as loaded for display: the asker, view and answer counters, and the answers
 * themselves. Every field is read-only here, so a change such as liking an answer must be tracked
 * outside this object. Each Answer holds its own author object, pictures and like state, and it is
 * Serializable like the outer class, so the whole question serialises together.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * Question with its answers.
 */
public class QuestionDetail implements Serializable {
    private String questionId;
    private String title;
    private String content;
    private List<String> picUrls;
    /**
     * Both counters are stored values; answerNum is not computed from the size of answerList.
     */
    private int pvNum;
    private int answerNum;
    /**
     * The asker appears both as an id string and as a nested user object, and neither is derived
     * from the other.
     */
    private String userId;
    private UserInfo user;
    private List<Answer> answerList;

    public String getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public int getPvNum() {
        return pvNum;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public String getUserId() {
        return userId;
    }

    public UserInfo getUser() {
        return user;
    }

    public List<Answer> getAnswerList() {
        return answerList;
    }

    /** An answer to the question. */
    public static class Answer implements Serializable {
        private String id;
        private String content;
        private List<String> picUrlList;
        /**
         * likeNum and like are independent stored values with no setters, and this class does not
         * keep them in step.
         */
        private int likeNum;
        private boolean like;
        private String userCode;
        private String replyUserName;
        private UserInfo user;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public List<String> getPicUrlList() {
            return picUrlList;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public boolean isLike() {
            return like;
        }

        public String getUserCode() {
            return userCode;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public UserInfo getUser() {
            return user;
        }
    }
}
