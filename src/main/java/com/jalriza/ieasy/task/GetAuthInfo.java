package com.jalriza.ieasy.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalriza.ieasy.util.IEasyConfirgured;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fetches a session id and a verification image from fixed HTTP endpoints; each call opens fresh
 * connections and stores the last result in a field.
 */
public class GetAuthInfo {
	private final String AUTH_PIC_URL = IEasyConfirgured.IEASY_GET_AUTHPIC;
	private final String GET_SID_URL = IEasyConfirgured.IEASY_GET_AUTHCODE;
	private String sessionId = null;
	private Bitmap bm = null;

	/**
	 * Reads the whole response into one string with line breaks dropped, then returns the fourth
	 * piece of a split on double quotes. Null when the server cannot be reached.
	 */
	public String getSessionId() {
		InputStream stream = getInputStreamFromUrl(GET_SID_URL);
		if (stream == null) {
			return null;
		}
		BufferedReader in = new BufferedReader(
				new InputStreamReader(stream));
		StringBuffer buffer = new StringBuffer();
		String line = "";
		try {
			while ((line = in.readLine()) != null) {
				buffer.append(line);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		sessionId = buffer.toString();
		// the session id is the second quoted value of the response
		sessionId = sessionId.split("\"")[3];
		return sessionId;
	}

	public Bitmap getAuthPic(String path) {
		try {
			URL uri = new URL(AUTH_PIC_URL);
			URLConnection conn = uri.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			bm = BitmapFactory.decodeStream(getInputStreamFromUrl(AUTH_PIC_URL));
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * Returns null when the URL is malformed or cannot be opened, so callers must handle a null
	 * stream.
	 */
	private InputStream getInputStreamFromUrl(String urlStr) {
		InputStream inputStream = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			inputStream = urlConn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}
}
