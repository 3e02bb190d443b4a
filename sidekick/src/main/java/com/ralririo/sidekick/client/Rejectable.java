package com.ralririo.sidekick.client;

/**
 * A screen that can show why the server refused a request.
 */
public interface Rejectable {

	/**
	 * @param reason a translation key
	 */
	void sidekick$reject(String reason);

}
