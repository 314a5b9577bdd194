/*
 * Shared test helpers: start binds a StubServer to the port of the app's server_url string, so the
 * app's own requests reach it, and reads the data file relative to the working directory. await
 * polls up to 500 times, sleeping 10 ms and then idling the main looper each round, about five
 * seconds in all, and fails the test if the condition is still false.
 */
package com.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.yuanfen.user.R;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stub.StubServer;

/**
 * Starts the stand-in server at the app's server address, and waits for the app's answers.
 */
public final class TestServer {

	public static StubServer start(int account) throws IOException {
		int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
		return new StubServer(port, "stubs/data.json", account);
	}

	/** Answers come from background threads through the main looper: run it until done holds. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
