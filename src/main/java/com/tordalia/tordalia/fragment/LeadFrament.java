/*
 * Shows one guide page with the image set through setImageRes. Its start button records that the
 * guide has been seen, opens MainActivity and finishes the host activity so the guide cannot be
 * reached with Back.
 */
package com.tordalia.tordalia.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.MainActivity;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.prefs.AppPreferences;

/**
 * 引导页
 */
public class LeadFrament extends BaseFragment {

    @Override
    public View createContentView(LayoutInflater mInflater) {
        View view = View.inflate(activity, R.layout.fragment_lead, null);
        ImageView tv = (ImageView) view.findViewById(R.id.iv_img);
        tv.setImageResource(imageRes);
        button(view);
        return view;
    }
    /**
     * Must be set before the view is created, because createContentView reads it. It stays 0 if
     * setImageRes is never called.
     */
    int imageRes = 0;
    public void setImageRes(int imageRes){
        this.imageRes = imageRes;
    }


    public void button(View view){
        TextView button = (TextView) view.findViewById(R.id.btn_start);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the lead flag first ensures the guide is marked as seen before the new
                // screen opens.
                AppPreferences.setLead(LeadFrament.this.getActivity(), true);
                LeadFrament.this.getActivity().startActivity(new Intent(LeadFrament.this.getActivity(), MainActivity.class));
                LeadFrament.this.getActivity().finish();
            }
        });
    }

}
