/*
 * Plain mutable holder pairing a bitmap with two float coordinates; the setters accept any value,
 * and nothing here checks or links the fields.
 */
package star.shoot_my_phone_screen;

import android.graphics.Bitmap;

/**
 * One shot on the screen: its image and the point it is centred on.
 */
public class ImgObj {

	private Bitmap bitmap;
	private float x;
	private float y;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
}
