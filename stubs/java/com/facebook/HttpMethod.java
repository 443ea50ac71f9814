// Stand-in for Facebook SDK 3 HttpMethod.
package com.facebook;

public enum HttpMethod {
	GET, POST, DELETE
}
