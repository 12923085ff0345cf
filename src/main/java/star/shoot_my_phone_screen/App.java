/*
 * Plain holder for one entry of the other-apps list, filled through its setters and read through
 * its getters; the image may stay null, as the test's third entry shows.
 */
package star.shoot_my_phone_screen;

import android.graphics.Bitmap;

/**
 * One entry of the list of other apps: its icon, name and link.
 */
public class App {

	private Bitmap image;
	private String appName;
	private String appUrl;

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
}
