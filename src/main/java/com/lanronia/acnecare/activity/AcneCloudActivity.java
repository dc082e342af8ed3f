package com.lanronia.acnecare.activity;

/**
 * This class holds only the key names used for Intent extras.
 */
public class AcneCloudActivity {
    /**
     * Tag for message that will be used for the Intent extra.
     */
    private static final String BROADCAST_PROP_MESSAGE = "message";

    /**
     * Tag for duration that will be used for the Intent extra.
     */
    private static final String BROADCAST_PROP_DURATION = "duration";
}
