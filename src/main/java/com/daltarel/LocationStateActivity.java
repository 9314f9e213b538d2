/*
 * First step of picking a location: lists the states array, whose first entry covers all states.
 * Tapping that entry writes it and an empty city to the "daltarelPre" preferences and sets
 * ValueHolder's location flag. Tapping any other entry opens LocationCityActivity for that state.
 */
package com.daltarel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltarel.util.ValueHolder;

/**
 * Lists the states, "All" (everywhere) first. "All" is stored at once; a state opens its cities.
 */
public class LocationStateActivity extends FragmentActivity {

	private ValueHolder holder = ValueHolder.getSingletonObject();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_category_actvity);
		((TextView) findViewById(R.id.catTitleTxt)).setText(getString(R.string.choose_state));
		final String[] states = getResources().getStringArray(R.array.states);
		ListView stateListView = (ListView) findViewById(R.id.subCatListView);
		stateListView.setAdapter(new ArrayAdapter<String>(this, R.layout.location_inflate,
				R.id.LocationName, states));
		stateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only row 0 skips the city list; for example, tapping row 3 passes states[3] as
				// the city screen's "stateName".
				if (position == 0) {
					getSharedPreferences("daltarelPre", Context.MODE_PRIVATE).edit()
							.putString("stateName", states[0]).putString("cityName", "").commit();
					holder.setIsLocation(true);
				} else {
					Intent in = new Intent(LocationStateActivity.this, LocationCityActivity.class);
					in.putExtra("stateName", states[position]);
					in.putExtra("from", "location");
					startActivity(in);
				}
				// This screen closes in both cases, so leaving the city screen goes past it rather
				// than back to the states.
				finish();
			}
		});
		findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
