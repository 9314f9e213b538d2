/*
 * First step of posting an ad. onCreate clears the chosen subcategory and image list in
 * ValueHolder, wires the custom action bar and attaches validators to the three text fields. The
 * category and image rows open their pickers, whose choices are shown again in onResume. The next
 * button checks the fields and that a subcategory was chosen, then packs everything into an
 * AdProductModel for PostAdStepTwo.
 */
package com.daltarel.adpost;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.formedittextvalidator.EmptyValidator;
import com.android.formedittextvalidator.NumericValidator;
import com.android.formwidget.FormEditText;
import com.daltarel.R;
import com.daltarel.model.AdProductModel;
import com.daltarel.util.Utils;
import com.daltarel.util.ValueHolder;

import java.util.ArrayList;

/**
 * First step of posting an ad: title, description, price, category and images. The pickers leave
 * their choices in ValueHolder, read back in onResume.
 */
public class PostAdStepOne extends ActionBarActivity {
	private FormEditText titleEdit, descEdit, priceEdit;
	private TextView catText, imgText;
	private ValueHolder holder = ValueHolder.getSingletonObject();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_ad_step_one);
		// A new ad starts with no category and no images.
		holder.setAddPostSubCatId(0);
		holder.setPostAdImglist(new ArrayList<String>());
		ActionBar mActionBar = getSupportActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		// Inflated with a null root because it becomes the action bar's custom view further down.
		View mCustomView = LayoutInflater.from(this).inflate(R.layout.custom_actionbar_back, null);
		((TextView) mCustomView.findViewById(R.id.topTitleTV)).setText(getString(R.string.post_ad));
		mCustomView.findViewById(R.id.selectAllImg).setVisibility(View.GONE);
		mCustomView.findViewById(R.id.backIcon).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);

		titleEdit = (FormEditText) findViewById(R.id.titleEdit);
		titleEdit.addValidator(new EmptyValidator("Not empty"));
		descEdit = (FormEditText) findViewById(R.id.descEdit);
		descEdit.addValidator(new EmptyValidator("Not empty"));
		priceEdit = (FormEditText) findViewById(R.id.priceEdit);
		priceEdit.addValidator(new EmptyValidator("Not empty"));
		// Added after the empty check, so a blank price shows "Not empty" rather than "Only
		// digits".
		priceEdit.addValidator(new NumericValidator("Only digits"));
		catText = (TextView) findViewById(R.id.catText);
		imgText = (TextView) findViewById(R.id.imgText);

		((RelativeLayout) findViewById(R.id.catLayout)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(PostAdStepOne.this, PostAdCategorySel.class));
			}
		});
		((RelativeLayout) findViewById(R.id.imgLayout)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A copy, since the picker adds to and removes from the list it is given.
				Intent intent = new Intent(PostAdStepOne.this, LoadImagesFromSDCardActivity.class);
				intent.putStringArrayListExtra("list", new ArrayList<String>(holder.getPostAdImglist()));
				startActivity(intent);
			}
		});
		((Button) findViewById(R.id.nextBtn)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The && stops at the first invalid field, so only that field's error is set or
				// cleared in this pass; fields after it keep whatever error they showed before.
				if (titleEdit.testValidity() && descEdit.testValidity() && priceEdit.testValidity()) {
					// Subcategory id 0 is the value onCreate sets, meaning no category has been
					// picked yet.
					if (holder.getAddPostSubCatId() == 0) {
						Utils.toastTips(PostAdStepOne.this, getString(R.string.choose_cat_spnner));
						return;
					}
					AdProductModel adProductModel = new AdProductModel();
					adProductModel.setAdProducetName(titleEdit.getText().toString());
					adProductModel.setAdDesc(descEdit.getText().toString());
					adProductModel.setPrice(priceEdit.getText().toString());
					adProductModel.setCatId(holder.getAddPostCatId());
					adProductModel.setSubCatId(holder.getAddPostSubCatId());
					// A copy, so later changes to the holder's list do not reach the model sent to
					// step two.
					adProductModel.setAdImgList(new ArrayList<String>(holder.getPostAdImglist()));
					Intent intent = new Intent(PostAdStepOne.this, PostAdStepTwo.class);
					intent.putExtra("pro", adProductModel);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Step two has saved the ad: the flag stays set, so MainActivity opens "My ads".
		if (holder.getIsPostSuccess()) {
			finish();
			return;
		}
		// With a subcategory chosen, the row reads category and subcategory, for example "Cars -
		// Used"; with id 0 it is blank.
		catText.setText(holder.getAddPostSubCatId() == 0 ? ""
				: holder.getAddPostCatName() + " - " + holder.getAddPostSubCatName());
		if (holder.getIsAdPostImgSel()) {
			// The flag is cleared once read, so the image text is rewritten only after a new pick,
			// not on every resume.
			holder.setIsAdPostImgSel(false);
			imgText.setText(TextUtils.join("\n", holder.getPostAdImglist()));
		}
	}
}
