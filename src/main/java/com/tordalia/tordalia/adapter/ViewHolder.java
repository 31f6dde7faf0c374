/*
 * Package-level holder for the six text views of a CompanyDetailsAdapter job row. The constructor
 * keeps no reference to the adapter.
 */
package com.tordalia.tordalia.adapter;

import android.widget.TextView;

/**
 * CompanyDetailsAdapter 一行中的控件
 */
class ViewHolder {
    TextView jobName;
    TextView date;
    TextView companyName;
    TextView location;
    TextView experience;
    TextView salary;

    ViewHolder(CompanyDetailsAdapter adapter) {
    }
}
