/*
 * Carries one question answer and an int bottom on the app's message event base. bottom is set
 * separately after construction and stays 0 until setBottom is called.
 */
package com.bm001.arena.domain;

import com.bm001.arena.base.BaseMsgEvent;
import com.bm001.arena.domain.model.QuestionDetail;

public class QuestionEvent extends BaseMsgEvent {
    private QuestionDetail.Answer answer;
    private int bottom;
    public QuestionEvent(QuestionDetail.Answer answer){
        this.answer = answer;
    }
    public QuestionDetail.Answer getAnswer() {
        return answer;
    }
    public void setBottom(int bottom){
        this.bottom = bottom;
    }
    public int getBottom(){
        return bottom;
    }
}
