/*
 * Names the two tables and their columns; the strings match the CREATE statements in
 * BaseDBAdapter, so the two must change together.
 */
package com.lanronia.acnecare.adapter;

import android.provider.BaseColumns;

public class DBContract {
    // Prevent constructor
    private DBContract() {
    }

    public static abstract class Myth implements BaseColumns {
        public static final String TABLE_MYTH = "myth";

        public static final String MYTH_ID = "myth_id";

        public static final String TYPE = "type";

        public static final String TITLE = "title";

        public static final String DESCRIPTION = "description";

    }

    public static abstract class Track implements BaseColumns {

        public static final String TABLE_TRACK = "track_acne";

        /**
         * Package-private, so only adapters in this package can build queries on these columns.
         */
        static final String TRACK_ID = "track_id";

        static final String ACNE_LEVEL = "acne_level";

        static final String DATE_OF_CREATION = "date_of_creation";

    }
}
