/*
 * Memberless interface; T is the client type an implementation builds, OkHttpClient for
 * OkHttpClientFactory.
 */
package com.weltetia.app.reader.tools.http.client;

public interface ClientFactory<T> {
}
