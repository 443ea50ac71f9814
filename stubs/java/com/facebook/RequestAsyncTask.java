// Stand-in for Facebook SDK 3 RequestAsyncTask: runs requests later on the main thread and hands each answer to its callback.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

public class RequestAsyncTask {

	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	public RequestAsyncTask execute() {
		// Requests run on the main thread here, not in the background.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (Request request : requests) {
					Response response = request.executeAndWait();
					if (request.callback != null)
						request.callback.onCompleted(response);
				}
			}
		});
		return this;
	}
}
