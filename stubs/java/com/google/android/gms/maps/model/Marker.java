// Stand-in for Google Maps' Marker: a marker kept by a GoogleMap that draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

	private final MarkerOptions options;
	private final List<Marker> owner;

	/** owner is the map's marker list; remove() takes the marker off it. */
	public Marker(MarkerOptions options, List<Marker> owner) {
		this.options = options;
		this.owner = owner;
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public String getTitle() {
		return options.getTitle();
	}

	public void remove() {
		owner.remove(this);
	}
}
