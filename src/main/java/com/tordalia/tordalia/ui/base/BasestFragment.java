/*
 * Visibility counts as true only when the fragment is resumed, its user-visible hint is set and it
 * is not hidden; mVisibleToUser starts false and remembers the last reported value.
 */
package com.tordalia.tordalia.ui.base;

import android.support.v4.app.Fragment;

/**
 * 所有 Fragment 的最底层基类:把 ViewPager 的 setUserVisibleHint、show/hide 和 onResume/onPause
 * 合成一个"对用户可见性变化"的回调 onVisibleToUserChanged,只在可见性真正变化时调用
 */
public abstract class BasestFragment extends Fragment {
    private boolean mVisibleToUser;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume, isResumed() is false, so a hint set early changes nothing until the
        // fragment resumes.
        updateVisibleToUser(isResumed(), false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibleToUser(isResumed(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibleToUser(true, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibleToUser(false, true);
    }

    private void updateVisibleToUser(boolean resumed, boolean invokeInResumeOrPause) {
        boolean visible = resumed && getUserVisibleHint() && !isHidden();
        // For example, a ViewPager page resumed with hint false stays invisible; when it is
        // selected and the hint turns true this fires once with (true, false), and a later onPause
        // fires (false, true).
        if (visible != mVisibleToUser) {
            mVisibleToUser = visible;
            onVisibleToUserChanged(visible, invokeInResumeOrPause);
        }
    }

    /**
     * @param isVisibleToUser       当前是否对用户可见
     * @param invokeInResumeOrPause 是否由 onResume/onPause 触发
     */
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {

    }
}
