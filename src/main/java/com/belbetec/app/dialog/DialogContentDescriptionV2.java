/*
 * Works like the coupon dialog but shows a plain string passed in the arguments under CONTENT. It
 * reuses the coupon dialog's layout.
 */
package com.belbetec.app.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;

import com.belbetec.app.views.OpenSanTextView;

import th.co.systena.bang_guru.R;

public class DialogContentDescriptionV2 extends DialogFragment implements View.OnClickListener {
    public static final String CONTENT = "content";

    private String content;

    private OpenSanTextView txtContent;
    private ImageButton btnClose;

    public DialogContentDescriptionV2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is shared with the coupon dialog, so the txt_content and btn_close ids looked
        // up below must stay in it.
        View view = inflater.inflate(R.layout.dialog_content_coupon_v2, container, false);

        // A missing CONTENT key gives null text. Missing arguments make this line throw.
        content = (String) getArguments().getString(CONTENT);

        txtContent = (OpenSanTextView) view.findViewById(R.id.txt_content);

        txtContent.setText(content);

        btnClose = (ImageButton) view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
