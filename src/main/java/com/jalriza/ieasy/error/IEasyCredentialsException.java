/*
 * Message-only subtype of IEasyException, letting callers catch this case separately.
 */
package com.jalriza.ieasy.error;

public class IEasyCredentialsException extends IEasyException {

	private static final long serialVersionUID = 1L;

	public IEasyCredentialsException(String message) {
		super(message);
	}
}
