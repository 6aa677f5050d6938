/*
 * Adds an icon to each choice of a ListPreference. The constructor turns a string array of
 * file-style names into drawable resource ids, and the dialog builder swaps in
 * PRVTCHIUI_ImageArrayAdapter so each entry shows its icon.
 */
package com.tortetor.parallaxwallpaper3d;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class PRVTCHIUI_ImageListPreference extends ListPreference {

	private int[] resourceIds = null;

	public PRVTCHIUI_ImageListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,	R.styleable.PRVTCHIUI_ImageListPreference);

		// The string array's id is read from the last attribute index of the styled set, not by a
		// named attribute, so a missing value yields -1.
		final int resId = a.getResourceId(a.getIndexCount() - 1, -1); // last attribute
		final String[] iconResourceNames = context.getResources().getStringArray( resId );
		resourceIds = new int[iconResourceNames.length];
		for (int i = 0; i < iconResourceNames.length; i++) {
			final String name = iconResourceNames[i]; 
			// The text between the first '/' and the last '.' becomes a "type/name" identifier, so
			// "res/drawable/x.png" gives "drawable/x". A name without '.' makes substring throw,
			// and getIdentifier returns 0 when nothing matches.
			final String iconName = name.substring(name.indexOf('/') + 1, name.lastIndexOf('.'));
			resourceIds[i] = context.getResources().getIdentifier(iconName, null, context.getPackageName());
		}
		a.recycle();
	}

	@Override
	public void onPrepareDialogBuilder(AlertDialog.Builder builder) {

		// The stored value, defaulting to "0", is mapped to its entry index to pick the checked
		// row. This preference stays the click listener.
		PRVTCHIUI_ImageArrayAdapter adapter = new PRVTCHIUI_ImageArrayAdapter(getContext(), R.layout.prvtchiu_listitem, getEntries(), resourceIds, findIndexOfValue(getSharedPreferences().getString(getKey(),   "0" )));
		builder.setAdapter(adapter, this);
		super.onPrepareDialogBuilder(builder);			
	}
}
