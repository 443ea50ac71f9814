/*
 * A base fragment that inflates the layout from layoutId() and passes the root to initViews each
 * time the view is created. It also reads shared-preference values from "com.belbetec" and
 * forwards loading and error calls to the host activity, casting it to the type each helper needs.
 */
package com.belbetec.app.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbetec.app.ui.ActivityBase;
import com.belbetec.app.ui.ActivityMain;
import com.belbetec.app.ui.ui_v2.ActivityBaseV2;
import com.belbetec.app.utils.SmartLog;

public abstract class FragmentBase extends Fragment {

	private boolean initData;
	protected View mRoot;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Runs again whenever the view is recreated, so subclasses rebind their views and
		// listeners in initViews each time.
		mRoot = inflater.inflate(layoutId(), null);
		SmartLog.logE(getClass().getName(), "onCreateView");
		initViews(mRoot, savedInstanceState);
		return mRoot;
	}

	protected abstract int layoutId();

	protected abstract void initViews(View rootView, Bundle savedInstanceState);

	public final void showNotificationError(String message) {
		((ActivityBase) getActivity()).showNotificationError(message);
	}

	protected final boolean hasLoadMasterData() {
		return getActivity().getSharedPreferences("com.belbetec", Context.MODE_PRIVATE).getBoolean("HasLoadMasterData",
				false);
	}

	/**
	 * Returns 76 when no prefecture has been saved.
	 */
	protected final int getCurrentPrefecture() {
		return getActivity().getSharedPreferences("com.belbetec", Context.MODE_MULTI_PROCESS).getInt(
				"CURRENT PREFECTURE", 76);
	}

	protected final String getCurrentLanguage() {
		// Returns "en" when no language has been saved.
		return getActivity().getSharedPreferences("com.belbetec", Context.MODE_MULTI_PROCESS).getString("CURRENT LOCAL",
				"en");
	}

	public final void showLoading(String content) {
		((ActivityBaseV2) getActivity()).showLoading(content);
	}

	public final void showLoading() {
		((ActivityBaseV2) getActivity()).showLoading();
	}

	/**
	 * A detached fragment has no activity, and the resulting NullPointerException is swallowed, so
	 * calling this after detach does nothing.
	 */
	public final void disMissLoading() {
		try {
			((ActivityBaseV2) getActivity()).disMissLoading();
		} catch (NullPointerException e) {
			// Activity may already be detached
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		SmartLog.logE(getClass().getName(), "onDestroyView");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SmartLog.logE(getClass().getName(), "onSaveInstanceState");
	}

	protected final void showBackButton(View.OnClickListener onBackButtonListener) {
		((ActivityMain) getActivity()).showBackButtonActionBar(onBackButtonListener);
	}

	/**
	 * Casts to ActivityBase, while showLoading casts to ActivityBaseV2; the host must match the
	 * cast of each helper it uses, or a ClassCastException is thrown.
	 */
	protected void showDialogLoading() {
		((ActivityBase) getActivity()).showLoading();
	}

	protected void disMissDialogLoading() {
		((ActivityBase) getActivity()).disMissLoading();
	}

}
