/*
 * Adds a new drink to the app-wide drinks list through an alert dialog with the same form used for
 * editing. onCreateDialog wires the form, a time picker and a preset picker, and the preset picker
 * fills in name, strength and volume through onItemSelected. onResume installs the Add button's
 * handler, which parses and range-checks the fields and keeps the dialog open on failure. On
 * success it appends the drink and calls the host's getResult with RESULT_NEW_DRINK; onAttach
 * requires the host to implement that listener.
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

public class NewDrinkDialogFragment extends DialogFragment
        implements SetDrinkDialogFragment.SetDrinkInterface {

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

    /**
     * The only value this fragment passes to getResult, signalling that a drink was appended.
     */
    public static final int RESULT_NEW_DRINK = 0;

    public static final String TAG = "NOTICE_NEW_DRINK_DIALOG_FRAGMENT";

    public interface NewDrinkDialogListener {
        void getResult(int num);
    }

    /**
     * Set in onAttach from the host context and called once after a successful add.
     */
    public NewDrinkDialogListener listener;

    /**
     * The arguments bundle is empty because a new drink needs no index.
     */
    public static NewDrinkDialogFragment newInstance() {
        NewDrinkDialogFragment fragment = new NewDrinkDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Dialog_Alert);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_drink_info, null);

        // Unlike the edit dialog, no field is filled here, so the form starts with whatever the
        // layout provides.
        editName = view.findViewById(R.id.editTextName);
        editVolume = view.findViewById(R.id.editTextVolume);
        editStrength = view.findViewById(R.id.editTextStrength);
        editDay = view.findViewById(R.id.editTextDay);
        textTime = view.findViewById(R.id.textViewTime);
        layoutOpenSetDrinkDialogFragment = view.findViewById(R.id.linearLayoutOpenSetDrinkDialogFragment);
        imageDownArrow = view.findViewById(R.id.imageViewDownArrow);
        buttonSetTime = view.findViewById(R.id.buttonSetTime);
        mToaster = new Toaster(getContext());
        textError = view.findViewById(R.id.textViewError);
        // Hidden until a save attempt fails one of the checks.
        textError.setVisibility(View.GONE);

        buttonSetTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens at the time currently displayed, parsed back from textTime's text, in
                // 24-hour mode.
                TimePickerDialog dialog = new TimePickerDialog(getContext(),
                        R.style.TimePickerTheme, new TimeListener(),
                        MyTime.getHours(textTime.getText().toString(), getContext()),
                        MyTime.getMinutes(textTime.getText().toString(), getContext()), true);
                dialog.show();
            }
        });

        layoutOpenSetDrinkDialogFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new preset picker is created on each click and stored here, because
                // onItemSelected cancels the dialog held in this field.
                mSetDrinkDialogFragment = new SetDrinkDialogFragment(getContext());
                mSetDrinkDialogFragment.show(getActivity().getSupportFragmentManager(),
                        "setDrinkFragment");

            }
        });

        // Arrow turns orange while pressed and black on release or cancel. Returning false lets
        // the click listener still receive the tap.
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
        // An empty handler is enough to make the builder create the Add button. Keeping the real
        // logic out of it avoids the builder's automatic dismiss after a click.
        builder.setPositiveButton(R.string.add, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //слушатель прописан в onResume()
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Closes without adding anything to the list.
                NewDrinkDialogFragment.this.dismiss();
            }
        });
        builder.setTitle(R.string.add_new_drink);

        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (NewDrinkDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement NewDrinkDialogListener");
        }
    }

    /**
     * Fills name, strength and volume from the chosen preset, leaves day and time untouched, then
     * closes the picker.
     */
    @Override
    public void onItemSelected(Drink drink) {
        editName.setText(drink.getName());
        editStrength.setText(String.valueOf(drink.getStrength()));
        editVolume.setText(String.valueOf(drink.getVolume()));
        mSetDrinkDialogFragment.getDialog().cancel();
    }

    /**
     * Stores the picked time only as formatted text in textTime, where the add handler later
     * parses it.
     */
    private class TimeListener implements TimePickerDialog.OnTimeSetListener {

        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            textTime.setText(MyTime.getTime(hourOfDay, minute, getContext()));
        }
    }

    /**
     * The dialog is already shown by the time onResume runs, so its positive button can be fetched
     * and given its own listener.
     */
    @Override
    public void onResume() {
        super.onResume();
        AlertDialog d = (AlertDialog) getDialog();
        if (d != null) {
            Button positiveButton = d.getButton(Dialog.BUTTON_POSITIVE);
            // Because this listener replaces the button's default one, the dialog closes only
            // through the explicit dismiss after a successful add.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String name;
                    int volume;
                    double strength;
                    int day;
                    int hours;
                    int minutes;

                    // An empty or malformed volume, strength or day throws NumberFormatException,
                    // and the catch below shows the check-fields message.
                    try {
                        name = String.valueOf(editName.getText());
                        volume = Integer.valueOf(String.valueOf(editVolume.getText()));
                        strength = Double.valueOf(String.valueOf(editStrength.getText()));
                        day = Integer.valueOf(String.valueOf(editDay.getText()));
                        hours = MyTime.getHours(String.valueOf(textTime.getText()), getContext());
                        minutes = MyTime.getMinutes(String.valueOf(textTime.getText()), getContext());

                        // The first failing check wins, in this order: volume too large, strength
                        // too high, strength too low, day under 1, day over 3. For example,
                        // strength above the limit and day 0 shows only the strength message.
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
                                    // Day must be 1, 2 or 3.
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
                        // Shown when any number field cannot be parsed, before range checks run.
                        textError.setVisibility(View.VISIBLE);
                        String s = "*" + getString(R.string.message_check_fields);
                        textError.setText(s);
                        return;
                    }
                    // The new drink is appended at the end of the shared list, after all existing
                    // entries.
                    App.getInstance().getDrinksList().add(new Drink(name, volume, strength, day, hours, minutes));
                    // The host is notified before the dialog closes, so it can refresh from the
                    // updated list.
                    listener.getResult(RESULT_NEW_DRINK);
                    d.dismiss();
                }
            });
        }
    }
}
