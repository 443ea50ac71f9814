/*
 * A RelativeLayout toggle stacked from three layers: its own background shows the on state, an off
 * overlay covers it, and a knob image sits on top. Every onTouch call flips mState, notifies the
 * listener, and then animates. Turning on slides the knob to the right edge and fades the off
 * overlay out; turning off reverses both. Both transitions call the listener without a null check,
 * so it must be set before the first touch.
 */
package com.belbetec.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import th.co.systena.bang_guru.R;

public class SwitchView extends RelativeLayout implements View.OnTouchListener {

    private ImageView mImageOff;
    private ImageView mImageSwitch;
    private OnSwitchChangeListener onSwitchChangeListener;

    /**
     * The switch starts off: the overlay is opaque and the knob sits at the left.
     */
    private boolean mState;

    public SwitchView(Context context) {
        super(context);
        init(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The on background lies underneath, and the off image covers it at width_switch_view.
        // Fading the overlay reveals the on look.
        setBackgroundResource(R.drawable.bg_switch_on);
        mImageOff = new ImageView(context);
        mImageOff.setBackgroundResource(R.drawable.bg_switch_off);
        mImageSwitch = new ImageView(context);
        mImageSwitch.setImageResource(R.drawable.ic_switch);
        float widthSwitchView = getResources().getDimension(
                R.dimen.width_switch_view);
        LayoutParams layoutParamsOff = new LayoutParams(
                (int) (widthSwitchView), LayoutParams.WRAP_CONTENT);

        addView(mImageOff, layoutParamsOff);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        addView(mImageSwitch, layoutParams);
        setOnTouchListener(this);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void switchOn() {
        mState = true;
        // The listener hears the new state before the animations start.
        onSwitchChangeListener.onSwitchStateChange(mState);
        float parentWidth = getWidth();
        float switchWidth = mImageSwitch.getWidth();

        // RELATIVE_TO_SELF values are multiples of the knob width. For a 100 px container and a 40
        // px knob, 100/40 - 1 = 1.5, a 60 px move that puts the knob's right edge at the
        // container's right edge.
        float toXValue = parentWidth / switchWidth - 1;
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                toXValue, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(150);
        translateAnimation
                .setInterpolator(new AccelerateDecelerateInterpolator());
        // fillAfter keeps the knob drawn at the end point; its layout position stays at the left.
        translateAnimation.setFillAfter(true);
        mImageSwitch.clearAnimation();
        mImageSwitch.startAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(150);
        mImageOff.clearAnimation();
        mImageOff.startAnimation(alphaAnimation);
    }

    private void switchOff() {
        mState = false;
        onSwitchChangeListener.onSwitchStateChange(mState);
        float parentWidth = getWidth();
        float switchWidth = mImageSwitch.getWidth();

        float toXValue = parentWidth / switchWidth - 1;
        // The knob animates from the right edge back to offset 0, which is its layout position, so
        // it rests there once the animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, toXValue,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(150);
        mImageSwitch.clearAnimation();
        mImageSwitch.startAnimation(translateAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(150);
        mImageOff.clearAnimation();
        mImageOff.startAnimation(alphaAnimation);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (mState == false) {
            switchOn();
        } else {
            switchOff();
        }
        // Returning false leaves the event to the view's own onTouchEvent as well.
        return false;
    }

    public void setOnSwitchChangeListener(
            OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }

    public interface OnSwitchChangeListener {
        void onSwitchStateChange(boolean state);
    }
}
