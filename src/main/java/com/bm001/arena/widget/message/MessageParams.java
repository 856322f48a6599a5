/*
 * Holds the settings of one message: its kind, icon and texts, whether each button shows along
 * with its action and label, the screen lock, the time limit and the text gravity. MessageManager
 * reads getType from the current message's mParams. That value decides what closeProgressDialog
 * may close and whether a short message clears the full-screen flag.
 */
package com.bm001.arena.widget.message;

/**
 * What one message shows: type 1 dialog, 2 progress, 3 single message.
 */
public class MessageParams {
    /**
     * 1, 2 or 3 as MessageManager passes them. Any other value is never treated as progress or as
     * a short message there.
     */
    private int type;
    private int icon;
    private String title;
    private String message;
    /**
     * True for every dialog MessageManager shows; false for progress overlays and short messages.
     */
    private boolean enableOK;
    private MyRunnable okAction;
    private String okBtnValue;
    private boolean enableCancle;
    private MyRunnable cancleAction;
    private String cancleBtnValue;
    /**
     * Only the progress overlay overload that takes a boolean can pass true here.
     */
    private boolean lockScreen;
    /**
     * Milliseconds. MessageManager passes 0 for dialogs and the default progress overlay, 2000 for
     * short messages, and the caller's value for the timed progress overload.
     */
    private long limitTime;
    /**
     * The only gravity MessageManager hands to newInstance is Gravity.CENTER.
     */
    private int textGravity;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getIcon() { return icon; }
    public void setIcon(int icon) { this.icon = icon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public boolean isEnableOK() { return enableOK; }
    public void setEnableOK(boolean enableOK) { this.enableOK = enableOK; }
    public MyRunnable getOkAction() { return okAction; }
    public void setOkAction(MyRunnable okAction) { this.okAction = okAction; }
    public String getOkBtnValue() { return okBtnValue; }
    public void setOkBtnValue(String okBtnValue) { this.okBtnValue = okBtnValue; }
    public boolean isEnableCancle() { return enableCancle; }
    public void setEnableCancle(boolean enableCancle) { this.enableCancle = enableCancle; }
    public MyRunnable getCancleAction() { return cancleAction; }
    public void setCancleAction(MyRunnable cancleAction) { this.cancleAction = cancleAction; }
    public String getCancleBtnValue() { return cancleBtnValue; }
    public void setCancleBtnValue(String cancleBtnValue) { this.cancleBtnValue = cancleBtnValue; }
    public boolean isLockScreen() { return lockScreen; }
    public void setLockScreen(boolean lockScreen) { this.lockScreen = lockScreen; }
    public long getLimitTime() { return limitTime; }
    public void setLimitTime(long limitTime) { this.limitTime = limitTime; }
    public void setTextGravity(int textGravity) { this.textGravity = textGravity; }
}
