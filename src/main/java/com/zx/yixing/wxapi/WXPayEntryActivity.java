/*
 * Receives WeChat SDK responses. For a payment response it logs the error code and, on success,
 * routes to the main activity path through ARouter and finishes itself.
 */
package com.zx.yixing.wxapi;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.zx.yixing.utils.LogUtil;

/**
 * 微信支付结果会回调到此类
 */
public class WXPayEntryActivity extends WXCallbackActivity {

   public void onResp(BaseResp baseResp) {
       if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
           LogUtil.i("onPayFinish,errCode=" + baseResp.errCode);
           // Any other error code is only logged, and the activity is not finished here.
           if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
               ARouter.getInstance().build("/AROUTER/MAIN_ACTIVITY").navigation();
               finish();
           }
       }
   }


}
