/*
 * A touch-driven view that stamps a shot image at each finger-down point and plays a gunshot
 * sound. The constructor decodes both shot bitmaps, seeds the list with one shot at (100,100) and
 * prepares a player. Each ACTION_DOWN creates its own player, adds a randomly chosen bitmap at the
 * touch coordinates and invalidates, so onDraw repaints every shot in the list; shots are only
 * ever added.
 */
package star.shoot_my_phone_screen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyView extends View{

	private Context mContext;
	private Bitmap bitmap1;
	private Bitmap bitmap2;
	private List<ImgObj> images;
	private ImgObj img;
	private MediaPlayer mp;

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;

		bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.shot1);
		bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.shot2);
		
		images = new ArrayList<ImgObj>();
		img = new ImgObj();

		img.setBitmap(bitmap1);
		img.setX(100);
		img.setY(100);
		images.add(img);
		
		mp = MediaPlayer.create(mContext, R.raw.gun2);
	}
	
	

	@Override
	protected void onDraw(Canvas canvas) {

		try {
			// draw every shot centered on its touch point
			for(int i=0; i<images.size(); i++){
				// Offsetting by half the bitmap size centers it, so an 80-pixel-wide bitmap at
				// x=100 has its left edge at 60.
				canvas.drawBitmap(images.get(i).getBitmap(), images.get(i).getX() - (images.get(i).getBitmap().getWidth() / 2), images.get(i).getY() - (images.get(i).getBitmap().getHeight() / 2), null);
			}
		} catch (Exception e) {

		}
		super.onDraw(canvas);
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		try {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {

				// only the start shot is on screen, so mp is still the constructor's player, never played
				if (images.size()==1 && mp!=null) {
					mp.release();
				}
				// Each tap gets a fresh player that plays once and releases itself in its
				// completion listener.
				mp = MediaPlayer.create(mContext, R.raw.gun2);
				if (mp!=null) {
					mp.start();
				
					mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
							
						}
					});
				}
				

				img = new ImgObj();

				// pick one of the two shot images at random
				int shot = new Random().nextInt(2);
				if(shot==0){
					img.setBitmap(bitmap1);
				}
				else if(shot==1){
					img.setBitmap(bitmap2);
				}

				img.setX(event.getX());
				img.setY(event.getY());
				images.add(img);

				invalidate();
			}
		} catch (Exception e) {
		}
		// Returning true claims the whole gesture, though only ACTION_DOWN adds a shot.
		return true;
	}

}
