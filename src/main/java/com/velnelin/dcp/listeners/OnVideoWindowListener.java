/*
 * Three no-argument hooks for video start, video completion and window finishing.
 */
package com.velnelin.dcp.listeners;

public interface OnVideoWindowListener
{
    void onVideoStarted();//视频开始播放
    void onWindowFinsh();
    void onVideoCompleted();//视频播放完成
}
