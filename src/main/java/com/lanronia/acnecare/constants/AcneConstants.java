/*
 * Shared names for the AcneMyths table and its four columns, plus four distinct int codes for test
 * kinds.
 */
package com.lanronia.acnecare.constants;

public class AcneConstants {
	
		//Table Declarations
		public static final String TABLE_MYTH="AcneMyths";
		
				
		// Column Declarations
		public static final String ROW_TYPE = "type";
		public static final String ROW_TITLE = "title";
		public static final String ROW_DESCRIPTION = "description";
		public static final String ROW_UPDATED_TIME = "updatedAt";
	
		/**
		 * The codes run consecutively from 0 through 3.
		 */
		public static final int TEST_TISSUE=0;
		public static final int TEST_SAND=1;
		public static final int TEST_COUNT=2;
		public static final int TEST_HANGOVER=3;


}
