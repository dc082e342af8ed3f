/*
 * Typed view, built on the Facebook SDK's GraphObject, of one feed entry. Its text fields and
 * timestamps are Strings, and author, application and via are nested views.
 */
package com.lanronia.acnecare.facebook.model.feed;

import com.facebook.model.GraphObject;

public interface INewsfeedItem extends GraphObject {

	String getName();

	String getID();

	String getUpdated_Time();

	String getCreated_Time();

	String getDescription();

	String getMessage();

	String getCaption();
	
	String getPicture();
	
	String getSource();
	
	INewsfeedItem getFrom();

	String getType();
	String getStory();

	String getStatusType();
	INewsfeedItemApplication getApplication();

	INewsfeedItemVia getVia();
	
}
