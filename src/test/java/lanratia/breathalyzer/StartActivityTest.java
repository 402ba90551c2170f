/*
 * Robolectric tests that drive StartActivity, the app's launcher screen, through three paths: the
 * first and a later launch, restoring and saving the user's profile, and rejecting bad input on
 * Next. Each test starts the activity through launch(), which also runs the main looper on so that
 * fragments committed at creation exist before the asserts. Profile values go through the app's
 * SharedPreferences. saveProfile fills them before a launch, and the test reads them back after
 * pause. Toasts and started activities are read through Robolectric shadows.
 */
package lanratia.breathalyzer;

import static lanratia.breathalyzer.TestSupport.drainAsync;
import static lanratia.breathalyzer.TestSupport.latestToast;
import static lanratia.breathalyzer.TestSupport.preferences;
import static lanratia.breathalyzer.TestSupport.saveProfile;
import static lanratia.breathalyzer.TestSupport.settle;
import static lanratia.breathalyzer.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.xw.repo.BubbleSeekBar;

import lanratia.breathalyzer.model.Drink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Checking the component of the package's launch intent makes the test fail if StartActivity
     * stops being the launcher entry. setup() takes the activity through create to resume, and
     * settle() then lets fragment transactions posted during creation run, so findFragmentByTag
     * can see them.
     */
    private static ActivityController<StartActivity> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("lanratia.breathalyzer");
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, intent).setup();
        settle();
        return controller;
    }

    /**
     * Collects the text of every TextView in the tree, parent first and then each child in index
     * order, depth first. A view with no TextView anywhere below gives an empty list, and a null
     * text becomes the string "null".
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void launchSeedsDrinksAndShowsTheAgreementOnTheFirstLaunchOnly() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // Reads the drinks only after the app's queued AsyncTasks end. It expects their names, in
        // order, to equal those of Drink.getBaseDrinks().
        drainAsync();
        List<String> names = new ArrayList<>();
        for (Drink drink : App.getInstance().getAllDrinksList()) names.add(drink.getName());
        List<String> expected = new ArrayList<>();
        for (Drink drink : Drink.getBaseDrinks()) expected.add(drink.getName());
        assertEquals(expected, names);

        StartActivity first = launch().get();
        assertNotNull(first.getSupportFragmentManager().findFragmentByTag("setUserAgreementDialogFragment"));
        // Both launches run in one application, so the first launch must leave state there that
        // keeps the agreement dialog from showing again.
        StartActivity second = launch().get();
        assertNull(second.getSupportFragmentManager().findFragmentByTag("setUserAgreementDialogFragment"));
    }

    @Test
    public void profileIsRestoredEditedAndSavedOnLeaving() {
        saveProfile(30, 180, 75, true, 3);
        ActivityController<StartActivity> controller = launch();
        StartActivity activity = controller.get();
        assertEquals("30", activity.mEditAge.getText().toString());
        assertEquals("180", activity.mEditHeight.getText().toString());
        assertEquals("75", activity.mEditWeight.getText().toString());
        // The stored gender is true, and the gender animation is expected to restore at progress 1
        // for it.
        assertEquals(1f, activity.mAnimationGender.getProgress(), 0f);

        activity.mAnimationGender.performClick();
        assertFalse(activity.mIsMale);
        BubbleSeekBar bar = activity.findViewById(R.id.seekBar);
        // The labels are found through texts() because the seek bar here holds its section texts
        // as TextView children.
        assertTrue(texts(bar).containsAll(List.of("Редко", "Умеренно", "Часто")));
        bar.setProgress(1);
        activity.mEditAge.setText("41");

        // With age 41, height 180 and weight 75 every check passes, so Next must start
        // DrinksActivity.
        activity.mLayoutNext.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrinksActivity.class.getName(), next.getComponent().getClassName());

        // The saved values are asserted only after pause, so the activity is expected to write
        // age, gender and frequency when it leaves, not when they are edited.
        controller.pause();
        assertEquals(41, preferences().getInt(string(R.string.preference_age), 0));
        assertFalse(preferences().getBoolean(string(R.string.preference_gender), true));
        assertEquals(1, preferences().getInt(string(R.string.preference_how_often_drink), 0));
    }

    @Test
    public void nextWarnsOnEachInvalidField() {
        StartActivity activity = launch().get();
        // age, height, weight and the warning each must show
        Object[][] cases = {
                {"", "180", "75", R.string.message_correct_fields},
                {"30", "abc", "75", R.string.message_correct_fields},
                {"131", "180", "75", R.string.message_age_max},
                {"5", "180", "75", R.string.message_age_min},
                {"30", "251", "75", R.string.message_height_max},
                {"30", "49", "75", R.string.message_height_min},
                {"30", "180", "251", R.string.message_weight_max},
                {"30", "180", "14", R.string.message_weight_min},
                {"30", "100", "70", R.string.message_bmi_max},
                {"30", "250", "60", R.string.message_bmi_min},
        };
        // One activity serves all cases, and each case sets all three fields. The 100 cm, 70 kg
        // and 250 cm, 60 kg rows stay inside the single-field bounds, yet they must still give the
        // BMI warnings. getNextStartedActivity removes what it returns, so a null shows that this
        // click started nothing.
        for (Object[] c : cases) {
            activity.mEditAge.setText((String) c[0]);
            activity.mEditHeight.setText((String) c[1]);
            activity.mEditWeight.setText((String) c[2]);
            activity.mLayoutNext.performClick();
            assertEquals(string((Integer) c[3]), latestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
