/*
 * Typed GraphObject view returned by INewsfeedItem.getApplication, exposing name, namespace and
 * ID.
 */
package com.lanronia.acnecare.facebook.model.feed;

import com.facebook.model.GraphObject;

public interface INewsfeedItemApplication extends GraphObject {

	String getName();
	String getNamespace();

	String getID();
	
}
