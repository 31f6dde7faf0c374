/*
 * Shows a fixed personal-page layout with no data or listeners; the layout is inflated without a
 * parent container.
 */
package com.tordalia.tordalia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordalia.tordalia.R;

public class PersonFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_personal,null);

		return view;
	}
}
