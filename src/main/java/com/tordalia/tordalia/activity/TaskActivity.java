/*
 * Shows two fragments in a NoScrollViewPager, ReceptionFragment at page 0 and ReleaseFragment at
 * page 1, switched by two tab buttons. Each tab changes the page only when the other page is
 * current. It then shows its own indicator panel, hides the other one and swaps the tab text
 * colours. onCreate calls showReceptionTab so the tab state matches page 0, where the pager
 * starts.
 */
package com.tordalia.tordalia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.TaskAdapter;
import com.tordalia.tordalia.base.BaseActivity;
import com.tordalia.tordalia.fragment.ReceptionFragment;
import com.tordalia.tordalia.fragment.ReleaseFragment;
import com.tordalia.tordalia.ui.NoScrollViewPager;
import com.tordalia.tordalia.utils.UIUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.main_fragment_container)
    NoScrollViewPager viewPager;
    @ViewInject(R.id.title_back_layout)
    RelativeLayout backLayout;
    @ViewInject(R.id.back_icon)
    ImageView backIcon;
    @ViewInject(R.id.title_text)
    TextView titleText;
    /**
     * wheikeTab is bound to reception_tab and squareTab to release_tab; the two panel fields below
     * follow the same pairing.
     */
    @ViewInject(R.id.reception_tab)
    Button wheikeTab;
    @ViewInject(R.id.release_tab)
    Button squareTab;
    @ViewInject(R.id.reception_panel)
    TextView wheikePanel;
    @ViewInject(R.id.release_panel)
    TextView squarePanel;
    TaskAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        // Injection must come before the setup calls, which all use the injected views.
        ViewUtils.inject(this);
        initTitleBar();
        initPager();
        showReceptionTab();
    }

    private void initTitleBar() {
        titleText.setText("任务");
        backLayout.setOnClickListener(this);
        backIcon.setImageResource(R.drawable.back_icon);
        backIcon.setOnClickListener(this);
        wheikeTab.setOnClickListener(this);
        squareTab.setOnClickListener(this);
    }

    void initPager(){
        // TaskAdapter is built on the support fragment manager, and the order of the list sets the
        // page indices.
        pagerAdapter = new TaskAdapter(getSupportFragmentManager());
        List<Fragment> fragmentList = new ArrayList<>();
        Fragment wfragment = new ReceptionFragment();
        Fragment sfragment = new ReleaseFragment();
        // Index 0 is ReceptionFragment and index 1 is ReleaseFragment; onClick relies on these
        // positions.
        fragmentList.add(wfragment);
        fragmentList.add(sfragment);
        pagerAdapter.setFragmentList(fragmentList);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View v) {
        if(!UIUtils.isFastClick()){
            switch (v.getId()){
                case R.id.reception_tab:
                    // Tapping the tab that is already selected does nothing, so neither the page
                    // change nor the recolouring runs.
                    if(viewPager.getCurrentItem() == 1){
                        viewPager.setCurrentItem(0);
                        showReceptionTab();
                    }
                    break;
                case R.id.release_tab:
                    if(viewPager.getCurrentItem() == 0){
                        viewPager.setCurrentItem(1);
                        showReleaseTab();
                    }
                    break;
                case R.id.title_back_layout:
                case R.id.back_icon:
                    finish();
                    break;
            }
        }
    }

    /**
     * Only the selected tab's panel is VISIBLE and only its text uses tab_text_selected;
     * showReleaseTab does the mirror image.
     */
    void showReceptionTab(){
        wheikePanel.setVisibility(View.VISIBLE);
        squarePanel.setVisibility(View.GONE);
        wheikeTab.setTextColor(getResources().getColor(R.color.tab_text_selected));
        squareTab.setTextColor(getResources().getColor(R.color.tab_text_normal));
    }

    void showReleaseTab(){
        wheikePanel.setVisibility(View.GONE);
        squarePanel.setVisibility(View.VISIBLE);
        wheikeTab.setTextColor(getResources().getColor(R.color.tab_text_normal));
        squareTab.setTextColor(getResources().getColor(R.color.tab_text_selected));
    }
}
