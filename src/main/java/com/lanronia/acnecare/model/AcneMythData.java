package com.lanronia.acnecare.model;

/**
 * One myth and the text that answers it. Both start null. Type, title and description are the
 * columns of an AcneMyths row and of the local cache.
 */
public class AcneMythData {
	private String myth;
	private String mythBuster;
	private String type;
	private String title;
	private String description;
	
	public String getMyth() {
		return myth;
	}
	public void setMyth(String myth) {
		this.myth = myth;
	}
	public String getMythBuster() {
		return mythBuster;
	}
	public void setMythBuster(String mythBuster) {
		this.mythBuster = mythBuster;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

}
