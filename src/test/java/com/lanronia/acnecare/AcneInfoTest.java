/*
 * Runs MainActivity under Robolectric and checks that the info list shows at start, that each
 * topic swaps the list for its detail, and that Back brings the list back. ShadowBackActivity
 * sends Back to the framework's own Activity implementation, so a press pops the fragment back
 * stack before it would finish the activity. setUp builds the activity and drains the main looper
 * before taking its fragment manager. The two assert helpers find the list and detail fragments by
 * the tags "AcneInfoList" and "AcneInfoDetail" and compare the shown texts with string resources.
 */
package com.lanronia.acnecare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Looper;
import android.widget.TextView;

import com.lanronia.acnecare.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The acne info tab is the one shown at start; each topic opens its detail in the content
 * area, and Back returns to the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AcneInfoTest.ShadowBackActivity.class)
public class AcneInfoTest {

	/**
	 * Robolectric's Activity shadow finishes on Back; this one runs the platform's own Back, which
	 * pops the fragment back stack first, as a device does.
	 */
	@Implements(Activity.class)
	public static class ShadowBackActivity extends ShadowActivity {
		/**
		 * Robolectric injects the activity this shadow is attached to, and the reflector call
		 * below needs that instance to act on.
		 */
		@RealObject
		private Activity realActivity;

		@Implementation
		@Override
		protected void onBackPressed() {
			// The @Direct proxy calls Activity's real onBackPressed and bypasses this shadow
			// method, so the call neither recurses nor falls back to Robolectric's finishing
			// behaviour.
			reflector(ActivityBack.class, realActivity).onBackPressed();
		}

		/**
		 * Reflector interface bound to Activity; each method on it names the framework method of
		 * the same signature to invoke on the real object.
		 */
		@ForType(Activity.class)
		interface ActivityBack {
			@Direct
			void onBackPressed();
		}
	}

	/** Topic view, its title and its text. */
	private static final int[][] TOPICS = {
			{ R.id.textViewInfoWhatIsAcne, R.string.acne_info_what_title, R.string.acne_info_what_text },
			{ R.id.textViewInfoCauses, R.string.acne_info_causes_title, R.string.acne_info_causes_text },
			{ R.id.textViewInfoGrades, R.string.acne_info_grades_title, R.string.acne_info_grades_text },
			{ R.id.textViewInfoDailyCare, R.string.acne_info_care_title, R.string.acne_info_care_text } };

	/**
	 * Both fields are rebuilt by setUp before each test, so no fragment state carries over between
	 * tests.
	 */
	private MainActivity activity;
	private FragmentManager fm;

	@Before
	public void setUp() {
		// setup() runs create, start and resume, and the idle that follows lets the fragment work
		// the activity posted run before anything is looked up.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		fm = activity.getFragmentManager();
	}

	private static void idle() {
		// Runs every task queued on the main looper; fragment transactions and tab changes only
		// take effect after this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void assertListShown() {
		Fragment list = fm.findFragmentByTag("AcneInfoList");
		assertNotNull(list);
		assertTrue(list.isVisible());
		assertEquals(activity.getString(R.string.infobar_title_acne_info), text(R.id.pageHeader));
		for (int[] topic : TOPICS) {
			assertEquals(activity.getString(topic[1]), text(topic[0]));
		}
		// The detail's text view must be absent from the hierarchy, so a detail left attached
		// behind the list fails here.
		assertNull(activity.findViewById(R.id.textViewInfoDetailText));
	}

	private void assertDetailShown(int title, int body) {
		Fragment detail = fm.findFragmentByTag("AcneInfoDetail");
		assertNotNull(detail);
		assertTrue(detail.isVisible());
		assertEquals(activity.getString(title), text(R.id.textViewInfoDetailTitle));
		assertEquals(activity.getString(body), text(R.id.textViewInfoDetailText));
	}

	@Test
	public void infoListIsTheTabAtStart() {
		// Index 2 is the tab selected at launch, which holds the info list.
		assertEquals(2, activity.getActionBar().getSelectedNavigationIndex());
		assertListShown();
	}

	@Test
	public void eachTopicOpensItsDetailAndBackReturnsToTheList() {
		for (int[] topic : TOPICS) {
			// Each topic starts from the list, because the previous round ended with Back and
			// assertListShown.
			activity.findViewById(topic[0]).performClick();
			idle();

			assertDetailShown(topic[1], topic[2]);
			// The list gives way: its views are gone and Back is one step.
			assertTrue(fm.findFragmentByTag("AcneInfoList").isDetached());
			assertNull(activity.findViewById(R.id.textViewInfoWhatIsAcne));
			assertEquals(1, fm.getBackStackEntryCount());

			// Goes through ShadowBackActivity, so the single back stack entry is popped instead of
			// the activity finishing.
			activity.onBackPressed();
			idle();

			assertEquals(0, fm.getBackStackEntryCount());
			assertNull(fm.findFragmentByTag("AcneInfoDetail"));
			assertListShown();
			// A Back press that finished the activity would set this flag even though the list had
			// come back.
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void gradeInfoOfTheDiagnoseScreenShowsThatGrade() {
		// The rows have the same layout as TOPICS: the clicked view, the detail title and the
		// detail text.
		int[][] grades = {
				{ R.id.imageViewAcneGrade1Info, R.string.acne_info_grade1_title, R.string.acne_info_grade1_text },
				{ R.id.imageViewAcneGrade2Info, R.string.acne_info_grade2_title, R.string.acne_info_grade2_text },
				{ R.id.imageViewAcneGrade3Info, R.string.acne_info_grade3_title, R.string.acne_info_grade3_text } };
		for (int[] grade : grades) {
			// Tab 1 is selected at the start of each round so the grade info icon is looked up on
			// the Diagnose screen.
			activity.getActionBar().setSelectedNavigationItem(1);
			idle();
			activity.findViewById(grade[0]).performClick();
			idle();

			assertDetailShown(grade[1], grade[2]);

			activity.onBackPressed();
			idle();
			assertNull(fm.findFragmentByTag("AcneInfoDetail"));
			// Back leaves the detail and returns to the Diagnose screen it was opened from, not to
			// the info list.
			assertTrue(fm.findFragmentByTag("Diagnose").isVisible());
		}
	}
}
