// Stand-in for the support RenderScript context: the stand-in scripts run in plain Java, so there is nothing to hold.
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

	private RenderScript() {
	}

	public static RenderScript create(Context context) {
		return new RenderScript();
	}

	/**
	 * Frees nothing; the real call releases the context.
	 */
	public void destroy() {
	}
}
