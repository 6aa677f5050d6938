/*
 * Settings screen for the wallpaper's background, animated object and custom scrolling. It binds
 * the preference XML to a private shared-preferences file, sets the lists from PRVTCHIUI_Config,
 * and on each accepted change writes the value back through PRVTCHIUI_Config.save() and raises
 * PRVTCHIUI_Main.bPreferencesChanged. A change to either image list also closes the screen.
 */
package com.tortetor.parallaxwallpaper3d;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;

import com.tortetor.parallaxwallpaper3d.preferences.PRVTCHIUI_Config;
import com.tortetor.parallaxwallpaper3d.template.PRVTCHIUI_Main;

public class PRVTCHIUI_Preferences  extends PreferenceActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	
	/**
	 * Both image lists are found by key in onPostCreate; onPreferenceChange tells them apart by
	 * reference.
	 */
	private PRVTCHIUI_ImageListPreference imageList;
	private PRVTCHIUI_ImageListPreference imageListObj;
	private String sValue;
	protected View gameView;
	private CheckBoxPreference cbSetCustomScrolling;
	private Uri uri;
	private Intent intent;
	private boolean bIsUrl = false;
	@Override
	public void onPostCreate(Bundle savedInstanceState) {		

		super.onPostCreate(savedInstanceState);
		// Name and mode must be set before addPreferencesFromResource so the inflated preferences
		// read and write the "preferences" file.
		getPreferenceManager().setSharedPreferencesName("preferences");
		getPreferenceManager().setSharedPreferencesMode(MODE_PRIVATE);
		addPreferencesFromResource(R.xml.preferences);

		// Runs before any PRVTCHIUI_Config field is read below.
		PRVTCHIUI_Config.load();
	    
		/* backgroundlist */
			imageList = (PRVTCHIUI_ImageListPreference) findPreference("imageList");
			// The stored string is parsed as an entry index; a non-numeric value throws
			// NumberFormatException. The summary and icon then follow that entry.
			imageList.setValueIndex(Integer.valueOf(PRVTCHIUI_Config.imageList));
			imageList.setSummary(imageList.getEntry());		
			selectIcon(imageList,"ic_back_");
			imageList.setOnPreferenceChangeListener(this);
		/* end backgroundlist */
		
		/* object list */
			imageListObj = (PRVTCHIUI_ImageListPreference) findPreference("imageListObj");
			imageListObj.setValueIndex(Integer.valueOf(PRVTCHIUI_Config.imageListObj));
			imageListObj.setSummary(imageListObj.getEntry());		
			selectIcon(imageListObj,"ic_anim_");
			imageListObj.setOnPreferenceChangeListener(this);
		/* end object list */

		/* custom scrolling */
			cbSetCustomScrolling = (CheckBoxPreference) findPreference("cbSetCustomScrolling");
			cbSetCustomScrolling.setOnPreferenceChangeListener(this);
		/* end custom scrolling */
	}
	
	
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		if (preference == imageList) {
			sValue=newValue.toString();		  	 	    
			// Only the single-digit values "0" through "9" are accepted. Any other value skips
			// this block and reaches the final return false, which rejects the change.
			if(sValue.equals("0")||sValue.equals("1")||sValue.equals("2")||sValue.equals("3")||sValue.equals("4")||sValue.equals("5")||sValue.equals("6")||sValue.equals("7")||sValue.equals("8")||sValue.equals("9"))
			{
				PRVTCHIUI_Config.imageList = newValue.toString();
				imageList.setValueIndex(Integer.valueOf(PRVTCHIUI_Config.imageList));
				imageList.setSummary(imageList.getEntry());		
				selectIcon(imageList,"ic_back_");

				PRVTCHIUI_Config.save();
				// After the flag is raised and saved, returning true lets the list keep the new
				// value, and finish() closes the screen.
				PRVTCHIUI_Main.bPreferencesChanged = true;
				finish();
				return true;
			}
		}

		if (preference == imageListObj) {
			sValue=newValue.toString();		  	 	     	 	     
			if(sValue.equals("0")||sValue.equals("1")||sValue.equals("2")||sValue.equals("3")||sValue.equals("4")||sValue.equals("5")||sValue.equals("6")||sValue.equals("7")||sValue.equals("8")||sValue.equals("9")){
				PRVTCHIUI_Config.imageListObj = newValue.toString();		

				imageListObj.setValueIndex(Integer.valueOf(PRVTCHIUI_Config.imageListObj));
				imageListObj.setSummary(imageListObj.getEntry());		
				selectIcon(imageListObj,"ic_anim_");

				PRVTCHIUI_Config.save();
				PRVTCHIUI_Main.bPreferencesChanged = true;
				finish();
				return true;
			}
		}

		if(preference == cbSetCustomScrolling)
		{
			// CheckBoxPreference delivers a Boolean. This branch still returns false, so the
			// framework does not store the value; the box is set by hand and saved through
			// PRVTCHIUI_Config.
			PRVTCHIUI_Config.cbSetCustomScrolling=(Boolean)newValue;
			cbSetCustomScrolling.setChecked(PRVTCHIUI_Config.cbSetCustomScrolling);
			PRVTCHIUI_Config.save();
			PRVTCHIUI_Main.bPreferencesChanged=true;
	   	}

		return false;
	}
	

	/**
	 * The icon name is the prefix plus the current value, so "ic_back_" and value "3" give
	 * "ic_back_3"; getIdentifier returns 0 when no such drawable exists.
	 */
	public void selectIcon(PRVTCHIUI_ImageListPreference pref,String startWithname) {
		
		String iconName = startWithname+pref.getValue();
		pref.setIcon(this.getResources().getIdentifier(iconName, "drawable", this.getPackageName()));
	}

	@Override
	public void onPause() {		

		if(bIsUrl)
			bIsUrl=false;
		else
		{
			try{
				this.runOnUiThread(new Runnable() {
					@Override
					public void run() {

					}
				});
			}catch(Exception e){}
		}
		super.onPause();
	}
	

	
	public boolean onPreferenceClick(Preference preference) {
		return true;
	}
	
}
