/*
 * Adds nothing to UpdateRetmsgBean, so it carries only gg_smjl_key and gg_smjl_retmsg.
 */
package com.cysabex.xyztb.Model.base.resp;

import com.cysabex.xyztb.Model.base.bean.UpdateRetmsgBean;

public class RsaJbrMsgRequest extends UpdateRetmsgBean {
}
