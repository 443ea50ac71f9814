/*
 * Base fragment that inflates a subclass layout into a kept root view, runs the subclass setup
 * hooks on it, and forwards loading and error display to the hosting ActivityBaseV2. Subclasses
 * supply layoutId, initViews and initVariable. A subclass that uses the shared header calls
 * initHeader once the root exists, and only then setListener or updateHighLightFlag. Language and
 * prefecture are both read from one shared preferences file.
 */
package com.belbetec.app.ui.ui_v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.belbetec.app.utils.ToastExceptionVolleyHelper;

import th.co.systena.bang_guru.R;

/**
 * View version 2
 */
public abstract class FragmentBaseV2 extends Fragment {

	/**
	 * Root view returned by onCreateView; the field outlives view destruction, and the root is
	 * detached from any old parent before a new one is inflated.
	 */
	protected View mRoot;

	protected FragmentBaseV2() {
	}

	protected abstract int layoutId();

	protected abstract void initVariable(View root, Bundle savedInstanceState);

	protected abstract void initViews(View root, Bundle savedInstanceState);

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaching here lets a later onCreateView hand back a view with no parent, since a view
		// that still has a parent cannot be added to a new container.
		if (mRoot != null) {
			ViewGroup parent = (ViewGroup) mRoot.getParent();
			if (parent != null)
				parent.removeView(mRoot);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {

		if (mRoot != null) {
			ViewGroup parent = (ViewGroup) mRoot.getParent();
			if (parent != null)
				parent.removeView(mRoot);
		}

		try {
			// Inflating with a null parent means the layout's root parameters are not resolved
			// against the container; the fragment manager attaches the returned view itself.
			mRoot = inflater.inflate(layoutId(), null);
		} catch (InflateException e) {
			/* keep the previous root view if inflation fails */
		}

		// initViews runs before initVariable, so subclasses look up views first and then bind data
		// to them; both receive whatever mRoot holds once the try block ends.
		initViews(mRoot, savedInstanceState);
		initVariable(mRoot, savedInstanceState);



		return mRoot;
	}

	/**
	 * Show loading progress dialog 
	 */
	public final void showLoading(String content){
		((ActivityBaseV2)getActivity()).showLoading(content);
	}

	/**
	 * Show loading progress with the default text
	 */
	public final void showLoading(){
		((ActivityBaseV2)getActivity()).showLoading();
	}

	/** Disappear loading */
	public final void disMissLoading(){
		// Only this helper guards against a detached fragment; the other loading and error helpers
		// cast getActivity() directly and need an attached ActivityBaseV2 host.
		try {
			((ActivityBaseV2)getActivity()).disMissLoading();
		} catch (NullPointerException e) {
			/* fragment is no longer attached to an activity */
		}

	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
	}

	/**
	 * Shows an notification error message type
	 */
	public final void showNotificationError(String msg){
		((ActivityBaseV2)getActivity()).showNotificationError(msg);
	}

	/**
	 * Get current prefecture
	 */
	protected final int getCurrentPrefecture() {
		// Reads the same "com.belbetec" file as getCurrentLanguage; 76 is returned when no
		// prefecture has been stored.
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.belbetec", Context.MODE_MULTI_PROCESS);
		int pref = sharedPreferences.getInt("CURRENT PREFECTURE", 76);

		return pref;
	}

	/**
	 * Get current language
	 */
	protected final String getCurrentLanguage(){
		// "en" is the fallback when no language is stored, which makes updateHighLightFlag pick
		// the English drawables.
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.belbetec", Context.MODE_MULTI_PROCESS);
		String currentLanguage = sharedPreferences.getString("CURRENT LOCAL", "en");
		return currentLanguage;
	}

	/**
	 * Show Toast volley error exception
	 */
	public static void showToastExceptionVolleyError(Context context, int errorCode, String errorContentResponse) {
		// The helper decides from the error code and response body whether a known message
		// applies; when it reports false, the generic unknown-error toast is shown instead.
		ToastExceptionVolleyHelper toast = new ToastExceptionVolleyHelper(context, errorCode, errorContentResponse);
		/*
		 * This method will show toast and return true if it's an common error
		 */
		if (!toast.showCommonError()) {
			/* Show notification error */
			Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Filled by initHeader from mRoot and null until then, so setListener and updateHighLightFlag
	 * must only be called after initHeader.
	 */
	protected ImageButton btnLengage, btn_navi_sarch, btn_navi_map, btn_iv_setting, btn_back;

	/** Init support action bar menu */
	protected void initHeader() {
		btnLengage = (ImageButton) mRoot.findViewById(R.id.iv_langgu);
		btn_navi_sarch = (ImageButton) mRoot.findViewById(R.id.iv_btn_navi1);
		btn_navi_map = (ImageButton) mRoot.findViewById(R.id.iv_btn_navi2);
		btn_iv_setting = (ImageButton) mRoot.findViewById(R.id.iv_setting);
		btn_back = (ImageButton)mRoot.findViewById(R.id.btn_back);

	}

	protected void setListener(View.OnClickListener onChangeLanguageListener) {

		// One listener serves all four buttons and must tell them apart by the clicked view;
		// btn_back is looked up but gets no listener here.
		btnLengage.setOnClickListener(onChangeLanguageListener);
		btn_navi_sarch.setOnClickListener(onChangeLanguageListener);
		btn_navi_map.setOnClickListener(onChangeLanguageListener);
		btn_iv_setting.setOnClickListener(onChangeLanguageListener);
	}

	protected void updateHighLightFlag(){
		String currentLanguage = getCurrentLanguage();
		// Matching ignores case, so "EN" also selects English. For "ja" the flag becomes
		// icon_langu_jp and the two navigation buttons get their _ja drawables. Any other stored
		// code leaves the current backgrounds unchanged.
		if (currentLanguage.equalsIgnoreCase("en")) {
			btnLengage.setBackgroundResource(R.drawable.icon_langu_en);
			btn_navi_sarch.setBackgroundResource(R.drawable.bt_navi1_en);
			btn_navi_map.setBackgroundResource(R.drawable.bt_navi2_en);
		} else if (currentLanguage.equalsIgnoreCase("ja")) {
			btnLengage.setBackgroundResource(R.drawable.icon_langu_jp);
			btn_navi_sarch.setBackgroundResource(R.drawable.bt_navi1_ja);
			btn_navi_map.setBackgroundResource(R.drawable.bt_navi2_ja);
		} else if (currentLanguage.equalsIgnoreCase("th")) {
			btnLengage.setBackgroundResource(R.drawable.icon_langu_thai);
			btn_navi_sarch.setBackgroundResource(R.drawable.bt_navi1_th);
			btn_navi_map.setBackgroundResource(R.drawable.bt_navi2_th);
		}
	}
}
