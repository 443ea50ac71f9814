package com.belbetec.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Input field whose hint floats up into a small label above it once text is typed. It holds its
 * own EditText, which takes the android:hint and android:inputType given to this view.
 */
public class FloatLabel extends LinearLayout {

	// Sorted by attribute id, as obtainStyledAttributes needs.
	private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.inputType};

	private final TextView label;
	private final EditText editText;

	public FloatLabel(Context context) {
		this(context, null);
	}

	public FloatLabel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		// Indexes follow the order of ATTRS. Without attributes the hint is null and the input
		// type is plain text.
		CharSequence hint = a.getText(0);
		int inputType = a.getInt(1, InputType.TYPE_CLASS_TEXT);
		a.recycle();

		label = new TextView(context);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		label.setText(hint);
		// Invisible rather than gone keeps its space, so the field does not shift when the label
		// appears.
		label.setVisibility(INVISIBLE);
		addView(label, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		editText = new EditText(context);
		// The hint shows inside an empty field and the label above a filled one, so the text
		// appears in one place at a time.
		editText.setHint(hint);
		editText.setInputType(inputType);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs for typed and programmatic text alike, so setText from code shows the label
				// too.
				label.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
			}
		});
		addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public EditText getEditText() {
		return editText;
	}
}
