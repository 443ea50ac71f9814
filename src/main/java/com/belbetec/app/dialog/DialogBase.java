/*
 * Base DialogFragment that builds a shared frame of title, content area and two buttons, then
 * inflates each subclass's layout into the content area. onCreateView works in order: it finds the
 * frame views, gives both buttons a dismiss listener, adds the subclass layout and then calls
 * initViews. So subclasses may call setTitleDialog, the listener setters and hideButtonActions
 * from initViews onward. These helpers use views found in onCreateView and cannot work before it.
 */
package com.belbetec.app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import th.co.systena.bang_guru.R;

/**
 * Frame of the app's dialogs: a title, the layout of getLayoutDialog() and a negative and a
 * positive button. Both buttons dismiss the dialog until a subclass sets its own listener.
 */
public abstract class DialogBase extends DialogFragment {

	/**
	 * Protected so a subclass that listens to both buttons can tell which one was tapped by
	 * comparing the clicked view.
	 */
	protected View mButtonNegative;
	protected View mButtonPositive;
	private TextView mTitleDialog;
	private View mContainerButtons;

	/**
	 * One shared listener; each button keeps it until a setter replaces it.
	 */
	private final View.OnClickListener onDismissListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

	protected abstract int getLayoutDialog();

	/**
	 * @param view the inflated layout of getLayoutDialog()
	 */
	protected abstract void initViews(View view, Bundle savedInstanceState);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The frame draws its own title, so the window's title bar is turned off; setStyle must
		// run before the dialog is created, which is why it is here in onCreate.
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.dialog_base, container, false);
		mTitleDialog = (TextView) root.findViewById(R.id.txt_title_dialog);
		mContainerButtons = root.findViewById(R.id.container_buttons_dialog);
		mButtonNegative = root.findViewById(R.id.btn_negative_dialog);
		mButtonPositive = root.findViewById(R.id.btn_positive_dialog);
		mButtonNegative.setOnClickListener(onDismissListener);
		mButtonPositive.setOnClickListener(onDismissListener);

		ViewGroup content = (ViewGroup) root.findViewById(R.id.container_dialog);
		// Inflating with the container as parent but attachToRoot false gives the view the
		// container's layout params; the view is then added explicitly.
		View view = inflater.inflate(getLayoutDialog(), content, false);
		content.addView(view);
		// Runs last so that the frame, the default listeners and the added content already exist
		// when a subclass replaces or fills them.
		initViews(view, savedInstanceState);
		return root;
	}

	protected void setTitleDialog(String title) {
		mTitleDialog.setText(title);
	}

	protected void setOnTitleListener(View.OnClickListener listener) {
		mTitleDialog.setOnClickListener(listener);
	}

	protected void setOnPositiveListener(View.OnClickListener listener) {
		mButtonPositive.setOnClickListener(listener);
	}

	protected void setOnNegativeListener(View.OnClickListener listener) {
		mButtonNegative.setOnClickListener(listener);
	}

	/**
	 * Hides the whole button row, both buttons included; their listeners stay set.
	 */
	protected void hideButtonActions() {
		mContainerButtons.setVisibility(View.GONE);
	}

	protected String getCurrentLanguage() {
		// Reads the saved locale from the shared preferences file, falling back to "en" when none
		// is stored; it needs an attached activity.
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.belbetec", Context.MODE_MULTI_PROCESS);
		return sharedPreferences.getString("CURRENT LOCAL", "en");
	}
}
