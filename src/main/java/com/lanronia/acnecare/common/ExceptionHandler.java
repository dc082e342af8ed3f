package com.lanronia.acnecare.common;

import android.app.Activity;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Uncaught exceptions are only written to the debug log. Nothing here ends the process or passes
 * the exception to any other handler.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
	Activity activity;
	
	public ExceptionHandler()
    {       
    }
    
    public ExceptionHandler(Activity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        final String stacktrace = getStackTraceAsString(e);
        String tag = "com.lanronia.acnecare.exception";
        String message = "\nUnhandled exception caught\n" + stacktrace + "\nfrom thread (id): " + t.getId();

        // Log it
        Log.d(tag, message);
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
