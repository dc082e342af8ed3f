package com.lanronia.acnecare.common;

import android.app.Activity;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Uncaught exceptions are written to the debug log, then passed to the default handler that was
 * in place before, which ends the process as it would without this one.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	Activity activity;
	Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	
	public ExceptionHandler()
    {       
    }
    
    public ExceptionHandler(Activity activity)
    {
        this.activity = activity;
        // A handler set by an earlier MainActivity is skipped, so each exception is logged once.
        if (defaultHandler instanceof ExceptionHandler) defaultHandler = ((ExceptionHandler) defaultHandler).defaultHandler;
    }
    
    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        final String stacktrace = getStackTraceAsString(e);
        String tag = "com.lanronia.acnecare.exception";
        String message = "\nUnhandled exception caught\n" + stacktrace + "\nfrom thread (id): " + t.getId();

        // Log it
        Log.d(tag, message);
        if (defaultHandler != null) defaultHandler.uncaughtException(t, e);
    }
    
    private static String getStackTraceAsString(Throwable throwable)
    {
        // The printed trace is captured into a string so it can go into one log message.
        Writer result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(result);
        throwable.printStackTrace(printWriter);

        return result.toString();
    }

}
