/*
 * Lets the ad poster pick a state and then a city within one ListView. The same click listener
 * serves both stages. While cityList is null, a tap stores the state and starts a background fetch
 * of its cities. Once the fetch gives a non-empty list, the adapter is swapped, and the next tap
 * stores the city and ends the host activity.
 */
package com.daltarel.adpost;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltarel.R;
import com.daltarel.util.Utils;
import com.daltarel.util.ValueHolder;

import java.util.Arrays;
import java.util.List;

/**
 * Location step of posting an ad: lists the states (not "All"), then the cities of the one picked.
 * A city pick stores both in ValueHolder and closes the host activity.
 */
public class PostAdStateFragment extends Fragment {
	private ValueHolder holder = ValueHolder.getSingletonObject();
	private ListView stateListView;
	private TextView titleTxt;
	/**
	 * Null while the states are listed.
	 */
	private List<String> cityList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.post_ad_cat_fragment, container, false);
		stateListView = (ListView) rootView.findViewById(R.id.adCatListView);
		// The title view belongs to the host activity's layout, not to this fragment's, so it is
		// looked up on the activity.
		titleTxt = (TextView) getActivity().findViewById(R.id.topTitleTV);
		titleTxt.setText(getString(R.string.choose_state));
		String[] states = getResources().getStringArray(R.array.states);
		// The first entry is "All", which is no place to post an ad in.
		final List<String> stateList = Arrays.asList(states).subList(1, states.length);
		stateListView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.location_inflate,
				R.id.LocationName, stateList));
		stateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (cityList == null) {
					// stateList starts at states[1], so position + 1 is the index in the full
					// array: the first listed state, at position 0, is stored as id 1.
					holder.setAddPostStateId(position + 1);
					holder.setAddPostStateName(stateList.get(position));
					titleTxt.setText(stateList.get(position));
					if (Utils.isConnectingToInternet(getActivity())) {
						new ProgressThread().execute();
					} else {
						Utils.toastTips(getActivity(), getString(R.string.no_network));
					}
				} else {
					// City ids are likewise one-based positions in the fetched list, so the first
					// city is stored as id 1.
					holder.setAddPostCityId(position + 1);
					holder.setAddPostCityName(cityList.get(position));
					getActivity().finish();
				}
			}
		});
		return rootView;
	}

	private class ProgressThread extends AsyncTask<String, String, List<String>> {
		private final ProgressDialog progressDialog = new ProgressDialog(getActivity(),
				ProgressDialog.THEME_HOLO_LIGHT);

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage(getString(R.string.please_wait));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected List<String> doInBackground(String... params) {
			// Reads the state name stored by the tap just before execute.
			return Utils.getCity(holder.getAddPostStateName());
		}

		@Override
		protected void onPostExecute(List<String> cities) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// On an empty answer cityList stays null, so the list still shows states and the next
			// tap picks a state again, overwriting the stored one.
			if (cities.size() <= 0) {
				Utils.toastTips(getActivity(), getString(R.string.server_error));
				return;
			}
			cityList = cities;
			stateListView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.location_inflate,
					R.id.LocationName, cityList));
		}
	}
}
