/*
 * Gson fills error and error_reason from the reply; a reply without an error field keeps the
 * ErrorNone default.
 */
package com.app.model.protocol;

/**
 * What every answer of the server carries: an error code, and a message for the user in
 * error_reason, which a successful answer may carry too.
 */
public class BaseProtocol {
	private int error = Error.ErrorNone.getValue();
	private String error_reason;

	public int getError() {
		return error;
	}

	public String getError_reason() {
		return error_reason;
	}

	public enum Error {
		/**
		 * Only these codes are named; the presenters treat any other value as a plain failure.
		 */
		ErrorNone(0), ErrorAlreadyGreet(2);

		private final int value;

		Error(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}
}
