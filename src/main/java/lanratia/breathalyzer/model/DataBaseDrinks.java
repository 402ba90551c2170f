/*
 * Declares a Room database whose single abstract accessor hands out the DrinkDao.
 */
package lanratia.breathalyzer.model;

import androidx.room.RoomDatabase;

public abstract class DataBaseDrinks extends RoomDatabase {
    public abstract DrinkDao drinkDao();
}
