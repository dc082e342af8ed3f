package com.lanronia.acnecare.common;

import java.io.Serializable;

/**
 * The fields of one appointment request. Serializable, so it can travel as an intent extra;
 * toString() gives the mail body, one labelled line per field.
 */
public class AppointmentData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String email;

	private String phone;

	private String clinic;

	private String date;

	private String time;

	private String treatement;

	private String msg;

	public void setName(String name) {
		this.name = name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setClinic(String clinic) {
		this.clinic = clinic;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTreatement(String treatement) {
		this.treatement = treatement;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * The mail body. A field never set shows as "null".
	 */
	@Override
	public String toString() {
		return "Name: " + name + "\n"
				+ "Email: " + email + "\n"
				+ "Phone: " + phone + "\n"
				+ "Clinic: " + clinic + "\n"
				+ "Treatment: " + treatement + "\n"
				+ "Date: " + date + "\n"
				+ "Time: " + time + "\n"
				+ "Message: " + msg;
	}
}
