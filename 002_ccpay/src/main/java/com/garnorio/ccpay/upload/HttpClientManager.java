/*
 * Lazy singleton for the one AndroidHttpClient that the image uploads share. Both the manager and
 * the client are created on first request, under the class or instance lock, so concurrent first
 * callers all receive the same object.
 */
package com.garnorio.ccpay.upload;

import android.net.http.AndroidHttpClient;

/**
 * Holds the one HTTP client the image uploads share. It is safe for several threads, so several
 * upload batches may run at once.
 */
public final class HttpClientManager {
	private static HttpClientManager instance;

	private AndroidHttpClient httpClient;

	private HttpClientManager() {
	}

	public static synchronized HttpClientManager getInstance() {
		if (instance == null) {
			instance = new HttpClientManager();
		}
		return instance;
	}

	/**
	 * Created on first use.
	 */
	public synchronized AndroidHttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = AndroidHttpClient.newInstance("ccpay-sdk");
		}
		return httpClient;
	}
}
