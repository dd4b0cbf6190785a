/*
 * Upload result callback: success takes nothing, and fail carries an error message.
 */
package com.velnelin.dcp.listeners;

public interface OnUploadListener {
    void success();
    void fail(String errmsg);
}
