package com.belbetec.app.network.network_v3;

import android.content.Context;

import com.belbetec.app.network.network_v2.TaskNetworkBaseV2;

/**
 * Base of the v3/v4 posting tasks: the same abstract API, headers and envelope as
 * {@link TaskNetworkBaseV2} (TaskPostBaseV3.ErrorListener is its ErrorListener).
 */
public abstract class TaskPostBaseV3<T> extends TaskNetworkBaseV2<T> {

	/**
	 * Adds nothing to TaskNetworkBaseV2. Subclasses get its behaviour unchanged.
	 */
	protected TaskPostBaseV3(Context context) {
		super(context);
	}
}
