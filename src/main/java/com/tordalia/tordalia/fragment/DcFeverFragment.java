/*
 * Shows a two-level category list in a pinned-header expandable list, opening an item when a child
 * row is tapped. loadData chooses the source: it compares DateUtils.getYTD of the current date
 * with getYTD of the stored "memory_time" value. When the current one is later, the local
 * DcFeverDao table is dropped and the list is fetched again. Otherwise it reads the table and
 * fetches only if the table is missing or empty. fetchCategories stores the date after a
 * successful fetch, and showData writes the rows to the table only when no table exists. A
 * floating button jumps back to the first group, and showPanel and hidePanel toggle an option
 * panel.
 */
package com.tordalia.tordalia.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.activity.ClassicCaseView;
import com.tordalia.tordalia.base.BaseFragment;
import com.tordalia.tordalia.bean.DcFeverBean;
import com.tordalia.tordalia.dao.DcFeverDao;
import com.tordalia.tordalia.ui.PinnedHeaderExpandableListView;
import com.tordalia.tordalia.utils.CircularProgressMask;
import com.tordalia.tordalia.utils.DateUtils;
import com.tordalia.tordalia.utils.NetWorkUtils;
import com.tordalia.tordalia.utils.SerializeUtils;
import com.gc.materialdesign.views.ButtonFloat;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DcFeverFragment extends BaseFragment implements ClassicCaseView {
	@ViewInject(R.id.category_items)
	public PinnedHeaderExpandableListView expandableListView;
	@ViewInject(R.id.fab)
	ButtonFloat floatButton;
	@ViewInject(R.id.option_panel)
	View panel;
	@ViewInject(R.id.bind_toggle)
	TextView toggleView;
	/**
	 * Holds at most one progress dialog. It is nulled after dismissal so that a later fetch can
	 * create a new one.
	 */
	Dialog progressDialog;

	com.tordalia.tordalia.adapter.DcFeverAdapter adapter;
	List<DcFeverBean> beans;

	@Override
	public View createContentView(LayoutInflater inflater) {
		Log.i("DcFeverFragment", "initView");
		View view = View.inflate(getActivity(), R.layout.fragment_classic_case, null);
		ViewUtils.inject(this, view);
		loadData(view);
		bindFloatButton();
		return view;
	}

	public void loadData(View view) {
		SharedPreferences sp = getActivity().getSharedPreferences("memory", Context.MODE_PRIVATE);
		Date ystd = DateUtils.getYTD(DateUtils.getSysDate());
		// When nothing has been stored yet, the fallback string "1111-11-1" is used.
		Date recordTime = DateUtils.getYTD(sp.getString("memory_time", "1111-11-1"));
		if (ystd.getTime() > recordTime.getTime()) {
			if (DcFeverDao.getDcFeverDao().tableIsExist(getActivity()))
				DcFeverDao.getDcFeverDao().dropTable(getActivity());
			fetchCategories(view);
		} else {
			if (DcFeverDao.getDcFeverDao().tableIsExist(getActivity())) {
				List<DcFeverBean> datas = DcFeverDao.getDcFeverDao().getData(getActivity());
				if (datas != null && datas.size() > 0)
					showData(datas, view);
				else {
					// A table that exists but has no rows is dropped before fetching, so showData
					// will see no table and save the new rows.
					DcFeverDao.getDcFeverDao().dropTable(getActivity());
					fetchCategories(view);
				}
			} else
				fetchCategories(view);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("DcFeverFragment", "onDestroy");
	}

	void showData(final List<DcFeverBean> beans, View view) {
		this.beans = beans;
		// A null list, for example from a body that does not parse, leaves the screen unchanged.
		if (this.beans != null) {
			// Rows are saved only when no table exists. That covers fresh fetches, because
			// loadData drops the table first, and avoids writing again rows that were just read
			// from it.
			if (!DcFeverDao.getDcFeverDao().tableIsExist(getActivity()))
				DcFeverDao.getDcFeverDao().saveBindingIdAll(getActivity(), this.beans);
			adapter = new com.tordalia.tordalia.adapter.DcFeverAdapter(expandableListView);
			adapter.setContext(getActivity());
			adapter.setData(this.beans);
			expandableListView.setDivider(null);
			expandableListView.setGroupIndicator(null);
			expandableListView.setAdapter(adapter);
			expandableListView.setOnChildClickListener(new OnChildClickListener() {
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
					// Uses the final beans parameter captured here, not the field, to pick the
					// child at groupPosition and childPosition.
					FragmentFactory.startGlidCategoryItem(getActivity(), beans.get(groupPosition).getList().get(childPosition));
					return true;
				}
			});
			// The pinned header is inflated from the group row layout, so it looks the same as a
			// group header.
			expandableListView.setHeaderView(getActivity().getLayoutInflater().inflate(R.layout.category_group_item, expandableListView, false));
		}
	}

	@Override
	public void onMessage(String msg) {
	}

	public void bindFloatButton() {
		floatButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Scrolls the list back to the first group.
				expandableListView.setSelectedGroup(0);
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
	}

	public void fetchCategories(final View view) {
		// A new dialog is made only when none is showing, so overlapping fetches share one dialog.
		if (progressDialog == null) {
			progressDialog = CircularProgressMask.createProgressDialog(activity);
			progressDialog.show();
		}
		NetWorkUtils.Listener listener = new NetWorkUtils.Listener() {
			public void onSuccess(String json) {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				// The body is read with Gson's TypeToken as a List of DcFeverBean, so a top-level
				// JSON array is expected.
				List<DcFeverBean> datas = SerializeUtils.parseJson(json, new TypeToken<List<DcFeverBean>>() {
				});
				showData(datas, view);
				SharedPreferences.Editor mEditor = getActivity().getSharedPreferences("memory", Context.MODE_PRIVATE).edit();
				Calendar cal = Calendar.getInstance();
				StringBuilder builder = new StringBuilder();
				builder.append(cal.get(Calendar.YEAR) + "-");
				// Calendar.MONTH counts from zero, hence +1. The stored string is year-month-day
				// with no zero padding.
				builder.append((cal.get(Calendar.MONTH) + 1) + "-");
				builder.append("" + cal.get(Calendar.DAY_OF_MONTH));
				mEditor.putString("memory_time", builder.toString());
				// commit writes synchronously. The date is stored only after showData has run, so
				// a failed fetch leaves the old date.
				mEditor.commit();
			}

			public void onError(String errorMsg) {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				com.tordalia.tordalia.utils.ToastUtils.getToast(getActivity(), errorMsg).show();
			}
		};
		NetWorkUtils.getInstance().get("http://203.0.113.10:3001/weike/categorylist", listener, getActivity());
	}

	public void showPanel(final View view) {
		if (panel.getVisibility() == View.GONE) {
			panel.setVisibility(View.VISIBLE);
			// The toggle's click listener exists only while the panel is visible, and hidePanel
			// removes it again.
			toggleView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					hidePanel();
				}
			});
		}
	}

	public void hidePanel() {
		if (panel.getVisibility() == View.VISIBLE) {
			panel.setVisibility(View.GONE);
			toggleView.setOnClickListener(null);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i("DcFeverFragment", "onDestroy");
		if (progressDialog != null)
			progressDialog.dismiss();
	}
}
