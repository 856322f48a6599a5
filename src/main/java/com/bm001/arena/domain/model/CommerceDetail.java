package com.bm001.arena.domain.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Every field is boxed and stays null until set, so a caller must check for null before doing
 * arithmetic or unboxing.
 */
public class CommerceDetail implements Serializable {
    private BigDecimal totalPrice;//交易套现总金额
    private BigDecimal avePrice;//平均交易总金额
    private Integer totalTradeNum;//累计交易笔数
    private Integer newCuserCount;//新增粉丝数
    private Integer newAuntCount;//新增阿姨数（认证通过）

    public CommerceDetail() {
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getAvePrice() {
        return avePrice;
    }

    public void setAvePrice(BigDecimal avePrice) {
        this.avePrice = avePrice;
    }

    public Integer getTotalTradeNum() {
        return totalTradeNum;
    }

    public void setTotalTradeNum(Integer totalTradeNum) {
        this.totalTradeNum = totalTradeNum;
    }

    public Integer getNewCuserCount() {
        return newCuserCount;
    }

    public void setNewCuserCount(Integer newCuserCount) {
        this.newCuserCount = newCuserCount;
    }

    public Integer getNewAuntCount() {
        return newAuntCount;
    }

    public void setNewAuntCount(Integer newAuntCount) {
        this.newAuntCount = newAuntCount;
    }
}
