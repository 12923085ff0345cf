/*
 * Sets the main layout as the screen content, then starts a background thread that hands the
 * configured apps URL to XmlDataParser, which fills the shared static appsList. onCreate returns
 * before the list is read, so code using appsList must allow for it being unset or null.
 */
package star.shoot_my_phone_screen;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import org.apache.http.conn.HttpHostConnectException;

/**
 * The game's start: shows MyView full screen and reads the list of other apps in the background.
 */
public class ScreenActivity extends Activity {

	// filled by XmlDataParser
	public static ArrayList<App> appsList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Read on the UI thread and captured as final so that the Runnable can use it.
		final String url = getString(R.string.apps_url);
		// Network reading runs off the main thread, where Android refuses network calls.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					new XmlDataParser().parseXmlData(url);
				} catch (HttpHostConnectException e) {
					// A failed connection is only logged and never retried, so the list is left
					// unfilled.
					Log.e("ScreenActivity", "apps list: " + e.getMessage());
				}
			}
		}).start();
	}
}
