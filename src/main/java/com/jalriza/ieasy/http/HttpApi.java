package com.jalriza.ieasy.http;

import com.jalriza.ieasy.error.IEasyCredentialsException;
import com.jalriza.ieasy.error.IEasyException;
import com.jalriza.ieasy.error.IEasyParseException;
import com.jalriza.ieasy.types.IEasyType;
import com.jalriza.ieasy.util.Parser;

import java.io.IOException;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * The HTTP calls IEasyHttpApiV1 makes: build a GET or POST, then run it for a parsed bean or
 * for the reply text.
 */
public interface HttpApi {

	public HttpGet createHttpGet(String url, NameValuePair... nameValuePairs);

	public HttpPost createHttpPost(String url, NameValuePair... nameValuePairs);

	public <T extends IEasyType> T doHttpRequest(HttpRequestBase httpRequest, Parser<? extends T> parser)
			throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException;

	public String doHttpPost(String url, NameValuePair... nameValuePairs)
			throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException;
}
