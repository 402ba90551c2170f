/*
 * Robolectric tests that drive DrinksActivity the way a user would, through its views and dialogs.
 * Setup drains background work so the starter drinks are already in App's shared list before the
 * first frame. Helpers scroll the RecyclerView to a row, look up dialog fragments by tag and fill
 * their fields. Each test then checks the rows the activity draws and the App singleton's drink
 * list, which the activity and these tests share.
 */
package lanratia.breathalyzer;

import static lanratia.breathalyzer.StartActivityTest.texts;
import static lanratia.breathalyzer.TestSupport.drainAsync;
import static lanratia.breathalyzer.TestSupport.inBackground;
import static lanratia.breathalyzer.TestSupport.latestToast;
import static lanratia.breathalyzer.TestSupport.settle;
import static lanratia.breathalyzer.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.xw.repo.BubbleSeekBar;

import lanratia.breathalyzer.model.Drink;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrinksActivityTest {

    private ActivityController<DrinksActivity> controller;
    private DrinksActivity activity;

    /** Opens the screen as StartActivity's Next does, the starter drinks read before the first frame. */
    @Before
    public void open() throws Exception {
        drainAsync();
        controller = Robolectric.buildActivity(DrinksActivity.class).create();
        // The second drain runs the work queued during create, so the drinks list is filled before
        // start and resume draw it.
        drainAsync();
        controller.start().resume().visible();
        settle();
        activity = controller.get();
    }

    private View row(int position) {
        // Scrolling first matters because findViewHolderForAdapterPosition only returns holders
        // for rows that are laid out. settle lets the layout pass run, so an off-screen row does
        // not come back null.
        activity.mRecyclerDrinks.scrollToPosition(position);
        settle();
        return activity.mRecyclerDrinks.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> rowTexts(int position) {
        return texts(row(position));
    }

    private AlertDialog dialog(String tag) {
        // The assertion carries the tag as its message, so a dialog that never opened fails with
        // the tag's name and not with a NullPointerException on the next line.
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return (AlertDialog) fragment.getDialog();
    }

    private static void fill(Dialog dialog, String name, String volume, String strength, String day) {
        ((EditText) dialog.findViewById(R.id.editTextName)).setText(name);
        ((EditText) dialog.findViewById(R.id.editTextVolume)).setText(volume);
        ((EditText) dialog.findViewById(R.id.editTextStrength)).setText(strength);
        ((EditText) dialog.findViewById(R.id.editTextDay)).setText(day);
    }

    private static String field(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Opens the preset chooser from the dialog's drop-down row and picks the named drink. */
    private void pickPreset(Dialog dialog, String name) {
        // The row click opens the chooser under the tag "setDrinkFragment". Its nine entries are
        // the drinks held in the database.
        dialog.findViewById(R.id.linearLayoutOpenSetDrinkDialogFragment).performClick();
        settle();
        AlertDialog chooser = dialog("setDrinkFragment");
        assertEquals(9, chooser.getListView().getAdapter().getCount());
        // The index comes from App's list because the chooser builds its item names from that same
        // list in the same order. If the name is absent, the index stays -1.
        int index = -1;
        List<Drink> drinks = App.getInstance().getAllDrinksList();
        for (int i = 0; i < drinks.size(); i++) if (drinks.get(i).getName().equals(name)) index = i;
        shadowOf(chooser).clickOnItem(index);
        settle();
        // The chooser is closed by the dialog that receives the pick, so this line checks that the
        // hand-off happened.
        assertFalse(chooser.isShowing());
    }

    private AlertDialog openNewDrinkDialog() {
        activity.mLayoutAddNewDrink.performClick();
        settle();
        return dialog(NewDrinkDialogFragment.TAG);
    }

    private AlertDialog openEditDrinkDialog(int position) {
        row(position).findViewById(R.id.imageViewEdit).performClick();
        settle();
        return dialog(EditDrinkDialogFragment.TAG);
    }

    @Test
    public void emptyListGetsTheTwoStarterDrinksAsRows() throws Exception {
        assertEquals(2, activity.mRecyclerDrinks.getAdapter().getItemCount());
        assertEquals(List.of("День 1", "00:00", "Пиво светлое", "500 мл", "4.8%"), rowTexts(0));
        assertEquals(List.of("День 1", "00:00", "Водка", "25 мл", "40.0%"), rowTexts(1));

        // On a slow phone the starter drinks come after the first frame, and still show.
        App.getInstance().getDrinksList().clear();
        List<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        activity = Robolectric.buildActivity(DrinksActivity.class).setup().get();
        settle();
        // The executor goes back to its default so that later tests and tasks run normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertEquals(0, activity.mRecyclerDrinks.getChildCount());
        // The held tasks run off the main thread. settle then delivers their results, and the rows
        // that appear show that the activity refreshes its list after a late load.
        inBackground(() -> {
            tasks.forEach(Runnable::run);
            return null;
        });
        settle();
        assertEquals(2, activity.mRecyclerDrinks.getChildCount());
        assertEquals(List.of("День 1", "00:00", "Водка", "25 мл", "40.0%"), rowTexts(1));
    }

    @Test
    public void addDialogTakesAPresetATimeAndAppendsARow() {
        AlertDialog dialog = openNewDrinkDialog();
        // The day is typed before the preset is picked, and it is still "2" afterwards. So a
        // preset fills only the name, strength and volume.
        fill(dialog, "", "", "", "2");
        pickPreset(dialog, "Вино");
        assertEquals("Вино", field(dialog, R.id.editTextName));
        assertEquals("12.0", field(dialog, R.id.editTextStrength));
        assertEquals("125", field(dialog, R.id.editTextVolume));
        assertEquals("2", field(dialog, R.id.editTextDay));

        dialog.findViewById(R.id.buttonSetTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(picker).getIs24HourView());
        // The picker is in 24-hour mode, so 21:05 stays as typed, and the minute is zero-padded in
        // the text field.
        picker.updateTime(21, 5);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("21:05", field(dialog, R.id.textViewTime));

        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        // The new drink is appended after the two starters, so it lands at position 2.
        assertEquals(List.of("День 2", "21:05", "Вино", "125 мл", "12.0%"), rowTexts(2));

        // An open chooser comes back after a rotation.
        openNewDrinkDialog().findViewById(R.id.linearLayoutOpenSetDrinkDialogFragment).performClick();
        settle();
        controller.recreate();
        activity = controller.get();
        settle();
        assertTrue(dialog("setDrinkFragment").isShowing());
    }

    @Test
    public void editDialogOpensFilledAndSavesInPlace() {
        // Row 1's drink fills the edit dialog, with the strength shown to one decimal place.
        AlertDialog dialog = openEditDrinkDialog(1);
        assertEquals("Водка", field(dialog, R.id.editTextName));
        assertEquals("25", field(dialog, R.id.editTextVolume));
        assertEquals("40.0", field(dialog, R.id.editTextStrength));
        assertEquals("1", field(dialog, R.id.editTextDay));
        assertEquals("00:00", field(dialog, R.id.textViewTime));

        pickPreset(dialog, "Вино");
        ((EditText) dialog.findViewById(R.id.editTextVolume)).setText("1500");
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(2, App.getInstance().getDrinksList().size());
        assertEquals(List.of("День 1", "00:00", "Вино", "1.5 л", "12.0%"), rowTexts(1));

        // A long click on a row opens the same edit dialog as the edit icon.
        row(0).performLongClick();
        settle();
        assertEquals("Пиво светлое", field(dialog(EditDrinkDialogFragment.TAG), R.id.editTextName));
    }

    @Test
    public void bothDrinkDialogsRefuseInvalidInputAndStayOpen() {
        // Each case holds volume, strength, day and the expected message. Volume above 5000,
        // strength above 100 or below 0.1, day 0 or 4, and an empty or non-numeric field are each
        // refused.
        String[][] cases = {
                {"5001", "40", "1", string(R.string.message_volume_max)},
                {"50", "100.5", "1", string(R.string.message_strength_max)},
                {"50", "0.05", "1", string(R.string.message_strength_min)},
                {"50", "40", "0", string(R.string.message_days_min)},
                {"50", "40", "4", string(R.string.message_days_max)},
                {"", "40", "1", string(R.string.message_check_fields)},
                {"50", "сорок", "1", string(R.string.message_check_fields)},
        };
        // The same cases run against both the add dialog and the edit dialog. Each error is shown
        // prefixed with "*" while the dialog stays open, and the negative button closes it.
        for (AlertDialog dialog : new AlertDialog[] {openNewDrinkDialog(), openEditDrinkDialog(0)}) {
            for (String[] c : cases) {
                fill(dialog, "Ром", c[0], c[1], c[2]);
                dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
                assertTrue(dialog.isShowing());
                assertEquals("*" + c[3], field(dialog, R.id.textViewError));
            }
            dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
            settle();
        }
        // The first row is still the beer and the size is still 2, so a refused edit or add
        // changed nothing.
        assertEquals("Пиво светлое", App.getInstance().getDrinksList().get(0).getName());
        assertEquals(2, App.getInstance().getDrinksList().size());
    }

    @Test
    public void removeIconDeletesItsRowAndLaterRowsKeepTheirOwn() {
        row(0).findViewById(R.id.imageViewRemove).performClick();
        settle();
        // After row 0 is removed, the vodka moves up to position 0, and its edit icon opens the
        // vodka's own data. So row listeners follow the new positions.
        assertEquals("Водка", field(openEditDrinkDialog(0), R.id.editTextName));
        dialog(EditDrinkDialogFragment.TAG).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        settle();
        row(0).findViewById(R.id.imageViewRemove).performClick();
        settle();
        assertTrue(App.getInstance().getDrinksList().isEmpty());
    }

    @Test
    public void stomachBarSetsOneToThreeAndReachesAppOnLeaving() {
        BubbleSeekBar bar = activity.findViewById(R.id.seekBar);
        // The bar shows three labels, with an empty middle one.
        assertEquals(List.of("Пустой", "", "Полный"), texts(bar));
        bar.setProgress(3);
        // Moving the bar to 3 leaves App at its starting value of 2. The new value reaches App
        // only when the activity pauses.
        assertEquals(2, App.getInstance().getStomachFullness());
        controller.pause();
        assertEquals(3, App.getInstance().getStomachFullness());
    }

    @Test
    public void nextOpensResultsOrWarnsOnAnEmptyList() {
        activity.mLayoutNext.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());

        // Deleting position 0 twice empties the list. Next then starts no activity and only shows
        // a toast.
        activity.deleteItem(0);
        activity.deleteItem(0);
        activity.mLayoutNext.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(string(R.string.message_empty_drink_list), latestToast());
    }
}
