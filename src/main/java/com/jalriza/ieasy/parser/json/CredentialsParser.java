package com.jalriza.ieasy.parser.json;

import android.net.Credentials;

import com.jalriza.ieasy.types.IEasyType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the reply of authExchange into Credentials; the keys are the names of its fields.
 */
public class CredentialsParser extends AbstractParser<CredentialsParser.IEasyCredentials> {

	@Override
	public IEasyCredentials parse(JSONObject json) throws JSONException {
		return new IEasyCredentials(json.optInt("pid"), json.optInt("uid"), json.optInt("gid"));
	}

	/**
	 * android.net.Credentials as a library bean, so the parser can hand it back.
	 */
	public static class IEasyCredentials extends Credentials implements IEasyType {
		public IEasyCredentials(int pid, int uid, int gid) {
			super(pid, uid, gid);
		}
	}
}
