package com.rentafen.android.framework.base.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Core transaction activity
 */
public abstract class AbsBaseActivity extends AppCompatActivity {

}
