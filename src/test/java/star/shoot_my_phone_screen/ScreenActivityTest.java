/*
 * Robolectric tests that start ScreenActivity, tap its MyView, and check the drawn shots, the
 * sounds played and the apps list read from a local HTTP server.
 */
package star.shoot_my_phone_screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

	/**
	 * Runs the activity through its full start and takes the first child of the content frame,
	 * cast to MyView.
	 */
	private MyView start() {
		ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
		return (MyView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * The shadow canvas records each bitmap draw as one text line, which the tests compare.
	 */
	private String drawn(MyView view) {
		Canvas canvas = new Canvas();
		view.draw(canvas);
		return shadowOf(canvas).getDescription();
	}

	@Test
	public void startShowsFirstShot() {
		assertEquals("Bitmap for resource:star.shoot_my_phone_screen:drawable/shot1 at (80,80)", drawn(start()));
	}

	@Test
	public void tapsLeaveShotsCentred() {
		List<DataSource> sounds = new ArrayList<>();
		// Records every source a MediaPlayer opens and reports a 300 ms clip that prepares at
		// once.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> {
			sounds.add(source);
			return new ShadowMediaPlayer.MediaInfo(300, 0);
		});
		MyView view = start();
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 500, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
		// Two downs and one move; the move must add neither a sound nor a shot.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200, 200, 0));
		// gun2 is loaded once by the view and once more for each tap
		DataSource gun2 = DataSource.toDataSource("android.resource://star.shoot_my_phone_screen/" + R.raw.gun2);
		assertEquals(Collections.nCopies(3, gun2), sounds);
		String[] shots = drawn(view).split("\n");
		assertEquals(3, shots.length);
		// Each shot lands 20 px up and left of its tap: 300−20=280, 500−20=480 and 50−20=30,
		// 60−20=40; either image may be picked.
		assertTrue(shots[1], shots[1].matches(".*drawable/shot[12] at \\(280,480\\)"));
		assertTrue(shots[2], shots[2].matches(".*drawable/shot[12] at \\(30,40\\)"));
	}

	@Test
	public void startLoadsAppsList() throws Exception {
		// Cleared so the asserts below see only this run's result.
		ScreenActivity.appsList = null;
		HttpServer server = null;
		try {
			// Serves files under stubs/ by request path on port 8000, the host and port the
			// expected app URL uses.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8000), 0);
			server.createContext("/", exchange -> {
				File file = new File("stubs", exchange.getRequestURI().getPath());
				boolean found = file.isFile();
				// A length of -1 sends a 404 with no body.
				exchange.sendResponseHeaders(found ? 200 : 404, found ? file.length() : -1);
				if (found) {
					Files.copy(file.toPath(), exchange.getResponseBody());
				}
				exchange.close();
			});
			server.start();
		} catch (BindException e) {
			// README's stub server already serves stubs/ there
		}
		ShadowLog.stream = System.out;
		try {
			start();
			// Polls up to 200 × 50 ms = 10 s for the "List size:" log, taken as the sign that
			// parsing ended; on timeout the asserts still run.
			for (int i = 0; i < 200 && ShadowLog.getLogsForTag("List size:").isEmpty(); i++) {
				Thread.sleep(50);
			}
		} finally {
			ShadowLog.stream = null;
			if (server != null) {
				server.stop(0);
			}
		}
		// The stub list must give three apps, the third without an icon, so its image stays null.
		assertEquals(3, ScreenActivity.appsList.size());
		assertEquals("Green Square", ScreenActivity.appsList.get(0).getAppName());
		assertEquals("http://localhost:8000/orange.html", ScreenActivity.appsList.get(1).getAppUrl());
		assertNotNull(ScreenActivity.appsList.get(0).getImage());
		assertNotNull(ScreenActivity.appsList.get(1).getImage());
		assertEquals("No Icon", ScreenActivity.appsList.get(2).getAppName());
		assertNull(ScreenActivity.appsList.get(2).getImage());
	}
}
