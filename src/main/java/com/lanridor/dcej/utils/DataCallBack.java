package com.lanridor.dcej.utils;

/**
 * NetCon 请求回调
 *
 * @param <T> the bean the reply is parsed into
 */
public interface DataCallBack<T> {

	/**
	 * Runs when the request starts.
	 */
	void start();

	/**
	 * The server answered. result is null when no bean class was given or the reply did not parse
	 * (json is then ""); json is the raw reply text.
	 */
	void success(T result, String json);

	/**
	 * The request failed: 2 means no network, 3 any other failure. Callers pass the code straight
	 * to MultiStateView.setViewState.
	 */
	void fail(int code);
}
