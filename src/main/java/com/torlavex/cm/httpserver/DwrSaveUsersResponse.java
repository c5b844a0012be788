package com.torlavex.cm.httpserver;

import com.torlavex.cm.annotations.Version;

/**
 * The result of saving modified users' roles, returned to the user administration page.
 */
@Version("%full_filespec: DwrSaveUsersResponse.java,1:java:J#1 %")
public class DwrSaveUsersResponse {

	/** Whether every database was saved. */
	private final boolean success;

	/** The message to show the user. */
	private final String message;

	public DwrSaveUsersResponse(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}
}
