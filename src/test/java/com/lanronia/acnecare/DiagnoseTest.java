/*
 * Drives the Diagnose tab of MainActivity through Robolectric. Each scenario starts the activity
 * visible, selects tab 1, clicks a grade's Next to reach the step 2 questions, clicks answer radio
 * buttons by id and the submit view. It then compares the string items of the results list adapter
 * with resource strings. Dialog helpers click a view, take the latest dialog, and read its header
 * and footer TextViews and the data last loaded into its WebView. Image tests follow the started
 * intent into ImageSwitcherActivity and tap through its images.
 */
package com.lanronia.acnecare;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanronia.acnecare.activity.ImageSwitcherActivity;
import com.lanronia.acnecare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Diagnose tab (tab 1) as a user goes through it: grade screen, step 2 questions, results and
 * their tip dialogs, and the grade images of ImageSwitcherActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseTest {
	/**
	 * Replaced by each startOnTab1, so after another openStep2 all helpers act on the new
	 * activity.
	 */
	private MainActivity activity;

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String s(int id) {
		// Reads from the application's resources, so it works for dialogs and activities other
		// than the current one.
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private void click(int id) {
		view(id).performClick();
		idle();
	}

	/** Starts MainActivity and selects tab 1. */
	private void startOnTab1() {
		// Unlike setup() alone, visible() also attaches and shows the activity's window.
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		idle();
		activity.getActionBar().setSelectedNavigationItem(1);
		idle();
	}

	/** Starts on tab 1 and clicks the Next of a grade. */
	private void openStep2(int nextId) {
		startOnTab1();
		click(nextId);
	}

	/** Checks the answers, submits and gives the texts of the results list. */
	private List<String> submit(int... answerIds) {
		// Answers are clicked in the given order, so a later id overrides an earlier answer to the
		// same question.
		for (int id : answerIds) {
			click(id);
		}
		click(R.id.imageViewSubmitStep3);
		// Results are read from the adapter rather than drawn rows, and each item is cast to
		// String, so the adapter must hold Strings.
		ListAdapter adapter = ((ListView) view(R.id.listViewDiagnoseResults)).getAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add((String) adapter.getItem(i));
		}
		return texts;
	}

	private List<String> texts(int... ids) {
		List<String> texts = new ArrayList<String>();
		for (int id : ids) {
			texts.add(s(id));
		}
		return texts;
	}

	private Dialog openDialog(int id) {
		click(id);
		return ShadowDialog.getLatestDialog();
	}

	private static String html(Dialog dialog) {
		// The summary of a dialog is a WebView, so its content is read as the data last passed to
		// it.
		return shadowOf((WebView) dialog.findViewById(R.id.textViewDialoguesummary)).getLastLoadData().data;
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static int drawableId(ImageView image) {
		// Returns the resource id the image's drawable was loaded from, so images can be compared
		// by drawable resource.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private boolean shown(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void flowFromTabToResults() {
		startOnTab1();
		assertEquals(s(R.string.infobar_title_diagnose_my_acne), ((TextView) view(R.id.pageHeader)).getText().toString());

		click(R.id.imageViewAcneGrade2Next);
		// After Next, the header names the chosen grade.
		assertEquals("Selected acne grade: Grade 2", ((TextView) view(R.id.pageHeader)).getText().toString());
		assertEquals(R.drawable.image_grade_2_acne, drawableId((ImageView) view(R.id.imageViewAcneGrade)));
		// Step 2 shows the grade's description in a WebView, read back as its last loaded data.
		assertEquals(s(R.string.description_text_grade2detail0),
				shadowOf((WebView) view(R.id.textViewAcneInfoTxt1)).getLastLoadData().data);

		// 19-25, under 6 months, male, dry, no chest acne, no scars: only the grade summary.
		assertEquals(texts(R.string.text_diagnose_results_commonInfograde2),
				submit(R.id.radio1G1, R.id.radio0G2, R.id.radio0G3, R.id.radio1G6, R.id.radio1G7, R.id.radio1G8));
	}

	@Test
	public void chestOrScarsRaiseToGrade3AndAgeDurationTexts() {
		// Chest acne raises grade 1 to grade 3; the teen text is then the grade 3 one.
		openStep2(R.id.imageViewAcneGrade1Next);
		// Order of the results: the raise text comes first, then the summary and teen text of the
		// raised grade 3.
		assertEquals(texts(R.string.text_diagnose_results_grade1_q7_q8_case0, R.string.text_diagnose_results_commonInfograde3,
				R.string.text_diagnose_results_grade3_q1_case0),
				submit(R.id.radio0G1, R.id.radio0G2, R.id.radio0G3, R.id.radio0G6, R.id.radio0G7, R.id.radio1G8));
		// The raise carries into the dialogs: radio0G6 gives the oily heading, prefixed with
		// "Grade 3: " rather than the chosen grade 1.
		assertEquals("Grade 3: " + s(R.string.text_diagnose_results_home_tip_oily_heading),
				text(openDialog(R.id.textViewHomeTip), R.id.textViewDialogueHeader));

		// Scars alone raise grade 2; age 19-25 adds no text.
		openStep2(R.id.imageViewAcneGrade2Next);
		// The age answer radio1G1 adds no text, so only the raise text and the grade 3 summary
		// remain.
		assertEquals(texts(R.string.text_diagnose_results_grade1_q7_q8_case0, R.string.text_diagnose_results_commonInfograde3),
				submit(R.id.radio1G1, R.id.radio0G2, R.id.radio0G3, R.id.radio0G6, R.id.radio1G7, R.id.radio0G8));

		// Without the raise, a teen with grade 1 for over a year gets the grade 1 teen text and
		// the duration text.
		openStep2(R.id.imageViewAcneGrade1Next);
		// Without a raise, the result is the grade 1 summary, then the teen text, then the
		// duration text.
		assertEquals(texts(R.string.text_diagnose_results_commonInfograde1, R.string.text_diagnose_results_grade1_q1_case0,
				R.string.text_diagnose_results_grade1_q2_case2),
				submit(R.id.radio0G1, R.id.radio2G2, R.id.radio0G3, R.id.radio0G6, R.id.radio1G7, R.id.radio1G8));
	}

	@Test
	public void genderPeriodsAndPregnancyQuestionsAndTexts() {
		openStep2(R.id.imageViewAcneGrade1Next);
		// Questions 4 and 5 stay hidden until the answers they depend on are given.
		assertFalse(shown(R.id.linearLayoutQuestion4));
		assertFalse(shown(R.id.linearLayoutQuestion5));
		// Each click is followed by both visibilities at once: radio1G3 shows question 4, radio1G4
		// adds question 5, and radio0G4 hides question 5 again.
		click(R.id.radio1G3);
		assertEquals(Arrays.asList(true, false), Arrays.asList(shown(R.id.linearLayoutQuestion4), shown(R.id.linearLayoutQuestion5)));
		click(R.id.radio1G4);
		assertEquals(Arrays.asList(true, true), Arrays.asList(shown(R.id.linearLayoutQuestion4), shown(R.id.linearLayoutQuestion5)));
		click(R.id.radio0G4);
		assertEquals(Arrays.asList(true, false), Arrays.asList(shown(R.id.linearLayoutQuestion4), shown(R.id.linearLayoutQuestion5)));
		click(R.id.radio1G4);
		click(R.id.radio0G3);
		// Answering radio0G3 hides question 5 along with question 4, even though radio1G4 is still
		// checked.
		assertEquals(Arrays.asList(false, false), Arrays.asList(shown(R.id.linearLayoutQuestion4), shown(R.id.linearLayoutQuestion5)));

		// A man over 25 gets no periods, pregnancy or adult women text, though those answers stay checked.
		assertEquals(texts(R.string.text_diagnose_results_commonInfograde1),
				submit(R.id.radio0G5, R.id.radio2G1, R.id.radio0G2, R.id.radio0G6, R.id.radio1G7, R.id.radio1G8));

		// A woman over 25 with missed periods who is pregnant gets all three texts.
		openStep2(R.id.imageViewAcneGrade1Next);
		// Four texts in order: summary, then the texts for questions 3, 4 and 5.
		assertEquals(texts(R.string.text_diagnose_results_commonInfograde1, R.string.text_diagnose_results_grade1_q3_case1,
				R.string.text_diagnose_results_grade1_q4_case1, R.string.text_diagnose_results_grade1_q5_case0),
				submit(R.id.radio2G1, R.id.radio0G2, R.id.radio1G3, R.id.radio1G4, R.id.radio0G5, R.id.radio0G6,
						R.id.radio1G7, R.id.radio1G8));

		// Pregnancy is not read when periods are not missed.
		openStep2(R.id.imageViewAcneGrade1Next);
		// radio0G4 is clicked after radio1G4, so the final periods answer is the one that leaves
		// the pregnancy answer unread.
		assertEquals(texts(R.string.text_diagnose_results_commonInfograde1),
				submit(R.id.radio1G1, R.id.radio0G2, R.id.radio1G3, R.id.radio1G4, R.id.radio0G5, R.id.radio0G4,
						R.id.radio0G6, R.id.radio1G7, R.id.radio1G8));
	}

	/** Runs a grade with a skin answer and checks the home tip and treatment dialogs. */
	private void checkTips(int nextId, int skinId, String grade, int heading, int homeTip, String treatments) {
		openStep2(nextId);
		// The same fixed answers as flowFromTabToResults except the skin answer, so only the grade
		// and skin type vary.
		submit(R.id.radio1G1, R.id.radio0G2, R.id.radio0G3, skinId, R.id.radio1G7, R.id.radio1G8);
		Dialog home = openDialog(R.id.textViewHomeTip);
		// The heading of the home tip is prefixed with the grade label and ": ".
		assertEquals(grade + ": " + s(heading), text(home, R.id.textViewDialogueHeader));
		assertEquals(s(homeTip), html(home));
		assertEquals(s(R.string.dialogue_footer_consult), text(home, R.id.textViewDialogFooter));
		Dialog treatment = openDialog(R.id.textViewAcneTreatments);
		assertEquals(s(R.string.text_diagnose_results_treatment_heading), text(treatment, R.id.textViewDialogueHeader));
		// The treatment text is the exact concatenation of resource strings, compared as one
		// string.
		assertEquals(treatments, html(treatment));
	}

	@Test
	public void skinTypeTipsAndTreatmentsByGrade() {
		// radio0G6 maps to oily, radio2G6 to combination and radio1G6 to dry.
		checkTips(R.id.imageViewAcneGrade1Next, R.id.radio0G6, "Grade 1", R.string.text_diagnose_results_home_tip_oily_heading,
				R.string.text_diagnose_results_home_grade1_tip_oily_summary,
				s(R.string.text_diagnose_results_treatment_grade1_suggestion) + s(R.string.text_diagnose_results_treatment_grade_oily));
		checkTips(R.id.imageViewAcneGrade2Next, R.id.radio2G6, "Grade 2", R.string.text_diagnose_results_home_tip_combination_heading,
				R.string.text_diagnose_results_home_grade2_tip_combination_summary,
				s(R.string.text_diagnose_results_treatment_grade2_suggestion) + s(R.string.text_diagnose_results_treatment_grade_combination)
						+ s(R.string.text_diagnose_results_treatment_grade2));
		// Grade 3's treatment text repeats the grade 2 part and then adds its own, so it has four
		// parts against three for grade 2.
		checkTips(R.id.imageViewAcneGrade3Next, R.id.radio1G6, "Grade 3", R.string.text_diagnose_results_home_tip_dry_heading,
				R.string.text_diagnose_results_home_grade3_tip_dry_summary,
				s(R.string.text_diagnose_results_treatment_grade3_suggestion) + s(R.string.text_diagnose_results_treatment_grade_dry)
						+ s(R.string.text_diagnose_results_treatment_grade2) + s(R.string.text_diagnose_results_treatment_grade3));
	}

	@Test
	public void consultDietFutureDialogsAndTabJumps() {
		openStep2(R.id.imageViewAcneGrade1Next);
		submit(R.id.radio1G1, R.id.radio0G2, R.id.radio0G3, R.id.radio0G6, R.id.radio1G7, R.id.radio1G8);
		Dialog consult = openDialog(R.id.imageViewShowConsult);
		// This header is a literal, not a resource string.
		assertEquals("Important", text(consult, R.id.textViewDialogueHeader));
		assertEquals(s(R.string.text_diagnose_results_consult_tip), html(consult));

		Dialog diet = openDialog(R.id.textViewDietTip);
		assertEquals(s(R.string.text_diagnose_results_diet_tip_heading), text(diet, R.id.textViewDialogueHeader));
		assertEquals(s(R.string.text_diagnose_results_diet_tip_summary), html(diet));

		Dialog future = openDialog(R.id.textViewAcneFutureTips);
		assertEquals(s(R.string.text_diagnose_results_future_tip_heading), text(future, R.id.textViewDialogueHeader));
		assertEquals(s(R.string.text_diagnose_results_future_tip_summary), html(future));
		assertEquals(s(R.string.dialogue_footer_consult), text(future, R.id.textViewDialogFooter));

		// "More tips" closes the dialog and opens the Myths tab.
		future.findViewById(R.id.cutomDialogueMoreTips).performClick();
		idle();
		assertFalse(future.isShowing());
		// Index 3 is the Myths tab.
		assertEquals(3, activity.getActionBar().getSelectedNavigationIndex());

		// The consult link opens the appointment tab without a dialog.
		openStep2(R.id.imageViewAcneGrade1Next);
		// Runs on a new activity started by openStep2, since the previous one has moved to another
		// tab.
		submit(R.id.radio1G1, R.id.radio0G2, R.id.radio0G3, R.id.radio0G6, R.id.radio1G7, R.id.radio1G8);
		click(R.id.textViewAcneConsult);
		// The latest dialog is still the closed future dialog, which shows that the consult link
		// opened none.
		assertSame(future, ShadowDialog.getLatestDialog());
		// The consult link selects tab 0, the appointment tab.
		assertEquals(0, activity.getActionBar().getSelectedNavigationIndex());
	}

	/** Clicks an image view and checks the image switcher it starts: order, captions, stepping round. */
	private void checkImages(int imageId, int... grades) {
		click(imageId);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ImageSwitcherActivity images = Robolectric.buildActivity(ImageSwitcherActivity.class, intent).setup().get();
		// Indexed by grade number, so slot 0 is never read for grades 1 to 3.
		int[] drawables = { 0, R.drawable.image_grade_1_acne_orig, R.drawable.image_grade_2_acne_orig,
				R.drawable.image_grade_3_acne_orig };
		// Runs one pass more than there are grades; the last pass uses i % length = 0, so after a
		// full round of taps the first grade must show again. For 3, 2, 1 it checks 3, 2, 1, 3.
		for (int i = 0; i <= grades.length; i++) {
			int grade = grades[i % grades.length];
			assertEquals(drawables[grade], drawableId((ImageView) images.findViewById(R.id.imageSwitcherImage)));
			assertEquals("Grade " + grade, ((TextView) images.findViewById(R.id.imageSwitcherCaption)).getText().toString());
			// A tap anywhere on the layout steps to the next image.
			images.findViewById(R.id.imageSwitcherLayout).performClick();
		}
	}

	@Test
	public void gradeImagesStartFromTheClickedGradeAndStepRound() {
		openStep2(R.id.imageViewAcneGrade3Next);
		// The large step 2 image of grade 3 starts at 3 and steps downward.
		checkImages(R.id.imageViewAcneGrade, 3, 2, 1);

		startOnTab1();
		checkImages(R.id.imageViewAcneGrade1, 1, 2, 3);
		// The grade 2 thumbnail starts at 2 and wraps from 3 to 1.
		checkImages(R.id.imageViewAcneGrade2, 2, 3, 1);
	}
}
