/*
 * Holds a registration response: a status code, where 1 means success, and a message.
 */
package com.velnelin.dcp.bean;

/**
 * user/registration response.
 */
public class RegistBean {

    private int code;
    private String msg;

    /**
     * Any code other than 1 counts as failure, including 0 when the field is absent.
     */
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
}
