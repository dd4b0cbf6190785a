/*
 * Single-method callback with no arguments, signalled through countDownFinished.
 */
package com.velnelin.dcp.listeners;

public interface OnCountDownListener
{
    void countDownFinished();
}
