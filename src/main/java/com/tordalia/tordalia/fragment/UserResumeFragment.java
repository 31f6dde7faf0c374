/*
 * Displays a fixed resume layout and nothing more: the view is inflated without a parent and
 * returned with no data bound.
 */
package com.tordalia.tordalia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordalia.tordalia.R;

public class UserResumeFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_resume, null);
		return view;
	}
	
}
