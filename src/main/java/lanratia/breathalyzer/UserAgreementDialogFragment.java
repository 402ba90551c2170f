/*
 * Creates the agreement dialog from string resources with AlertDialog.Builder under the app's
 * alert theme. The host only has to show the fragment, and the button's listener ends its life.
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
 * The user agreement StartActivity shows on the first launch: a title, the text and one button
 * that closes it.
 */
public class UserAgreementDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_Dialog_Alert);
        builder.setTitle(R.string.user_agreement);
        builder.setMessage(R.string.user_agreement_text);
        builder.setPositiveButton(R.string.understandably, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Calling dismiss on the fragment closes the dialog window and also takes the
                // fragment out of the fragment manager.
                UserAgreementDialogFragment.this.dismiss();
            }
        });
        return builder.create();
    }
}
