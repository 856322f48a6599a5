package com.bm001.arena.na.app.jzj.bean;

/**
 * id is held as a string even though sample values are numeric.
 */
public class ClientClueLabel {

        /**
         * id : 92
         * content : 标签名111
         */

        public String id;
        public String content;
}
