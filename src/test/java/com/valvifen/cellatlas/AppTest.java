/*
 * The base of the Robolectric tests. Each test starts with an empty atlas list and paused frames,
 * and the helpers move the main looper's clock, read text and check which screen an activity
 * started.
 */
package com.valvifen.cellatlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.valvifen.cellatlas.common.Util;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** What the tests share: a fresh atlas, frames that wait for the clock, and started screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void freshStart() {
		// Util.items is static, so without this the atlas parsed in one test would leak into the
		// next.
		Util.items.clear();
		// The watermark pulses without end: frames come only as the test moves the clock.
		ShadowChoreographer.setPaused(true);
	}

	/** Moves the clock in steps of a frame or less, so that each frame requested is drawn. */
	static void idle(long millis) {
		// The clock moves in 10 ms steps, so idle(2000) runs 200 steps, and a value that is not a
		// multiple of 10 rounds up.
		for (long step = 0; step < millis; step += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	/** Starts Splash as the launcher does and returns the screen it opens. */
	static Intent launch() {
		Splash splash = Robolectric.setupActivity(Splash.class);
		// 2000 ms passes the splash's 1500 ms delay, so its task has run and the splash is
		// finishing.
		idle(2000);
		assertTrue(splash.isFinishing());
		return next(splash);
	}
}
