/*
 * Shows the device's image thumbnails in a grid and lets the user pick up to five, starting from
 * the paths passed in the launching intent under "list". onCreate marks the shared ValueHolder as
 * picking ad images and empties its image list. It then reads thumbnail file paths from MediaStore
 * into imgPathList and wires the grid and the ok and cancel buttons. Taps toggle paths in
 * selectedImgList; ok hands that list to the ValueHolder, while cancel leaves the emptied list
 * there.
 */
package com.daltarel.adpost;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imagecatchlib.ImageCache;
import com.android.imagecatchlib.ImageResizer;
import com.daltarel.R;
import com.daltarel.util.Utils;
import com.daltarel.util.ValueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to show images from the SD card
 */
public class LoadImagesFromSDCardActivity extends FragmentActivity implements AdapterView.OnItemClickListener {
	/**
	 * Thumbnail paths in cursor order; a grid position indexes this list in both the adapter and
	 * the click handler.
	 */
	private List<String> imgPathList = new ArrayList<String>();
	private GridView sdcardImages;
	private ImageAdapter imageAdapter;
	private static final String IMAGE_CACHE_DIR = "sdImg";
	private ImageCache.ImageCacheParams cacheParams;
	private List<String> selectedImgList = new ArrayList<String>();

	private ValueHolder holder = ValueHolder.getSingletonObject();

	private LinearLayout okLayout;

	private LinearLayout cancelLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdcard);
		holder.setIsAdPostImgSel(true);
		// The launching intent must carry extras, or this line fails; paths already in the list
		// appear checked from the first draw.
		selectedImgList = getIntent().getExtras().getStringArrayList("list");
		// Settings for the cache passed to each decode in getView, with the memory cache capped at
		// 15 percent.
		cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
		cacheParams.setMemCacheSizePercent(0.15f);

		// Emptied before any choice so that leaving through cancel publishes no images.
		holder.setPostAdImglist(new ArrayList<String>());

		// Paths must be loaded before the adapter is attached, because its count is read straight
		// from imgPathList.
		loadImages();
		setupViews();

	}

	private void setupViews() {
		sdcardImages = (GridView) findViewById(R.id.sdcard);
		sdcardImages.setOnItemClickListener(this);
		imageAdapter = new ImageAdapter(LoadImagesFromSDCardActivity.this.getApplicationContext());
		sdcardImages.setAdapter(imageAdapter);
		okLayout = (LinearLayout) findViewById(R.id.ok);
		cancelLayout = (LinearLayout) findViewById(R.id.cancel);
		cancelLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LoadImagesFromSDCardActivity.this.finish();
			}
		});

		okLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.setPostAdImglist(selectedImgList);
				LoadImagesFromSDCardActivity.this.finish();
			}
		});
	}

	private void loadImages() {

		final String[] columns = { MediaStore.Images.Thumbnails.DATA };

		// Asks only for the DATA column of thumbnails, so the listed paths point at thumbnail
		// files rather than full pictures.
		Cursor imagecursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns,
				null, null, null);
		int image_column_index = imagecursor
				.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA);
		int size = imagecursor.getCount();
		// Walks every row by position; an empty result leaves the grid empty.
		for (int i = 0; i < size; i++) {
			imagecursor.moveToPosition(i);
			String filename = imagecursor.getString(image_column_index);
			imgPathList.add(filename);
		}
		imagecursor.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The mark on the tapped cell is changed directly here; getView redraws it from
		// selectedImgList whenever the cell is rebuilt.
		ImageView check = (ImageView) view.findViewById(R.id.checkImg);
		// Tapping a selected picture unselects it. An unselected one is added only while fewer than
		// five are selected, so taps here never push the list past five.
		if (selectedImgList.contains(imgPathList.get(position))) {
			check.setVisibility(View.GONE);
			selectedImgList.remove(imgPathList.get(position));
		} else if (selectedImgList.size() < 5) {
			check.setVisibility(View.VISIBLE);
			selectedImgList.add(imgPathList.get(position));
		} else {
			Utils.toastTips(LoadImagesFromSDCardActivity.this, "Only 5 images can upload..");
		}

	}

	class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		//---returns the number of images---
		public int getCount() {
			return imgPathList.size();
		}

		//---returns the ID of an item---
		public Object getItem(int position) {
			return imgPathList.get(position);
		}

		/**
		 * Positions double as ids, since the list never changes once loaded.
		 */
		public long getItemId(int position) {
			return position;
		}

		//---returns an ImageView view---
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;
			if (convertView == null) {
				// Inflates a cell only when there is none to recycle, keeping its image view in a
				// ViewHolder tag for reuse.
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.sd_image_inflate, null);
				holder = new ViewHolder();

				holder.iconImg = (ImageView) v.findViewById(R.id.sdImg);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			// Decodes the file scaled down toward 200 by 200 pixels each time a cell is shown,
			// going through the shared ImageCache.
			Bitmap bitmap = ImageResizer.decodeSampledBitmapFromFile(imgPathList.get(position),
					200, 200, ImageCache.getInstance(getSupportFragmentManager(), cacheParams));

			holder.iconImg.setImageBitmap(bitmap);
			// Set on every call because a recycled cell still shows the mark of the picture it
			// held before.
			v.findViewById(R.id.checkImg).setVisibility(
					selectedImgList.contains(imgPathList.get(position)) ? View.VISIBLE : View.GONE);

			return v;
		}

		public class ViewHolder {
			public ImageView iconImg;
			public TextView title;
		}
	}

}
