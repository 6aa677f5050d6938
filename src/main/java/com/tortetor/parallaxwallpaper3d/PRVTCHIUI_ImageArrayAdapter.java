/*
 * Supplies the rows of the icon list dialog shown by PRVTCHIUI_ImageListPreference: each row pairs
 * a drawable from resourceIds with the entry text at the same position, and only the row at index
 * is drawn checked.
 */
package com.tortetor.parallaxwallpaper3d;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

public class PRVTCHIUI_ImageArrayAdapter extends ArrayAdapter<CharSequence>{

	private int index = 0;
	private int[] resourceIds = null;

	/**
	 * resourceIds needs an entry for each position in objects. An index of -1, which the caller
	 * passes when the stored value is not found, leaves every row unchecked.
	 */
	public PRVTCHIUI_ImageArrayAdapter(Context context, int textViewResourceId,
			CharSequence[] objects, int[] resourceIds, int index) {

		super(context, textViewResourceId, objects);
		this.index = index;
		this.resourceIds = resourceIds;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// getContext() must be an Activity, or the cast throws ClassCastException.
		final LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
		// A fresh row is inflated for every position
		convertView = inflater.inflate(R.layout.prvtchiu_listitem, parent, false);
		((ImageView)convertView.findViewById(R.id.image)).setImageResource(resourceIds[position]);
		CheckedTextView text = convertView.findViewById(R.id.check);
		text.setText(getItem(position));
		// Since no row is reused, rows other than index keep the layout's default check state
		// without an explicit setChecked(false).
		if(position==index)
			text.setChecked(true);
		return convertView;
	}
}
