/*
 * Shows the help screen by inflating the help layout, with a custom title bar feature enabled.
 */
package com.selsatec;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class Help extends Activity {
  	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.help);		
	}
}
