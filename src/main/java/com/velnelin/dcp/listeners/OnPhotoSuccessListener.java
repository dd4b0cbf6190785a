/*
 * Callback pair reporting an upload's success or failure, each with a message.
 */
package com.velnelin.dcp.listeners;

public interface OnPhotoSuccessListener
{
    void onUploadSuccess(String msg);
    void onUploadFail(String msg);
}
