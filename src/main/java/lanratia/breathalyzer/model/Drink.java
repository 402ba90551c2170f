/*
 * Holds one drink entry as a plain mutable bean: name, volume, strength, a day/hours/minutes time
 * and a drawable id. DrinkDao_Impl fills these fields through the setters when it reads rows.
 * getBaseDrinks supplies a fixed starter list. compareTo orders entries newest first, using the
 * single value from MyTime.getFullTime. checkStrength and checkVolume let callers test input
 * against the class limits before building a Drink.
 */
package lanratia.breathalyzer.model;

import lanratia.breathalyzer.R;

import java.util.ArrayList;

public class Drink implements Comparable<Drink> {
    private int id;

    private String name;

    private int volume;

    private double strength;

    private int day;

    private int hours;

    private int minutes;

    /**
     * Drawable resource id. The constructors that do not take it leave it at 0.
     */
    private int resourceImage;

    /**
     * These limits are used by checkStrength and checkVolume; volume is tested only against its
     * upper bound.
     */
    public static final double MAX_STRENGTH = 100;
    public static final int MAX_VOLUME = 5000;
    public static final double MIN_STRENGTH = 0.1;

    public Drink(int id, String name, int volume, double strength, int day, int hours, int minutes, int resourceImage) {
        this.id = id;
        this.name = name;
        this.volume = volume;
        this.strength = strength;
        this.day = day;
        this.hours = hours;
        this.minutes = minutes;
        this.resourceImage = resourceImage;
    }

    /**
     * id is set to 0, and resourceImage keeps its default of 0.
     */
    public Drink(String name, int volume, double strength, int day, int hours, int minutes) {
        this.volume = volume;
        this.name = name;
        this.strength = strength;
        this.day = day;
        this.hours = hours;
        this.minutes = minutes;
        id = 0;
    }

    public Drink(int id, String name, int volume, double strength, int day, int hours, int minutes) {
        this.id = id;
        this.name = name;
        this.volume = volume;
        this.strength = strength;
        this.day = day;
        this.hours = hours;
        this.minutes = minutes;
    }

    /**
     * No-argument form used when a row is read back and filled in field by field.
     */
    public Drink() {

    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStrength(double strength) {
        this.strength = strength;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setResourceImage(int resourceImage) {
        this.resourceImage = resourceImage;
    }

    public int getVolume() {
        return volume;
    }

    public String getName() {
        return name;
    }

    public double getStrength() {
        return strength;
    }

    public int getDay() {
        return day;
    }

    public int getHours() {
        return hours;
    }

    public int getId() {
        return id;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getResourceImage() {
        return resourceImage;
    }

    /**
     * Builds a new list on each call, so callers may change it. The entries have ids 1 to 9 in
     * order, and every one is at day 1, 0 hours, 0 minutes.
     */
    public static ArrayList<Drink> getBaseDrinks() {
        ArrayList<Drink> drinks = new ArrayList<>();
        drinks.add(new Drink(1, "Пиво светлое", 500, 4.8, 1, 0, 0, R.drawable.ic_beer_light));
        drinks.add(new Drink(2, "Пиво темное", 500, 6, 1, 0, 0, R.drawable.ic_beer_dark));
        drinks.add(new Drink(3, "Водка", 25, 40, 1, 0, 0, R.drawable.ic_vodka));
        drinks.add(new Drink(4, "Шампанское", 125, 14, 1, 0, 0, R.drawable.ic_champagne));
        drinks.add(new Drink(5, "Коньяк", 25, 40, 1, 0, 0, R.drawable.ic_brandy));
        drinks.add(new Drink(6, "Ликер", 30, 40, 1, 0, 0, R.drawable.ic_liquor));
        drinks.add(new Drink(7, "Виски", 45, 40, 1, 0, 0, R.drawable.ic_whisky));
        drinks.add(new Drink(8, "Вино", 125, 12, 1, 0, 0, R.drawable.ic_wine));
        drinks.add(new Drink(9, "Сидр", 200, 5.5, 1, 0, 0, R.drawable.ic_cider));
        return drinks;
    }


    /**
     * Combines day, hours and minutes into the single int that compareTo compares.
     */
    public int getFullTime() {
        return MyTime.getFullTime(day, hours, minutes);
    }

    /**
     * Later drinks come first: 1 when this drink's full time is smaller than o's, -1 when larger,
     * 0 when equal.
     */
    @Override
    public int compareTo(Drink o) {
        return Integer.compare(o.getFullTime(), getFullTime());

    }

    /**
     * Returns 1 above MAX_STRENGTH, -1 below MIN_STRENGTH, and 0 otherwise. For example, 150 gives
     * 1, 0.05 gives -1, and exactly 100 or 0.1 gives 0.
     */
    public static int checkStrength(double strength) {
        if (strength>MAX_STRENGTH) return 1;
        if (strength<MIN_STRENGTH) return -1;
        return 0;
    }

    /**
     * Returns 1 only above MAX_VOLUME. For example, 5000 gives 0, 5001 gives 1, and any negative
     * volume gives 0.
     */
    public static int checkVolume(int volume) {
        if (volume>MAX_VOLUME) return 1;
        return 0;
    }
}
