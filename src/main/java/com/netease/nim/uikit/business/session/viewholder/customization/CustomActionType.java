package com.netease.nim.uikit.business.session.viewholder.customization;

/**
 * 自定义消息行为
 *
 */

public interface CustomActionType {

    /**
     * Action codes shared with the receiver of the broadcasts; values must match on both sides.
     */
    int OPEN=1;
    int REQUEST=2;
    String TYPE="type";
    String MSG="msg";
    String DATA="data";
    /**
     * Extra key whose value comes from ToWhereEnum, telling the receiver which screen to open.
     */
    String TOWHERE="toWhere";
    String ACTION="action";//操作动作  yes  no


    enum ToWhereEnum{
        /**
         * The value string is what goes into the intent, so renaming the constant does not change
         * it.
         */
        QUESTION("question");
        private String value;

        ToWhereEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
