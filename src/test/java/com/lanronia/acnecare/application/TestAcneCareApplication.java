package com.lanronia.acnecare.application;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.parse.Parse;

import org.robolectric.Shadows;

import java.lang.reflect.Method;

/**
 * Robolectric's stand-in for the install: a device grants a targetSdk 22 app its manifest
 * permissions before it starts, so they are granted before the app's onCreate. Parse keeps its
 * statics from one test to the next, so they are dropped first and each test initializes anew.
 */
public class TestAcneCareApplication extends AcneCareApplication {

	@Override
	public void onCreate() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
			Shadows.shadowOf(this).grantPermissions(info.requestedPermissions);
			Method destroy = Parse.class.getDeclaredMethod("destroy");
			destroy.setAccessible(true);
			destroy.invoke(null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
