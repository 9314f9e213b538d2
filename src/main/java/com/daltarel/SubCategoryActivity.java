/*
 * Lists the subcategories of the category whose id arrives in the "catId" intent extra, and
 * reports the user's choice through the shared ValueHolder singleton before finishing. onCreate
 * resets the subcategory id to 0, records the category and starts ProgressThread to load the
 * subcategories. Tapping the title selects the whole category, and tapping a row selects that
 * subcategory; both set the ad-list flag. The back icon only finishes, leaving subCatId at 0 and
 * the flag untouched.
 */
package com.daltarel;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltarel.model.SubCategoryModel;
import com.daltarel.util.Utils;
import com.daltarel.util.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryActivity extends FragmentActivity {

	private SubCatAdapter subCatAdapter;
	private ListView subCatListView;
	private List<SubCategoryModel> subCatList = new ArrayList<SubCategoryModel>();
	private ValueHolder holder = ValueHolder.getSingletonObject();

	private RelativeLayout backLayout;
	private int catId;
	private TextView catTitleTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.sub_category_actvity);
		subCatListView = (ListView) findViewById(R.id.subCatListView);
		// Reset to 0 first so that leaving through the title or the back icon does not carry over
		// a subcategory chosen on an earlier visit.
		holder.setSubCatId(0);
		// The launching intent must carry extras with "catId"; getExtras() is dereferenced
		// directly.
		catId = getIntent().getExtras().getInt("catId");
		holder.setCatId(catId);
		catTitleTxt = (TextView) findViewById(R.id.catTitleTxt);
		// The name comes from ValueHolder, so the caller must have set it before starting this
		// activity.
		catTitleTxt.setText(holder.getCatName().toUpperCase());
		catTitleTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selecting the title means the whole category; subCatId stays 0 from the reset in
				// onCreate.
				holder.setCatId(catId);
				holder.setIsAdListShow(true);
				finish();
				
			}

			

		});
		if (Utils.isConnectingToInternet(this)) {
			new ProgressThread().execute();
		} else {
			Utils.toastTips(this, getString(R.string.no_network));
		}
		backLayout = (RelativeLayout) findViewById(R.id.backIcon);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		subCatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions map straight onto subCatList because this ListView has no header
				// views.
				holder.setSubCatId(subCatList.get(position).getSubCatId());
				holder.setIsAdListShow(true);
				finish();

			}
		});

	}

	/**
	 * Loads the subcategories for catId off the UI thread and attaches a fresh adapter when done.
	 */
	private class ProgressThread extends AsyncTask<String, String, String> {
		private final ProgressDialog progressDialog = new ProgressDialog(
				SubCategoryActivity.this, ProgressDialog.THEME_HOLO_LIGHT);

		@Override
		protected void onPreExecute() {

			progressDialog.setMessage(getString(R.string.please_wait));
			progressDialog.setCancelable(true);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			subCatList = Utils.getSubCatList(catId);

			return null;

		}

		@Override
		protected void onPostExecute(String errMsg) {

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			subCatAdapter = new SubCatAdapter(subCatList);
			subCatListView.setAdapter(subCatAdapter);

			// An empty list is reported as a server error toast, and the empty adapter is still
			// attached.
			if (subCatList.size() <= 0) {
				Utils.toastTips(SubCategoryActivity.this,
						getString(R.string.server_error));
			}

		}
	}

	/**
	 * Reuses the location_inflate row layout, whose LocationName text view holds the subcategory
	 * name; row views are cached through the ViewHolder tag.
	 */
	public class SubCatAdapter extends BaseAdapter {
		private List<SubCategoryModel> list = null;

		public SubCatAdapter(List<SubCategoryModel> list) {
			this.list = list;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {

			ViewHolder holder;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.location_inflate, null);

				holder = new ViewHolder();

				holder.title = (TextView) v.findViewById(R.id.LocationName);

				holder.title.setTypeface(Utils
						.getFontFamily(SubCategoryActivity.this));

				v.setTag(holder);
			} else {

				holder = (ViewHolder) v.getTag();
			}

			holder.title.setText(list.get(position).getSubCatName());

			return v;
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

			return position;
		}

		public class ViewHolder {
			public TextView title;

		}

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}
}
