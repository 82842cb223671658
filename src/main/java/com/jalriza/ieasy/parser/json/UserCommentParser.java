/*
 * Builds a FeedbackType from one JSON object, masking the phone number and copying mark, marktime,
 * information and the office reply as strings.
 */
package com.jalriza.ieasy.parser.json;

import com.jalriza.ieasy.types.FeedbackType;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCommentParser extends AbstractParser<FeedbackType>{
	private static final String TAG = "UserCommentParser";
	@Override
	public FeedbackType parse(JSONObject json) throws JSONException {
		FeedbackType feedbackType = new FeedbackType();
		if(json.has("phone")){
			String phoneNumber = json.getString("phone");
			// Replaces characters 3 to 7 with five asterisks and keeps the length, so
			// "12345678901" becomes "123*****901".
			phoneNumber = phoneNumber.substring(0, 3)+"*****"+phoneNumber.substring(8);
			feedbackType.setPhone(phoneNumber);
		}
		if(json.has("mark")){
			feedbackType.setMark(json.getString("mark"));
		}
		if(json.has("marktime")){
			feedbackType.setMarktime(json.getString("marktime"));
		}
		if(json.has("information")){
			feedbackType.setInformation(json.getString("information"));
		}
		if(json.has("officeanswer")){
			feedbackType.setOfficeanswer(json.getString("officeanswer"));
		}
		// answer and officeanswer both feed setOfficeanswer. When both keys are present, answer
		// wins because it is set last.
		if(json.has("answer")){
			feedbackType.setOfficeanswer(json.getString("answer"));
		}
		return feedbackType;
	}
	
	
}
