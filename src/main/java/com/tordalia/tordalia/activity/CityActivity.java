/*
 * Shows the cities of a province passed in the Intent and, when one is tapped, stores the choice
 * according to the "come_who" extra before opening another screen. loadCities parses the
 * province's cities string with fastjson into the list shown by CityAdapter. onCityPicked then
 * branches on comeWho: it updates the ResumeBean through ResumeDao, saves a ProvinceBean through
 * ProvinceDao, or writes a "province-city" string to preferences. loadIntentData must run before
 * loadCities, which reads province.
 */
package com.tordalia.tordalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.CityAdapter;
import com.tordalia.tordalia.bean.ProvinceBean;
import com.tordalia.tordalia.bean.ResumeBean;
import com.tordalia.tordalia.dao.ProvinceDao;
import com.tordalia.tordalia.dao.ResumeDao;
import com.tordalia.tordalia.storage.SquareLocationPreferences;
import com.tordalia.tordalia.utils.ResumeSkipUtils;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择
 */
public class CityActivity extends Activity implements OnClickListener {
	@ViewInject(R.id.back_layout)RelativeLayout backLayout;
	@ViewInject(R.id.back_button)ImageView backButton;
	@ViewInject(R.id.title_text)TextView titleText;
	@ViewInject(R.id.cities_list_view)ListView cityListView;
	
	/**
	 * Parcelable extras. Only the "Job_Intension" and "resume_type" branches of onCityPicked use
	 * resume.
	 */
	ProvinceBean province;
	ResumeBean resume;
	String comeWho;
	
	CityAdapter cityAdapter;
	
	/**
	 * List shared with cityAdapter; loadCities replaces it with the parsed list, and onCityPicked
	 * indexes it by tapped position.
	 */
	List<String> cities;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		ViewUtils.inject(this);
		
		loadIntentData();
		initViews();
		initAdapter();
		loadCities();
		initListeners();
		
	}
	
	public void loadIntentData(){
		 
		Intent intent = getIntent();
		province = intent.getParcelableExtra("province_city");
		resume = intent.getParcelableExtra("resume_bean");
		comeWho = intent.getStringExtra("come_who");
		Log.i("CityActivity", "comeWho==" + comeWho);
	}
	
	
	void initViews(){
		
		backButton.setImageResource(R.drawable.back_button);
		backButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		titleText.setText("城市");
	}
	
	void initAdapter(){
		cityAdapter = new CityAdapter();
		cityAdapter.setContext(this);
		cities = new ArrayList<String>();
		cityAdapter.setData(cities);
		cityListView.setAdapter(cityAdapter);
	}
	
	public void updateCities(List<String> cities){
		
		this.cities = cities;
		cityAdapter.setData(this.cities);
		cityAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onClick(View v) {
		if(!UIUtils.isFastClick()){
			switch (v.getId()) {
			
			case R.id.back_layout:
			case R.id.back_button:
				finish();
				break;
			default:
				break;
			}
		}
	}
	
	public void loadCities(){
		// The cities string is parsed as JSON. fastjson returns a JSONArray, which is a List, and
		// the raw cast lets it be stored as the city list.
		updateCities(cities = (List) JSON.parse(province.getCities()+""));
	}
	
	/**
	 * Builds "province,city," with a trailing comma, e.g. "Guangdong,Shenzhen,", as the expected
	 * workplace, and also sets the resume's city.
	 */
	public void saveWorkplace(String provinceName, String city){
		StringBuffer workplace = new StringBuffer();
		workplace.append(provinceName+",");
		workplace.append(city+",");
		
		resume.setWorkplaceExpected(workplace.toString());
		resume.setCity(city+"");
	}
	
	public void initListeners(){
		cityListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				onCityPicked(position);
				
			}
		});
	}

	/**
	 * The position indexes cities directly. When comeWho matches none of the branches, the tap
	 * does nothing.
	 */
	public void onCityPicked(int position) {
		
		String city = cities.get(position)+"";
		
		String provinceName = province.getProvince()+"";
		
		
		if(comeWho.equals("Job_Intension")){
			saveWorkplace(provinceName,city);
			ResumeDao.getResumeDao().alter(this, resume);
			ResumeSkipUtils.getResumeSkipUtils().jumpJobIntensionActivity(this, resume);
		}else if(comeWho.equals("resume_post")){
			
			ProvinceDao dao=ProvinceDao.getProvinceDao();
			boolean isExist=dao.tableIsExist(this);
			
			// When the table exists, the stored row is updated, or a new one is saved if the query
			// finds none; otherwise a new row is saved. The picked single city goes into the
			// cities field.
			if(isExist){
				ProvinceBean pro=dao.query(this);
				if(pro==null){
					pro=new ProvinceBean();
					pro.setProvince(province.getProvince()+"");
					pro.setCities(city+"");
					dao.save(this, pro);
				}else{
					pro.setProvince(province.getProvince()+"");
					pro.setCities(city+"");
					dao.alter(this, pro);
				}
				
			}else{
				ProvinceBean pro=new ProvinceBean();
				pro.setProvince(province.getProvince()+"");
				pro.setCities(city+"");
				dao.save(this, pro);
			}
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("jump", 100);
			startActivity(intent);
			
		}else if(comeWho.equals("square_publish")){
			// Saved as "province-city", e.g. "Guangdong-Shenzhen".
			SquareLocationPreferences.saveLocation(this, provinceName + "-" + city);
			
			startActivity(new Intent(this, SquarePublishActivity.class));
		}else if(comeWho.equals("0")){
			SharePreferenceUtils.setLocation(this, provinceName+"-"+city);
			startActivity(new Intent(this, SetActivity.class));
			// Of all the branches, only this one finishes the activity after starting the next
			// screen.
			this.finish();
		
		}else if(comeWho.equals("resume_type")){
			resume.setCity(city);
			ResumeDao.getResumeDao().alter(this, resume);
			
			startActivity(new Intent(this, ResumeActivity.class));
		}
	}
}
