/*
 * Application subclass that holds process-wide state for the screens: a Room database of drinks,
 * the user's current drink list, a stomach-fullness level, and the flags and blood-alcohol values
 * used by the result screens. onCreate sets the static instance first, then opens the database,
 * seeds it on first launch and loads every stored drink in the background. Other classes reach
 * this state through getInstance() and the plain getters and setters.
 */
package lanratia.breathalyzer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.room.Room;

import lanratia.breathalyzer.model.DataBaseDrinks;
import lanratia.breathalyzer.model.Drink;
import lanratia.breathalyzer.model.DrinkDao;

import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

import java.util.ArrayList;

public class App extends Application {

    private int stomachFullness;
    private boolean isResultsShown;
    private boolean isDetailedResultsShown;
    /**
     * Filled by a background task started in onCreate, so it stays null until that read finishes.
     */
    private ArrayList<Drink> allDrinksList;
    /**
     * Returned by reference from getDrinksList, so the list edited by the drinks screen is this
     * same object.
     */
    private ArrayList<Drink> drinksList;
    private float bacInResults;
    private float bacInDetailedResults;

    SharedPreferences preferences;

    public static App instance;

    private DataBaseDrinks database;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before the App.getInstance() calls below, which would otherwise return null.
        instance = this;

        database = Room.databaseBuilder(this, DataBaseDrinks.class, "database")
                .build();

        drinksList = new ArrayList<Drink>();

        final DrinkDao drinkDao = App.getInstance().getDatabase().drinkDao();
        preferences = App.getInstance().getSharedPreferences(String.valueOf(getText(R.string.app_preferences)), Context.MODE_PRIVATE);

        //изначально заполняем базу
        if (!preferences.contains(String.valueOf(getText(R.string.first_launch)))) {
            // Tasks started with execute() run one at a time on AsyncTask's serial executor, so
            // this seeding finishes before the read task below queries the table.
            new AsyncTask() {

                @Override
                protected Object doInBackground(Object[] objects) {
                    //генерирует базу напитков
                    for (Drink drink : Drink.getBaseDrinks()) {
                        drinkDao.insert(drink);
                    }
                    return null;
                }
            }.execute();
        }
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) {
                // Wraps the query result in a new ArrayList, so the field holds a mutable list.
                allDrinksList = new ArrayList<Drink>(drinkDao.getAll());
                return null;
            }
        }.execute();

        // The default level 2 sits in the middle of the 1 to 3 range used by the drinks screen's
        // seek bar.
        stomachFullness = 2;
        isResultsShown = false;
        isDetailedResultsShown = false;

        //инициализация рекламы
        MobileAds.initialize(this, new InitializationListener() {

            @Override
            public void onInitializationCompleted() {
                // Library initialization has completed.
            }
        });
    }

    public float getBacInResults() {
        return bacInResults;
    }

    public float getBacInDetailedResults() {
        return bacInDetailedResults;
    }

    public boolean isResultsShown() {
        return isResultsShown;
    }

    public boolean isDetailedResultsShown() {
        return isDetailedResultsShown;
    }


    public ArrayList<Drink> getAllDrinksList() {
        return allDrinksList;
    }

    public ArrayList<Drink> getDrinksList() {
        return drinksList;
    }

    public static App getInstance() {
        return instance;
    }

    public DataBaseDrinks getDatabase() {
        return database;
    }

    public int getStomachFullness() {
        return stomachFullness;
    }


    public void setStomachFullness(int stomachFullness) {
        this.stomachFullness = stomachFullness;
    }

    public void setResultsShown(boolean resultsShown) {
        isResultsShown = resultsShown;
    }

    public void setDetailedResultsShown(boolean detailedResultsShown) {
        isDetailedResultsShown = detailedResultsShown;
    }

    public void setBacInResults(float bacInResults) {
        this.bacInResults = bacInResults;
    }

    public void setBacInDetailedResults(float bacInDetailedResults) {
        this.bacInDetailedResults = bacInDetailedResults;
    }
}
