package com.bm001.arena.domain.model;

/**
 * 最新联系返回实体
 */
public class ContactNewBean {

    /**
     * All fields are boxed or references and start null; sayState may be null.
     */
    public ContactNewBean(){}

    private String phone;

    private String telName;

    private Integer sayState;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTelName() {
        return telName;
    }

    public void setTelName(String telName) {
        this.telName = telName;
    }

    public Integer getSayState() {
        return sayState;
    }

    public void setSayState(Integer sayState) {
        this.sayState = sayState;
    }
}
