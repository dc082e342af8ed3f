/*
 * Starts MainActivity, opens the appointment tab (index 0) and drives its views by id, reading
 * dialogs, picker fragments and started intents through Robolectric shadows. The booking test
 * fills every field, picks list items and a date and time, and simulates a camera result backed by
 * a file on external storage. It then checks the text and attachment of the ACTION_SEND inside the
 * chooser. The error test taps book again and again with fields still missing and checks which
 * single field shows an error. The prefill tests write shared preferences before the tab is built
 * and read the fields once it has been opened.
 */
package com.lanronia.acnecare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lanronia.acnecare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/**
 * The appointment tab from its form to the mail chooser, the order of the field errors and
 * the prefill from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

	/** The device's media store, which the platform asks to scan the camera's output file. */
	public static class MediaStandIn extends ContentProvider {
		/**
		 * Ignores method, arg and extras and returns a new Bundle whose EXTRA_STREAM is a fixed
		 * content Uri.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports a successful create, which Robolectric needs before it
			// registers the provider.
			return true;
		}

		/**
		 * Queries and writes do nothing: null cursor, type and Uri, and zero rows changed.
		 */
		@Override
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/**
	 * Assigned by start, so every test works on its own activity.
	 */
	private MainActivity activity;

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * At this point the info tab is selected, so the appointment fragment does not exist yet.
	 */
	private void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	/** Selects the appointment tab (0) of the started main screen. */
	private void selectTab() {
		// The idle lets the tab switch attach the appointment fragment before its views are looked
		// up.
		activity.getActionBar().setSelectedNavigationItem(0);
		idle();
	}

	private void openTab() {
		start();
		selectTab();
	}

	/** Appointment screen views that Google Analytics logged as sent, once one is there. */
	private static long appointmentViews() throws InterruptedException {
		// Polls every 50 ms for up to 10 s and stops at the first non-zero count. Only log entries
		// that start with "Hit delivery requested" and contain "cd=Appointment," count, and 0 is
		// returned if none arrive in time.
		long views = 0;
		for (long end = System.currentTimeMillis() + 10000; views == 0 && System.currentTimeMillis() < end;) {
			Thread.sleep(50);
			views = ShadowLog.getLogsForTag("GAv4").stream().filter(item -> item.msg.startsWith("Hit delivery requested")
					&& item.msg.contains("cd=Appointment,")).count();
		}
		return views;
	}

	private TextView view(int id) {
		return (TextView) activity.findViewById(id);
	}

	private String text(int id) {
		return view(id).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private void pick(int id, int item) {
		click(id);
		// The item list opened by the click is the latest alert dialog, and clickOnItem picks by
		// zero-based index.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(item);
		idle();
		// A picked item must also close the dialog.
		assertFalse(dialog.isShowing());
	}

	private Intent nextStarted() {
		// Removes the intent from Robolectric's queue of started activities and gives null if
		// nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The ACTION_SEND inside the chooser the booking starts. */
	private Intent mail() {
		// Checks the chooser wrapping, the to and cc addresses and the subject from string
		// resources, then hands back the inner intent so the caller can check its body and
		// attachment.
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { activity.getString(R.string.menu_kosmoderma_email) },
				send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertArrayEquals(new String[] { activity.getString(R.string.menu_share_emailID) },
				send.getStringArrayExtra(Intent.EXTRA_CC));
		assertEquals(activity.getString(R.string.label_appointment__mail_subject),
				send.getStringExtra(Intent.EXTRA_SUBJECT));
		return send;
	}

	@Test
	public void bookingFromTheTabSendsTheAppointmentMail() throws Exception {
		// The provider is registered under the media store authority before the activity starts,
		// so the camera result finds it.
		Robolectric.buildContentProvider(MediaStandIn.class).create(MediaStore.AUTHORITY);
		openTab();
		assertEquals(activity.getString(R.string.infobar_title_appt_book), text(R.id.pageHeader));
		assertEquals(View.GONE, activity.findViewById(R.id.scroller_appointmnet).getVisibility());

		click(R.id.ViewAcneBookAppointment);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.scroller_appointmnet).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.LinearLayout22).getVisibility());

		view(R.id.editTextName).setText("Jane Doe");
		view(R.id.editTextEmail).setText("jane@example.com");
		view(R.id.editTextPhone).setText("9876543210");
		view(R.id.editTextMessage).setText("Mornings please");
		// Items 1 and 2 are picked, and the expected texts below are read from the same arrays at
		// those indices.
		pick(R.id.textViewClinic, 1);
		pick(R.id.textViewTreatment, 2);
		String clinic = activity.getResources().getStringArray(R.array.clinics_arrays)[1];
		String treatment = activity.getResources().getStringArray(R.array.treatment_arrays)[2];
		assertEquals(clinic, text(R.id.textViewClinic));
		assertEquals(treatment, text(R.id.textViewTreatment));

		click(R.id.textViewDate);
		DatePickerDialog date = (DatePickerDialog) ((DialogFragment) activity.getFragmentManager()
				.findFragmentByTag("datePicker")).getDialog();
		// Months are zero-based here: 2030, 0, 15 is 15 January 2030, which the field shows as
		// "15-01-2030", day first with two-digit day and month.
		date.updateDate(2030, 0, 15);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("15-01-2030", text(R.id.textViewDate));

		click(R.id.textViewTime);
		TimePickerDialog time = (TimePickerDialog) ((DialogFragment) activity.getFragmentManager()
				.findFragmentByTag("timePicker")).getDialog();
		// 14 and 5 are shown as "14:05", so minutes are padded to two digits.
		time.updateTime(14, 5);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("14:05", text(R.id.textViewTime));

		click(R.id.imageViewTakePicture);
		// The same intent object is passed to receiveResult so the result is delivered for this
		// request.
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera writes the photo to the app's file.
		File file = new File(new File(Environment.getExternalStorageDirectory(), "Acne Images"), "AcnePhoto.jpeg");
		// A single byte is enough for the file to exist at the path the booking attaches.
		Files.write(file.toPath(), new byte[] { 1 });
		// The result carries an 8 by 8 bitmap under the "data" extra.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, photo);
		idle();
		// After an OK result the attachment thumbnail becomes visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewAttachement).getVisibility());

		click(R.id.viewBookAppt);
		Intent send = mail();
		// The body has one "Label: value" line per field in fixed order: name, email, phone,
		// clinic, treatment, date, time, message.
		assertEquals("Name: Jane Doe\nEmail: jane@example.com\nPhone: 9876543210\nClinic: " + clinic
				+ "\nTreatment: " + treatment + "\nDate: 15-01-2030\nTime: 14:05\nMessage: Mornings please",
				send.getStringExtra(Intent.EXTRA_TEXT));
		// The attachment is the file Uri of the photo written above.
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** Taps book and checks that only the field at index `failing` of the order shows `error`. */
	private void assertOnlyError(int failing, int error) {
		// The fixed order of checks; fields before the failing index are not checked here.
		int[] order = { R.id.editTextName, R.id.editTextEmail, R.id.editTextPhone, R.id.textViewDate,
				R.id.textViewTime };
		click(R.id.viewBookAppt);
		// While any field fails, no intent is started.
		assertNull(nextStarted());
		// String.valueOf turns a missing error into "null", so the comparison fails instead of
		// throwing.
		assertEquals(activity.getString(error), String.valueOf(view(order[failing]).getError()));
		for (int i = failing + 1; i < order.length; i++) {
			assertNull(view(order[i]).getError());
		}
	}

	@Test
	public void fieldErrorsComeInOrderThenTheMailGoes() {
		openTab();
		click(R.id.ViewAcneBookAppointment);

		assertOnlyError(0, R.string.error_appointment_name);
		view(R.id.editTextName).setText("Jane Doe");
		assertOnlyError(1, R.string.error_appointment_email);
		// An address cut off after the at sign still fails at index 1.
		view(R.id.editTextEmail).setText("jane@");
		assertOnlyError(1, R.string.error_appointment_email);
		view(R.id.editTextEmail).setText("jane@example.com");
		assertOnlyError(2, R.string.error_appointment_phone);
		// Five digits give the separate invalid phone message; the number with a plus sign and
		// twelve digits is then accepted.
		view(R.id.editTextPhone).setText("12345");
		assertOnlyError(2, R.string.error_appointment_validPhone);
		view(R.id.editTextPhone).setText("+919876543210");
		assertOnlyError(3, R.string.error_appointment_date);
		// Date and time are set directly, bypassing the pickers, and the book check still accepts
		// them.
		view(R.id.textViewDate).setText("15-01-2030");
		assertOnlyError(4, R.string.error_appointment_time);
		view(R.id.textViewTime).setText("14:05");

		// Clinic, treatment and message are not required; without a photo nothing is attached.
		click(R.id.viewBookAppt);
		Intent send = mail();
		// Empty optional fields leave nothing after their labels, and each line keeps its line
		// break.
		assertEquals("Name: Jane Doe\nEmail: jane@example.com\nPhone: +919876543210\nClinic: \nTreatment: "
				+ "\nDate: 15-01-2030\nTime: 14:05\nMessage: ", send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(send.hasExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void settingsSavedAfterStartPrefillTheTabOpenedLater() throws Exception {
		// Makes the GAv4 tag's VERBOSE entries visible to ShadowLog, which appointmentViews
		// depends on.
		ShadowLog.setLoggable("GAv4", Log.VERBOSE);
		start();
		// The info tab is selected at start: the appointment tab is not built until it is opened.
		assertNull(activity.getFragmentManager().findFragmentByTag("Book an Appointment"));
		// The preferences are written after the activity has started but before the tab is opened,
		// so only reading at tab build time can fill the fields; commit writes them before
		// returning.
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(app.getString(R.string.sharedPref_file), Context.MODE_PRIVATE).edit()
				.putString("Name", "Jane Doe").putString("Email", "jane@example.com")
				.putString("Phone", "9876543210").commit();
		// Opening the tab now builds the fragment, which reads the saved values.
		selectTab();
		assertEquals("Jane Doe", text(R.id.editTextName));
		assertEquals("jane@example.com", text(R.id.editTextEmail));
		assertEquals("9876543210", text(R.id.editTextPhone));
		// Only the opened tab sent a screen view; hits are logged in the order they are sent.
		assertEquals(1, appointmentViews());
	}

	@Test
	public void blankOrMissingSettingsLeaveTheFieldsEmpty() {
		Context app = RuntimeEnvironment.getApplication();
		// A name of only spaces counts as blank and the Email key is absent; both fields stay
		// empty while the saved phone is filled in.
		app.getSharedPreferences(app.getString(R.string.sharedPref_file), Context.MODE_PRIVATE).edit()
				.putString("Name", "   ").putString("Phone", "9876543210").commit();
		openTab();
		assertEquals("", text(R.id.editTextName));
		assertEquals("", text(R.id.editTextEmail));
		assertEquals("9876543210", text(R.id.editTextPhone));
	}
}
