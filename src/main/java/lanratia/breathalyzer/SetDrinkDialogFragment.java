package lanratia.breathalyzer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import lanratia.breathalyzer.model.Drink;

import java.util.ArrayList;

/**
 * Shows the drinks App read from the database and reports the picked one to the hosting activity.
 */
public class SetDrinkDialogFragment extends DialogFragment {
    Context mContext;

    /**
     * The context must implement SetDrinkInterface. The cast happens at construction, as in
     * SetCountryDialogFragment.
     */
    SetDrinkDialogFragment(Context context) {
        this.mContext = context;
        try {
            listener = (SetDrinkInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(mContext.toString() + "must implement SetDrinkInterface");
        }
    }

    /** Used when the dialog is re-created after a rotation; onAttach then takes the listener. */
    public SetDrinkDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (SetDrinkInterface) context;
    }

    private SetDrinkInterface listener;

    public interface SetDrinkInterface {
        void onItemSelected(Drink drink);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<Drink> drinks = App.getInstance().getAllDrinksList();
        String[] names = new String[drinks.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = drinks.get(i).getName();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.Theme_Dialog_Alert);
        builder.setTitle(R.string.pick_drink);
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The receiving dialog cancels this one through getDialog(), so it must not be
                // dismissed first.
                listener.onItemSelected(drinks.get(which));
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        return builder.create();
    }
}
