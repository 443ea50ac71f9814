/*
 * A plain Dialog that shows one image from a URL across the full screen width over a fully dimmed
 * background. The URL is fixed at construction and loaded in onCreate, scaled with the width from
 * Utils.getWithdSize.
 */
package com.belbetec.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belbetec.app.utils.Utils;
import com.squareup.picasso.Picasso;

import th.co.systena.bang_guru.R;


public class DialogDetailImage extends Dialog {
    private String url;
    private ImageView iv_pic;
    private RelativeLayout rel_window;

    public DialogDetailImage(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Assigning flags replaces them all with FLAG_DIM_BEHIND alone. A dimAmount of 1f makes
        // the dim fully opaque.
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.horizontalMargin = 0;
        lpWindow.dimAmount = 1f;

        getWindow().setAttributes(lpWindow);


        // Must stay before setContentView, which is when the window content is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_detail_image);

        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        rel_window = (RelativeLayout) findViewById(R.id.rel_window);

        Utils.loadImage(url, iv_pic, Utils.getWithdSize(getContext()));
    }


    /**
     * Swaps in another image, resized to 150x150 and centre-cropped by Picasso. iv_pic is only set
     * in onCreate, so call this after the dialog has been created.
     */
    public void setUrlImage(String url){
        Picasso.with(getContext()).load(url).resize(150, 150).centerCrop().into(iv_pic);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
