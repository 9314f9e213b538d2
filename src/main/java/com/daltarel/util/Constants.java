/*
 * Holds fixed values shared across the app: integer category ids, the web service endpoints that
 * Utils calls, and string key names. Every member is a compile-time constant, and nothing here is
 * computed.
 */
package com.daltarel.util;

public class Constants {

	
	/**
	 * Category ids are not contiguous and do not follow declaration order, so code must compare
	 * against these names rather than loop over a numeric range.
	 */
	public static final int HOMEANDLIFESTYLE = 3; 
	public static final int SERVICES = 4; 
	public static final int HOUSEHOLD = 5; 
	public static final int ELECTRONIC = 6; 
	public static final int REALESTATE = 7; 
	public static final int JOBS = 8; 
	public static final int AUTOMOBILES = 1;
	public static final int COLLEGE = 13;
	public static final int PETS = 12;
	public static final int MOBILES = 14;
	public static final int RENTALS = 19;
	public static final int COMPUTERS = 17;
	
	public static final String UUID = "uuid";
	
	/**
	 * Base endpoint path; each URL below repeats it in full rather than being built from it.
	 */
	public static final String COMMAN_URL = "http://classifieds.example/webservice/";
	
	public static final String CITY_URL = "http://classifieds.example/webservice/City.php";
	public static final String SUB_CATEGORY_URL = "http://classifieds.example/webservice/Subcategory.php";
	public static final String GET_AD_LIST_URL = "http://classifieds.example/webservice/Products.php";
	public static final String GET_AD_LIST_IMAGE_URL = "http://classifieds.example/webservice/ProductDetails.php";
	public static final String AD_POST_URL = "http://classifieds.example/webservice/Posting.php";
	public static final String GET_MY_AD_PRODICET_URL = "http://classifieds.example/webservice/DeviceDetails.php";
	
	public static final String MyPREFERENCES = "daltarelPre" ;
	public static final String STATENAME = "stateName";
	public static final String CITYNAME = "cityName" ;
	public static final String OWNERNAME = "name";
	public static final String OWNERPHONE = "phone";
	public static final String OWNEREMAIL = "email";
	public static final String OWNERLOC = "loc";
}
