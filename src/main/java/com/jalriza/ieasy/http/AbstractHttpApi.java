/*
 * Builds GET and POST requests for a given URL, executes them on the client passed to the
 * constructor, and turns the reply into either raw text or a bean. doHttpRequest and doHttpPost
 * both go through execute. execute reads the body and maps the status to an exception before any
 * parsing. doHttpRequest then hands the first JSON value of the body to the Parser.
 * createHttpClient builds a suitable client for the constructor.
 */
package com.jalriza.ieasy.http;

import com.jalriza.ieasy.error.IEasyCredentialsException;
import com.jalriza.ieasy.error.IEasyException;
import com.jalriza.ieasy.error.IEasyParseException;
import com.jalriza.ieasy.types.IEasyType;
import com.jalriza.ieasy.util.Parser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Runs requests on one DefaultHttpClient: GET parameters go in the query, POST parameters in a
 * UTF-8 form body. 401 is a credentials error, any other status but 2xx an IEasyException.
 */
public abstract class AbstractHttpApi implements HttpApi {
	private static final String ENCODING = "UTF-8";
	/**
	 * Milliseconds, so 10 s; used for both the connect timeout and the socket-read timeout.
	 */
	private static final int TIMEOUT = 10 * 1000;

	private final DefaultHttpClient mHttpClient;
	private final String mClientVersion;

	public AbstractHttpApi(DefaultHttpClient httpClient, String clientVersion) {
		mHttpClient = httpClient;
		mClientVersion = clientVersion;
	}

	/**
	 * A thread-safe client for plain http (the server speaks nothing else) with 10 s timeouts.
	 */
	public static DefaultHttpClient createHttpClient() {
		SchemeRegistry registry = new SchemeRegistry();
		// Only plain http on port 80 is registered; a URL with another scheme cannot be routed by
		// this client.
		registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		// The read timeout limits each wait for data, not the whole download.
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		// The pooling manager lets one client serve several threads at once.
		return new DefaultHttpClient(new PoolingClientConnectionManager(registry), params);
	}

	@Override
	public HttpGet createHttpGet(String url, NameValuePair... nameValuePairs) {
		if (nameValuePairs.length > 0) {
			url = url + "?" + URLEncodedUtils.format(Arrays.asList(nameValuePairs), ENCODING);
		}
		return withClientVersion(new HttpGet(url));
	}

	@Override
	public HttpPost createHttpPost(String url, NameValuePair... nameValuePairs) {
		HttpPost post = withClientVersion(new HttpPost(url));
		try {
			// No pairs gives an empty form body, not a missing one.
			post.setEntity(new UrlEncodedFormEntity(Arrays.asList(nameValuePairs), ENCODING));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this is not expected to run; wrapping it
			// keeps the checked exception out of the signature.
			throw new IllegalStateException(e);
		}
		return post;
	}

	/**
	 * A JSON array goes to the parser's array method, a JSON object to its object method;
	 * anything else is a parse error.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public <T extends IEasyType> T doHttpRequest(HttpRequestBase httpRequest, Parser<? extends T> parser)
			throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
		String body = execute(httpRequest);
		try {
			// nextValue reads only the first JSON value, so any text after it is ignored. An empty
			// body throws JSONException. A bare number such as 200 is neither array nor object and
			// falls through to the parse error below.
			Object value = new JSONTokener(body).nextValue();
			if (value instanceof JSONArray) {
				// The array overload's result needs an unchecked cast to T, hence the suppressed
				// warning.
				return (T) parser.parse((JSONArray) value);
			} else if (value instanceof JSONObject) {
				return parser.parse((JSONObject) value);
			}
			throw new IEasyParseException("Not a JSON array or object: " + body);
		} catch (JSONException e) {
			// Only the message is kept; the original exception is not attached as the cause.
			throw new IEasyParseException(e.getMessage());
		}
	}

	@Override
	public String doHttpPost(String url, NameValuePair... nameValuePairs)
			throws IEasyCredentialsException, IEasyParseException, IEasyException, IOException {
		// Returns the reply text without JSON parsing, after the same status checks.
		return execute(createHttpPost(url, nameValuePairs));
	}

	private String execute(HttpRequestBase httpRequest) throws IEasyException, IOException {
		HttpResponse response = mHttpClient.execute(httpRequest);
		int status = response.getStatusLine().getStatusCode();
		// The body is read before the status is checked, so the entity is fully consumed on error
		// replies too. UTF-8 is only the fallback when the reply names no charset.
		String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), ENCODING);
		// 401 must be tested before the range check, because it also lies outside 2xx. A 404, for
		// example, gives a plain IEasyException whose message is the status line.
		if (status == 401) {
			throw new IEasyCredentialsException(response.getStatusLine().toString());
		} else if (status < 200 || status >= 300) {
			throw new IEasyException(response.getStatusLine().toString());
		}
		return body;
	}

	private <R extends HttpRequestBase> R withClientVersion(R request) {
		// Without a client version, no User-Agent header is set here.
		if (mClientVersion != null) {
			request.setHeader("User-Agent", mClientVersion);
		}
		return request;
	}
}
