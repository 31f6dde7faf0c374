/*
 * A list adapter that shows one row per job from the jobs list, with a job name, date, company,
 * location, experience and salary. Both setContext and setJobs must be called before the list asks
 * for rows, since getCount and getView dereference jobs and context.
 */
package com.tordalia.tordalia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.bean.JobSearchBean;
import com.tordalia.tordalia.utils.DateUtils;

import java.util.List;

public class CompanyDetailsAdapter extends BaseAdapter {

	List<JobSearchBean> jobs;
	Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	public void setJobs(List<JobSearchBean> jobs) {
		this.jobs = jobs;
	}

	@Override
	public int getCount() {
		return jobs.size();
	}

	@Override
	public Object getItem(int position) {
		return jobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row inflates item_search_company and keeps its six TextViews in a ViewHolder
		// stored as the view's tag. A recycled row gets them back from that tag, so the lookups
		// run once per row view.
		if (convertView == null) {
			vh = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_company, parent, false);
			vh.jobName = (TextView) convertView.findViewById(R.id.job_name);
			vh.date = (TextView) convertView.findViewById(R.id.date);
			vh.companyName = (TextView) convertView.findViewById(R.id.company_name);
			vh.location = (TextView) convertView.findViewById(R.id.company_location);
			vh.experience = (TextView) convertView.findViewById(R.id.company_experience);
			vh.salary = (TextView) convertView.findViewById(R.id.salary);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		JobSearchBean jb = jobs.get(position);
		vh.jobName.setText(jb.getJobName());
		// getMonthDay takes the date part of the raw time and gives its month-day text.
		String ytd = jb.getTime();
		String mouthDay = DateUtils.getMonthDay(ytd);
		vh.date.setText(mouthDay);
		vh.companyName.setText(jb.getCompanyName());
		vh.location.setText(jb.getLocation());
		vh.experience.setText(jb.getExperience());
		vh.salary.setText(jb.getSalary());
		return convertView;
	}

}
