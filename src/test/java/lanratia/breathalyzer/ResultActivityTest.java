/*
 * Robolectric tests of ResultActivity for one stored profile and one beer placed in App's shared
 * drinks list. They cover the two limit fields filling each other, country choice, the sober time
 * and the time to the limit, the chart shown after the reward, the info dialogs, and what survives
 * recreate and reopen. The expected numbers match those ModelTest derives for the same drinker.
 */
package lanratia.breathalyzer;

import static lanratia.breathalyzer.TestSupport.latestToast;
import static lanratia.breathalyzer.TestSupport.saveProfile;
import static lanratia.breathalyzer.TestSupport.settle;
import static lanratia.breathalyzer.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import lanratia.breathalyzer.model.Drink;

import lecho.lib.hellocharts.model.SelectedValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    private ActivityController<ResultActivity> controller;
    private ResultActivity activity;

    /** A man of 30, 180 cm, 75 kg who drinks moderately had 500 ml of 4.8 % beer on day 1 at 00:00. */
    @Before
    public void open() {
        // The profile matches ModelTest's beerDrinker, so the peak of about 0.305 and the burn of
        // 0.0025 per minute apply here too.
        saveProfile(30, 180, 75, true, 2);
        App.getInstance().getDrinksList().add(new Drink("Пиво светлое", 500, 4.8, 1, 0, 0));
        controller = Robolectric.buildActivity(ResultActivity.class).setup();
        settle();
        activity = controller.get();
    }

    private String text(int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    /** The chart's third line is the limit, drawn at the accepted blood value. */
    private float chartLimit() {
        // The limit is the third line (index 2), and its first point's y is the limit value.
        return activity.graph.getLineChartData().getLines().get(2).getValues().get(0).getY();
    }

    private DialogFragment fragment(String tag) {
        // Showing a DialogFragment commits a fragment transaction that runs later, so settle comes
        // before the lookup.
        settle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        assertTrue(fragment.getDialog().isShowing());
        return fragment;
    }

    @Test
    public void eachLimitFieldFillsTheOther() {
        // 0.5 in air gives 1.1 in blood, and 0.44 in blood gives 0.2 in air, which is a factor of
        // 2.2 both ways.
        activity.mEditTextNormInAir.setText("0.5");
        assertEquals("1.1", text(R.id.editTextAlcoInBlood));
        activity.mEditTextNormInBlood.setText("0.44");
        assertEquals("0.2", text(R.id.editTextAlcoInAir));
    }

    @Test
    public void countryPickFillsTheNameAndBothLimits() {
        activity.mLayoutOpenSetCountryDialog.performClick();
        // The tag "seCountryFragment" is the one the activity shows the list under.
        AlertDialog dialog = (AlertDialog) fragment("seCountryFragment").getDialog();
        assertEquals(45, dialog.getListView().getAdapter().getCount());
        // Item 3 fills the name "Германия", a blood limit of 0.5 and an air limit of 0.23.
        shadowOf(dialog).clickOnItem(3);
        assertEquals("Германия", text(R.id.editTextCountry));
        assertEquals("0.5", text(R.id.editTextAlcoInBlood));
        assertEquals("0.23", text(R.id.editTextAlcoInAir));

        // The open list comes back after a rotation and still reaches the screen.
        activity.mLayoutOpenSetCountryDialog.performClick();
        fragment("seCountryFragment");
        // After recreate, a click on the restored list still reaches the new activity instance.
        controller.recreate();
        activity = controller.get();
        shadowOf((AlertDialog) fragment("seCountryFragment").getDialog()).clickOnItem(0);
        assertEquals("Россия", text(R.id.editTextCountry));
    }

    @Test
    public void showResultGivesTheSoberTimeAndTheTimeToTheLimit() {
        activity.mEditTextNormInBlood.setText("0.2");
        activity.mButtonShowResult.performClick();
        assertEquals(View.VISIBLE, activity.mConstraintLayoutResult.getVisibility());
        // The sober time of day 1, 02:02 is full time 1562. The time to the 0.2 limit, 00:41, is
        // full time 1481.
        assertEquals("1", text(R.id.textViewDayNull));
        assertEquals("02:02", text(R.id.textViewTimeNull));
        assertEquals("1", text(R.id.textViewDayNorm));
        assertEquals("00:41", text(R.id.textViewTimeNorm));
    }

    @Test
    public void showResultAndDetailedResultsRefuseABadLimit() {
        // An empty limit and a limit of 5.6 are each refused by both buttons with their own toast.
        // Afterwards neither panel is visible and App records no detailed results.
        String[][] cases = {{"", string(R.string.message_correct_fields)}, {"5.6", string(R.string.message_bac_max)}};
        for (View button : new View[] {activity.mButtonShowResult, activity.mButtonDetailedResults}) {
            for (String[] c : cases) {
                activity.mEditTextNormInBlood.setText(c[0]);
                button.performClick();
                assertEquals(c[1], latestToast());
            }
        }
        assertEquals(View.GONE, activity.mConstraintLayoutResult.getVisibility());
        assertEquals(View.GONE, activity.mLayoutDetailedResults.getVisibility());
        assertFalse(App.getInstance().isDetailedResultsShown());
    }

    @Test
    public void detailedResultsShowTheChartAfterTheReward() {
        activity.mEditTextNormInBlood.setText("0.2");
        activity.mButtonDetailedResults.performClick();
        assertEquals(View.VISIBLE, activity.mLayoutDetailedResults.getVisibility());
        // 0.3049 rounds to 0.3‰, and 1.8936 units show as 1.89.
        assertEquals("0.3‰", text(R.id.textViewMaxBac));
        assertEquals("1.89", text(R.id.textViewAlcoholUnits));
        assertEquals(3, activity.graph.getLineChartData().getLines().size());
        assertEquals(0.2f, chartLimit(), 1e-6);

        // The curve starts at 1439, so point 10 is minute 1449, which is 00:09. There the level is
        // 0.3049 − 9 × 0.0025, or about 0.28.
        activity.graph.selectValue(new SelectedValue(0, 10, SelectedValue.SelectedValueType.NONE));
        assertEquals("День 1, 00:09; BAC = 0.28‰", latestToast());

        activity.graph.setZoomLevel(1450, 0.1f, 3);
        // Starting from zoom level 3, one press of the zoom-down button ends at level 1.
        activity.mButtonZoomDown.performClick();
        assertEquals(1f, activity.graph.getZoomLevel(), 1e-3);
    }

    @Test
    public void detailedResultsWaitForTheNextAdToLoad() {
        activity.mEditTextNormInBlood.setText("0.2");
        activity.mButtonDetailedResults.performClick();
        activity.mEditTextNormInBlood.setText("0.3");
        // The second press comes before the next ad has loaded, so the chart keeps the limit of
        // 0.2. Only after settle does a press redraw it at 0.3.
        activity.mButtonDetailedResults.performClick();
        assertEquals(0.2f, chartLimit(), 1e-6);
        settle();
        activity.mButtonDetailedResults.performClick();
        assertEquals(0.3f, chartLimit(), 1e-6);
    }

    @Test
    public void infoIconsOpenTheirDialogs() {
        activity.mEditTextNormInBlood.setText("0.2");
        activity.mButtonDetailedResults.performClick();
        activity.imageGetInfoBac.performClick();
        fragment("setBacDialogFragment");
        activity.imageGetInfoAlcoholUnits.performClick();
        fragment("setAlcoholUnitsDialogFragment");
    }

    @Test
    public void limitsCountryAndShownResultsAreKept() {
        // Country index 3 is picked directly through the list callback.
        activity.onItemClick(3);
        activity.mButtonShowResult.performClick();
        activity.mButtonDetailedResults.performClick();
        controller.recreate();
        settle();
        ResultActivity recreated = controller.get();
        assertEquals(View.VISIBLE, recreated.mConstraintLayoutResult.getVisibility());
        assertEquals(View.VISIBLE, recreated.mLayoutDetailedResults.getVisibility());

        controller.pause().stop().destroy();
        // A brand-new activity, built after the old one was destroyed, shows the chosen country
        // and both limits again.
        ResultActivity reopened = Robolectric.buildActivity(ResultActivity.class).setup().get();
        assertEquals("Германия", reopened.mEditTextCountry.getText().toString());
        assertEquals("0.5", reopened.mEditTextNormInBlood.getText().toString());
        assertEquals("0.23", reopened.mEditTextNormInAir.getText().toString());
    }
}
