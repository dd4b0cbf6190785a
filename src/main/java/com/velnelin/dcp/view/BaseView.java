/*
 * Lets a presenter report loading, success or failure back to its view.
 */
package com.velnelin.dcp.view;

/**
 * mvp基类，用来提示加载段操作
 **/
public interface BaseView {

    public void showLoading();

    public void showSuccess(String response);

    public void showFail(String response);
}
