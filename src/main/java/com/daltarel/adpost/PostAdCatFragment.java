/*
 * Lists twelve fixed ad categories and, on a tap, records the chosen category in the shared
 * ValueHolder and replaces itself with PostAdSubCatFragment in the same frame. onCreateView fills
 * catList through loadList before building CatAdapter over that same list, so list positions and
 * row positions match. The hosting activity's top title is set to a prompt at creation and to the
 * category name after a choice. The adapter shows only each name, although loadList also stores a
 * drawable.
 */
package com.daltarel.adpost;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltarel.R;
import com.daltarel.model.CategoryModel;
import com.daltarel.util.Constants;
import com.daltarel.util.Utils;
import com.daltarel.util.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class PostAdCatFragment extends Fragment {
	/**
	 * Filled only by loadList; its order is the row order and the position used on click.
	 */
	private List<CategoryModel> catList = new ArrayList<CategoryModel>();

	private ListView catListView;

	private CatAdapter catAdapter;
	private ValueHolder holder = ValueHolder.getSingletonObject();

	private TextView titleTxt;

	public PostAdCatFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.post_ad_cat_fragment, container, false);
		catListView = (ListView) rootView.findViewById(R.id.adCatListView);
		
		// The title view belongs to the host activity's layout, so this fragment needs a host that
		// contains topTitleTV.
		titleTxt=(TextView) getActivity().findViewById(R.id.topTitleTV);
		titleTxt.setText(getString(R.string.choose_cat_spnner));
		
		// Must run before the adapter is created so the list already holds its twelve entries.
		loadList();

		catAdapter = new CatAdapter(catList);
		catListView.setAdapter(catAdapter);
		catListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Id and name go to the ValueHolder, and the id also travels to the next step as
				// the "CID" argument.
				holder.setAddPostCatId(catList.get(position).getCatId());
				holder.setAddPostCatName(catList.get(position).getCatName());
				titleTxt.setText(catList.get(position).getCatName());
				Fragment fragment = new PostAdSubCatFragment();
				FragmentManager fragmentManager = getFragmentManager();
				Bundle args = new Bundle();
				args.putInt("CID", catList.get(position).getCatId());
				fragment.setArguments(args);
				// No back stack entry is added, so the back key leaves the screen instead of
				// returning to this list.
				fragmentManager.beginTransaction().replace(R.id.cat_content_frame, fragment)
						.commit();
			}
		});
		return rootView;
	}

	/**
	 * Builds one CategoryModel per category, pairing each Constants id with the string and
	 * drawable of the same number.
	 */
	private void loadList() {

		CategoryModel model = new CategoryModel();
		model.setCatId(Constants.MOBILES);
		model.setCatName(getString(R.string.menu_catgories1));
		model.setCatImg(getResources().getDrawable(R.drawable.cat_1));
		catList.add(model);
		
		model = new CategoryModel();
		model.setCatId(Constants.COMPUTERS);
		model.setCatName(getString(R.string.menu_catgories2));
		model.setCatImg(getResources().getDrawable(R.drawable.cat_2));
		catList.add(model);
		
		model = new CategoryModel();
		model.setCatId(Constants.AUTOMOBILES);
		model.setCatName(getString(R.string.menu_catgories3));
		model.setCatImg(getResources().getDrawable(R.drawable.cat_3));
		catList.add(model);
		
		model = new CategoryModel();
		model.setCatId(Constants.ELECTRONIC);
		model.setCatName(getString(R.string.menu_catgories4));
		model.setCatImg(getResources().getDrawable(R.drawable.cat_4));
		catList.add(model);
		
		
		model = new CategoryModel();
		model.setCatId(Constants.PETS);
		model.setCatName(getString(R.string.menu_catgories5));
		model.setCatImg(getResources().getDrawable(R.drawable.cat_5));
		catList.add(model);
		
		model = new CategoryModel();
		model.setCatId(Constants.REALESTATE);
		model.setCatName(getString(R.string.menu_catgories6));
		model.setCatImg(getResources().getDrawable(R.drawable.cat_6));
		catList.add(model);
		
		model = new CategoryModel();
		model.setCatId(Constants.COLLEGE);
		model.setCatName(getString(R.string.menu_catgories7));
		model.setCatImg(getResources().getDrawable(R.drawable.cat_7));
		catList.add(model);
		
		model = new CategoryModel();
		model.setCatId(Constants.HOUSEHOLD);
		model.setCatName(getString(R.string.menu_catgories8));
		model.setCatImg(getResources().getDrawable(R.drawable.cat_8));
		catList.add(model);
		
		model = new CategoryModel();
		model.setCatId(Constants.RENTALS);
		model.setCatName(getString(R.string.menu_catgories9));
		model.setCatImg(getResources().getDrawable(R.drawable.cat_9));
		catList.add(model);

		model = new CategoryModel();
		model.setCatId(Constants.JOBS);
		model.setCatName(getString(R.string.menu_catgories10));
		model.setCatImg(getResources().getDrawable(R.drawable.cat_10));
		catList.add(model);
		
		model = new CategoryModel();
		model.setCatId(Constants.HOMEANDLIFESTYLE);
		model.setCatName(getString(R.string.menu_catgories11));
		model.setCatImg(getResources().getDrawable(R.drawable.cat_11));
		catList.add(model);
		
		model = new CategoryModel();
		model.setCatId(Constants.SERVICES);
		model.setCatName(getString(R.string.menu_catgories12));
		model.setCatImg(getResources().getDrawable(R.drawable.cat_12));
		catList.add(model);

	}

	public class CatAdapter extends BaseAdapter {

		/**
		 * Holds the caller's list itself, not a copy, so it reads catList directly.
		 */
		private List<CategoryModel> list = null;

		public CatAdapter(List<CategoryModel> list) {
			this.list = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				// Rows reuse the location row layout, whose LocationName text view shows the
				// category name.
				v = vi.inflate(R.layout.location_inflate, null);
				holder = new ViewHolder();

				holder.title = (TextView) v.findViewById(R.id.LocationName);
				// The font is applied only when a row is inflated; recycled rows keep it.
				holder.title.setTypeface(Utils.getFontFamily(getActivity()));
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			holder.title.setText(list.get(position).getCatName());

			return v;
		}

		public class ViewHolder {
			public TextView title;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, matching the fixed order of catList.
			return position;
		}

	}

}
