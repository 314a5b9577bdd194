package com.app.model.net;

/**
 * Follows an upload. The main page passes none.
 */
public interface HttpProgress {
}
