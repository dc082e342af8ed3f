package com.lanronia.acnecare.model;

/**
 * One myth and the text that answers it. Both start null.
 */
public class AcneMythData {
	private String myth;
	private String mythBuster;
	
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

}
