package com.jalriza.ieasy.http;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Basic authentication: the user and password sit in the client's credentials provider
 * (IEasyHttpApiV1.setCredentials), which answers the server's challenge.
 */
public class HttpApiWithBasicAuth extends AbstractHttpApi {

	public HttpApiWithBasicAuth(DefaultHttpClient httpClient, String clientVersion) {
		super(httpClient, clientVersion);
	}
}
