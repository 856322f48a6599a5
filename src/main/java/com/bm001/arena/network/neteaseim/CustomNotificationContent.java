/*
 * Mutable holder for a custom notification's type, text lines, cash amount and flow id. Its
 * equality is value-based, so two separately parsed notifications with the same content compare
 * equal and hash alike.
 */
package com.bm001.arena.network.neteaseim;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Objects;

/**
 * Content (JSON) of a NetEase custom notification: red packets (redPackage, vipRedPackage,
 * registerRedPackage), prestige, visitor and feed messages. text holds the dialog lines.
 */
public class CustomNotificationContent implements Serializable {

    private String type;
    private String[] text;
    private BigDecimal cash;
    private String flowId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String[] getText() {
        return text;
    }

    public void setText(String[] text) {
        this.text = text;
    }

    public BigDecimal getCash() {
        return cash;
    }

    public void setCash(BigDecimal cash) {
        this.cash = cash;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also accepts subclasses and rejects null, so equals(null) returns false.
        if (!(o instanceof CustomNotificationContent)) {
            return false;
        }
        CustomNotificationContent that = (CustomNotificationContent) o;
        // text is compared element by element with Arrays.equals, so two separate arrays holding
        // the same lines are equal. cash uses BigDecimal.equals, which also compares scale, so 1.0
        // and 1.00 are not equal.
        return Objects.equals(type, that.type) && Arrays.equals(text, that.text)
                && Objects.equals(cash, that.cash) && Objects.equals(flowId, that.flowId);
    }

    @Override
    public int hashCode() {
        // Built from the same four fields that equals compares, with the array hashed by content,
        // so equal objects always get equal hash codes.
        return Objects.hash(type, flowId, cash) * 31 + Arrays.hashCode(text);
    }
}
