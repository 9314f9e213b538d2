/*
 * Second step of picking a location: shows the cities of the state passed in the "stateName"
 * extra, fetched by a background task, under an added first row for all cities. onCreate starts
 * the fetch only when a connection exists; otherwise it shows a toast and the list stays empty. A
 * tap writes the state and city to the "daltarelPre" preferences, sets ValueHolder's location flag
 * and closes the screen.
 */
package com.daltarel;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltarel.util.Utils;
import com.daltarel.util.ValueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cities of the "stateName" extra from the server, with all of its cities first. A pick
 * stores the state and city ("" for all of them) and asks MainActivity for the ad list.
 */
public class LocationCityActivity extends FragmentActivity {

	private ValueHolder holder = ValueHolder.getSingletonObject();
	private ListView cityListView;
	private List<String> cityList = new ArrayList<String>();
	/**
	 * Read once from the intent in onCreate; both the task and the click handler use it.
	 */
	private String stateName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_category_actvity);
		stateName = getIntent().getStringExtra("stateName");
		((TextView) findViewById(R.id.catTitleTxt)).setText(stateName.toUpperCase());
		cityListView = (ListView) findViewById(R.id.subCatListView);
		if (Utils.isConnectingToInternet(this)) {
			new ProgressThread().execute();
		} else {
			Utils.toastTips(this, getString(R.string.no_network));
		}
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 is the added all-cities row, stored as an empty city name; any other row
				// stores its own text. For example, with cities [A, B] the list is [all, A, B],
				// and tapping row 2 stores B.
				getSharedPreferences("daltarelPre", Context.MODE_PRIVATE).edit()
						.putString("stateName", stateName)
						.putString("cityName", position == 0 ? "" : cityList.get(position))
						.commit();
				holder.setIsLocation(true);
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

	private class ProgressThread extends AsyncTask<String, String, String> {
		private final ProgressDialog progressDialog = new ProgressDialog(
				LocationCityActivity.this, ProgressDialog.THEME_HOLO_LIGHT);

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage(getString(R.string.please_wait));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			List<String> cities = Utils.getCity(stateName);
			// The list from Utils.getCity must accept an insert at index 0. The row added here
			// shifts each city down by one, which is what the click handler's row numbers rely on.
			cities.add(0, getString(R.string.all_cities));
			cityList = cities;
			return null;
		}

		@Override
		protected void onPostExecute(String errMsg) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			cityListView.setAdapter(new ArrayAdapter<String>(LocationCityActivity.this,
					R.layout.location_inflate, R.id.LocationName, cityList));
			// A size of 1 means only the added row is there, so no cities came back.
			if (cityList.size() <= 1) {
				Utils.toastTips(LocationCityActivity.this, getString(R.string.server_error));
			}
		}
	}
}
