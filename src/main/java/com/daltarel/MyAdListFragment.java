/*
 * Shows the user's ads in a list and, when a locally saved ad exists, posts it in the background
 * while showing it as a list header. onCreateView sets up the thumbnail fetcher and its cache. It
 * then starts ProgressThread to fetch the ads for the stored "uuid". If the database returns an
 * ad, it fills the owner fields from shared preferences, builds the header and starts
 * ProgressThreadPostAd. Both tasks write their results into fields (adProdList, isSuccess) on the
 * background thread, and onPostExecute reads them on the UI thread. onResume and onPause switch
 * the fetcher's early-exit flag and flush its cache.
 */
package com.daltarel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.imagecatchlib.ImageCache;
import com.android.imagecatchlib.ImageFetcher;
import com.android.imagecatchlib.ImageResizer;
import com.android.imagecatchlib.RecyclingImageView;
import com.daltarel.model.AdProductModel;
import com.daltarel.util.DbUtilites;
import com.daltarel.util.Utils;
import com.daltarel.util.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class MyAdListFragment extends Fragment {

	private ListView adListView;
	private AdListAdapter adListAdapter;
	/**
	 * Replaced by the result of ProgressThread's background fetch; the adapter is built over
	 * whatever list is here when that task finishes.
	 */
	private List<AdProductModel> adProdList = new ArrayList<AdProductModel>();
	private SharedPreferences sharedpreferences;
	private ImageFetcher mImageFetcher;
	private int mImageThumbSize;
	private static final String IMAGE_CACHE_DIR = "adimg";
	// Caching
	ImageCache.ImageCacheParams cacheParams;
	private AdProductModel adProductModel;
	private DbUtilites dbUtilites;
	private View headerView;
	private ImageView headerAdImg;
	private TextView headerTitleTv;
	private TextView headerPirce;
	private TextView headerTime;
	private TextView headerAdStatus;
	private ProgressBar progressBar;
	private LinearLayout uploadLayout;
private ValueHolder holder = ValueHolder.getSingletonObject();
private Boolean isSuccess = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.my_adlist_fragment,
				container, false);
		adListView = (ListView) rootView.findViewById(R.id.adListView);
		sharedpreferences = getActivity().getSharedPreferences("daltarelPre",
				Context.MODE_PRIVATE);
		//Image Fetch
		mImageThumbSize = getResources().getDimensionPixelSize(
				R.dimen.image_thumbnail_size);
		cacheParams = new ImageCache.ImageCacheParams(getActivity(),
				IMAGE_CACHE_DIR);
		// The value is a fraction, so the in-memory cache gets 15% of the available memory.
		cacheParams.setMemCacheSizePercent(0.15f);
		mImageFetcher = new ImageFetcher(getActivity(), mImageThumbSize);
		mImageFetcher.setLoadingImage(R.drawable.no_icon);
		mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(),
				cacheParams);
		dbUtilites = new DbUtilites(getActivity());
		// A non-null result is a locally saved ad that drives the header and posting branch below;
		// null skips that branch entirely.
		adProductModel = dbUtilites.reteriveAd();
		
		// The list fetch runs independently of the posting below; without connectivity only a
		// toast is shown and the list never gets an adapter.
		if (Utils.isConnectingToInternet(getActivity())) {
			new ProgressThread().execute();
		} else {
			Utils.toastTips(getActivity(), getString(R.string.no_network));
		}
		if(adProductModel != null){
			adProductModel.setOwnerName(sharedpreferences.getString("name", ""));
			adProductModel.setOwnerEmail(sharedpreferences.getString("email", ""));
			adProductModel.setOwnerPhone(sharedpreferences.getString("phone", ""));
			// The device id defaults to null rather than an empty string, unlike the owner fields
			// above.
			adProductModel.setDevId(sharedpreferences.getString("uuid", null));
			LayoutInflater headerInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			headerView = headerInflater.inflate(R.layout.my_adlist_header_inflate,
					null);
			progressBar  = (ProgressBar) headerView.findViewById(R.id.progressBar1);
			progressBar.setIndeterminate(true);
			// Initialize a header
			headerTitleTv = (TextView) headerView
					.findViewById(R.id.adName);
			headerTitleTv.setTypeface(Utils.getFontFamily(getActivity()));
			headerTitleTv.setText(adProductModel.getAdProducetName());
			headerPirce = (TextView) headerView.findViewById(R.id.price);
			headerPirce.setTypeface(Utils.getFontFamily(getActivity()));
			headerTime = (TextView) headerView.findViewById(R.id.time);
			headerTime.setTypeface(Utils.getFontFamily(getActivity()));
			headerAdStatus = (TextView) headerView.findViewById(R.id.adStatus);
			headerAdStatus.setTypeface(Utils.getFontFamily(getActivity()));
			uploadLayout = (LinearLayout) headerView.findViewById(R.id.uploadLayout);
			headerAdImg = (ImageView) headerView.findViewById(R.id.adImg);
			// Only the first saved image path is decoded, sampled toward 200x200, for the header
			// thumbnail; with no images the header keeps its layout's default.
			if(adProductModel.getAdImgList().size() > 0){
			headerAdImg.setImageBitmap(ImageResizer.decodeSampledBitmapFromFile(adProductModel.getAdImgList().get(0), 200, 200, ImageCache.getInstance(getFragmentManager(), cacheParams)));
			}
			// This runs before setAdapter, because ProgressThread's onPostExecute can only run
			// after onCreateView returns; ListView before KitKat rejects headers added after an
			// adapter is set.
			adListView.addHeaderView(headerView);
			if (Utils.isConnectingToInternet(getActivity())) {
				// Started only after the header views exist, because its onPreExecute and
				// onPostExecute toggle uploadLayout and headerAdStatus.
				new ProgressThreadPostAd().execute();
			} else {
				Utils.toastTips(getActivity(), getString(R.string.no_network));
			}
		}
		
		return rootView;
	}

	/**
	 * Binds each AdProductModel to a row; row views are inflated once and cached in a ViewHolder
	 * tag, so scrolling only rebinds the text and the thumbnail.
	 */
	public class AdListAdapter extends BaseAdapter {

		private List<AdProductModel> list = null;

		public AdListAdapter(List<AdProductModel> list) {
			this.list = list;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {

			ViewHolder holder;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.my_adlist_inflate, null);

				holder = new ViewHolder();

				holder.title = (TextView) v.findViewById(R.id.adName);

				holder.title.setTypeface(Utils.getFontFamily(getActivity()));

				holder.pirce = (TextView) v.findViewById(R.id.price);
				holder.pirce.setTypeface(Utils.getFontFamily(getActivity()));

				holder.time = (TextView) v.findViewById(R.id.time);
				holder.time.setTypeface(Utils.getFontFamily(getActivity()));
				holder.adStatus  =  (TextView) v.findViewById(R.id.adStatus);  
				holder.adStatus.setTypeface(Utils.getFontFamily(getActivity()));
				holder.proImg = (RecyclingImageView) v.findViewById(R.id.adImg);
				v.setTag(holder);
			} else {

				holder = (ViewHolder) v.getTag();
			}

			holder.title.setText(list.get(position).getAdProducetName());
			// Loads asynchronously into the recycled view, showing the no_icon placeholder set in
			// onCreateView until the image arrives.
			mImageFetcher.loadImage(list.get(position).getAdProductImg(),
					holder.proImg);
			holder.pirce.setText(getString(R.string.Rs) + " "
					+ list.get(position).getPrice());
			holder.time.setText(list.get(position).getRegDate());
			holder.adStatus.setText(list.get(position).getAdStatus());
			return v;
		}

		public class ViewHolder {
			public TextView title;
			public RecyclingImageView proImg;
			public TextView pirce;
			public TextView time;
			public TextView adStatus;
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

			// Position doubles as the id, so ids change whenever the list contents shift.
			return position;
		}
	}

	/**
	 * Fetches this device's ads by the "uuid" preference (an empty string if unset) and attaches a
	 * new adapter when done.
	 */
	private class ProgressThread extends AsyncTask<String, String, String> {
		private final ProgressDialog progressDialog = new ProgressDialog(
				MyAdListFragment.this.getActivity(),
				ProgressDialog.THEME_HOLO_LIGHT);

		@Override
		protected void onPreExecute() {

			progressDialog.setMessage(getString(R.string.please_wait));
			progressDialog.setCancelable(true);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread; the field is read in onPostExecute, which AsyncTask runs
			// after this returns.
			adProdList = Utils.getMyAdList(sharedpreferences.getString("uuid", ""));

			return null;

		}

		@Override
		protected void onPostExecute(String errMsg) {

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			adListAdapter = new AdListAdapter(adProdList);
			adListView.setAdapter(adListAdapter);
	
			// An empty result only adds a toast; the empty adapter is still attached above.
			if (adProdList.size() <= 0) {
				Utils.toastTips(getActivity(),
						getString(R.string.no_record_found));
			}

		}
	}
	/**
	 * Posts the locally saved ad and updates the header. The upload indicator replaces the status
	 * text while the post runs, then the status shows either the default status or a server error.
	 */
	private class ProgressThreadPostAd extends AsyncTask<String, String, String> {
		private final ProgressDialog progressDialog = new ProgressDialog(
				MyAdListFragment.this.getActivity(),
				ProgressDialog.THEME_HOLO_LIGHT);

		@Override
		protected void onPreExecute() {

			progressDialog.setMessage(getString(R.string.please_wait));
			// Not cancelable, unlike the list fetch, so the user cannot dismiss the dialog while
			// the post is in progress.
			progressDialog.setCancelable(false);
			progressDialog.show();
			uploadLayout.setVisibility(View.VISIBLE);
			headerAdStatus.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {
			// Stores the outcome in the fragment field so onPostExecute can branch on it.
			isSuccess = Utils.insertNewPost(adProductModel);

			return null;

		}
		@Override
	    protected void onProgressUpdate(String... progress) {
	         
	    }

		@Override
		protected void onPostExecute(String errMsg) {

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
				
			}
			if(isSuccess){
				// The saved ad is deleted only after a successful post; on failure it is left in
				// the database.
				dbUtilites.deleteAd();
				uploadLayout.setVisibility(View.GONE);
				headerAdStatus.setVisibility(View.VISIBLE);
				headerAdStatus.setText(getString(R.string.default_status));
				
			}else{
				uploadLayout.setVisibility(View.GONE);
				headerAdStatus.setVisibility(View.VISIBLE);
				headerAdStatus.setText(getString(R.string.server_error));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Lets the fetcher resume work after onPause set it to exit early.
		if (mImageFetcher != null) {
			mImageFetcher.setExitTasksEarly(false);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		mImageFetcher.setPauseWork(false);
		mImageFetcher.setExitTasksEarly(true);
		// Early exit keeps in-flight loads from finishing into views that are no longer shown;
		// flushing then persists what the cache holds.
		mImageFetcher.flushCache();

	}
}
