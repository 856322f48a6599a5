package com.netease.nim.uikit.business.session.viewholder.customization;

/**
 * 自定义消息type
 *
 */

public interface CustomAttachmentType {

    /**
     * Type ids must stay unique and match the ids used by senders of these messages.
     */
    int CardType=60;//用户名片

    int LessonType=61;//课程

    int ApplyChangePhone=39;//修改手机号申请

    int QuestionAnswer =48;//求问-答复


    int inviteStaff = 59;//邀请员工加入

}
