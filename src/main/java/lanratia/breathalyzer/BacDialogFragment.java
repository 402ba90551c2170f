/*
 * Builds the blood alcohol concentration dialog from string resources with AlertDialog.Builder
 * under the app's alert theme. Its only button ends the fragment, so the host activity just shows
 * it under a tag and does nothing more.
 */
package lanratia.breathalyzer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Informational dialog on blood alcohol concentration, opened from ResultActivity's BAC icon.
 */
public class BacDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Dialog_Alert);
        builder.setTitle(R.string.bac);
        builder.setMessage(R.string.bac_info);
        builder.setPositiveButton(R.string.understandably, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing the fragment rather than only the dialog closes the window and also
                // removes the fragment from its manager.
                BacDialogFragment.this.dismiss();
            }
        });
        return builder.create();
    }
}
