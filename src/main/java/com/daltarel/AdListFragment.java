/*
 * Shows a list of ads fetched for the location saved in preferences and for the category,
 * subcategory and search text held in the ValueHolder singleton. onCreateView builds the list
 * header and sets up the thumbnail ImageFetcher. When a connection is reported, it starts
 * ProgressThread, which replaces adProdList off the main thread and then, back on it, wraps that
 * list in AdListAdapter. The adapter and the item listener read the same list object, so a tapped
 * row opens AdDetailActivity with its own model. onResume and onPause switch the fetcher's
 * early-exit flag for the time the fragment is visible.
 */
package com.daltarel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imagecatchlib.ImageCache;
import com.android.imagecatchlib.ImageFetcher;
import com.android.imagecatchlib.RecyclingImageView;
import com.daltarel.model.AdProductModel;
import com.daltarel.util.Utils;
import com.daltarel.util.ValueHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the ads for the selected location and category.
 */
public class AdListFragment extends Fragment {
	private ListView adListView;
	/**
	 * Starts empty and is replaced, not filled, by ProgressThread; the adapter built in
	 * onPostExecute holds that new object.
	 */
	private List<AdProductModel> adProdList = new ArrayList<AdProductModel>();
	private AdListAdapter adListAdapter;

	private SharedPreferences sharedpreferences;
	private TextView LocationName;
	private RelativeLayout locationLayout;
	/**
	 * Shared singleton that supplies the query's category, subcategory and search text; inside
	 * getView the local ViewHolder named holder hides this field.
	 */
	private ValueHolder holder=ValueHolder.getSingletonObject();
	
	private static final String IMAGE_CACHE_DIR = "adimg";
	private int mImageThumbSize;
	private ImageFetcher mImageFetcher;
	ImageCache.ImageCacheParams cacheParams;

	public AdListFragment() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.adlist_fragment, container,
				false);
		
		adListView = (ListView) rootView.findViewById(R.id.adListView);
		
		
		// The header must be added before any adapter is set, which older ListView versions
		// require. The adapter only arrives in ProgressThread. It is not selectable, so a tap on
		// it never reaches the item listener.
		View headerView = getActivity().getLayoutInflater().inflate(R.layout.list_header, null);
		adListView.addHeaderView(headerView, null, false);
		
		LocationName = (TextView) headerView.findViewById(R.id.LocationName);
		
		// Same preferences file and keys as HomeFragment, so both screens show one stored
		// location.
		sharedpreferences = getActivity().getSharedPreferences("daltarelPre", Context.MODE_PRIVATE);
        if (sharedpreferences.contains("stateName")) {
        	String locName=sharedpreferences.getString("stateName","");
        	// The city is appended only when it is stored and not empty, giving state,city with no
        	// space after the comma.
        	if (sharedpreferences.contains("cityName") && !sharedpreferences.getString("cityName", "").equals("")) {
        	locName=locName+","+sharedpreferences.getString("cityName", "");
        	}
        	
        	LocationName.setText(locName);
        	// A label of exactly 20 characters stays whole; a 25-character state,city label keeps
        	// its first 20 characters plus three dots, 23 characters in all.
        	if(locName.length()>20){
        		LocationName.setText(locName.substring(0, 20)+"...");
        	}
        }
		
        
		
		// The pixel size from resources goes to the fetcher; the cache settings match
		// HomeSlideFragment except for the cache name and the size resource.
		mImageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
		cacheParams = new ImageCache.ImageCacheParams(getActivity(), IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.15f);
		mImageFetcher = new ImageFetcher(getActivity(), mImageThumbSize);
		mImageFetcher.setLoadingImage(R.drawable.no_icon);
		mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
		
		// Without a connection the task never runs, so no adapter is ever set and only the header
		// shows.
		if (Utils.isConnectingToInternet(getActivity())) {
			new ProgressThread().execute();
		} else {
            Utils.toastTips(getActivity(), getString(R.string.no_network));
        }
		
		
		adListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // position is shifted by one because of the list header
                Intent intent = new Intent(getActivity(),AdDetailActivity.class);
                // Example: a tap on the first ad arrives as position 1 and reads
                // adProdList.get(0).
                intent.putExtra("detailAd", (Serializable)adProdList.get(position-1));
                startActivity(intent);
            }
            });
		
		locationLayout=(RelativeLayout) headerView.findViewById(R.id.locationLayout);
        locationLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
                // A missing state, or the value all in any letter case, opens the state picker;
                // any other state opens the city picker for that state, with from set to location.
                if(sharedpreferences.contains("stateName") && !sharedpreferences.getString("stateName", "").equalsIgnoreCase("all")){
                	Intent in = new Intent(getActivity(), LocationCityActivity.class);                  
                    // NO_HISTORY keeps the city picker out of the back stack once the user leaves
                    // it.
                    in.setFlags(in.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    in.putExtra("stateName", sharedpreferences.getString("stateName", ""));
                    in.putExtra("from", "location");
                    startActivity(in);
                }else{
                	Intent in = new Intent(getActivity(), LocationStateActivity.class);                  
                    startActivity(in);
               }
			}
		});
		
		
		return rootView;
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Clears the early-exit flag that onPause sets, so image loads go ahead again while the
        // fragment is visible.
        if(mImageFetcher != null) {
        	mImageFetcher.setExitTasksEarly(false);
        }
    }
	
	@Override
    public void onPause() {
        super.onPause();
        // On each pause, pause-work is set false and early exit true, then the cache is flushed;
        // onResume turns early exit off again.
        mImageFetcher.setPauseWork(false);
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();
        
    }
	
	  /**
	   * Holds the list it is given by reference, so it shows that list's current contents rather
	   * than a copy.
	   */
	  public class AdListAdapter extends BaseAdapter {
	        
	        private List<AdProductModel> list=null;

	        public AdListAdapter(List<AdProductModel> list) {
	            this.list=list;
	            
	        }
	        
	        
	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {


	             View v = convertView;
	            
	             ViewHolder holder;
	             
	             
	             
	              // A new row is inflated, its views are looked up and given the font once;
	              // recycled rows reuse the ViewHolder from the tag and keep that font.
	              if (v == null) {
	                    LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);v = vi.inflate(R.layout.adlist_inflate, null);


	                    holder = new ViewHolder();
	                    holder.title = (TextView) v.findViewById(R.id.adName);
	                    holder.title.setTypeface(Utils.getFontFamily(getActivity()));
	                    
	                    holder.pirce = (TextView) v.findViewById(R.id.price);
	                    holder.pirce.setTypeface(Utils.getFontFamily(getActivity()));
	                    
	                    holder.time = (TextView) v.findViewById(R.id.time);
	                    holder.time.setTypeface(Utils.getFontFamily(getActivity()));
	                    
	                    holder.proImg = (RecyclingImageView) v.findViewById(R.id.adImg);
	                    

	                    v.setTag(holder);

	                }
	                else {
	                    holder = (ViewHolder) v.getTag();
	                }
	                
	              holder.title.setText(list.get(position).getAdProducetName());
	              // Names over 30 characters keep 30 plus an ellipsis; a 35-character name shows
	              // its first 30 characters and three dots.
	              if(list.get(position).getAdProducetName().length()>30){
	            	  holder.title.setText(list.get(position).getAdProducetName().substring(0, 30)+"...");
	              }

	              // The image is requested on every bind, so a recycled row asks for the image of
	              // its new position.
	              mImageFetcher.loadImage(list.get(position).getAdProductImg(), holder.proImg);
	              
	              // The price gets the Rs string and a space in front; the date is shown exactly
	              // as the model returns it.
	              holder.pirce.setText(getString(R.string.Rs)+" "+list.get(position).getPrice());
	              holder.time.setText(list.get(position).getRegDate());

	            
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
	            
	           // Ids are adapter positions without the header offset; the item listener uses
	           // position, not id.
	           return position;
	        }

	        public class ViewHolder {
	            
	            public TextView title;
	            public RecyclingImageView proImg;
	            public TextView pirce;
	            public TextView time;
	            
	        }

	    }
	  
	  private class ProgressThread extends AsyncTask<String,String,String> {
		    /**
		     * One dialog per task run, made when the task is constructed on the main thread.
		     */
		    private final ProgressDialog progressDialog = new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_LIGHT);
		   
		    @Override
		    protected void onPreExecute() {
		       
		        progressDialog.setMessage(getString(R.string.please_wait));
		        // Back can dismiss the dialog, but no cancel listener is set, so the fetch keeps
		        // running and still fills the list.
		        progressDialog.setCancelable(true);
		        progressDialog.show();
		        
		    }

		    @Override
		    protected String doInBackground(String... params) {
		        
		    	// Runs off the main thread. It passes the stored state and city, with empty
		    	// strings when they are missing, plus the singleton's subcategory, search text and
		    	// category to Utils.getAdList, and the result replaces adProdList. It returns
		    	// null, so errMsg in onPostExecute is always null.
		    	adProdList=Utils.getAdList(sharedpreferences.getString("stateName", ""), sharedpreferences.getString("cityName", ""), holder.getSubCatId(), holder.getSearchText(),holder.getCatId());
		        
		        return null;
		    }

		    @Override
		    protected void onPostExecute(final String errMsg) {

		        if (progressDialog.isShowing()) {
		            progressDialog.dismiss();
		        }
		        
		        // The search text is cleared once results arrive, so a later listing built from
		        // this singleton does not carry the old query.
		        holder.setSearchText("");
		        
		        // A new adapter on each run, wrapped around the list just assigned in the
		        // background step; the item listener reads the same field.
		        adListAdapter=new AdListAdapter(adProdList);
		        adListView.setAdapter(adListAdapter);
		        // An empty result still sets the adapter, so the header stays visible, and a toast
		        // reports that no records were found.
		        if(adProdList.size()<=0){
		        	Utils.toastTips(getActivity(), getString(R.string.no_record_found));
		        }

		    }
	  }

}
