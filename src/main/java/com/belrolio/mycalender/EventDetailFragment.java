/*
 * Shows the event detail layout and reads the EventData passed in its starting intent under the
 * "eventData" key.
 */
package com.belrolio.mycalender;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class EventDetailFragment extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_event_detail);

        Intent intent = getIntent();
        EventData ed = (EventData) intent.getSerializableExtra("eventData");
    }
}
