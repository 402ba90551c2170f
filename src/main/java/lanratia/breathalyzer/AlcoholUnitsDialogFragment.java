/*
 * Builds an informational alert dialog from a layout resource, with a title and a single positive
 * button that closes it. Nothing is passed back to the host activity.
 */
package lanratia.breathalyzer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class AlcoholUnitsDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Dialog_Alert);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Passing null as the parent inflates the layout without attaching it, because the builder
        // places the view itself.
        builder.setView(inflater.inflate(R.layout.dialog_alcohol_units, null));
        builder.setTitle(R.string.interesting_fact);
        builder.setPositiveButton(R.string.understandably, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                AlcoholUnitsDialogFragment.this.dismiss();
            }
        });

        return builder.create();
    }
}
