/*
 * One-method callback through which controllers hand back an answer of type T.
 */
package com.app.controller;

/**
 * Receives a request's answer on the main thread; null when the request failed.
 */
public interface RequestDataCallback<T> {
	public void dataCallback(T obj);
}
