/*
 * Receives a finished request's result as an untyped Object, which the implementer must cast.
 */
package com.lanronia.acnecare.facebook.model;

public interface IRequestCallback {

	public void requestCompleted(Object responseObject);
}
