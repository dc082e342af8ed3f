/*
 * Typed GraphObject view returned by INewsfeedItem.getVia, exposing a name and an ID.
 */
package com.lanronia.acnecare.facebook.model.feed;

import com.facebook.model.GraphObject;

public interface INewsfeedItemVia extends GraphObject {

	String getName();

	String getID();
	
}
