/*
 * Contract for objects that release held resources through dispose.
 */
package com.belbetec.app.views.imagezoom.utils;

public interface IDisposable {
	void dispose();
}
