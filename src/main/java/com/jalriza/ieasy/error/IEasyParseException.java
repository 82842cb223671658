/*
 * Message-only subtype of IEasyException, letting callers catch this case separately.
 */
package com.jalriza.ieasy.error;

public class IEasyParseException extends IEasyException {

	private static final long serialVersionUID = 1L;

	public IEasyParseException(String message) {
		super(message);
	}
}
