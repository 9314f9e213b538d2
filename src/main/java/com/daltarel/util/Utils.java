/*
 * Gathers static helpers for the screens: small UI and device checks, calls to the classifieds web
 * service, and shrinking of photos for upload. Each network helper fills name-value parameters and
 * passes them, with a URL from Constants, to JSONParser.makeHttpRequest. It then reads the
 * returned JSONObject inside a try block, so any parse or access failure is printed and the method
 * returns whatever it had built, often an empty list or false. insertNewPost drives the image
 * path: each stored file path goes through getEnocodeStr, which loads a reduced bitmap via
 * getimage and compressImage and returns it as Base64 text.
 */
package com.daltarel.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.analytics.tracking.android.ExceptionReporter;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.daltarel.model.AdProductModel;
import com.daltarel.model.SubCategoryModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {

	public static final void toastTips(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Walks the installed applications one by one and stops at the first whose package name equals
	 * targetPackage exactly; returns false if none match.
	 */
	public static final boolean isPackageExisted(Context context,
			String targetPackage) {
		boolean result = false;
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		Iterator<ApplicationInfo> iterator = packages.iterator();
		while (iterator.hasNext()) {
			ApplicationInfo packageInfo = iterator.next();
			if (packageInfo.packageName.equals(targetPackage)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Installs an ExceptionReporter as the default handler for uncaught exceptions, passing it the
	 * handler that was in place before so the reporter can chain to it.
	 */
	public static void exception(Activity context) {
		Thread.UncaughtExceptionHandler myHandler = new ExceptionReporter(
				GoogleAnalytics.getInstance(context).getDefaultTracker(),
				GAServiceManager.getInstance(),
				Thread.getDefaultUncaughtExceptionHandler(), context);
		Thread.setDefaultUncaughtExceptionHandler(myHandler);

	}

	/**
	 * Loads the font from the app's assets on every call; the file must be present in assets or
	 * createFromAsset fails.
	 */
	public static Typeface getFontFamily(Activity activity) {
		Typeface type = Typeface.createFromAsset(activity.getAssets(),
				"Roboto-Light.ttf");
		return type;

	}

	/**
	 * Returns true as soon as any network listed by getAllNetworkInfo is in the CONNECTED state; a
	 * missing service, a null array or any exception gives false.
	 */
	public static final boolean isConnectingToInternet(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	public static final void hideSoftKeyBorad(Activity context,
			EditText editText) {
		final InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * Requests the cities of one state; the response must hold a JSON array keyed by the state
	 * name itself, so for state_name X the array is read from key X.
	 */
	public static List<String> getCity(String stateNamae) {
		List<String> cityList = new ArrayList<String>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("state_name", stateNamae));
		JSONParser jsonParser = new JSONParser();
		JSONObject object = jsonParser.makeHttpRequest(Constants.CITY_URL,
				"GET", params);
		try
		{
			// If the request result is null or lacks that key, the exception is printed and the
			// empty list is returned; an error part way through keeps the cities read so far.
			JSONArray jObj = object.getJSONArray(stateNamae);
			for (int i = 0; i < jObj.length(); i++) {
				cityList.add(jObj.getString(i));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return cityList;
	}

	/**
	 * Fetches the sub-categories of one category id; a false status or a failure gives an empty
	 * list, and each entry needs both sub_cat_id and sub_cat_name.
	 */
	public static List<SubCategoryModel> getSubCatList(int catId) {
		List<SubCategoryModel> subCatList = new ArrayList<SubCategoryModel>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("catid", Integer.toString(catId)));
		JSONParser jsonParser = new JSONParser();
		JSONObject mainObj = jsonParser.makeHttpRequest(
				Constants.SUB_CATEGORY_URL, "GET", params);
		try {
			Boolean status = mainObj.getBoolean("status");
			if (status) {
				JSONArray jObjArr = mainObj.getJSONArray("SubCategories");
				for (int i = 0; i < jObjArr.length(); i++) {
					JSONObject jObjinside = jObjArr.getJSONObject(i);
					SubCategoryModel subCategoryModel = new SubCategoryModel();
					subCategoryModel.setSubCatId(jObjinside
							.getInt("sub_cat_id"));
					subCategoryModel.setSubCatName(jObjinside
							.getString("sub_cat_name"));
					subCatList.add(subCategoryModel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return subCatList;
	}

	/**
	 * Searches ads with optional filters: an empty selState, selCity or str, or a zero subCatId or
	 * catId, leaves that parameter out of the request. For example, selCity empty, selState X,
	 * subCatId 0, catId 8 and str empty sends only statename and cat_id. The string arguments must
	 * not be null, since equals is called on them.
	 */
	public static List<AdProductModel> getAdList(String selState,
			String selCity, int subCatId, String str, int catId) {
		List<AdProductModel> adList = new ArrayList<AdProductModel>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (!selCity.equals("")) {
			params.add(new BasicNameValuePair("cityname", selCity));
		}
		if (!selState.equals("")) {
			params.add(new BasicNameValuePair("statename", selState));
		}
		if (subCatId != 0) {
			params.add(new BasicNameValuePair("subid", Integer
					.toString(subCatId)));
		}
		if (catId != 0) {
			params.add(new BasicNameValuePair("cat_id", Integer.toString(catId)));
		}
		if (!str.equals("")) {
			params.add(new BasicNameValuePair("word", str));
		}
		JSONParser jsonParser = new JSONParser();
		JSONObject mainObj = jsonParser.makeHttpRequest(
				Constants.GET_AD_LIST_URL, "GET", params);
		try {
			Boolean status = mainObj.getBoolean("status");
			if (status) {
				JSONArray jObjArr = mainObj.getJSONArray("Details");
				// A key missing from any item throws and ends the loop, so the ads parsed before
				// it are still returned.
				for (int i = 0; i < jObjArr.length(); i++) {
					JSONObject jObjinside = jObjArr.getJSONObject(i);
					List<String> imgList = new ArrayList<String>();
					AdProductModel adProductModel = new AdProductModel();
					adProductModel.setAdProductId(jObjinside.getInt("ads_id"));
					adProductModel.setAdProducetName(jObjinside
							.getString("ads_title"));
					adProductModel.setAdDesc(jObjinside
							.getString("ads_description"));
					adProductModel.setAdProductImg(jObjinside
							.getString("photo_path"));
					adProductModel.setOwnerEmail(jObjinside
							.getString("profileemail"));
					adProductModel.setOwnerName(jObjinside
							.getString("profilename"));
					adProductModel.setOwnerPhone(jObjinside
							.getString("profilephone"));
					adProductModel.setPrice(jObjinside.getString("ads_price"));
					adProductModel.setRegDate(jObjinside
							.getString("RegisteredDate"));
					adProductModel.setCatName(jObjinside.getString("cat_name"));
					adProductModel.setShareInfo(jObjinside
							.getString("share_info"));
					imgList.add(jObjinside.getString("photo_path"));
					imgList.add(jObjinside.getString("photo_path"));
					imgList.add(jObjinside.getString("photo_path"));
					imgList.add(jObjinside.getString("photo_path"));
					imgList.add(jObjinside.getString("photo_path"));
					adProductModel.setAdImgList(imgList);
					adList.add(adProductModel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adList;
	}

	/**
	 * Posts one ad with its owner, location and device fields, and sends each image as a Base64
	 * string named image0, image1 and so on, in list order. Success is the boolean at
	 * result.status; a missing field or a failed request leaves it false.
	 */
	public static Boolean insertNewPost(AdProductModel adProductModel) {
		Boolean isSuccess = false;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("adname", adProductModel
				.getAdProducetName()));
		params.add(new BasicNameValuePair("addesc", adProductModel.getAdDesc()));
		params.add(new BasicNameValuePair("price", adProductModel.getPrice()));
		params.add(new BasicNameValuePair("catid", Integer.toString(adProductModel.getCatId())));
		params.add(new BasicNameValuePair("subcatid", Integer.toString(adProductModel.getSubCatId())));
		params.add(new BasicNameValuePair("oname", adProductModel.getOwnerName()));
		params.add(new BasicNameValuePair("oemail", adProductModel.getOwnerEmail()));
		params.add(new BasicNameValuePair("ophone", adProductModel.getOwnerPhone()));
		params.add(new BasicNameValuePair("sname", adProductModel.getSname()));
		params.add(new BasicNameValuePair("cname", adProductModel.getCname()));
		params.add(new BasicNameValuePair("devid", adProductModel.getDevId()));
		for (int i = 0; i < adProductModel.getAdImgList().size(); i++) {
			// An image that cannot be read is sent as an empty string, because getEnocodeStr
			// returns that on any exception.
			params.add(new BasicNameValuePair("image" + i, getEnocodeStr(adProductModel.getAdImgList().get(i))));
		}
		JSONParser jsonParser = new JSONParser();
		JSONObject object = jsonParser.makeHttpRequest(
				Constants.AD_POST_URL, "POST", params);
		try {
			JSONObject jObj = object.getJSONObject("result");
			Boolean status = jObj.getBoolean("status");
			if (status) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * Turns a file path into Base64 text of a PNG made from the reduced bitmap that getimage
	 * returns; on any failure, such as an unreadable file, it returns the empty string it started
	 * with.
	 */
	public static String getEnocodeStr(String str) {
		ByteArrayOutputStream stream = null;
		String encoded = "";
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(str, options);
			options.inSampleSize = calculateInSampleSize(options, 700, 700);
			options.inJustDecodeBounds = false;
			Bitmap bitmap1 = getimage(str);
			stream = new ByteArrayOutputStream();
			bitmap1.compress(Bitmap.CompressFormat.PNG, 80, stream);
			bitmap1.recycle();
			encoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
		} catch (Exception e) {
		}
		return encoded;
	}

	/**
	 * Picks a power-of-two sample size from bounds already stored in options. For example, with a
	 * 4000 by 3000 image and 700 by 700 requested, the halves are 2000 and 1500. The first loop
	 * doubles to 2, then to 4, and stops because 1500/4 = 375 is not above 700. Then totalPixels
	 * is 12,000,000/4 = 3,000,000 against a cap of 980,000, so the second loop doubles twice more
	 * and returns 16, with 750,000 left.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// An image no larger than the request in both dimensions keeps 1, which means no
		// subsampling.
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width.
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both height and width larger than the requested height and
			// width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
			// This offers some additional logic in case the image has a strange
			// aspect ratio. For example, a panorama may have a much larger
			// width than height. In these cases the total pixels might still
			// end up being too large to fit into memory. So we should be more
			// aggressive with sample down the image (=larger inSampleSize).
			long totalPixels = width * height / inSampleSize;
			// Anything more than 2x the requested pixels we'll sample down
			// further.
			final long totalReqPixelsCap = reqWidth * reqHeight * 2;
			while (totalPixels > totalReqPixelsCap) {
				inSampleSize *= 2;
				totalPixels /= 2;
			}
		}
		return inSampleSize;
	}

	/**
	 * Reads the file's bounds first, then decodes it subsampled by a whole-number factor taken
	 * from the longer side against 480 wide or 800 high, and hands the result to compressImage.
	 * For example, 3000 by 2000 is landscape and wider than 480, so be = (int)(3000/480) = 6; 1000
	 * by 1600 is portrait and taller than 800, so be = 2.
	 */
	private static Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w >= h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return compressImage(bitmap);// 压缩好比例大小后再进行质量压缩
	}

	/**
	 * Re-encodes the bitmap as JPEG and lowers the quality by 10 on each pass until the size in
	 * whole kilobytes is at most 100, then decodes those bytes back into a new Bitmap. The first
	 * retry uses quality 100 again, then 90, 80 and so on. Because of the integer division, output
	 * of up to 103,423 bytes already stops the loop.
	 */
	private static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * Lists the ads registered to one device id, using the same request-and-parse pattern as
	 * getAdList, but it reads ads_status instead of share_info and leaves the image list unset.
	 */
	public static List<AdProductModel> getMyAdList(String devId) {
		List<AdProductModel> adList = new ArrayList<AdProductModel>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("devid", devId));
		JSONParser jsonParser = new JSONParser();
		JSONObject mainObj = jsonParser.makeHttpRequest(
				Constants.GET_MY_AD_PRODICET_URL, "GET", params);
		try {
			Boolean status = mainObj.getBoolean("status");
			if (status) {
				JSONArray jObjArr = mainObj.getJSONArray("Details");
				for (int i = 0; i < jObjArr.length(); i++) {
					JSONObject jObjinside = jObjArr.getJSONObject(i);
					AdProductModel adProductModel = new AdProductModel();
					adProductModel.setAdProductId(jObjinside.getInt("ads_id"));
					adProductModel.setAdProducetName(jObjinside
							.getString("ads_title"));
					adProductModel.setAdDesc(jObjinside
							.getString("ads_description"));
					adProductModel.setAdProductImg(jObjinside
							.getString("photo_path"));
					adProductModel.setOwnerEmail(jObjinside
							.getString("profileemail"));
					adProductModel.setOwnerName(jObjinside
							.getString("profilename"));
					adProductModel.setOwnerPhone(jObjinside
							.getString("profilephone"));
					adProductModel.setAdStatus(jObjinside
							.getString("ads_status"));
					adProductModel.setPrice(jObjinside.getString("ads_price"));
					adProductModel.setRegDate(jObjinside
							.getString("RegisteredDate"));
					adProductModel.setCatName(jObjinside.getString("cat_name"));
					adList.add(adProductModel);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adList;
	}

	/**
	 * Fetches every image path of one ad from the Images array; a false status or a failure
	 * returns an empty list.
	 */
	public static List<String> getAdImages(int adProductId) {
		List<String> imgList = new ArrayList<String>();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ads_id", Integer
				.toString(adProductId)));
		JSONParser jsonParser = new JSONParser();
		JSONObject mainObj = jsonParser.makeHttpRequest(
				Constants.GET_AD_LIST_IMAGE_URL, "GET", params);
		try {
			Boolean status = mainObj.getBoolean("status");
			if (status) {
				JSONArray jObjArr = mainObj.getJSONArray("Images");
				for (int i = 0; i < jObjArr.length(); i++) {
					imgList.add(jObjArr.getString(i));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imgList;
	}
}
