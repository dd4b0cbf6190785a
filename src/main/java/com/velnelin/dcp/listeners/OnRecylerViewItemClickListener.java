/*
 * Single-method callback that receives the View of a clicked item.
 */
package com.velnelin.dcp.listeners;

import android.view.View;

public interface OnRecylerViewItemClickListener
{
    void onItemClick(View v);
}
