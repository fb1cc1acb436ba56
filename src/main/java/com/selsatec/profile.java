/*
 * Shows the signed-in user name kept in the MyPrefsFile preferences and lets the user sign out, go
 * back, or open a disclaimer page. onCreate reads key XONU, trims it for display, and keeps the
 * preferences and views in fields. confirmDialog asks for confirmation, then blanks both XONT and
 * XONU and finishes with RESULT_OK. URLback finishes with RESULT_CANCELED, so a caller that
 * started this activity for result can tell the two exits apart.
 */
package com.selsatec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class profile extends Activity{

	public static final String PREFS_NAME = "MyPrefsFile";
    public ImageView backImage;
	
	 /**
	  * Holds the activity itself so that the anonymous dialog listener can pass a Context to
	  * Toast.
	  */
	 public final Context ctx= this;
	 
	 public TextView UserName;
	 
	 SharedPreferences settings;
	
	 public String myDomain2 =  "https://portal.procurement.example/Vendor/ae/aeexit.jsp";
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		// The custom title must be requested before setContentView, and setFeatureInt can only
		// fill it in after the content is set, so these three calls must keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.settings);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar);
		
		 backImage =(ImageView) findViewById(R.id.backbutton);
		 backImage.setVisibility(View.VISIBLE);
		 settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		 // A missing key yields the empty string, which passes through the trim below unchanged
		 // and leaves the name blank.
		 String tempUser = settings.getString("XONU", "");
		 
		UserName = (TextView) findViewById(R.id.textUserName);
    	
    	// Stored user name carries a 5-character prefix
    	if(tempUser.length()>5){
    		tempUser = tempUser.substring(5);
    	}
    	
    	UserName.setText(tempUser);
		
	}
	
	public void confirmDialog(View view) {
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setMessage("Do you want to Sign Out?");
		
		dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences settings1= getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor= settings1.edit();
				editor.putString("XONT", "");
				editor.putString("XONU", "");
				// commit writes synchronously, so the read in the log line below already sees the
				// cleared value.
				editor.commit();
				
				Toast.makeText(ctx, "Signed Out", Toast.LENGTH_SHORT).show();
				UserName.setText("");

				Log.w("XONU","XONU"+ settings1.getString("XONU", ""));
				
				Intent i=new Intent();
				setResult(RESULT_OK, i);
				finish();
			}
		});
		

		dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			
			// This does nothing beyond the dialog's default dismissal, so the stored preferences
			// and the shown name stay as they were.
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialogBuilder.show();
	}

	public void URLback(View view) {
		
		Intent i = new Intent();
        setResult(RESULT_CANCELED, i);
        finish();
	}
	
	public void accessDisclaimer(View view) {
		Intent intent = new Intent(this, MainPage.class);
		// The page comes from MainPage.settingsLink, not from the dashboard field of the same
		// name.
		intent.putExtra(MainPage.urlToUse, MainPage.settingsLink);
		startActivity(intent);
	}
}
