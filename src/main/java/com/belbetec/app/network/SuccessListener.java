/*
 * Generic callback that hands back one typed result value.
 */
package com.belbetec.app.network;

public interface SuccessListener<T> {
    public void onDataResult(T result);
}
