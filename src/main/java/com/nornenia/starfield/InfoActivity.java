/*
 * Shows a fixed information screen by inflating the infoactivity layout when the activity is
 * created.
 */
package com.nornenia.starfield;

import android.app.Activity;
import android.os.Bundle;

public class InfoActivity extends Activity {
	public InfoActivity() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.infoactivity);
	}
}
