package com.belbetec.app.utils;

/**
 * Picasso circle crop under its other name; see {@link CircleTransformation}.
 */
public class CircleTransform extends CircleTransformation {
}
