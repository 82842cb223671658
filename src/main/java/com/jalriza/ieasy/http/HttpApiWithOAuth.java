package com.jalriza.ieasy.http;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Holds the OAuth consumer and token pairs for IEasyHttpApiV1's OAuth mode. The app never turns
 * that mode on (useOAuth is always false), and requests go out unsigned.
 */
public class HttpApiWithOAuth extends AbstractHttpApi {
	private String mConsumerKey;
	private String mConsumerSecret;
	private String mToken;
	private String mTokenSecret;

	public HttpApiWithOAuth(DefaultHttpClient httpClient, String clientVersion) {
		super(httpClient, clientVersion);
	}

	public void setOAuthConsumerCredentials(String key, String secret) {
		mConsumerKey = key;
		mConsumerSecret = secret;
	}

	public void setOAuthTokenWithSecret(String token, String secret) {
		mToken = token;
		mTokenSecret = secret;
	}

	public boolean hasOAuthTokenWithSecret() {
		return mToken != null && mTokenSecret != null;
	}
}
