package com.jalriza.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.AlixPayService;

/**
 * Pays a signed order through the Alipay secure-pay service.
 */
public class MobileSecurePayer {

	/**
	 * Starts the payment and returns at once: true when it was sent. When the service answers,
	 * callback gets a Message with what = myWhat and obj = the service's result string, on the
	 * callback's own thread.
	 */
	public boolean pay(final String strOrderInfo, final Handler callback, final int myWhat,
			final Activity activity) {
		final AlixPayService service = AlixPayService.find();
		if (service == null) {
			return false;
		}
		new Thread(new Runnable() {
			public void run() {
				String strRet = service.pay(strOrderInfo);
				Message msg = callback.obtainMessage(myWhat, strRet);
				callback.sendMessage(msg);
			}
		}).start();
		return true;
	}
}
