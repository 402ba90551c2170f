/*
 * Resolves the launcher activity class from the package manager's launch intent and runs it
 * through a full Robolectric setup. It then prints the non-empty texts of the activity's window,
 * followed by the texts of each dialog fragment it holds.
 */
package lanratia.breathalyzer;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone does, under Robolectric: the manifest's App, then the launcher
 * activity, and prints the texts the first screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws if the launcher class is not an AppCompatActivity, because the
        // fragment manager below needs one.
        AppCompatActivity activity = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(AppCompatActivity.class), launcher)
                .setup().get();
        TestSupport.settle();
        System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
                + " started " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // Every fragment present after start is expected to be a DialogFragment with a live
        // dialog. Any other kind of fragment fails the cast.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            Dialog dialog = ((DialogFragment) fragment).getDialog();
            System.out.println("== dialog " + fragment.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * The texts come from StartActivityTest.texts. Empty strings are skipped so that blank views
     * print nothing.
     */
    private static void print(View view) {
        for (String text : StartActivityTest.texts(view)) {
            if (!text.isEmpty()) System.out.println(text);
        }
    }
}
