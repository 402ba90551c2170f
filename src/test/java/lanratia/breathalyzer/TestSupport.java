package lanratia.breathalyzer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Waits for the app's AsyncTasks and main-looper work, as a phone would let them run. */
final class TestSupport {
    private TestSupport() {
    }

    /** The app's tasks share AsyncTask's serial executor: a task queued now ends after them. */
    static void drainAsync() throws Exception {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }
        }.execute().get(30, TimeUnit.SECONDS);
        settle();
    }

    /** Runs the main looper a second on, for fragment transactions, layout and animations. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Room refuses queries on the main thread. */
    static <T> T inBackground(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get(30, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    static SharedPreferences preferences() {
        App app = App.getInstance();
        return app.getSharedPreferences(app.getString(R.string.app_preferences), Context.MODE_PRIVATE);
    }

    static void saveProfile(int age, int height, int weight, boolean isMale, int howOften) {
        preferences().edit().putInt(string(R.string.preference_age), age)
                .putInt(string(R.string.preference_height), height)
                .putInt(string(R.string.preference_weight), weight)
                .putBoolean(string(R.string.preference_gender), isMale)
                .putInt(string(R.string.preference_how_often_drink), howOften).apply();
    }

    static String string(int id) {
        return App.getInstance().getString(id);
    }

    static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
