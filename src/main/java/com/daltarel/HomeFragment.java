/*
 * Builds the home screen: a grid of twelve fixed category tiles and a location bar read from
 * shared preferences. onCreateView shows the stored state and city and wires the bar to the state
 * or city picker. It then calls loadList to fill catList and loadView to attach CategoryAdapter
 * and the tap handler. The adapter has no list of its own and reads catList directly, so loadList
 * must run first. A tap stores the category name in the ValueHolder singleton and opens
 * SubCategoryActivity with the category id.
 */
package com.daltarel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltarel.android.ExpandableHeightGridView;
import com.daltarel.model.CategoryModel;
import com.daltarel.util.Constants;
import com.daltarel.util.ValueHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
	
	private ExpandableHeightGridView categoryGridView;
	private CategoryAdapter categoryAdapter;
	private List<CategoryModel>catList=new ArrayList<CategoryModel>();
	/**
	 * Shared singleton; the tap handler writes the chosen category name here, and inside getView
	 * the local ViewHolder named holder hides this field.
	 */
	private ValueHolder holder=ValueHolder.getSingletonObject();
	
	private SharedPreferences sharedpreferences;
	private TextView LocationName;
	private RelativeLayout locationLayout;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.home_fragment, container,
				false);
		categoryGridView = (ExpandableHeightGridView) rootView.findViewById(R.id.categoryGridView);
		categoryGridView.setExpanded(true);
		
		// Unlike in AdListFragment, the location views sit in the fragment layout itself rather
		// than in a list header.
		LocationName = (TextView) rootView.findViewById(R.id.LocationName);
		
		sharedpreferences = getActivity().getSharedPreferences("daltarelPre", Context.MODE_PRIVATE);
		
        if (sharedpreferences.contains("stateName")) {
        	
        	String locName=sharedpreferences.getString("stateName","");
        	// The city is appended only when it is stored and not empty, as state,city with no
        	// space.
        	if (sharedpreferences.contains("cityName") && !sharedpreferences.getString("cityName", "").equals("")) {
        	locName=locName+","+sharedpreferences.getString("cityName", "");
        	}
        	
        	LocationName.setText(locName);
        	// Labels over 20 characters keep their first 20 plus an ellipsis; a 24-character label
        	// is shown as 23 characters.
        	if(locName.length()>20){
        		LocationName.setText(locName.substring(0, 20)+"...");
        	}
        }
		
		
		locationLayout=(RelativeLayout) rootView.findViewById(R.id.locationLayout);
        locationLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
                // No stored state, or the state all in any letter case, opens the state picker;
                // any other state opens the city picker for it, with from set to location.
                if(sharedpreferences.contains("stateName") && !sharedpreferences.getString("stateName", "").equalsIgnoreCase("all")){
                	Intent in = new Intent(getActivity(), LocationCityActivity.class);                  
                    // NO_HISTORY drops the city picker from the back stack once it is left.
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
		
		
		// The adapter attached in loadView reads catList whenever the grid asks, so the list is
		// filled before the adapter is set.
		loadList();
		
		loadView();
		return rootView;
	}
	
	/**
	 * Fills catList anew, so a view made again keeps twelve entries. Grid order is the order added
	 * here. Ids are not positional: the first tile has id 14 and the third id 1,
	 * so the tap handler sends getCatId, not the position.
	 */
	private void loadList(){
		catList.clear();
		CategoryModel categoryModel=new CategoryModel();
		categoryModel.setCatId(Constants.MOBILES);
		categoryModel.setCatName(getString(R.string.menu_catgories1));
		// Each entry repeats three steps: an id from Constants, a name from a string resource and
		// an image from a drawable resource; a new category needs one more block, placed at the
		// grid position it should take.
		categoryModel.setCatImg(getResources().getDrawable(R.drawable.cat_1));
		catList.add(categoryModel);
		
		categoryModel=new CategoryModel();
		categoryModel.setCatId(Constants.COMPUTERS);
		categoryModel.setCatName(getString(R.string.menu_catgories2));
		categoryModel.setCatImg(getResources().getDrawable(R.drawable.cat_2));
		catList.add(categoryModel);
		
		
		categoryModel=new CategoryModel();
		categoryModel.setCatId(Constants.AUTOMOBILES);
		categoryModel.setCatName(getString(R.string.menu_catgories3));
		categoryModel.setCatImg(getResources().getDrawable(R.drawable.cat_3));
		catList.add(categoryModel);
		
		categoryModel=new CategoryModel();
		categoryModel.setCatId(Constants.ELECTRONIC);
		categoryModel.setCatName(getString(R.string.menu_catgories4));
		categoryModel.setCatImg(getResources().getDrawable(R.drawable.cat_4));
		catList.add(categoryModel);
		
		categoryModel=new CategoryModel();
		categoryModel.setCatId(Constants.PETS);
		categoryModel.setCatName(getString(R.string.menu_catgories5));
		categoryModel.setCatImg(getResources().getDrawable(R.drawable.cat_5));
		catList.add(categoryModel);
		
		categoryModel=new CategoryModel();
		categoryModel.setCatId(Constants.REALESTATE);
		categoryModel.setCatName(getString(R.string.menu_catgories6));
		categoryModel.setCatImg(getResources().getDrawable(R.drawable.cat_6));
		catList.add(categoryModel);
		
		categoryModel=new CategoryModel();
		categoryModel.setCatId(Constants.COLLEGE);
		categoryModel.setCatName(getString(R.string.menu_catgories7));
		categoryModel.setCatImg(getResources().getDrawable(R.drawable.cat_7));
		catList.add(categoryModel);
		
		
		categoryModel=new CategoryModel();
		categoryModel.setCatId(Constants.HOUSEHOLD);
		categoryModel.setCatName(getString(R.string.menu_catgories8));
		categoryModel.setCatImg(getResources().getDrawable(R.drawable.cat_8));
		catList.add(categoryModel);
		
		categoryModel=new CategoryModel();
		categoryModel.setCatId(Constants.RENTALS);
		categoryModel.setCatName(getString(R.string.menu_catgories9));
		categoryModel.setCatImg(getResources().getDrawable(R.drawable.cat_9));
		catList.add(categoryModel);
		
		categoryModel=new CategoryModel();
		categoryModel.setCatId(Constants.JOBS);
		categoryModel.setCatName(getString(R.string.menu_catgories10));
		categoryModel.setCatImg(getResources().getDrawable(R.drawable.cat_10));
		catList.add(categoryModel);
		
		categoryModel=new CategoryModel();
		categoryModel.setCatId(Constants.HOMEANDLIFESTYLE);
		categoryModel.setCatName(getString(R.string.menu_catgories11));
		categoryModel.setCatImg(getResources().getDrawable(R.drawable.cat_11));
		catList.add(categoryModel);
		
		categoryModel=new CategoryModel();
		categoryModel.setCatId(Constants.SERVICES);
		categoryModel.setCatName(getString(R.string.menu_catgories12));
		categoryModel.setCatImg(getResources().getDrawable(R.drawable.cat_12));
		catList.add(categoryModel);
	}
	
	
	private void loadView(){
		
		
		// A new adapter each time the view is built; it takes no list and reads catList through
		// the enclosing fragment.
		categoryAdapter=new CategoryAdapter();
		categoryGridView.setAdapter(categoryAdapter);
		categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
            	
                // Grid positions map straight to catList indexes because the grid has no header;
                // the name goes into the singleton and only the id goes into the Intent.
                holder.setCatName(catList.get(position).getCatName());
                Intent intent = new Intent(getActivity(),SubCategoryActivity.class);
                intent.putExtra("catId",catList.get(position).getCatId());
                startActivity(intent);
            }
            });
	}
	
	public class CategoryAdapter extends BaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


             View v = convertView;
            
             ViewHolder holder;
             
             
              // New cells are inflated and their two views cached in a ViewHolder tag; recycled
              // cells reuse it, and only their text and image change.
              if (v == null) {
                    LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    v = vi.inflate(R.layout.category_inflate, null);


                    holder = new ViewHolder();
                    holder.title = (TextView) v.findViewById(R.id.catName);
                    holder.iconImg = (ImageView) v.findViewById(R.id.catImg);
                   
                    v.setTag(holder);

                }
                else {
                    holder = (ViewHolder) v.getTag();
                }
                
              holder.title.setText(catList.get(position).getCatName());
              // The drawable is the one loaded in loadList, held by the model and set on whichever
              // cell shows it.
              holder.iconImg.setImageDrawable(catList.get(position).getCatImg());

            
            return v;
            
        }
        
        @Override
        public int getCount() {
           
            return catList.size();
        }

        @Override
        public Object getItem(int position) {
           
            return catList.get(position);
        }

        @Override
        public long getItemId(int position) {
            
           // Ids are positions, not category ids; the tap handler reads getCatId from catList
           // instead.
           return position;
        }

        public class ViewHolder {
            
            public TextView title;
            public ImageView iconImg;
            
        }

    }
}
