package com.belbetec.app.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import th.co.systena.bang_guru.R;

/**
 * Spinner with the text given under "CONTENT DIALOG"; it cannot be cancelled by the user.
 */
public class DialogLoading extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
		// Back and outside taps do not close it; the host must call dismissDialog.
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.dialog_loading, container, false);
		// Without arguments, the text from the layout stays.
		if (getArguments() != null)
			((TextView) root.findViewById(R.id.txt_content_loading)).setText(getArguments().getString("CONTENT DIALOG"));
		return root;
	}

	/**
	 * Dismisses even after the host saved its state (e.g. from onPause).
	 */
	public void dismissDialog() {
		dismissAllowingStateLoss();
	}
}
