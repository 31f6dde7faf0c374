/*
 * Home screen with a four-page ViewPager and matching radio tabs, a left navigation drawer opened
 * from the avatar or menu button, and a search panel that searches the first two pages. Tab clicks
 * set pageListener for every page, while page swipes update it only for pages 0 and 1; both keep
 * the checked tab and title text in step with the page. The back key deals with the search panel
 * first, then the drawer, and otherwise needs two presses within 2000 ms to finish; this uses
 * exitPending and a delayed reset task on a main-looper Handler. onResume shows the stored avatar
 * when a picture path is saved, and jumps to page 3 when the launching intent carries jump=100.
 */
package com.tordalia.tordalia.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tordalia.tordalia.R;
import com.tordalia.tordalia.adapter.MainPageFragementAdapter;
import com.tordalia.tordalia.ui.CircleImageView;
import com.tordalia.tordalia.utils.ActionUtils;
import com.tordalia.tordalia.utils.BitmapHelp;
import com.tordalia.tordalia.utils.SharePreferenceUtils;
import com.tordalia.tordalia.utils.UIUtils;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private ActionBarDrawerToggle drawerToggle;

    @ViewInject(R.id.main_pager)
    ViewPager pager;
    @ViewInject(R.id.classic_tab)
    RadioButton tabOne;
    @ViewInject(R.id.receiepes_tab)
    RadioButton tabTwo;
    @ViewInject(R.id.simple_weike_tab)
    RadioButton tabThree;
    @ViewInject(R.id.qiuc_tab)
    RadioButton tabFour;

    @ViewInject(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @ViewInject(R.id.avatar_navigation)
    CircleImageView avatarImage;
    @ViewInject(R.id.back_layout)
    RelativeLayout avatarContainer;
    @ViewInject(R.id.back_button)
    ImageView backButton;
    @ViewInject(R.id.search_button)
    ImageView searchButton;
    @ViewInject(R.id.search_panel)
    LinearLayout searchPanel;
    @ViewInject(R.id.search_input)
    EditText searchInput;
    @ViewInject(R.id.clear_button)
    ImageView clearButton;
    @ViewInject(R.id.title)
    TextView titleText;
    @ViewInject(R.id.cancel_button)
    TextView cancelButton;

    MainPageFragementAdapter pagerAdapter;


    /**
     * Posted 2000 ms after the first back press to clear exitPending; a second press inside that
     * window removes it and finishes.
     */
    private final Runnable exitResetTask = new Runnable() {
        public void run() {
            MainActivity.this.exitPending = false;
        }
    };


    /**
     * Starts as newsPager in onCreate, and is then replaced on each tab click and on swipes to
     * pages 0 and 1.
     */
    ClassicCaseView pageListener;//监听fragment相关事件

    public void setPageListener(ClassicCaseView pageListener) {
        this.pageListener = pageListener;
    }

    ActionUtils actionUtils;

    /**
     * Created once on the first back press and reused, so repeated presses do not stack toasts.
     */
    Toast exitToast;
    boolean exitPending;
    /**
     * Bound to the main looper, so exitResetTask runs on the UI thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("MainActivity", "onCreate()");
        setContentView(R.layout.home_page_layout);
        // Injection must come before initDrawer and initView, which use the injected views.
        ViewUtils.inject(this);
        initDrawer();
        initView();

        initPageListener();

        // pagerAdapter is created in initView, so this line must stay after initView().
        setPageListener(pagerAdapter.newsPager);//主要用于首次的加载

        actionUtils = new ActionUtils(this);
        // requestMap is started once per activity creation.
        actionUtils.requestMap();

        handler = new Handler(Looper.getMainLooper());
    }


    private void initDrawer() {
        drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout,
                R.string.drawer_open,
                R.string.drawer_open);
        drawerLayout.setDrawerListener(drawerToggle);
        //设置自定义抽屉开关i的滑动事件
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerOpened(View view) {
                // Both views share the window token, so either call hides the keyboard when the
                // drawer opens.
                hideKeyBoard(backButton);
                hideKeyBoard(avatarImage);
            }

            @Override
            public void onDrawerClosed(View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });


    }

    private void initView() {
        Log.i("MainActivity", "initView");
        titleText.setText(getString(R.string.title_classic));
        cancelButton.setOnClickListener(this);
        searchButton.setImageResource(R.mipmap.search_host_icon);
        avatarContainer.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        tabThree.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabOne.setOnClickListener(this);
        tabFour.setOnClickListener(this);
        pagerAdapter = new MainPageFragementAdapter(getSupportFragmentManager());

        // The fragments are created before the adapter is attached, so newsPager and
        // classicCasePager exist when onCreate reads them.
        pagerAdapter.initFragments();
        pager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all four pages, indexes 0 to 3, alive from any current page, so their
        // state survives tab switches.
        pager.setOffscreenPageLimit(3);
    }

    private void initPageListener() {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    setPageListener(pagerAdapter.newsPager);
                    tabOne.setChecked(true);
                    titleText.setText(getString(R.string.title_classic));
                } else if (i == 1) {
                    setPageListener(pagerAdapter.classicCasePager);
                    tabTwo.setChecked(true);
                    titleText.setText(getString(R.string.title_recipes));
                } else if (i == 2) {
                    tabThree.setChecked(true);
                    titleText.setText(getString(R.string.title_weike));
                } else if (i == 3) {
                    tabFour.setChecked(true);
                    titleText.setText(getString(R.string.title_qiuc));
                }
                // The search button shows only on pages 0 and 1; for example, i = 2 hides it.
                searchButton.setVisibility(i < 2 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(final View view) {
        //主要用于快速点击时的问题

        if (UIUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.classic_tab:
                // When arriving from another page and restoreViewState() returns true, the saved
                // state is applied and the old query text is cleared.
                if (pager.getCurrentItem() != 0 && pagerAdapter.newsPager.restoreViewState()) {
                    pagerAdapter.newsPager.applySavedState();
                    searchInput.setText("");
                }
                pager.setCurrentItem(0);
                setPageListener(pagerAdapter.newsPager);
                dismissSearch();
                hideKeyBoard(tabOne);
                searchButton.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.title_classic));

                break;
            case R.id.receiepes_tab:
                // Same rule as the first tab, applied to classicCasePager when arriving from a
                // page other than 1.
                if (pager.getCurrentItem() != 1 && pagerAdapter.classicCasePager.restoreViewState()) {
                    pagerAdapter.classicCasePager.applySavedState();
                    searchInput.setText("");
                }
                pager.setCurrentItem(1);
                setPageListener(pagerAdapter.classicCasePager);
                dismissSearch();
                hideKeyBoard(tabTwo);

                searchButton.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.title_recipes));

                break;
            case R.id.simple_weike_tab:
                pager.setCurrentItem(2);
                setPageListener(pagerAdapter.simpleWeikeFragment);
                dismissSearch();
                hideKeyBoard(tabThree);
                searchButton.setVisibility(View.GONE);

                titleText.setText(getString(R.string.title_weike));

                break;
            case R.id.qiuc_tab:
                pager.setCurrentItem(3);
                setPageListener(pagerAdapter.qiuCPager);
                dismissSearch();
                hideKeyBoard(tabFour);
                searchButton.setVisibility(View.GONE);

                titleText.setText(getString(R.string.title_qiuc));
                break;
            // The avatar, the menu button and its container all hide the keyboard and open the
            // drawer.
            case R.id.avatar_navigation:
            case R.id.back_button:
            case R.id.back_layout:
                hideKeyBoard(backButton);
                hideKeyBoard(avatarImage);
                openDrawer();
                break;
            case R.id.cancel_button:
                // The cancel text runs the same dismissal as the back key.
                dismissSearchOverlays();
                break;
            case R.id.search_button:
                showSearch();
                break;

        }
    }


    public void showSearch() {
        // Only opens the panel when it is hidden; the editor listener is set again each time it
        // opens.
        if (searchPanel.getVisibility() == View.GONE) {
            searchPanel.setVisibility(View.VISIBLE);
            initSearchInput();
            showSearchKeyboard();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void hideSearchPanel() {
        if (searchPanel.getVisibility() == View.VISIBLE) {
            // Hides the panel without touching the keyboard, unlike dismissSearch.
            searchPanel.setVisibility(View.GONE);
        }
    }

    public void dismissSearch() {
        if (searchPanel.getVisibility() == View.VISIBLE) {
            searchPanel.setVisibility(View.GONE);
            hideSoftInput();
        }
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.LEFT);
        // Unlocks the left drawer after opening it, so it can be swiped closed or reopened.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        Log.i("MainActivity", ">state2>>>" + drawerLayout.isDrawerOpen(Gravity.LEFT));
    }


    private void initSearchInput() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search action is consumed even when the text is empty or the page is 2 or 3,
                // in which case nothing happens; other actions return false so the default
                // handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (pager.getCurrentItem() == 0) {
                        if (textView.length() != 0) {
                            dismissSearch();
                            pagerAdapter.newsPager.onQueryChanged(textView.getText().toString());
                        }
                    } else if (pager.getCurrentItem() == 1) {
                        if (textView.length() != 0) {
                            dismissSearch();
                            pagerAdapter.classicCasePager.search(textView.getText().toString());
                        }
                    }
                } else {
                    return false;
                }
                return true;
            }
        });
    }


    /**
     * Hides the soft keyboard for this window, whether or not a view currently has focus.
     */
    final void hideSoftInput() {
        // Uses the decor view's token, so no focused view is needed, and does nothing when the
        // input method is not active.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }


    public void showSearchKeyboard() {
        // The field is focused first because showSoftInput targets that view.
        focusSearchInput();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
    }

    public void focusSearchInput() {
        searchInput.requestFocus();
        searchInput.setCursorVisible(true);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns true, so no key reaches the default handling; fast repeats are
        // swallowed too.
        if (UIUtils.isFastClick()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchPanel.getVisibility() == View.VISIBLE) {
                return handleBack();
            } else if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawers();
            } else if (this.exitPending) {
                handler.removeCallbacks(exitResetTask);

                if (exitToast != null)
                    exitToast.cancel();
                finish();
            } else {
                // For example, a press at 0 ms arms the exit; a second press at 1500 ms finishes,
                // while a press at 2500 ms arms it again.
                exitPending = true;
                if (exitToast == null) {
                    exitToast = Toast.makeText(this, "再按一次返回", Toast.LENGTH_SHORT);
                }
                exitToast.show();
                handler.postDelayed(exitResetTask, 2000);
            }
            return true;
        }
        return true;
    }

    public boolean handleBack() {
        // The returned flag becomes onKeyDown's return value while the search panel is visible.
        return dismissSearchOverlays();
    }

    /**
     * 隐藏 搜索框
     */
    public boolean dismissSearchOverlays() {
        // The result is true only when neither page restores a saved state. For example, on page 0
        // with newsPager returning true, its state is applied and false is returned.
        boolean dismissBackPressed = false;
        if (searchPanel.getVisibility() == View.VISIBLE) {
            searchPanel.setVisibility(View.GONE);
            searchInput.setText("");
            hideSoftInput();
        }

        // newsPager is checked on every page except 1; on page 1 only classicCasePager is checked.
        if (pager.getCurrentItem() != 1 && pagerAdapter.newsPager.restoreViewState()) {
            pagerAdapter.newsPager.applySavedState();
            hideSearchPanel();
            hideSoftInput();
        } else if (pagerAdapter.classicCasePager.restoreViewState()) {
            pagerAdapter.classicCasePager.applySavedState();
            hideSearchPanel();
            hideSoftInput();
        } else {
            dismissBackPressed = true;
        }
        return dismissBackPressed;
    }

    public void hideKeyBoard(View view) {
        // Hides the keyboard for the window that holds the given view.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                0);
    }


    /** 切换到第 index 个标签 */
    public void setCurrentTabIndex(int index) {
        // Only moves the pager; onPageSelected then updates the tab and title, and search is not
        // dismissed.
        pager.setCurrentItem(index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("MainActivity", "onResume");

        // A non-empty stored picture path shows the avatar in place of the menu button.
        String loginPths = SharePreferenceUtils.getIntances().getPicPath(this);
        Log.i("MainActivity", "loginPths===" + loginPths);
        if (loginPths != null && !loginPths.equals("")) {
            avatarImage.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
            BitmapHelp.getHeadBitmapUtils(this).display(avatarImage, loginPths);

        } else {
            backButton.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.GONE);
            backButton.setImageResource(R.mipmap.menu_light);

        }


        // Reads the launching intent; the default is -1, and only the value 100 selects page 3.
        int index = getIntent().getIntExtra("jump", -1);
        Log.i("MainActivity", "index==" + index);
        if (index == 100) {
            pager.setCurrentItem(3);
        }
    }
}
