package com.jalriza.pay;

import android.content.Context;
import android.widget.Toast;

import com.alipay.android.app.AlixPayService;

/**
 * Looks for the Alipay secure-pay service that MobileSecurePayer pays through.
 */
public class MobileSecurePayHelper {
	private Context mContext;

	public MobileSecurePayHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * True when the service is there. Otherwise the user is asked to install it: its installer
	 * (PartnerConfig.ALIPAY_PLUGIN_NAME) does not ship with this app.
	 */
	public boolean detectMobile_sp() {
		boolean isMobile_spExist = AlixPayService.find() != null;
		if (!isMobile_spExist) {
			Toast.makeText(mContext, "请先安装支付宝安全支付服务", Toast.LENGTH_LONG).show();
		}
		return isMobile_spExist;
	}
}
