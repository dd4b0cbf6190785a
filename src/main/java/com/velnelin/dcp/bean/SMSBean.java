package com.velnelin.dcp.bean;

/**
 * user/sms response; data is the SMS session id (outId) sent back with the code.
 */
public class SMSBean {

    private int code;
    private String msg;
    private String data;

    public boolean isSuccess() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
