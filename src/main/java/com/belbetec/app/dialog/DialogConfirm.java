package com.belbetec.app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import th.co.systena.bang_guru.R;

/**
 * Asks a yes/no question (arguments "TITLE", "CONTENT"). A yes goes back to the target fragment's
 * onActivityResult (RESULT_OK) with "RETURN TO FRAGMENT", or to the activity's
 * OnCompleteListener.onComplete(argument "position") with "RETURN TO ACTIVITY".
 */
public class DialogConfirm extends DialogBase implements View.OnClickListener {

	public interface OnCompleteListener {
		void onComplete(int position);
	}

	@Override
	protected int getLayoutDialog() {
		return R.layout.dialog_confirm;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// Arguments must be set before the dialog is shown, or this throws NullPointerException.
		setTitleDialog(getArguments().getString("TITLE"));
		((TextView) view).setText(getArguments().getString("CONTENT"));
		setOnPositiveListener(this);
		setOnNegativeListener(this);
	}

	@Override
	public void onClick(View v) {
		Bundle arguments = getArguments();
		// Any click other than the positive button counts as a cancel.
		int result = v == mButtonPositive ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		// The fragment hears both yes and no. The activity hears only yes, and must implement
		// OnCompleteListener or the cast throws.
		if (arguments.getBoolean("RETURN TO FRAGMENT") && getTargetFragment() != null) {
			getTargetFragment().onActivityResult(getTargetRequestCode(), result, new Intent());
		} else if (arguments.getBoolean("RETURN TO ACTIVITY") && result == Activity.RESULT_OK) {
			((OnCompleteListener) getActivity()).onComplete(arguments.getInt("position"));
		}
		dismiss();
	}
}
