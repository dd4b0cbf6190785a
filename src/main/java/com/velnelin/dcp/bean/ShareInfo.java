package com.velnelin.dcp.bean;

import org.litepal.crud.LitePalSupport;

/**
 * A shared red packet kept for the user whose access token it came with (a LitePal row).
 */
public class ShareInfo extends LitePalSupport {

    private double money;
    private String id;
    private String token;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
