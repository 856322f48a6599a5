package com.bm001.arena.pub;

import com.bm001.arena.pub.error.ErrorCode;
import com.bm001.arena.pub.error.ErrorCodeGenerator;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Builds JSON strings of the form {"status":…,"data":…}, with status 1 for success and -1 for
 * error.
 */
public class CallBackResponseGenerator {

    private final int SUCCESS = 1;//成功

    private final int ERROR = -1;//错误

    private Gson mGson;

    private static CallBackResponseGenerator sInstance;

    public CallBackResponseGenerator() {
        mGson = new Gson();
    }

    /**
     * Shared lazily created instance. The constructor is also public, so separate instances can
     * exist.
     */
    public static CallBackResponseGenerator getInstance() {
        if (sInstance == null) {
            synchronized (CallBackResponseGenerator.class) {
                if (sInstance == null) {
                    sInstance = new CallBackResponseGenerator();
                }
            }
        }
        return sInstance;
    }

    /**
     * data is a JSON string, so JSON text passed in is escaped. For example, {"a":1} becomes
     * {"status":1,"data":"{\"a\":1}"}.
     */
    public String getSuccess(String string) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.setStatus(SUCCESS);
        responseBean.setData(string);
        return mGson.toJson(responseBean);
    }

    public String getError(String string) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.setStatus(ERROR);
        responseBean.setData(string);
        return mGson.toJson(responseBean);
    }

    /**
     * The object is serialized and then embedded as a string, so data is encoded twice. If
     * serialization throws, toString() is used. For null, data stays null and Gson omits it by
     * default, giving {"status":1}.
     */
    public String getSuccessClass(Object object) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.setStatus(SUCCESS);
        String data;
        if (object != null) {
            try {
                data = mGson.toJson(object);
                responseBean.setData(data);
            } catch (Exception e) {
                responseBean.setData(object.toString());
            }

        }
        return mGson.toJson(responseBean);
    }

    /**
     * data is the two-character string "{}", not an empty object.
     */
    public String getSuccessEmpty() {
        ResponseBean responseBean = new ResponseBean();
        responseBean.setStatus(SUCCESS);
        responseBean.setData("{}");
        return mGson.toJson(responseBean);
    }

    public String getErrorEmpty() {
        ResponseBean responseBean = new ResponseBean();
        responseBean.setStatus(ERROR);
        responseBean.setData("{}");
        return mGson.toJson(responseBean);
    }

    private class ResponseBean implements Serializable {

        private int status;

        private String data;

        public ResponseBean() {
            super();
        }

        public String getData() {
            return data;
        }

        public int getStatus() {
            return status;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }

    /**
     * Here data is a nested object, not a string: code 5 with "x" gives
     * {"status":-1,"data":{"errorCode":5,"message":"x"}}.
     */
    public String getError(int errorCode,String message) {
        ResponseErrBean responseBean = new ResponseErrBean();
        responseBean.setStatus(ERROR);
        responseBean.setData(responseBean.new ErrData(errorCode,message));
        return mGson.toJson(responseBean);
    }
    public String getError(ErrorCode errorCode) {
        ResponseErrBean responseBean = new ResponseErrBean();
        responseBean.setStatus(ERROR);
        // The message is looked up from ErrorCodeGenerator by the code.
        responseBean.setData(responseBean.new ErrData(errorCode.getCode(),ErrorCodeGenerator.getInstance().getErrorMessage(errorCode.getCode())));
        return mGson.toJson(responseBean);
    }

    private class ResponseErrBean implements Serializable {

        private int status;

        private ErrData data;


        /**
         * Gson names the keys after the fields, so the key is "errorCode" even though the
         * accessors say Code.
         */
        class ErrData implements Serializable{
            private int errorCode;
            private String message;
            public ErrData(int errorCode,String message) {
                this.errorCode = errorCode;
                this.message = message;
            }

            public int getCode() {
                return errorCode;
            }

            public String getMessage() {
                return message;
            }

            public void setCode(int errorCode) {
                this.errorCode = errorCode;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
        public ResponseErrBean() {
            super();
        }

        public ErrData getData() {
            return data;
        }

        public int getStatus() {
            return status;
        }

        public void setData(ErrData data) {
            this.data = data;
        }

        public void setStatus(int status) {
            this.status = status;
        }

    }
}
