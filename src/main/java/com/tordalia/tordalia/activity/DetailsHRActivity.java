/*
 * Shows the static activity_details_hr layout inside BaseActivity, with no data loading or
 * listeners of its own.
 */
package com.tordalia.tordalia.activity;

import android.os.Bundle;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.base.BaseActivity;

public class DetailsHRActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_hr);
	}
	

}
