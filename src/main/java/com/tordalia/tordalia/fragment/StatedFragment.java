package com.tordalia.tordalia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tordalia.tordalia.base.BaseFragment;

/**
 * 增加了视图是否已创建的判断，Fragment已被移除时，避免视图异常<br>
 * 增强了activity不被销毁时，Fragment状态的恢复
 */
@Deprecated
public class StatedFragment extends BaseFragment {

	/**
	 * Last captured view state. It is kept in the arguments Bundle, so it outlives the view for as
	 * long as this instance exists.
	 */
	Bundle savedState;

	/**
	 * Creating the arguments here gives saveViewState a Bundle to write into; setArguments is
	 * allowed before the fragment is attached.
	 */
	public StatedFragment() {
		// initialize
		if (getArguments() == null) {
			setArguments(new Bundle());
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		return null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// onInitialize runs only when no saved view state exists. When one exists, onRestoreState
		// runs instead.
		if (!restoreViewState()) {
			onInitialize();
		}
	}

	protected void onInitialize() {
		// Do anything here after activity was created.
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Make sure to save view state as much as possible.
		saveViewState();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// The view is not able to restore after "onDestroyView" executed,
		// so save its state here.
		saveViewState();
	}

	/**
	 * Called from both onSaveInstanceState and onDestroyView. Without a view, the previous
	 * snapshot is written back instead of being replaced.
	 */
	private void saveViewState() {
		// avoid overwrite our ViewState with useless snapshot while the
		// view is gone.
		if (getView() != null) {
			savedState = captureViewState();
		}

		if (savedState != null) {
			Bundle args = getArguments();
			if (args != null) {
				args.putBundle("internalSavedViewState8954201239547", savedState);
			}
		}
	}

	private boolean restoreViewState() {
		Bundle args = getArguments();
		if (args != null) {
			savedState = args.getBundle("internalSavedViewState8954201239547");
			if (savedState != null) {
				applySavedState();
				return true;
			}
		}
		return false;
	}

	private void applySavedState() {
		if (savedState != null) {
			onRestoreState(savedState);
		}
	}

	/**
	 * Restore the dynamic view state from the cached savedState, derived
	 * classes should override this to apply their view state now.
	 */
	protected void onRestoreState(Bundle savedState) {

	}

	private Bundle captureViewState() {
		Bundle outState = new Bundle();
		onSaveState(outState);
		return outState;
	}

	/**
	 * Cache the current view state in the saveState,derived classes should
	 * override this to save their view state now.
	 */
	protected void onSaveState(Bundle outState) {

	}
}
