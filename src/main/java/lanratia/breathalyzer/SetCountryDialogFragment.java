/*
 * Shows the countries array as a list and passes the tapped index to the host's CountryListener,
 * then closes. The listener comes from the context constructor, which throws ClassCastException
 * when the context does not implement the interface, or from onAttach, which casts whatever
 * context the fragment attaches to.
 */
package lanratia.breathalyzer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class SetCountryDialogFragment extends DialogFragment {
    Context mContext;

    SetCountryDialogFragment(Context context) {
        this.mContext = context;
        try {
            // The context must implement CountryListener; otherwise the error message names the
            // context.
            listener = (CountryListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(mContext.toString() + "must implement CountryListener");
        }
    }

    /** Used when the dialog is re-created after a rotation; onAttach then takes the listener. */
    public SetCountryDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (CountryListener) context;
    }

    private CountryListener listener;


    public interface CountryListener {
        void onItemClick(int numElement);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.Theme_Dialog_Alert);
        builder.setTitle(getString(R.string.pick_country));
        builder.setItems(R.array.countries, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the position in the countries array, so the listener can index the same
                // array.
                listener.onItemClick(which);
                dismiss();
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
