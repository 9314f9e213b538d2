/*
 * Shows the subcategories of the category whose id arrives in the "CID" argument. When the network
 * is reachable, a background task loads the list and the UI thread then binds a new adapter to it.
 * Tapping a row stores the chosen subcategory's id and name in the shared ValueHolder and finishes
 * the host activity, so the choice reaches other screens only through that holder. The back button
 * swaps PostAdCatFragment into cat_content_frame.
 */
package com.daltarel.adpost;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.daltarel.R;
import com.daltarel.model.SubCategoryModel;
import com.daltarel.util.Utils;
import com.daltarel.util.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class PostAdSubCatFragment extends Fragment{
	private ValueHolder holder=ValueHolder.getSingletonObject();
	private ListView catListView;
	/**
	 * Starts empty and is replaced wholesale by the background load, so no rows can be tapped
	 * before loading completes.
	 */
	private List<SubCategoryModel> catList=new ArrayList<SubCategoryModel>();
	private CatAdapter catAdapter;
	private int catId;
	private Button backBtn;
	
	public PostAdSubCatFragment() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment must be created with arguments containing "CID".
		catId=getArguments().getInt("CID");
		
		View rootView = inflater.inflate(R.layout.post_ad_sub_cat_fragment, container, false);
		catListView=(ListView) rootView.findViewById(R.id.adSubCatListView);
		backBtn=(Button) rootView.findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Fragment fragment = new PostAdCatFragment();
			   FragmentManager fragmentManager = getFragmentManager();
			   fragmentManager.beginTransaction().replace(R.id.cat_content_frame, fragment).commit();
			}
		});
	    // When offline, no load runs and the list stays empty; only a toast is shown.
	    if (Utils.isConnectingToInternet(getActivity())) {
	    	new ProgressThread().execute();
	    }else{
	        Utils.toastTips(getActivity(), getString(R.string.no_network));
	    }
	    catListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The row position indexes catList, which is the same list the adapter
				// was built from.
				holder.setAddPostSubCatId(catList.get(position).getSubCatId());
				holder.setAddPostSubCatName(catList.get(position).getSubCatName());
				// Closing the host activity returns control to the screen that opened it, which
				// reads the choice from the holder.
				getActivity().finish();
			}  
		});
		return rootView;
	}
	
	
	
	/**
	 * Holds the list reference it was given, without copying it, and renders each subcategory name
	 * in a single TextView row.
	 */
	public class CatAdapter extends BaseAdapter {
		private List<SubCategoryModel> list=null;
		
		public CatAdapter(List<SubCategoryModel> catList) {
			list=catList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder = null;
			// Rows are recycled: only new rows are inflated and cache their TextView in the tag,
			// while reused rows take it back from the tag.
			if (v == null){
			LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.location_inflate, null);
			holder = new ViewHolder();
			holder.title = (TextView) v.findViewById(R.id.LocationName);
			holder.title.setTypeface(Utils.getFontFamily(getActivity()));
			v.setTag(holder);
			} else holder = (ViewHolder) v.getTag();
			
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
			// The row position doubles as its id.
			return position;
		}
		public class ViewHolder {
			public TextView title;
			
		}
		
		
	}
	
	private class ProgressThread extends AsyncTask<String, String, String> {
		
		/**
		 * The dialog is built when the task is constructed, from getActivity(), so the fragment
		 * must be attached when execute is called.
		 */
		private final ProgressDialog progressDialog = new ProgressDialog(getActivity(),ProgressDialog.THEME_HOLO_LIGHT);

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage(getString(R.string.please_wait));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			
			// Assigns a fresh list on the worker thread; the adapter is built from it afterwards
			// in onPostExecute.
			catList = Utils.getSubCatList(catId);
			
			return null;
		}
		
		@Override
		protected void onPostExecute(String errMsg) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			// A new adapter is created for each load so that it points at the newly assigned list.
			catAdapter=new CatAdapter(catList);
			catListView.setAdapter(catAdapter);
			
		}
 }


}
