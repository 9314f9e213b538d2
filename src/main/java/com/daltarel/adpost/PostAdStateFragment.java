package com.daltarel.adpost;
// SKELETON
public class PostAdStateFragment extends android.support.v4.app.Fragment {}
