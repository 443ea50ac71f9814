/*
 * Shows one gift's content, point price and image, and lets the user exchange points for it.
 * initViews reads the ITEM_GIFT_V2 and IS_MY_GIFT arguments and must run before initVariables
 * fills the views from them. A gift whose exchange flag is 1 is drawn as buyable. Tapping buy on
 * such a gift shows a loading dialog and sends TaskExchangeGift, and a successful answer reveals
 * the pass code and hides the buy controls. Any other flag makes the tap show a not-enough-points
 * toast and close the dialog.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.belbetec.app.item.item_v2.ItemGiftV2;
import com.belbetec.app.network.network_v2.TaskExchangeGift;
import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;
import com.belbetec.app.views.OpenSanButton;
import com.belbetec.app.views.RoundedImageView;

import th.co.systena.bang_guru.R;

public class DialogGiftDetailV2 extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "DialogGiftDetailV2";
    public static final String ITEM_GIFT_V2 = "item_gift_v2";
    /**
     * When this is true, the buy button and its label are hidden as soon as the views are filled.
     */
    public static final String IS_MY_GIFT = "is_my_gift";

    private ItemGiftV2 itemGiftV2;
    private boolean isMyGift;

    private RoundedImageView imageProduct;
    private OpenSanButton btnPrice;
    private View btnBuyProduct;
    private TextView txtContent;
    private TextView txtBuyProduct;
    private TextView txtPassCode;
    /**
     * Made visible together with txtPassCode once an exchange succeeds.
     */
    private View viewFake;

    public DialogGiftDetailV2() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // STYLE DIALOG
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_gift_detail_v2, container, false);

        initViews(view, savedInstanceState);

        initVariables(view, savedInstanceState);

        return view;
    }

    private void initViews(View view, Bundle savedInstanceState) {
        itemGiftV2 = (ItemGiftV2) getArguments().getSerializable(ITEM_GIFT_V2);
        isMyGift = getArguments().getBoolean(IS_MY_GIFT);

        imageProduct = (RoundedImageView) view.findViewById(R.id.image);
        btnPrice = (OpenSanButton) view.findViewById(R.id.btn_price);
        btnBuyProduct = view.findViewById(R.id.btn_buy_gift);
        txtBuyProduct = (TextView) view.findViewById(R.id.txt_buy_gift);
        txtContent = (TextView) view.findViewById(R.id.txt_content);
        txtPassCode = (TextView) view.findViewById(R.id.txt_pass_code);
        viewFake = view.findViewById(R.id.view_fake);
    }

    private void initVariables(View view, Bundle savedInstanceState) {
        txtContent.setText(itemGiftV2.getGiftContent());

        // Example: a gift worth 300 points shows "300 " followed by the point string resource.
        btnPrice.setText(itemGiftV2.getPoint() + " " + getString(R.string.point));

        // Glide is given the application context, so the image load follows the application's
        // lifecycle rather than this dialog's.
        Glide.with(getActivity().getApplicationContext()).load(itemGiftV2.getItemCategoryImageV2().getUrlOrigin())
                .centerCrop().into(imageProduct);

        // check mygift
        if(isMyGift) {
            btnBuyProduct.setVisibility(View.GONE);
            txtBuyProduct.setVisibility(View.GONE);
        }

        // check exchange
        if(checkExchange()) {
            btnPrice.setBackgroundResource(R.drawable.ic_gift_bg_buy);
            imageProduct.setBorderColor(Color.parseColor("#55bad6"));
            imageProduct.setBorderWidth(5);
            imageProduct.setCornerRadius(5);
        } else {
            btnPrice.setBackgroundResource(R.drawable.ic_gift_bg_not_buy);
            imageProduct.setBorderColor(Color.parseColor("#e14b3c"));
            imageProduct.setBorderWidth(5);
            imageProduct.setCornerRadius(5);
        }

        // event onclick
        btnBuyProduct.setOnClickListener(this);
        txtBuyProduct.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The buy button and its label start the same flow.
        if(v == txtBuyProduct || v == btnBuyProduct) {
            // check exchange and buy the gift
            if(checkExchange()) {
                actionBuyProduct();
            } else {
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.not_enough_point), Toast.LENGTH_SHORT).show();
                dismiss();
            }
        }
    }

    /**
     * Each callback first checks that the fragment is still attached. Past that check, both
     * callbacks dismiss the loading dialog and end by destroying the task.
     */
    private void actionBuyProduct() {
        // show progress
        final DialogLoading dialogLoading = getDialogLoading();

        // send data
        final TaskExchangeGift taskExchangeGift = new TaskExchangeGift(getActivity().getApplicationContext(), itemGiftV2);
        taskExchangeGift.request(new Response.Listener<Boolean>() {
            @Override
            public void onResponse(Boolean isContinue) {
                // A dialog closed before the answer (its screen left) has nothing left to update.
                if (getActivity() == null) {
                    return;
                }
                dialogLoading.dismiss();
                // A false answer only closes the loading dialog. This dialog stays open and the
                // buy controls stay visible.
                if(isContinue) {
                    Toast.makeText(getActivity().getApplicationContext(), getString(R.string.buy_success) + itemGiftV2.getGiftName()
                            + getString(R.string.success), Toast.LENGTH_SHORT).show();

                    // show passcode
                    showPassCode();
                    // hide container buy
                    hideContainerBuy();
                }
                taskExchangeGift.destroy();
            }
        }, new TaskNetworkBaseV2.ErrorListener() {
            @Override
            public void onErrorListener(int errorCode, String message) {
                // Same attached check as the success path. On error, both the loading dialog and
                // this dialog close.
                if (getActivity() == null) {
                    return;
                }
                dialogLoading.dismiss();
                dismiss();
                taskExchangeGift.destroy();
            }
        });
    }

    private void hideContainerBuy() {
        btnBuyProduct.setVisibility(View.GONE);
        txtBuyProduct.setVisibility(View.GONE);
    }

    private void showPassCode() {
        txtPassCode.setVisibility(View.VISIBLE);
        viewFake.setVisibility(View.VISIBLE);
    }

    /**
     * Only an exchange value of exactly 1 counts as exchangeable; 0 or any other number does not.
     */
    private boolean checkExchange() {
        return itemGiftV2.getExchange() == 1;
    }

    private DialogLoading getDialogLoading() {
        DialogLoading dialogLoading = new DialogLoading();
        Bundle bundle = new Bundle();
        // The loading text goes into the arguments under this key. The dialog is shown on the
        // activity's support fragment manager and returned so that both request callbacks can
        // dismiss it.
        bundle.putString("CONTENT DIALOG", getString(R.string.loading_data));
        dialogLoading.setArguments(bundle);
        dialogLoading.show(getActivity().getSupportFragmentManager(), "DialogLoading");

        return dialogLoading;
    }
}
