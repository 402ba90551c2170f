/*
 * Edits one drink in the app-wide drinks list through an alert dialog, choosing the entry by the
 * index stored in the fragment arguments. onCreateDialog reads that drink and fills the form. It
 * also wires a time picker and a preset picker, and the preset picker reports back through
 * onItemSelected. onResume then replaces the Save button's handler so that failed validation keeps
 * the dialog open. On success, the list slot is overwritten and the hosting activity, which
 * onAttach requires to implement EditDrinkDialogListener, is told which index changed.
 */
package lanratia.breathalyzer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import lanratia.breathalyzer.model.Drink;
import lanratia.breathalyzer.model.MyTime;

public class EditDrinkDialogFragment extends DialogFragment
        implements SetDrinkDialogFragment.SetDrinkInterface {

    /**
     * Index into the shared drinks list. It is read from the arguments in onCreateDialog and used
     * again on save to overwrite the same slot.
     */
    private int numDrink;
    /**
     * Bundle key under which newInstance stores the drink index and onCreateDialog reads it back.
     */
    private static String NUM_BUNDLE = "num_bundle";
    private EditText editName;
    private EditText editVolume;
    private EditText editStrength;
    private EditText editDay;
    private TextView textTime;
    private LinearLayout layoutOpenSetDrinkDialogFragment;
    private ImageView imageDownArrow;
    private Button buttonSetTime;
    private SetDrinkDialogFragment mSetDrinkDialogFragment;
    private Toaster mToaster;
    private TextView textError;
    private Drink drink;

    public static final int RESULT_NEW_DRINK = 0;

    public static final String TAG = "NOTICE_EDIT_DRINK_DIALOG_FRAGMENT";

    /**
     * Implemented by the host activity and called once after a successful save, with the index of
     * the replaced drink.
     */
    public interface EditDrinkDialogListener {
        void editGetResult(int num);
    }

    public EditDrinkDialogListener listener;

    /**
     * The index travels in the arguments bundle rather than a constructor parameter, so the
     * fragment manager can restore it when it recreates the fragment.
     */
    public static EditDrinkDialogFragment newInstance(int num) {
        EditDrinkDialogFragment fragment = new EditDrinkDialogFragment();
        Bundle args = new Bundle();
        args.putInt(NUM_BUNDLE, num);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The arguments are never null here because newInstance always sets them. The index must
        // be valid for the list, or get throws IndexOutOfBoundsException.
        numDrink = getArguments().getInt(NUM_BUNDLE);
        drink = App.getInstance().getDrinksList().get(numDrink);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Dialog_Alert);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_drink_info, null);

        editName = view.findViewById(R.id.editTextName);
        editName.setText(drink.getName());

        editVolume = view.findViewById(R.id.editTextVolume);
        editVolume.setText(String.valueOf(drink.getVolume()));

        editStrength = view.findViewById(R.id.editTextStrength);
        editStrength.setText(String.valueOf(drink.getStrength()));

        editDay = view.findViewById(R.id.editTextDay);
        editDay.setText(String.valueOf(drink.getDay()));

        textTime = view.findViewById(R.id.textViewTime);
        // The chosen time lives only as formatted text in this view. The picker and the save
        // handler both parse it back with MyTime.getHours and getMinutes.
        textTime.setText(MyTime.getTime(drink.getHours(), drink.getMinutes(), getContext()));

        layoutOpenSetDrinkDialogFragment = view.findViewById(R.id.linearLayoutOpenSetDrinkDialogFragment);
        imageDownArrow = view.findViewById(R.id.imageViewDownArrow);
        buttonSetTime = view.findViewById(R.id.buttonSetTime);
        mToaster = new Toaster(getContext());
        textError = view.findViewById(R.id.textViewError);
        // The error line stays hidden until a save attempt fails validation.
        textError.setVisibility(View.GONE);

        buttonSetTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the time currently shown, parsed back from the text, and the
                // final true selects 24-hour mode.
                TimePickerDialog dialog = new TimePickerDialog(getContext(), R.style.TimePickerTheme, new TimeListener(),
                        MyTime.getHours(textTime.getText().toString(), getContext()),
                        MyTime.getMinutes(textTime.getText().toString(), getContext()), true);
                dialog.show();
            }
        });

        layoutOpenSetDrinkDialogFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh preset picker is created on each click and kept in this field, because
                // onItemSelected cancels the dialog held here.
                mSetDrinkDialogFragment = new SetDrinkDialogFragment(getContext());
                mSetDrinkDialogFragment.show(getActivity().getSupportFragmentManager(), "setDrinkFragment");

            }
        });

        // Tints the arrow orange while pressed and back to black on release or cancel. Returning
        // false leaves the event unconsumed, so the click listener above still fires.
        layoutOpenSetDrinkDialogFragment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imageDownArrow.setImageDrawable(getActivity().getDrawable(R.drawable.ic_down_arrow_orange));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        imageDownArrow.setImageDrawable(getActivity().getDrawable(R.drawable.ic_down_arrow_black));
                        break;
                }
                return false;
            }
        });

        builder.setView(view);
        // The empty handler only makes the builder create a positive button. Its real handler is
        // installed in onResume, because the builder's own handling dismisses the dialog after
        // every click.
        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Closes without touching the drinks list.
                EditDrinkDialogFragment.this.dismiss();
            }
        });
        builder.setTitle(R.string.edit_drink);

        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (EditDrinkDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement EditDrinkDialogListener");
        }
    }

    /**
     * Callback from the preset picker. It copies name, strength and volume into the form, leaves
     * day and time as they are, then closes the picker.
     */
    @Override
    public void onItemSelected(Drink drink) {
        editName.setText(drink.getName());
        editStrength.setText(String.valueOf(drink.getStrength()));
        editVolume.setText(String.valueOf(drink.getVolume()));
        mSetDrinkDialogFragment.getDialog().cancel();
    }

    /**
     * Writes the picked hour and minute back into textTime as formatted text, which is where the
     * save handler reads them.
     */
    private class TimeListener implements TimePickerDialog.OnTimeSetListener {

        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            textTime.setText(MyTime.getTime(hourOfDay, minute, getContext()));
        }
    }

    /**
     * DialogFragment shows its dialog before onResume, so the buttons exist here. The null check
     * covers the case where no dialog was created.
     */
    @Override
    public void onResume() {
        super.onResume();
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            // Setting the button's own click listener bypasses the automatic dismiss, so each
            // failed check below can return and leave the dialog open with its message.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String name;
                    int volume;
                    double strength;
                    int day;
                    int hours;
                    int minutes;

                    // Empty or non-numeric text in volume, strength or day makes valueOf throw
                    // NumberFormatException, which lands in the catch below with the check-fields
                    // message.
                    try {
                        name = String.valueOf(editName.getText());
                        volume = Integer.valueOf(String.valueOf(editVolume.getText()));
                        strength = Double.valueOf(String.valueOf(editStrength.getText()));
                        day = Integer.valueOf(String.valueOf(editDay.getText()));
                        hours = MyTime.getHours(String.valueOf(textTime.getText()), getContext());
                        minutes = MyTime.getMinutes(String.valueOf(textTime.getText()), getContext());

                        // Checks run in a fixed order: volume over maximum, strength above
                        // maximum, strength below minimum, day below 1, day above 3. Only the
                        // first failure is shown, and the list is left unchanged. For example,
                        // volume 500, a valid strength and day 4 passes the first three checks and
                        // stops at day > 3.
                        if (Drink.checkVolume(volume) > 0) {
                            textError.setVisibility(View.VISIBLE);
                            String s = "*" + getString(R.string.message_volume_max);
                            textError.setText(s);
                            return;
                        } else {
                            if (Drink.checkStrength(strength) > 0) {
                                textError.setVisibility(View.VISIBLE);
                                String s = "*" + getString(R.string.message_strength_max);
                                textError.setText(s);
                                return;
                            } else {
                                if (Drink.checkStrength(strength) < 0) {
                                    textError.setVisibility(View.VISIBLE);
                                    String s = "*" + getString(R.string.message_strength_min);
                                    textError.setText(s);
                                    return;
                                } else {
                                    // Day must lie in 1..3, so 0 gives the minimum message and 4
                                    // the maximum message.
                                    if (day < 1) {
                                        textError.setVisibility(View.VISIBLE);
                                        String s = "*" + getString(R.string.message_days_min);
                                        textError.setText(s);
                                        return;
                                    } else {
                                        if (day > 3) {
                                            textError.setVisibility(View.VISIBLE);
                                            String s = "*" + getString(R.string.message_days_max);
                                            textError.setText(s);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        // Reached when any number field fails to parse, before any range check
                        // runs.
                        textError.setVisibility(View.VISIBLE);
                        String s = "*" + getString(R.string.message_check_fields);
                        textError.setText(s);
                        return;
                    }
                    // The new Drink replaces the old one at the same index, so the list order and
                    // the other entries stay as they were.
                    App.getInstance().getDrinksList().set(numDrink, new Drink(name, volume, strength, day, hours, minutes));
                    // The host is told before the dialog is dismissed, so it can refresh its view
                    // from the updated list.
                    listener.editGetResult(numDrink);
                    d.dismiss();
                }
            });
        }
    }

}
