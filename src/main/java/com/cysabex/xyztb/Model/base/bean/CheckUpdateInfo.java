/*
 * Adds nothing to SettingResp, so it carries the same four fields and accessors.
 */
package com.cysabex.xyztb.Model.base.bean;

import com.cysabex.xyztb.Model.base.resp.SettingResp;

public class CheckUpdateInfo extends SettingResp {
}
