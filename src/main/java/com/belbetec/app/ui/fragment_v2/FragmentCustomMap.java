package com.belbetec.app.ui.fragment_v2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * A map that tells its listener when the user touches it, so that a scrolling parent (the near-by
 * list) can leave the gesture to the map.
 */
public class FragmentCustomMap extends SupportMapFragment {

	private OnTouchListener mListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mapView = super.onCreateView(inflater, container, savedInstanceState);
		// The map view is wrapped so its touches pass through dispatchTouchEvent below first.
		TouchableWrapper wrapper = new TouchableWrapper(getActivity());
		wrapper.addView(mapView);
		return wrapper;
	}

	public void setListener(OnTouchListener listener) {
		mListener = listener;
	}

	public interface OnTouchListener {
		void onTouch();
	}

	private class TouchableWrapper extends FrameLayout {

		TouchableWrapper(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent event) {
			// Only down and move events notify the listener; up and cancel do not.
			if (mListener != null && (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_MOVE)) {
				mListener.onTouch();
			}
			// The event always goes on to the map. The listener can only observe it, not consume
			// it.
			return super.dispatchTouchEvent(event);
		}
	}
}
