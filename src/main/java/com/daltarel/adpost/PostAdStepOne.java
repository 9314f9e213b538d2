package com.daltarel.adpost;
// SKELETON
public class PostAdStepOne extends android.support.v7.app.ActionBarActivity {}
