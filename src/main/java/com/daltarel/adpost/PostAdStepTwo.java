/*
 * Collects the poster's name, email, phone and location for an ad model passed in the starting
 * intent, then saves the ad through DbUtilites on a background task. The contact fields and
 * location are kept in private SharedPreferences and prefilled on the next visit, and a random
 * device ID is generated once and stored with them. The location is picked in PostAdLocationSel
 * and read back from the shared ValueHolder in onResume as "state - city". The ValueHolder
 * post-success flag is cleared on create and set only when the insert task finishes, just before
 * the activity closes.
 */
package com.daltarel.adpost;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.formedittextvalidator.EmailValidator;
import com.android.formedittextvalidator.EmptyValidator;
import com.android.formedittextvalidator.PhoneValidator;
import com.android.formwidget.FormEditText;
import com.daltarel.R;
import com.daltarel.model.AdProductModel;
import com.daltarel.util.DbUtilites;
import com.daltarel.util.Utils;
import com.daltarel.util.ValueHolder;

import java.util.UUID;

public class PostAdStepTwo extends ActionBarActivity{
	private RelativeLayout selectAllImg,locLayout;
	private DbUtilites dbUtilites;
	private Button postBtn;
	private FormEditText nameEdit,emailEdit,phoneEdit;
	private RelativeLayout backIcon;
	/**
	 * Process-wide holder shared with other screens; it carries the location choice in and the
	 * post-success flag out.
	 */
	private ValueHolder holder=ValueHolder.getSingletonObject();
	private TextView locText;
	private AdProductModel adProductModel;
	/**
	 * Null means no location chosen yet, and the post button will not submit until it is set from
	 * preferences or from onResume.
	 */
	private String locName=null;
	private SharedPreferences sharedpreferences;
	/**
	 * Stays null until the first submit on this install generates and stores one.
	 */
	private String uniqueID=null;
	 

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.post_ad_step_two);
		sharedpreferences = getSharedPreferences("daltarelPre", Context.MODE_PRIVATE);
		// The caller must put the ad model under the "pro" extra; the click handler later fills in
		// the owner fields on this same object.
		adProductModel=(AdProductModel) this.getIntent().getExtras().get("pro");
		// Cleared here so that whoever reads the flag after this screen closes sees true only if
		// the insert task reached onPostExecute.
		holder.setIsPostSuccess(false);
		//SET THE ACTION BAR
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mCustomView = mInflater.inflate(R.layout.custom_actionbar_back, null);
		TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.topTitleTV);
		mTitleTextView.setText("Post an ad");
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);
		
		 dbUtilites=new DbUtilites(this);
		 selectAllImg=(RelativeLayout) mCustomView.findViewById(R.id.selectAllImg);
		 selectAllImg.setVisibility(View.GONE);
		 nameEdit=(FormEditText) findViewById(R.id.nameEdit);
		 nameEdit.addValidator(new EmptyValidator("Not empty"));
		 emailEdit=(FormEditText) findViewById(R.id.emailEdit);
		 emailEdit.addValidator(new EmailValidator("Invalid email address"));
		 phoneEdit=(FormEditText) findViewById(R.id.phoneEdit);
		 phoneEdit.addValidator(new PhoneValidator("Invalid phone number"));
		 locText=(TextView) findViewById(R.id.locText);
		 // Only "name" is checked because the submit handler writes all the contact keys together,
		 // so the others are read with fallback defaults.
		 if(sharedpreferences.contains("name")){
			 nameEdit.setText(sharedpreferences.getString("name", ""));
			 emailEdit.setText(sharedpreferences.getString("email", ""));
			 phoneEdit.setText(sharedpreferences.getString("phone", ""));
			 locName=sharedpreferences.getString("loc", "");
			 locText.setText(locName);
			 uniqueID=sharedpreferences.getString("uuid", null);
		 }
		 postBtn=(Button) findViewById(R.id.postBtn);
		 postBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The validators run left to right and stop at the first failure; when only the
				// location is missing, this code shows no message at all.
				if(nameEdit.testValidity()&&emailEdit.testValidity()&&phoneEdit.testValidity()&& locName!=null){
				    if (Utils.isConnectingToInternet(PostAdStepTwo.this)) {
				    	SharedPreferences.Editor editor=sharedpreferences.edit();
				    	editor.putString("name", nameEdit.getText().toString());
				    	editor.putString("email", emailEdit.getText().toString());
				    	editor.putString("phone", phoneEdit.getText().toString());
				    	editor.putString("loc", locName);
				    	
				    	// A device ID is generated only once and is then persisted, so every later
				    	// ad from this install carries the same value.
				    	if(uniqueID==null){
				    		uniqueID=UUID.randomUUID().toString();
				    		editor.putString("uuid", uniqueID);
				    	}
				    	// commit writes synchronously, so the preferences are saved before the
				    	// insert task starts.
				    	editor.commit();
				    	
				    	//---SET THE DATA---------
				    	adProductModel.setOwnerName(nameEdit.getText().toString());
				    	adProductModel.setOwnerEmail(emailEdit.getText().toString());
				    	adProductModel.setOwnerPhone(phoneEdit.getText().toString());
				    	adProductModel.setDevId(uniqueID);
				    	// The limit of 2 splits only at the first " - ", so "North - Port - East"
				    	// gives ["North", "Port - East"]. A name with no separator leaves sname
				    	// and cname unset.
				    	String loc[]=locName.split(" - ", 2);
				    	if(loc.length>1){
				    		adProductModel.setSname(loc[0]);
				    		adProductModel.setCname(loc[1]);
				    	}
				    	//--------------THREAD------------------
				    	new ProgressThread().execute();
				    }else{
				        Utils.toastTips(PostAdStepTwo.this, getString(R.string.no_network));
				    }
				}	
			}
		});
		backIcon=(RelativeLayout) mCustomView.findViewById(R.id.backIcon);
		backIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		 locLayout=(RelativeLayout) findViewById(R.id.locLayout);
		 locLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PostAdStepTwo.this,PostAdLocationSel.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The location is replaced only once a city has been chosen; an empty city keeps the
		// prefilled or earlier value.
		if(!holder.getAddPostCityName().equals("")){
			locName=holder.getAddPostStateName()+" - "+holder.getAddPostCityName();
			locText.setText(locName);
		}		
	}
		
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
/**
 * Runs the database insert off the UI thread behind a cancelable progress dialog.
 */
private class ProgressThread extends AsyncTask<String, String, String> {
		
		private final ProgressDialog progressDialog = new ProgressDialog(PostAdStepTwo.this,ProgressDialog.THEME_HOLO_LIGHT);

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage(getString(R.string.please_wait));
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a worker thread and reads the adProductModel that the click handler filled
			// in before calling execute.
			dbUtilites.insertAd(adProductModel);
			return null;
		}
		
		@Override
		protected void onPostExecute(String errMsg) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Set before finish so the screen underneath sees the success flag when it resumes.
			holder.setIsPostSuccess(true);
			finish();
		}
 }


}
