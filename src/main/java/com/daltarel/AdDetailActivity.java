/*
 * Shows one advertisement, passed in the launching intent under "detailAd": its title, price,
 * date, HTML description and owner details, with share, call, SMS and email actions. The text
 * fields are filled at once in onCreate. ProgressThread fetches the ad's image URLs off the main
 * thread and then binds them to the view pager and circle indicator. Once laid out, the
 * description is clamped to ten lines, and the show-more row toggles between clamped and full
 * height through the isMore flag.
 */
package com.daltarel;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;
import com.daltarel.model.AdProductModel;
import com.daltarel.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AdDetailActivity extends FragmentActivity {

	private AdProductModel adProductModel;
	private ViewPager slidingViewPager;
	private TextView topTitleTV, adName, price, time, adDec1, showMoreTv,
			ownerName, ownerPhone;
	private RelativeLayout backIcon;
	private CirclePageIndicator circlePageIndicator;
	/**
	 * True while the full description is shown and false while it is clamped to ten lines.
	 */
	private Boolean isMore = false;
	private LinearLayout showLayout;
	/**
	 * Replaced by the background fetch and read on the main thread when the task finishes.
	 */
	private List<String> adImgList = new ArrayList<String>();
	private LinearLayout callIcon,smsIcon,emailCon;
	private ImageView shareImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addetail_activity);
		slidingViewPager = (ViewPager) findViewById(R.id.home_view_pager);
		circlePageIndicator = (CirclePageIndicator) findViewById(R.id.pager_indicator);
		// The extras must hold an AdProductModel under "detailAd". getExtras() returns null when
		// the intent has no extras, so this line then throws.
		adProductModel = (AdProductModel) getIntent().getExtras().get(
				"detailAd");

		// The task starts only after adProductModel is assigned, because doInBackground reads its
		// id. Its dialog appears while the remaining views are still being bound.
		new ProgressThread().execute();

		topTitleTV = (TextView) findViewById(R.id.topTitleTV);
		topTitleTV.setText(adProductModel.getCatName());

		adName = (TextView) findViewById(R.id.adName);
		price = (TextView) findViewById(R.id.price);
		time = (TextView) findViewById(R.id.time);

		adName.setText(adProductModel.getAdProducetName());
		price.setText(adProductModel.getPrice());
		time.setText(adProductModel.getRegDate());

		adDec1 = (TextView) findViewById(R.id.adDec1);
		showLayout = (LinearLayout) findViewById(R.id.showLayout);
		shareImg=(ImageView) findViewById(R.id.shareImg);
		shareImg.setOnClickListener(new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			 Intent i = new Intent(android.content.Intent.ACTION_SEND);
		        i.setType("text/plain");
		        // The same share text is used as both the subject and the body, so the target app
		        // can use either.
		        i.putExtra(android.content.Intent.EXTRA_SUBJECT, adProductModel.getShareInfo());
		        i.putExtra(android.content.Intent.EXTRA_TEXT, adProductModel.getShareInfo());
		        startActivity(Intent.createChooser(i, "Share via"));
		}
	});
		// Html.fromHtml renders any markup in the description as styled text rather than showing
		// the raw tags.
		adDec1.setText(Html.fromHtml(adProductModel.getAdDesc()));
		// The line count is known only after layout, so the check is posted to run after the view
		// is measured; before that, getLineCount() reports zero.
		adDec1.post(new Runnable() {
			@Override
			public void run() {
				int lineNum = adDec1.getLineCount();
				// For example, a description that wraps to 14 lines shows the toggle row and is
				// cut to 10 lines. One of 10 lines or fewer hides the row and keeps its full
				// height.
				if (lineNum > 10) {
					showLayout.setVisibility(View.VISIBLE);
					adDec1.setMaxLines(10);
				} else {
					showLayout.setVisibility(View.GONE);
					adDec1.setMaxLines(Integer.MAX_VALUE);
				}
			}
		});

		showMoreTv = (TextView) findViewById(R.id.showMoreTv);

		backIcon = (RelativeLayout) findViewById(R.id.backIcon);
		backIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AdDetailActivity.this.finish();
			}
		});

		ownerName = (TextView) findViewById(R.id.ownerName);
		ownerPhone = (TextView) findViewById(R.id.phoneNum);

		ownerName.setText(adProductModel.getOwnerName());
		ownerPhone.setText(adProductModel.getOwnerPhone());

		//Contact hub of owner
		callIcon=(LinearLayout) findViewById(R.id.callLay);
		smsIcon=(LinearLayout) findViewById(R.id.smsLay);
		emailCon=(LinearLayout) findViewById(R.id.emailLay);
		
		callIcon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Intent intent = new Intent(Intent.ACTION_DIAL);		 
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call.
				intent.setData(Uri.parse("tel:"+adProductModel.getOwnerPhone()));
				startActivity(intent);
		}
		});
		
		smsIcon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.setData(Uri.parse("smsto:"));
                smsIntent.setType("vnd.android-dir/mms-sms");
                // The recipient goes in the "address" extra and a fixed message in "sms_body".
                smsIntent.putExtra("address", adProductModel.getOwnerPhone());
                smsIntent.putExtra("sms_body",  "Sellhub sms");
                startActivity(smsIntent);
		}
		});
		
		emailCon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				 // EXTRA_EMAIL takes a String array, so the single owner address is wrapped in
				 // one.
				 String[] TO = {adProductModel.getOwnerEmail()};
				   Intent emailIntent = new Intent(Intent.ACTION_SEND);
				   emailIntent.setData(Uri.parse("mailto:"));
				   emailIntent.setType("text/plain");

				  
				   emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
				   emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sellhub");
				   emailIntent.putExtra(Intent.EXTRA_TEXT, "Sellhub");

				   // When no activity can take the intent, a short toast is shown instead of
				   // letting the exception end the activity.
				   try {
				      startActivity(Intent.createChooser(emailIntent, "Send mail..."));
				     
				   } catch (ActivityNotFoundException ex) {
				      Toast.makeText(AdDetailActivity.this, 
				      "There is no email client installed.", Toast.LENGTH_SHORT).show();
				   }
		}
		});
		// advance show less textview function
		showLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap flips isMore and applies the matching label and line limit, so the
				// state and the view stay in step.
				if (!isMore) {
					isMore = true;
					showMoreTv.setText("Show less");
					adDec1.setMaxLines(Integer.MAX_VALUE);
				} else {
					isMore = false;
					showMoreTv.setText("Show more");
					adDec1.setMaxLines(10);
				}
			}
		});

	}
	@Override
	public void onResume(){
		 super.onResume();
	}
	 @Override
	    public void onPause(){
	        super.onPause();
	       
	    }
	

	/**
	 * The params, progress and result types are unused, and doInBackground always returns null.
	 */
	private class ProgressThread extends AsyncTask<String, String, String> {

		/**
		 * The dialog is cancelable, so the back key can dismiss it while the fetch keeps running.
		 */
		private final ProgressDialog progressDialog = new ProgressDialog(
				AdDetailActivity.this,ProgressDialog.THEME_HOLO_LIGHT);

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage(AdDetailActivity.this
					.getString(R.string.please_wait));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// This runs off the main thread and reassigns the list field that onPostExecute reads
			// afterwards on the main thread.
			adImgList = Utils.getAdImages(adProductModel.getAdProductId());
			return null;
		}

		@Override
		protected void onPostExecute(String errMsg) {
			// The dialog may already have been cancelled by the user, so it is dismissed only if
			// it is still showing.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// An empty list leaves the pager without an adapter and shows a no-record toast
			// instead.
			if (adImgList.size() > 0) {
				slidingViewPager.setAdapter(new HomeSlideFragmentAdapter(
						getSupportFragmentManager(), adImgList));
				circlePageIndicator.setViewPager(slidingViewPager);
			} else {
				Utils.toastTips(AdDetailActivity.this, AdDetailActivity.this
						.getString(R.string.no_record_found));
			}
		}
	}
}
