/*
 * Callback pair of no-argument hooks for opening and sharing a red package.
 */
package com.velnelin.dcp.listeners;

public interface OnRedPackageListener
{
    void openRedPackage();
    void shareRedPackage();
}
