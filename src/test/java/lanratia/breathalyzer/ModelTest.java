/*
 * Robolectric tests of the model classes. Human's intoxication curve is compared with a
 * closed-form peak built from the Widmark factor, body weight, stomach fullness and burn rate. The
 * range checks, air and blood conversions, time and volume formats, and the country table are
 * tested through their static methods. DrinkDao runs against the database App creates, so those
 * calls wait for its seeding and run off the test thread.
 */
package lanratia.breathalyzer;

import static lanratia.breathalyzer.TestSupport.drainAsync;
import static lanratia.breathalyzer.TestSupport.inBackground;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;

import lanratia.breathalyzer.model.Country;
import lanratia.breathalyzer.model.Drink;
import lanratia.breathalyzer.model.DrinkDao;
import lanratia.breathalyzer.model.Human;
import lanratia.breathalyzer.model.MyTime;
import lanratia.breathalyzer.model.MyVolume;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    /**
     * 500 ml at 4.8% is 24 ml of ethanol, which at a density of 0.789 g/ml is 18.936 g.
     */
    private static final double BEER_GRAMS = 500 * 4.8 / 100 * 0.789;

    private static ArrayList<Drink> drinks(Drink... drinks) {
        return new ArrayList<>(List.of(drinks));
    }

    private static Human beerDrinker(boolean isMale, int age, int height, int weight, int howBurn, int howStomach) {
        return new Human(isMale, age, height, weight, drinks(new Drink("Пиво", 500, 4.8, 1, 0, 0)), howBurn, howStomach);
    }

    /** The first point of the curve after the drink: the Widmark dose less one minute's burn. */
    private static double peak(double widmark, int weight, double burnPerHour, int howStomach) {
        // Example: for a man of 30 weighing 75 kg, 18.936 / (75 × 0.69) = 0.3659. Stomach level 2
        // multiplies this by 0.84, giving 0.3074, and one minute's burn of 0.15/60 = 0.0025 leaves
        // 0.3049.
        return BEER_GRAMS / (weight * widmark) * (1 - 0.08 * howStomach) - burnPerHour / 60;
    }

    @Test
    public void humanCurveRisesAtTheDrinkAndFallsToZero() {
        Human human = beerDrinker(true, 30, 180, 75, 2, 2);
        List<Human.Intoxication> curve = human.getFunction();
        // The drink is on day 1 at 00:00, which is full time 1440. The curve starts one minute
        // earlier at zero.
        assertEquals(1439, curve.get(0).time);
        assertEquals(0.0, curve.get(0).ppm, 0);
        assertEquals(peak(0.69, 75, 0.15, 2), human.getMaxPpm(), 1e-6);
        // 1562 is 122 minutes after the drink, which is about 0.307 divided by the burn of 0.0025
        // per minute.
        assertEquals(1562, human.getNullFullTime());
        assertEquals(0.0, curve.get(curve.size() - 1).ppm, 0);
        // (0.3049 − 0.2) / 0.0025 is about 41.9, so the level is down to 0.2 at minute 41. A limit
        // of 0.5 is above the peak, so the answer is the drink's own minute, 1440.
        assertEquals(1481, human.getNormFullTime(0.2));
        assertEquals(1440, human.getNormFullTime(0.5));
        // One unit is 10 g of ethanol, so 18.936 g gives 1.8936 units.
        assertEquals(BEER_GRAMS / 10, human.getAlcoholUnits(), 1e-9);
    }

    @Test
    public void humanCurveAddsDrinksOfTheSameMinuteAndFillsEveryMinuteBetween() {
        ArrayList<Drink> list = drinks(new Drink("Водка", 50, 40, 1, 2, 0),
                new Drink("Пиво", 500, 4.8, 1, 0, 0), new Drink("Пиво", 500, 4.8, 1, 0, 0));
        Human human = new Human(true, 30, 180, 75, list, 2, 2);
        // The caller's list keeps its order after the Human is built.
        assertEquals("Водка", list.get(0).getName());
        // The two beers of the same minute count as one doubled dose, and one minute's burn is
        // taken from it once. That gives twice the single peak plus 0.0025. The vodka at 02:00
        // does not raise the maximum above this.
        assertEquals(2 * peak(0.69, 75, 0.15, 2) + 0.0025, human.getMaxPpm(), 1e-6);
        List<Human.Intoxication> curve = human.getFunction();
        for (int i = 1; i < curve.size(); i++) {
            assertEquals(curve.get(i - 1).time + 1, curve.get(i).time);
        }
    }

    @Test
    public void humanCountsAMiddleDrinkOnceAndListsDrinksLatestFirst() {
        Drink first = new Drink("Пиво", 500, 4.8, 1, 0, 0);
        Drink middle = new Drink("Пиво", 500, 4.8, 1, 0, 10);
        Drink last = new Drink("Пиво", 500, 4.8, 1, 0, 20);
        Human spread = new Human(true, 30, 180, 75, drinks(first, middle, last), 2, 2);
        Human atOnce = new Human(true, 30, 180, 75, drinks(first, first, first), 2, 2);
        // The burn is linear while the level stays above zero, so spreading the drinks keeps the sober time.
        assertEquals(atOnce.getNullFullTime(), spread.getNullFullTime(), 1);
        assertEquals(List.of(last, middle, first), spread.getDrinks());
    }

    @Test
    public void humanFactorsFollowGenderAgeBmiHabitAndStomach() {
        // The asserted factors are: 0.59 for a woman and for a man of 18, and 0.79 at age 10. By
        // build they are 0.70 at 50 kg, 0.68 at 90 kg, 0.67 at 120 kg and 0.66 at 150 cm and 100
        // kg. howBurn 1 and 3 give burns of 0.10 and 0.20. howBurn 0 gives the same 0.15 as 2.
        // Stomach level 3 gives a factor of 0.76.
        assertEquals(peak(0.59, 75, 0.15, 2), beerDrinker(false, 30, 180, 75, 2, 2).getMaxPpm(), 1e-6);
        assertEquals(peak(0.59, 75, 0.15, 2), beerDrinker(true, 18, 180, 75, 2, 2).getMaxPpm(), 1e-6);
        assertEquals(peak(0.79, 75, 0.15, 2), beerDrinker(true, 10, 180, 75, 2, 2).getMaxPpm(), 1e-6);
        assertEquals(peak(0.70, 50, 0.15, 2), beerDrinker(true, 30, 180, 50, 2, 2).getMaxPpm(), 1e-6);
        assertEquals(peak(0.68, 90, 0.15, 2), beerDrinker(true, 30, 180, 90, 2, 2).getMaxPpm(), 1e-6);
        assertEquals(peak(0.67, 120, 0.15, 2), beerDrinker(true, 30, 180, 120, 2, 2).getMaxPpm(), 1e-6);
        assertEquals(peak(0.66, 100, 0.15, 2), beerDrinker(true, 30, 150, 100, 2, 2).getMaxPpm(), 1e-6);
        assertEquals(peak(0.69, 75, 0.10, 2), beerDrinker(true, 30, 180, 75, 1, 2).getMaxPpm(), 1e-6);
        assertEquals(peak(0.69, 75, 0.20, 2), beerDrinker(true, 30, 180, 75, 3, 2).getMaxPpm(), 1e-6);
        assertEquals(peak(0.69, 75, 0.15, 2), beerDrinker(true, 30, 180, 75, 0, 2).getMaxPpm(), 1e-6);
        assertEquals(peak(0.69, 75, 0.15, 3), beerDrinker(true, 30, 180, 75, 2, 3).getMaxPpm(), 1e-6);
        // the slower the burn, the later the sober time
        assertEquals(1440 + 184, beerDrinker(true, 30, 180, 75, 1, 2).getNullFullTime());
    }

    @Test
    public void humanRangeChecksIncludeTheirBounds() {
        // Age 6–130, height 50–250 and weight 15–250 are inclusive. Values below a range return -1
        // and values above it return 1.
        assertEquals(List.of(-1, 0, 0, 1), List.of(Human.checkAge(5), Human.checkAge(6), Human.checkAge(130), Human.checkAge(131)));
        assertEquals(List.of(-1, 0, 0, 1), List.of(Human.checkHeight(49), Human.checkHeight(50), Human.checkHeight(250), Human.checkHeight(251)));
        assertEquals(List.of(-1, 0, 0, 1), List.of(Human.checkWeight(14), Human.checkWeight(15), Human.checkWeight(250), Human.checkWeight(251)));
        // 250 cm at 70 kg is a BMI of about 11.2 and gives -1. 100 cm at 60 kg is a BMI of 60 and
        // is still accepted, while 61 kg returns 1.
        assertEquals(List.of(-1.0, 0.0, 0.0, 1.0), List.of(Human.checkBMI(250, 70), Human.checkBMI(180, 75),
                Human.checkBMI(100, 60), Human.checkBMI(100, 61)));
        assertEquals(23.15, Human.getBMI(180, 75), 0.01);
    }

    @Test
    public void humanConvertsAirToBloodAndRounds() {
        // 0.16 in air and 0.352 in blood convert into each other, with the blood value rounded to
        // 0.35.
        assertEquals(0.35, Human.alcoInAirToBlood(0.16), 0);
        assertEquals(0.16, Human.alcoInBloodToAlcoInAir(0.352), 0);
        assertEquals(0.35, Human.round(0.3456, 2), 0);
        // Rounding goes half up, so 2.5 becomes 3.0. A negative number of places throws for both
        // the double and the float version.
        assertEquals(3.0, Human.round(2.5f, 0), 0);
        assertThrows(IllegalArgumentException.class, () -> Human.round(1.0, -1));
        assertThrows(IllegalArgumentException.class, () -> Human.round(1.0f, -1));
    }

    @Test
    public void myTimeAndMyVolumeFormatAndParse() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("07:05", MyTime.getTime(7, 5, context));
        assertEquals("12:30", MyTime.getTime(12, 30, context));
        assertEquals(21, MyTime.getHours("21:05", context));
        assertEquals(5, MyTime.getMinutes("21:05", context));
        // Full time is day × 1440 + hours × 60 + minutes, so 1 day, 2 hours and 30 minutes is
        // 1590. Day 2 at 03:15 is 3075.
        assertEquals(1590, MyTime.getFullTime(1, 2, 30));
        assertEquals(List.of(1, 2, 30), List.of(MyTime.getDaysFromFullTime(1590),
                MyTime.getHoursFromFullTime(1590), MyTime.getMinutesFromFullTime(1590)));
        assertEquals(3075, new Drink("Ром", 50, 40, 2, 3, 15).getFullTime());

        // Volumes below 1000 ml print in ml. From 1000 ml they print in litres with one decimal.
        assertEquals("999 мл", MyVolume.getVolume(context, 999));
        assertEquals("1.0 л", MyVolume.getVolume(context, 1000));
        assertEquals("1.5 л", MyVolume.getVolume(context, 1500));
    }

    @Test
    public void countryLimitsFollowTheTableAndItsNames() {
        String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.countries);
        assertEquals(45, names.length);
        assertEquals("Россия", names[0]);
        // Index 0 holds 0.352 in blood and 0.16 in air. Index 45 is one past the 45 names, yet it
        // returns 0.0 instead of throwing.
        assertEquals(0.352, Country.getNormAlcoInBlood(0), 0);
        assertEquals(0.16, Country.getNormAlcoInAir(0), 0);
        assertEquals(0.8, Country.getNormAlcoInBlood(1), 0);
        assertEquals(0.0, Country.getNormAlcoInBlood(44), 0);
        assertEquals(0.0, Country.getNormAlcoInBlood(45), 0);
    }

    @Test
    public void drinkChecksIncludeTheirBounds() {
        // Strength is valid from 0.1 to 100 inclusive. For volume, 0 is accepted and only values
        // above 5000 are flagged.
        assertEquals(List.of(-1, 0, 0, 1), List.of(Drink.checkStrength(0.09), Drink.checkStrength(0.1),
                Drink.checkStrength(100), Drink.checkStrength(100.01)));
        assertEquals(List.of(0, 0, 1), List.of(Drink.checkVolume(0), Drink.checkVolume(5000), Drink.checkVolume(5001)));
    }

    @Test
    public void drinkDaoStoresDrinksByName() throws Exception {
        // The drain lets App finish seeding the nine drinks before the DAO is read. Each DAO call
        // then runs through inBackground.
        drainAsync();
        DrinkDao dao = App.getInstance().getDatabase().drinkDao();
        assertEquals(9, (int) inBackground(() -> dao.getAll().size()));
        Drink wine = inBackground(() -> dao.getByName("Вино"));
        assertEquals(125, wine.getVolume());
        assertEquals(12.0, wine.getStrength(), 0);
        assertEquals(R.drawable.ic_wine, wine.getResourceImage());
        assertEquals("Водка", inBackground(() -> dao.getById(3)).getName());

        wine.setVolume(150);
        inBackground(() -> { dao.update(wine); return null; });
        assertEquals(150, inBackground(() -> dao.getByName("Вино")).getVolume());
        inBackground(() -> { dao.delete(wine); return null; });
        assertNull(inBackground(() -> dao.getByName("Вино")));

        inBackground(() -> { dao.insert(new Drink(10, "Ром", 50, 40, 1, 0, 0)); return null; });
        assertEquals("Ром", inBackground(() -> dao.getById(10)).getName());
        // A second "Ром" with a new id fails with an SQLiteConstraintException as its cause. The
        // count stays at 9 because the wine was deleted and one rum was added.
        Exception duplicate = assertThrows(Exception.class,
                () -> inBackground(() -> { dao.insert(new Drink(11, "Ром", 50, 40, 1, 0, 0)); return null; }));
        assertEquals(SQLiteConstraintException.class, duplicate.getCause().getClass());
        assertEquals(9, (int) inBackground(() -> dao.getAll().size()));
    }
}
