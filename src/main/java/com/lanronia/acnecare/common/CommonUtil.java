package com.lanronia.acnecare.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small text, date and version helpers shared by the screens.
 */
public class CommonUtil {
	/**
	 * The date form of CalendarFragment.getDate: day padded to two digits, month not padded.
	 */
	private static final String DATE_FORMAT = "dd-M-yyyy";

	/**
	 * True when the text has content other than white space.
	 */
	public static boolean checkNull(String text) {
		return text != null && text.trim().length() > 0;
	}

	public static boolean isEmailValid(String email) {
		return checkNull(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	/**
	 * 10 to 13 digits, with an optional leading "+"; spaces and dashes are ignored.
	 */
	public static boolean isPhoneValid(String phone) {
		return checkNull(phone) && phone.replaceAll("[ -]", "").matches("\\+?[0-9]{10,13}");
	}

	/**
	 * Parses a "dd-M-yyyy" date; null when the text is not in that form.
	 */
	public static Date getDate(String date) {
		try {
			return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String getDateString(Date date) {
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
	}

	/**
	 * App version and device lines for the feedback mail footer.
	 */
	public static String getVersionDetails(Context context) {
		String version = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = info.versionName + " (" + info.versionCode + ")";
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "App version: " + version + "\nAndroid: " + Build.VERSION.RELEASE + "\nDevice: "
				+ Build.MANUFACTURER + " " + Build.MODEL + "\n";
	}
}
