package com.daltarel;
// SKELETON
public class LocationCityActivity extends android.support.v4.app.FragmentActivity {}
