/*
 * Typed GraphObject view that exposes only a name and an ID, both as Strings.
 */
package com.lanronia.acnecare.facebook.model.feed;

import com.facebook.model.GraphObject;

public interface INewsfeedItemFrom extends GraphObject {

	String getName();

	String getID();
	
}
