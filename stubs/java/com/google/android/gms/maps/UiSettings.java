// Stand-in for Google Maps' UiSettings: keeps the flags; the stand-in map has no gestures or controls to drive.
package com.google.android.gms.maps;

public final class UiSettings {

	private boolean allGesturesEnabled = true;
	private boolean zoomControlsEnabled = true;

	UiSettings() {
	}

	public void setAllGesturesEnabled(boolean enabled) {
		allGesturesEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
