/*
 * Subclasses the JPush JCommonService and adds nothing to it.
 */
package com.velnelin.dcp.utils;

import cn.jpush.android.service.JCommonService;

public class TimeChangedService extends JCommonService {
}
