/*
 * Builds the about screen's view: inflates about_us_fragment and gives its aboutUsText view the
 * typeface from Utils.getFontFamily.
 */
package com.daltarel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltarel.util.Utils;

/**
 * The drawer's "About" screen.
 */
public class AboutUsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.about_us_fragment, container, false);
		TextView aboutUsText = (TextView) rootView.findViewById(R.id.aboutUsText);
		// getActivity() is non-null here, since onCreateView runs while the fragment is attached.
		aboutUsText.setTypeface(Utils.getFontFamily(getActivity()));
		return rootView;
	}
}
