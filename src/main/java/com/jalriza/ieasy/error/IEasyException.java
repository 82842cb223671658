package com.jalriza.ieasy.error;

/**
 * Base of the library's checked errors: an HTTP status the server should not send, or a reply
 * that does not parse.
 */
public class IEasyException extends Exception {

	private static final long serialVersionUID = 1L;

	public IEasyException(String message) {
		super(message);
	}
}
