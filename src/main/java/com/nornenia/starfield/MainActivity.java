/*
 * Builds a two-line list from the menu_titles and menu_subtitles string arrays. When a row is
 * tapped, it starts StarfieldActivity with extras naming the surface view class to build and the
 * window title to show. The row position alone picks the starfield, so the ID constants must
 * follow the order of entries in those resource arrays. The options menu adds an about item that
 * opens InfoActivity.
 */
package com.nornenia.starfield;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.nornenia.starfield.parallax.ParallaxStarfieldSurfaceView;
import com.nornenia.starfield.static_.StaticStarfieldSurfaceView;
import com.nornenia.starfield.threed.ThreeDStarfieldSurfaceView;
import com.nornenia.starfield.threedinteractive.ThreeDInteractiveStarfieldSurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends ListActivity {
	// Log messages start with this
	public static final String Tag = "Starfield";
	
	// List item IDs
	private static final int ID_STARFIELD_STATIC = 0;
	private static final int ID_STARFIELD_PARALLAX = 1;
	private static final int ID_STARFIELD_3D = 2;
	private static final int ID_STARFIELD_3D_INTERACTIVE = 3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Build the menu list
    	String[] titles = getResources().getStringArray(R.array.menu_titles), subtitles = getResources().getStringArray(R.array.menu_subtitles);
    	// A length mismatch is only logged and not corrected. The loop below indexes subtitles by
    	// the titles count, so a shorter subtitles array makes it throw, and extra subtitles are
    	// ignored.
    	if (titles.length != subtitles.length) Log.e(Tag, "Menu titles & subtitles have mismatched lengths");
    	
    	List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	    // Each row becomes a map keyed "title" and "subtitle", which are the keys the adapter
	    // below binds.
	    for (int i = 0, endI = titles.length; i != endI; ++i) {
	    	Map<String, String> item = new HashMap<String, String>();
	    	item.put("title", titles[i]);
	    	item.put("subtitle", subtitles[i]);
	    	items.add(item);
	    }
	    
    	// The adapter copies the "title" value into text1 and the "subtitle" value into text2 of
    	// the built-in two-line row, so the key array and the view ID array must stay in matching
    	// order.
    	SimpleAdapter adapter = new SimpleAdapter(this, 
    			items, 
    			android.R.layout.simple_list_item_2, 
    			new String[] {"title", "subtitle"}, 
    			new int[] { android.R.id.text1, android.R.id.text2} );
    	setListAdapter(adapter);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * The row position picks which class name and title to send. Position 0 opens the static view
	 * and position 3 opens the interactive 3D view. A position outside 0 to 3 matches no case, so
	 * the intent carries no extras and StarfieldActivity finishes straight away.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Set up the intent for the item's activity
		Intent i = new Intent(this, StarfieldActivity.class);

		// Set up the intent according to which row was clicked
		switch (position) {
		case ID_STARFIELD_3D: 
			// The fully qualified name from getName is what Class.forName in StarfieldActivity
			// needs to find the class again.
			i.putExtra(StarfieldActivity.SurfaceViewClass, ThreeDStarfieldSurfaceView.class.getName());
			i.putExtra(StarfieldActivity.ActivityTitle, getString(R.string.threed_starfield_title));
			break;
			
		case ID_STARFIELD_3D_INTERACTIVE: 
			i.putExtra(StarfieldActivity.SurfaceViewClass, ThreeDInteractiveStarfieldSurfaceView.class.getName());
			i.putExtra(StarfieldActivity.ActivityTitle, getString(R.string.threed_interactive_starfield_title));
			break;

		case ID_STARFIELD_PARALLAX: 
			i.putExtra(StarfieldActivity.SurfaceViewClass, ParallaxStarfieldSurfaceView.class.getName());
			i.putExtra(StarfieldActivity.ActivityTitle, getString(R.string.parallax_starfield_title));
			break;
			
		case ID_STARFIELD_STATIC: 
			i.putExtra(StarfieldActivity.SurfaceViewClass, StaticStarfieldSurfaceView.class.getName());
			i.putExtra(StarfieldActivity.ActivityTitle, getString(R.string.static_starfield_title));
			break;
		}
		
		// Start this item's activity
		startActivity(i);
	}
	
	/**
	 * Only the about item is consumed. Every other item returns false without reaching the
	 * superclass handler.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consume = false;

		// Fire off an intent to launch the about activity
	    if (item.getItemId() == R.id.main_menu_about) {
	    	startActivity(new Intent(this, InfoActivity.class));
	    	consume = true;
	    } 

	    return consume;
	}

}
