/*
 * A full-screen, zoomable image gallery. It takes a list of image URLs under "imglist" and a start
 * index under "pos" (default 0), and pages through them with a swipeable pager and a circle
 * indicator. Images load through an ImageFetcher whose cache lives in the "adBigimg" directory.
 * The lifecycle drives the fetcher: onResume re-enables work, onPause tells tasks to exit early
 * and flushes the cache, and onDestroy closes the cache.
 */
package com.daltarel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.imagecatchlib.ImageCache;
import com.android.imagecatchlib.ImageFetcher;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.IconPagerAdapter;
import com.daltarel.android.ExtendedViewPager;
import com.daltarel.android.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class AdDetailFullImgActivity extends FragmentActivity{
	private ExtendedViewPager slidingViewPager;
	private CirclePageIndicator circlePageIndicator;
	private List<String> adImgeList=new ArrayList<String>();
	private int pos;
	
	   private static final String IMAGE_CACHE_DIR = "adBigimg";
	    private int mImageThumbSize;
	    private ImageFetcher mImageFetcher;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addetail_fullimg_activity);
		
		 // The pixel size of the image_big_size dimension is passed to the fetcher as its image
		 // size.
		 mImageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_big_size);
	     

	        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(AdDetailFullImgActivity.this, IMAGE_CACHE_DIR);
	        cacheParams.setMemCacheSizePercent(0.15f);
	       
	        mImageFetcher = new ImageFetcher(AdDetailFullImgActivity.this, mImageThumbSize);   
	        // The cache is attached before the adapter exists, so every loadImage call from the
	        // pages can use it.
	        mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
	         
		slidingViewPager=(ExtendedViewPager) findViewById(R.id.home_view_pager);
		circlePageIndicator=(CirclePageIndicator) findViewById(R.id.pager_indicator);
		// The extra must be present, because a null list would throw later in the adapter's
		// getCount.
		adImgeList=getIntent().getStringArrayListExtra("imglist");
		pos=getIntent().getIntExtra("pos", 0);		
		slidingViewPager.setAdapter(new TouchImageAdapter(this,adImgeList,mImageFetcher));
		 circlePageIndicator.setViewPager(slidingViewPager);
		 // This is set after the indicator is bound, so the indicator shows the start page.
		 // ViewPager clamps the index, so a pos of 7 with 3 images opens the last image.
		 slidingViewPager.setCurrentItem(pos);
	}
	 @Override
	    public void onResume(){
	        super.onResume();
	        mImageFetcher.setExitTasksEarly(false);    
	    }
	 @Override
	    public void onPause(){
	        super.onPause();      
	        // Before the activity leaves the foreground, work is unpaused and told to exit early,
	        // and then the cache is flushed.
	        mImageFetcher.setPauseWork(false);
	        mImageFetcher.setExitTasksEarly(true);
	        mImageFetcher.flushCache();      
	    }
	    
	    @Override
	    public void onDestroy(){
	        super.onDestroy();
	        mImageFetcher.closeCache();
	    }
	
	/**
	 * Builds one zoomable page per URL and loads each image through the shared fetcher when the
	 * pager asks for that page.
	 */
	class TouchImageAdapter extends PagerAdapter implements IconPagerAdapter {
		/**
		 * Holds only the view of the most recently created page.
		 */
		private TouchImageView imageView;
		private List<String> adImgeList = new ArrayList<String>();
		private int[] images = new int[] { R.drawable.cat_1,
				R.drawable.cat_10, R.drawable.cat_3 };
		private Context context;
		private ImageFetcher mImageFetcher;

		public TouchImageAdapter(AdDetailFullImgActivity activity,List<String> adImgeList,ImageFetcher imageFetcher) {
			this.adImgeList = adImgeList;
			context = activity;
			mImageFetcher=imageFetcher;
		}

		@Override
		public int getCount() {
			return adImgeList.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// The view is inflated without a parent, and its full-size layout params are supplied
			// by addView below.
			View returnView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.addetail_fullimg_inflate, null);
			imageView = (TouchImageView) returnView
					.findViewById(R.id.detail_image);
			mImageFetcher.loadImage(adImgeList.get(position), imageView);
			container.addView(returnView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// The inflated root serves as the page key, which is why isViewFromObject compares by
			// identity and destroyItem removes it directly.
			return returnView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getIconResId(int index) {
			// Zero means no per-page icon is supplied to the indicator.
			return 0;
		}
	}
}
