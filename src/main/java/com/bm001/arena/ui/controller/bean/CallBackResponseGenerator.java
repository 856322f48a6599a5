package com.bm001.arena.ui.controller.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Builds the JSON strings sent back to H5 callbacks, always shaped as {"status":1|-1,"data":...}.
 */
public class CallBackResponseGenerator {

    private final int SUCCESS = 1;
    private final int ERROR = -1;
    private Gson mGson = new Gson();
    private static CallBackResponseGenerator sInstance;

    /**
     * Lazily created with double-checked locking; the field is not volatile, and the public
     * constructor still allows extra instances.
     */
    public static CallBackResponseGenerator getInstance() {
        if (sInstance == null) {
            synchronized (CallBackResponseGenerator.class) {
                if (sInstance == null) sInstance = new CallBackResponseGenerator();
            }
        }
        return sInstance;
    }

    public CallBackResponseGenerator() {
    }

    /**
     * 响应成功
     */
    public String getSuccess(String data) {
        ResponseBean res = new ResponseBean();
        res.setStatus(SUCCESS);
        res.setData(data);
        // The data string is embedded as a JSON string value, so JSON passed in arrives
        // double-encoded, e.g. "data":"{\"a\":1}".
        return mGson.toJson(res);
    }

    /**
     * 响应失败
     */
    public String getError(String data) {
        ResponseBean res = new ResponseBean();
        res.setStatus(ERROR);
        res.setData(data);
        return mGson.toJson(res);
    }


    /**
     * Serializes the object first and then nests that text as the data string; a null object
     * leaves data unset, and Gson omits null fields by default.
     */
    public String getSuccessClass(Object object) {
        ResponseBean res = new ResponseBean();
        res.setStatus(SUCCESS);
        if (object != null) {
            try {
                res.setData(mGson.toJson(object));
            } catch (Exception e) {
                // If Gson cannot serialize the object, its toString() text is sent instead so the
                // caller still gets a success response.
                res.setData(object.toString());
            }
        }
        return mGson.toJson(res);
    }

    public String getSuccessEmpty() {
        ResponseBean res = new ResponseBean();
        res.setStatus(SUCCESS);
        // Empty payload is the literal "{}" string, never null.
        res.setData("{}");
        return mGson.toJson(res);
    }

    /**
     * 响应返回内部类
     */
    private class ResponseBean implements Serializable {
        private int status;
        private String data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    /**
     * 错误返回内部类
     */
    private class ResponseErrBean implements Serializable {
        private int status;
        private ErrData data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public ErrData getData() {
            return data;
        }

        public void setData(ErrData data) {
            this.data = data;
        }

        class ErrData implements Serializable {
            private int errorCode;
            private String message;

            public ErrData(int code, String message) {
                errorCode = code;
                this.message = message;
            }

            public int getCode() {
                return errorCode;
            }

            public void setCode(int code) {
                this.errorCode = code;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }

    }

    /**
     * 响应异常
     *
     * @param errorCode 异常状态码:(-101)，
     */
    public String getError(int errorCode, String message) {
        ResponseErrBean res = new ResponseErrBean();
        res.setStatus(ERROR);
        // ErrData is an inner class of ResponseErrBean, so it must be created through an instance
        // of it.
        res.setData(res.new ErrData(errorCode, message));
        return mGson.toJson(res);
    }

    /**
     * 响应异常
     */
    public String getError(ErrorCode err) {
        ResponseErrBean res = new ResponseErrBean();
        res.setStatus(ERROR);
        // The message comes from ErrorCodeGenerator, not from the enum, so codes it has not
        // registered fall back to the default message.
        res.setData(res.new ErrData(err.getCode(), ErrorCodeGenerator.getInstance().getErrorMessage(err.getCode())));
        return mGson.toJson(res);
    }
}
