/*
 * Shows a coupon's notes in a dialog with no title and a transparent window background. The coupon
 * comes from the fragment arguments under ITEM_COUPON, and the close button dismisses the dialog.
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

import com.belbetec.app.item.ItemCoupon;
import com.belbetec.app.views.OpenSanTextView;

import th.co.systena.bang_guru.R;

public class DialogContentCouponV2 extends DialogFragment implements View.OnClickListener {
    public static final String ITEM_COUPON = "item_coupon";

    private ItemCoupon itemCoupon;

    private OpenSanTextView txtContent;
    private ImageButton btnClose;

    public DialogContentCouponV2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup happens here, before the view is returned, because requestWindowFeature
        // must be called before content is added to the window.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_content_coupon_v2, container, false);

        // A serialized ItemCoupon must be set in the arguments under ITEM_COUPON before the dialog
        // is shown. Without arguments this line throws.
        itemCoupon = (ItemCoupon) getArguments().getSerializable(ITEM_COUPON);

        txtContent = (OpenSanTextView) view.findViewById(R.id.txt_content);

        txtContent.setText(itemCoupon.getNotes());

        btnClose = (ImageButton) view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

        return view;
    }

    /**
     * Only btnClose registers this listener, so any click that arrives here closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
