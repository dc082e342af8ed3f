/*
 * Mutable holder for one questionnaire session: nine answers stored as ints, an acne grade, a text
 * description of that grade, a list of result lines, and several int values for consult, home-tip
 * and per-grade treatment output. Each accessor reads or writes its field directly with no checks.
 * Ints therefore start at 0, and the String and the list start as null until a caller sets them.
 */
package com.lanronia.acnecare.common;

import java.util.ArrayList;

public class DiagnoseData {
	/**
	 * Each question field stores whatever int the caller passes. No range or meaning is enforced
	 * here, so 0 is also what an unanswered question reads as.
	 */
	private int question_1_age;

	private int question_2_duration;

	private int question_3_gender;

	private int question_4_periods;

	private int question_5_pregnant;

	private int question_6_oily;

	private int question_7_chest;

	private int question_8_scars;

	private int question_9_treatments;

	/**
	 * The grade is stored separately from the answers. Setting an answer does not change it, so a
	 * caller must set the grade again after editing answers.
	 */
	private int acneGrade;

	private String acneGradeDescrption;

	/**
	 * Null until setAcneResultsText is called, so reading code must handle that case.
	 */
	private ArrayList<String> acneResultsText;

	private int  acneConsultTip;

	private int acneHomeTipSummary;

	private int acneHomeTipHeading;

	/**
	 * There are three separate summary fields, one per suffix G1 to G3, rather than one field
	 * looked up by acneGrade. A caller choosing by grade must do the branching itself.
	 */
	private int acneTreatmentSummaryG3;
	
 	private int acneTreatmentSummaryG2;
  
 	private int acneTreatmentSummaryG1;
 
 	private int acneTreatmentHeader;

	public int getAcneTreatmentHeader() {
		return acneTreatmentHeader;
	}

	public void setAcneTreatmentHeader(int acneTreatmentHeader) {
		this.acneTreatmentHeader = acneTreatmentHeader;
	}

	public int getAcneTreatmentSummaryG1() {
		return acneTreatmentSummaryG1;
	}

	public void setAcneTreatmentSummaryG1(int acneTreatmentSummaryG1) {
		this.acneTreatmentSummaryG1 = acneTreatmentSummaryG1;
	}

	public int getAcneTreatmentSummaryG2() {
		return acneTreatmentSummaryG2;
	}

	public void setAcneTreatmentSummaryG2(int acneTreatmentSummaryG2) {
		this.acneTreatmentSummaryG2 = acneTreatmentSummaryG2;
	}

	public int getAcneTreatmentSummaryG3() {
		return acneTreatmentSummaryG3;
	}

	public void setAcneTreatmentSummaryG3(int acneTreatmentSummaryG3) {
		this.acneTreatmentSummaryG3 = acneTreatmentSummaryG3;
	}

	public int getAcneHomeTipHeading() {
		return acneHomeTipHeading;
	}

	public void setAcneHomeTipHeading(int acneHomeTipHeading) {
		this.acneHomeTipHeading = acneHomeTipHeading;
	}

	public int getAcneHomeTipSummary() {
		return acneHomeTipSummary;
	}

	public void setAcneHomeTipSummary(int acneHomeTipSummary) {
		this.acneHomeTipSummary = acneHomeTipSummary;
	}

	public int getAcneConsultTip() {
		return acneConsultTip;
	}

	public void setAcneConsultTip(int acneConsultTip) {
		this.acneConsultTip = acneConsultTip;
	}

	/**
	 * Returns the stored list itself, not a copy, so items a caller adds or removes also change
	 * this object's results.
	 */
	public ArrayList<String> getAcneResultsText() {
		return acneResultsText;
	}

	/**
	 * Keeps the caller's list by reference, so later changes to that list show through
	 * getAcneResultsText.
	 */
	public void setAcneResultsText(ArrayList<String> acneResultsText) {
		this.acneResultsText = acneResultsText;
	}

	public String getAcneGradeDescrption() {
		return acneGradeDescrption;
	}

	public void setAcneGradeDescrption(String acneGradeDescrption) {
		this.acneGradeDescrption = acneGradeDescrption;
	}

	public int getQuestion_1_age() {
		return question_1_age;
	}

	public void setQuestion_1_age(int question_1_age) {
		this.question_1_age = question_1_age;
	}

	public int getAcneGrade() {
		return acneGrade;
	}

	public void setAcneGrade(int acneGrade) {
		this.acneGrade = acneGrade;
	}

	public int getQuestion_2_duration() {
		return question_2_duration;
	}

	public void setQuestion_2_duration(int question_2_duration) {
		this.question_2_duration = question_2_duration;
	}

	public int getQuestion_3_gender() {
		return question_3_gender;
	}

	public void setQuestion_3_gender(int question_3_gender) {
		this.question_3_gender = question_3_gender;
	}

	public int getQuestion_4_periods() {
		return question_4_periods;
	}

	public void setQuestion_4_periods(int question_4_periods) {
		this.question_4_periods = question_4_periods;
	}

	public int getQuestion_5_pregnant() {
		return question_5_pregnant;
	}

	public void setQuestion_5_pregnant(int question_5_pregnant) {
		this.question_5_pregnant = question_5_pregnant;
	}

	public int getQuestion_6_oily() {
		return question_6_oily;
	}

	public void setQuestion_6_oily(int question_6_oily) {
		this.question_6_oily = question_6_oily;
	}

	public int getQuestion_7_chest() {
		return question_7_chest;
	}

	public void setQuestion_7_chest(int question_7_chest) {
		this.question_7_chest = question_7_chest;
	}

	public int getQuestion_8_scars() {
		return question_8_scars;
	}

	public void setQuestion_8_scars(int question_8_scars) {
		this.question_8_scars = question_8_scars;
	}

	public int getQuestion_9_treatments() {
		return question_9_treatments;
	}

	public void setQuestion_9_treatments(int question_9_treatments) {
		this.question_9_treatments = question_9_treatments;
	}
	

}
