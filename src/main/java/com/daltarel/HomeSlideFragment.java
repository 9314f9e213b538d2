/*
 * Shows one slide of a set. newInstance stores the image URL, the full URL list and this slide's
 * index as arguments, and onCreateView reads them back. It loads the URL into a RecyclingImageView
 * through this fragment's own ImageFetcher and makes a tap open AdDetailFullImgActivity with the
 * list and the index. onResume and onPause switch the fetcher's early-exit flag, and onDestroy
 * cancels pending work for the view and closes the cache.
 */
package com.daltarel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.imagecatchlib.ImageCache;
import com.android.imagecatchlib.ImageFetcher;
import com.android.imagecatchlib.ImageWorker;
import com.android.imagecatchlib.RecyclingImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one slide image; tapping it opens the full-screen gallery.
 */
public class HomeSlideFragment extends Fragment {

	private String imgUrl;
	private List<String>slideList=new ArrayList<String>();
	private int pos;
	private RecyclingImageView imageView;
	
	private ImageFetcher mImageFetcher;
	private static final String IMAGE_CACHE_DIR = "adBigimg";
	private int mImageThumbSize;
	
	/**
	 * Values are kept in the arguments Bundle, so an instance the system makes again has them too.
	 */
	public static HomeSlideFragment newInstance(String url,List<String>slideList,int pos) {
		HomeSlideFragment f = new HomeSlideFragment();

		Bundle args = new Bundle();
		args.putString("imgUrl", url);
		// The list is copied into a new ArrayList, so later changes to the caller's list do not
		// reach the stored arguments.
		args.putStringArrayList("slideList", new ArrayList<String>(slideList));
		args.putInt("pos", pos);
		f.setArguments(args);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		imgUrl = getArguments().getString("imgUrl");
		// This replaces the field's initial empty list with the ArrayList from the arguments,
		// which is why the cast in the tap handler holds.
		slideList = getArguments().getStringArrayList("slideList");
		pos = getArguments().getInt("pos");

		View returnView = inflater.inflate(R.layout.home_image_inflate, null);
		
		mImageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_big_size);
		// The cache name differs from AdListFragment's thumbnails, and the size comes from the
		// big-image resource.
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.15f);
		
		
		mImageFetcher = new ImageFetcher(getActivity(), mImageThumbSize);
		mImageFetcher.setLoadingImage(R.drawable.no_icon);
		mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
		
		imageView = (RecyclingImageView) returnView.findViewById(R.id.mapdetail_image);
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), AdDetailFullImgActivity.class);
				intent.putStringArrayListExtra("imglist", (ArrayList<String>)slideList);
				intent.putExtra("pos", pos);
				startActivity(intent);
				
			}
		});
		mImageFetcher.loadImage(imgUrl, imageView);
		

		return returnView;
	}
	
	@Override
    public void onResume() {
        super.onResume();
        mImageFetcher.setExitTasksEarly(false);
        
        
    }
	
	@Override
    public void onPause() {
        super.onPause();
        mImageFetcher.setPauseWork(false);
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();
        
    }
	
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    if (imageView != null) {
	    	// Any load still bound to the view is cancelled and its drawable cleared before the
	    	// cache is closed.
	    	ImageWorker.cancelWork(imageView);
	        imageView.setImageDrawable(null);
	    }
	    mImageFetcher.closeCache();
	   
	}
}
