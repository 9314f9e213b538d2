package com.daltarel;
// SKELETON
public class LocationStateActivity extends android.support.v4.app.FragmentActivity {}
