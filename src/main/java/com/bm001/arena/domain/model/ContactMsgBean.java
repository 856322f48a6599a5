/*
 * Row model for one task message: title, time text, picture link, task type and its name, a map of
 * link parameters and the IM message behind the row. The IM message is transient, so serialization
 * leaves it out and it comes back null after deserialization. Every other field, including the
 * map, is serialized, which needs the map's values to be serializable.
 */
package com.bm001.arena.domain.model;

import java.io.Serializable;
import java.util.Map;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Task message row of the message list, built from an IM message.
 */
public class ContactMsgBean implements Serializable {
    private String title;
    private String addTime;
    private String picUrl;
    /**
     * Declared as Integer, not int, so a missing type is null, and unboxing it directly would
     * throw NullPointerException.
     */
    private Integer taskType;
    private String taskTypeName;
    private Map<String, Object> linkParamMap;
    private transient IMMessage message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public Map<String, Object> getLinkParamMap() {
        return linkParamMap;
    }

    public void setLinkParamMap(Map<String, Object> linkParamMap) {
        this.linkParamMap = linkParamMap;
    }

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }
}
