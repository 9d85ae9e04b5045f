/*
 * Checks with Robolectric that MainActivity lists four starfield rows and that each row opens its
 * starfield. Each row must carry its expected title and the subtitle at the same index of the
 * menu_subtitles array. A click on a row must start StarfieldActivity with that row's view class
 * name and title as extras. A second test clicks the About menu item, builds InfoActivity from the
 * started intent and checks its text against the about string resource.
 */
package com.nornenia.starfield;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenia.starfield.parallax.ParallaxStarfieldSurfaceView;
import com.nornenia.starfield.static_.StaticStarfieldSurfaceView;
import com.nornenia.starfield.threed.ThreeDStarfieldSurfaceView;
import com.nornenia.starfield.threedinteractive.ThreeDInteractiveStarfieldSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void listsTheFourStarfieldsAndOpensEachFromItsRow() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView list = main.getListView();
		ListAdapter rows = list.getAdapter();
		String[] titles = { "Static starfield", "Parallax starfield", "3D starfield", "Interactive 3D starfield" };
		Class[] views = { StaticStarfieldSurfaceView.class, ParallaxStarfieldSurfaceView.class,
				ThreeDStarfieldSurfaceView.class, ThreeDInteractiveStarfieldSurfaceView.class };
		String[] subtitles = main.getResources().getStringArray(R.array.menu_subtitles);

		assertEquals(4, rows.getCount());
		for (int i = 0; i != 4; ++i) {
			// Each adapter item is a map keyed by "title" and "subtitle", so the row's text is
			// read from the map rather than from the row's views.
			Map row = (Map)rows.getItem(i);
			assertEquals(titles[i], row.get("title"));
			assertEquals(subtitles[i], row.get("subtitle"));

			// Robolectric only records the intent, and getNextStartedActivity removes it, so each
			// pass of the loop sees just the intent from its own row.
			list.performItemClick(null, i, i);
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(StarfieldActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(views[i].getName(), started.getStringExtra(StarfieldActivity.SurfaceViewClass));
			assertEquals(titles[i], started.getStringExtra(StarfieldActivity.ActivityTitle));
		}
	}

	@Test
	public void aboutMenuOpensTheAboutText() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		shadowOf(main).clickMenuItem(R.id.main_menu_about);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), started.getComponent().getClassName());

		// The recorded intent is passed in, so InfoActivity is built just as the menu item would
		// start it.
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, started).setup().get();
		TextView about = info.findViewById(R.id.aboutText);
		assertEquals(info.getString(R.string.starfield_about_text), about.getText().toString());
	}
}
