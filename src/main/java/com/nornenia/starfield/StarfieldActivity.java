/*
 * Hosts one starfield view that is chosen at runtime. onCreate reads a class name and a title from
 * the launching intent, builds the view by reflection through a constructor that takes a Context,
 * and sets it as the content. The view and its class are kept in fields that later hooks read. Key
 * dispatch forwards the volume keys to views that implement VolumeKeyResponder, and the options
 * menu adds a settings entry only for the interactive 3D view.
 */
package com.nornenia.starfield;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.nornenia.starfield.threedinteractive.ThreeDInteractiveStarfieldSurfaceView;

import java.lang.reflect.Constructor;

public class StarfieldActivity extends Activity {
	private BaseSurfaceView starfieldSurfaceView;

	private Class targetSurfaceViewClass;

	// Bundle keys for our starfield activities
	public static final String SurfaceViewClass = "surfaceViewClass";
	public static final String ActivityTitle = "title";
	
	// Intercept hardware key events
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only handle input if the current view supports volume control
		boolean consume = false;
		// Both volume keys are consumed for the down and up actions alike, so they never reach
		// default handling. The responder is called only on ACTION_DOWN, so one press fires once.
		if (starfieldSurfaceView instanceof VolumeKeyResponder) {
			// Get the response target
			VolumeKeyResponder target = (VolumeKeyResponder)starfieldSurfaceView;
			
			// Handle volume up & down key events
			int action = event.getAction();
			int keyCode = event.getKeyCode();
			switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				if (action == KeyEvent.ACTION_DOWN) target.VolumeKeyUpPressed();
				consume = true;
				break;
				
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (action == KeyEvent.ACTION_DOWN) target.VolumeKeyDownPressed();
				consume = true;
				break;
				
			default:
				// Other keys, such as back, still go through normal dispatch.
				consume = super.dispatchKeyEvent(event);
				break;
			}
		} else consume = super.dispatchKeyEvent(event);
		
		return consume;
	}
	
	public StarfieldActivity() {
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set the window title
		setTitle(getIntent().getStringExtra(ActivityTitle));

		// Create the surface view that simulates the starfield
		String vc = getIntent().getStringExtra(SurfaceViewClass);
		// A missing or empty class name closes the activity at once. If the name is present but
		// loading or construction fails, the error is only logged, the activity stays open with no
		// content view, and starfieldSurfaceView stays null.
		if (vc != null && vc.length() > 0) {
			try {
				// Find the class
				targetSurfaceViewClass = Class.forName(vc);
				
				// Create a new instance of the view class 
				Constructor c = targetSurfaceViewClass.getDeclaredConstructor(new Class[] { Context.class });
				// The class must declare a constructor that takes exactly one Context and must
				// extend BaseSurfaceView, or the call or the cast throws into the catch below.
				starfieldSurfaceView = (BaseSurfaceView)c.newInstance(new Object[] { this });
				
				// Attach the view to the activity
				setContentView(starfieldSurfaceView);
			} catch (Throwable t) {
				Log.e(MainActivity.Tag, "Exception creating SurfaceView class", t);
			}
		} else finish();
}
	
	/**
	 * The class objects are compared directly, so the settings item appears only for the
	 * interactive 3D view. It never appears when onCreate failed and left the class null.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Add menu items for the appropriate view.
		if (targetSurfaceViewClass == ThreeDInteractiveStarfieldSurfaceView.class) getMenuInflater().inflate(R.menu.threed_interactive_starfield, menu);

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consume = false;

		// Fire off an intent to launch the appropriate settings activity
	    if (item.getItemId() == R.id.starfield_threed_menu) {
	    	// Opens the settings screen, which writes to its own named preference file.
	    	startActivity(new Intent(this, StarfieldSettings.class));
	    	consume = true;
	    } 

	    return consume;
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

}
