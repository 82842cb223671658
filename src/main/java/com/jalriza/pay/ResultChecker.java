package com.jalriza.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks Alipay's RSA signature on a pay result string
 * resultStatus={..};memo={..};result={..&sign_type="RSA"&sign="..."}.
 */
public class ResultChecker {
	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private String mContent;

	public ResultChecker(String content) {
		this.mContent = content;
	}

	/**
	 * RESULT_INVALID_PARAM when there is no result={..} content to check (as in an unpaid
	 * answer); RESULT_CHECK_SIGN_SUCCEED only when the text before &sign_type= verifies with
	 * SHA1withRSA against PartnerConfig.RSA_ALIPAY_PUBLIC; RESULT_CHECK_SIGN_FAILED otherwise,
	 * also when the result is unsigned or signed another way.
	 */
	public int checkSign() {
		int start = mContent == null ? -1 : mContent.indexOf("result={");
		int end = mContent == null ? -1 : mContent.lastIndexOf('}');
		if (start < 0 || end <= start + 8) {
			return RESULT_INVALID_PARAM;
		}
		String result = mContent.substring(start + 8, end);
		int signTypeAt = result.indexOf("&sign_type=\"RSA\"");
		int signAt = result.indexOf("&sign=\"");
		if (signTypeAt < 0 || signAt < signTypeAt || !result.endsWith("\"")) {
			return RESULT_CHECK_SIGN_FAILED;
		}
		try {
			String sign = result.substring(signAt + 7, result.length() - 1);
			byte[] key = Base64.decode(PartnerConfig.RSA_ALIPAY_PUBLIC.replaceAll("\\s", ""),
					Base64.DEFAULT);
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(key));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(publicKey);
			signature.update(result.substring(0, signTypeAt).getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT))
					? RESULT_CHECK_SIGN_SUCCEED : RESULT_CHECK_SIGN_FAILED;
		} catch (Exception e) {
			return RESULT_CHECK_SIGN_FAILED;
		}
	}
}
