/*
 * Lays out three children stacked vertically: a header, a content view that must implement
 * PullableView, and a footer. All three are shifted by the current drag offset, so the user can
 * pull down to refresh or pull up to load more. dispatchTouchEvent turns finger movement into
 * headerOffset (positive) or footerOffset (negative) and requests a layout. It also moves between
 * the INIT, PULL_DOWN/PULL_UP, REFRESHING/LOADING and OTHER states, which changeState shows in the
 * header and footer views. On release past a threshold the OnRefreshListener is called, and the
 * caller ends the work with refreshFinish or loadmoreFinish, which hand control to the
 * RefreshScroller through autoScroll.
 */
package com.tordalia.tordalia.refresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalia.tordalia.R;
import com.tordalia.tordalia.refresh.pullableview.PullableView;

/**
 * 下拉刷新的布局
 */
public class PullToRefreshLayout extends RelativeLayout {


    RefreshScroller scroller;
    // 正常状态
    static final int INIT = 0;
    // 下拉刷新状态
    static final int PULL_DOWN = 1;
    // 刷新中状态
    private static final int REFRESHING = 2;
    // 上拉刷新状态
    private static final int PULL_UP = 3;
    // 加载中状态
    private static final int LOADING = 4;
    // 其它状态
    private static final int OTHER = 5;
    int state = INIT;
    // 刷新监听
    private OnRefreshListener refreshListener;
    // 刷新成功的标识
    public static final int SUCCEED = 0;
    // 刷新失败的标识
    public static final int FAIL = 1;
    /**
     * This is how far a pull-down has pushed the content, in pixels; the touch code keeps it at or
     * above 0. footerOffset mirrors it for pull-up and stays at or below 0.
     */
    public float headerOffset = 0;
    float footerOffset = 0;
    /**
     * These are defaults only: the first onLayout replaces them with the measured height of the
     * first child of the header and of the footer.
     */
    float headerRefreshDistance = 200;
    float footerRefreshDistance = 200;
    public float cancelThreshold = 8;
    // 中间的内容控件
    private View contentView;
    private boolean initialized = false;
    private View headerLayout;
    private View headerLoadingView;
    public View headerView;
    private TextView headerText;
    private ImageView headerImage;
    View headerArrow;
    AnimationDrawable headerAnimation;
    private View footerView;
    private View loadmoreLayout;
    private View footerLoadingView;
    private TextView footerText;
    private ImageView footerImage;
    View footerArrow;
    AnimationDrawable footerAnimation;
    boolean isMoving = false;
    /**
     * Raw finger movement is divided by this factor. It is recomputed on every move, so pulling
     * gets harder the further the view is already pulled.
     */
    private float dampingFactor = 2;
    private Context context;
    private float downY;
    private float lastY;

    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;



    /**
     * Both flags are reset on each ACTION_DOWN. They flip when a drag passes back through zero, so
     * that gesture switches between the pull-down and pull-up branches.
     */
    private boolean canPullDown = true;
    private boolean canPullUp = true;
    /**
     * These flags are read when the views are first found and again when a refresh or load starts,
     * so a change takes effect at those moments.
     */
    boolean refreshEnabled = true;
    boolean loadmoreEnabled = true;

    public void setRefreshControl(boolean on) {
        refreshEnabled = on;
    }

    public void setLoadmoreControl(boolean on) {
        loadmoreEnabled = on;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public PullToRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Field initializers run before the constructor body, so updateHandler already exists when
        // it is passed to the scroller here.
        scroller = new RefreshScroller(this, updateHandler);
        rotateUpAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDownAnimation = (RotateAnimation) AnimationUtils.loadAnimation(context, R.anim.rotate_down);

        LinearInterpolator lir = new LinearInterpolator();
        rotateUpAnimation.setInterpolator(lir);
        rotateDownAnimation.setInterpolator(lir);
    }

    // 更新Handler，用来更新界面
    Handler updateHandler = new RefreshHandler(this);

    /**
     * 自动滑动
     */
    final void autoScroll() {
        scroller.schedule(5L);
    }

    /**
     * 刷新结束，停止刷新
     *
     */
    public void refreshFinish(int refreshResult) {
        // The header views are found in the first onLayout, so this must not be called before the
        // layout has run once.
        headerAnimation.stop();
        headerImage.setVisibility(View.GONE);
        switch (refreshResult) {
            case SUCCEED:
                headerLoadingView.setVisibility(View.VISIBLE);
                headerText.setText(R.string.refresh_succeed);
                headerLoadingView.setBackgroundResource(R.mipmap.refresh_succeed_icon);
                break;
            case FAIL:
            default:
                headerLoadingView.setVisibility(View.VISIBLE);
                headerText.setText(R.string.refresh_fail);
                headerLoadingView.setBackgroundResource(R.mipmap.refresh_fail_icon);
                break;
        }
        // While the header is still out, the result text stays on screen and a HeaderHideHandler
        // message is sent with a 1000 ms delay. Otherwise the state goes straight to OTHER and
        // scrolling starts.
        if (headerOffset > 0)
            new HeaderHideHandler(this).sendEmptyMessageDelayed(0, 1000);
        else {
            changeState(OTHER);
            autoScroll();
        }
    }

    /**
     * 隐藏headerview
     */
    public void hideHeader() {
        // Does nothing when the header is already hidden, unlike hideFooter, which always switches
        // to OTHER and scrolls.
        if (headerOffset > 0) {
            changeState(OTHER);
            autoScroll();
        }
    }

    /**
     * 加载结束，停止加载
     *
     */
    public void loadmoreFinish(int refreshResult) {
        footerAnimation.stop();
        footerImage.setVisibility(View.GONE);
        switch (refreshResult) {
            case SUCCEED:
                footerLoadingView.setVisibility(View.VISIBLE);
                footerText.setText(R.string.load_succeed);
                footerLoadingView.setBackgroundResource(R.mipmap.load_succeed_icon);
                break;
            case FAIL:
            default:
                footerLoadingView.setVisibility(View.VISIBLE);
                footerText.setText(R.string.load_fail);
                footerLoadingView.setBackgroundResource(R.mipmap.load_fail_icon);
                break;
        }
        // footerOffset is negative while the footer is out, so only then is the delayed
        // FooterHideHandler path taken.
        if (footerOffset < 0)
            new FooterHideHandler(this).sendEmptyMessageDelayed(0, 1000);
        else {
            changeState(OTHER);
            autoScroll();
        }
    }

    /**
     * 隐藏footerview
     */
    public void hideFooter() {
        changeState(OTHER);
        autoScroll();
    }

    /**
     * 切换状态并更新头部和脚部控件
     */
    final void changeState(int to) {
        state = to;
        switch (state) {
            // INIT resets the header and the footer together, restoring the arrows and the pull
            // prompts whichever side was active. OTHER changes no view.
            case INIT:
                headerLoadingView.setVisibility(View.GONE);
                headerText.setText(R.string.pull_to_refresh);
                headerArrow.clearAnimation();
                headerArrow.setVisibility(View.VISIBLE);

                footerLoadingView.setVisibility(View.GONE);
                footerText.setText(R.string.pull_up_to_load);
                footerArrow.clearAnimation();
                footerArrow.setVisibility(View.VISIBLE);
                break;
            case PULL_DOWN:
                headerText.setText(R.string.release_to_refresh);
                headerArrow.startAnimation(rotateUpAnimation);
                break;
            case REFRESHING:
                headerArrow.clearAnimation();
                headerImage.setVisibility(View.VISIBLE);
                headerArrow.setVisibility(View.INVISIBLE);
                headerAnimation.start();
                headerText.setText(R.string.refreshing);
                break;
            case PULL_UP:
                footerText.setText(R.string.release_to_load);
                footerArrow.startAnimation(rotateUpAnimation);
                break;
            case LOADING:
                footerArrow.clearAnimation();
                footerImage.setVisibility(View.VISIBLE);
                footerArrow.setVisibility(View.INVISIBLE);
                footerAnimation.start();
                footerText.setText(R.string.loading_more);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d("Test", "Test");
        // Children are bound by index on the first layout only: 0 is the header, 1 the content, 2
        // the footer. The header and footer must be ViewGroups, and the measured height of each
        // one's first child becomes its refresh distance.
        if (!initialized) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
            footerView = getChildAt(2);
            initialized = true;
            initViews();
            headerRefreshDistance = ((ViewGroup) headerView).getChildAt(0).getMeasuredHeight();
            footerRefreshDistance = ((ViewGroup) footerView).getChildAt(0).getMeasuredHeight();
        }
        // 改变子控件的布局，这里直接用(headerOffset + footerOffset)作为偏移量，这样就可以不对当前状态作区分
        headerView.layout(0, (int) (headerOffset + footerOffset) - headerView.getMeasuredHeight(), headerView.getMeasuredWidth(), (int) (headerOffset + footerOffset));
        // For example, with headerOffset 120 and a 300 px header, the header spans -180 to 120 and
        // the content starts at 120. The footer always sits directly under the content.
        contentView.layout(0, (int) (headerOffset + footerOffset), contentView.getMeasuredWidth(), (int) (headerOffset + footerOffset) + contentView.getMeasuredHeight());
        footerView.layout(0, (int) (headerOffset + footerOffset) + contentView.getMeasuredHeight(), footerView.getMeasuredWidth(), (int) (headerOffset + footerOffset) + contentView.getMeasuredHeight() + footerView.getMeasuredHeight());

    }

    private void resetTouchFlags() {
        canPullDown = true;
        canPullUp = true;
    }

    private int touchState;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                scroller.cancel();
                touchState = 0;
                resetTouchFlags();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A second finger going down or up marks the gesture, so the next move adds no
                // offset, which avoids a jump in Y between events.
                touchState = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == 0) {
                    // Pull-down applies when the header is already out, or when the content allows
                    // it, this gesture has not crossed into pull-up, and no load is running. The
                    // pull-up branch mirrors this.
                    if (headerOffset > 0 || (((PullableView) contentView).canPullDown() && canPullDown && state != LOADING)) { // 可以下拉
                        headerOffset += (ev.getY() - lastY) / dampingFactor;
                        // Dragging back past zero clamps the offset at 0 and flips the flags, so
                        // the same gesture can carry on as a pull-up.
                        if (headerOffset < 0) {
                            headerOffset = 0;
                            canPullDown = false;
                            canPullUp = true;
                        }
                        // Clamping to the view height also keeps the tangent's argument in the
                        // damping formula at most π/2.
                        if (headerOffset > getMeasuredHeight())
                            headerOffset = getMeasuredHeight();
                        if (state == REFRESHING) {
                            isMoving = true;
                        }
                    } else if (footerOffset < 0 || (((PullableView) contentView).canPullUp() && canPullUp && state != REFRESHING)) { // 可以上拉
                        footerOffset += (ev.getY() - lastY) / dampingFactor;
                        if (footerOffset > 0) {
                            footerOffset = 0;
                            canPullDown = true;
                            canPullUp = false;
                        }
                        if (footerOffset < -getMeasuredHeight())
                            footerOffset = -getMeasuredHeight();
                        if (state == LOADING) {
                            isMoving = true;
                        }
                    } else
                        resetTouchFlags();
                } else {
                    // This skipped move only clears the marker; lastY is still updated below, so
                    // the next move measures from here.
                    touchState = 0;
                }
                lastY = ev.getY();

                // 根据下拉距离改变比例，这里使用一个正切函数
                dampingFactor = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (headerOffset + Math.abs(footerOffset))));
                if (headerOffset > 0 || footerOffset < 0) {
                    requestLayout();
                }

                if (headerOffset > 0) {
                    // With a 150 px distance, pulling to 160 moves INIT to PULL_DOWN, and easing
                    // back to 140 returns to INIT. REFRESHING and LOADING are not changed while
                    // dragging.
                    if (headerOffset <= headerRefreshDistance && (state == PULL_DOWN || state == OTHER)) {
                        changeState(INIT);
                    }
                    if (headerOffset >= headerRefreshDistance && state == INIT) {
                        changeState(PULL_DOWN);
                    }
                } else if (footerOffset < 0) {
                    if (-footerOffset <= footerRefreshDistance && (state == PULL_UP || state == OTHER)) {
                        changeState(INIT);
                    }
                    if (-footerOffset >= footerRefreshDistance && state == INIT) {
                        changeState(PULL_UP);
                    }
                }
                if (headerOffset + Math.abs(footerOffset) > 8) {
                    // Once the total pull passes 8 px, children get a cancel instead of the move,
                    // so they stop treating the drag as their own touch.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (headerOffset > headerRefreshDistance || -footerOffset > footerRefreshDistance)
                    isMoving = false;
                if (state == PULL_DOWN) { // 松手时已满足下拉条件，开始刷新
                    changeState(REFRESHING);
                    // The layout's visibility is reapplied from its enable flag before the
                    // listener runs, so a disabled side still starts its work, just without the
                    // visible layout.
                    if (refreshListener != null) {
                        if(this.refreshEnabled)
                            headerLayout.setVisibility(View.VISIBLE);
                        else
                            headerLayout.setVisibility(View.GONE);
                        refreshListener.onRefresh(this);
                    }
                } else if (state == PULL_UP) {
                    changeState(LOADING);
                    if (refreshListener != null) {
                        if(this.loadmoreEnabled)
                            loadmoreLayout.setVisibility(View.VISIBLE);
                        else
                            loadmoreLayout.setVisibility(View.GONE);
                        refreshListener.onLoadMore(this);
                    }
                }
                autoScroll();
                break;
        }
        // Children still receive every event, but returning true keeps the whole gesture coming to
        // this layout.
        super.dispatchTouchEvent(ev);
        Log.i("test",">>>PullToRefreshLayout>>>>dispatchTouchEvent");
        return true;
    }

    private void initViews() {
        // 初始化头部控件
        headerArrow = headerView.findViewById(R.id.pull_down_arrow);
        // The header and footer must contain these ids, and both images must hold
        // AnimationDrawables, or the casts and later animation calls fail.
        headerText = ((TextView) headerView.findViewById(R.id.pull_down_text));
        headerImage = ((ImageView) headerView.findViewById(R.id.pull_down_image));
        headerAnimation = (AnimationDrawable) headerImage.getDrawable();
        headerLoadingView = headerView.findViewById(R.id.pull_down_loading);
        headerLayout = headerView.findViewById(R.id.pull_down);

        if (this.refreshEnabled)
            headerLayout.setVisibility(View.VISIBLE);
        else
            headerLayout.setVisibility(View.GONE);

        // 初始化脚部控件
        footerArrow = footerView.findViewById(R.id.pull_up_arrow);
        footerText = ((TextView) footerView.findViewById(R.id.pull_up_text));
        footerImage = ((ImageView) footerView.findViewById(R.id.pull_up_image));
        footerAnimation = (AnimationDrawable) footerImage.getDrawable();
        footerLoadingView = footerView.findViewById(R.id.pull_up_loading);
        loadmoreLayout = footerView.findViewById(R.id.loadmore);
        if (this.loadmoreEnabled)
            loadmoreLayout.setVisibility(View.VISIBLE);
        else
            loadmoreLayout.setVisibility(View.GONE);
    }

}
