/*
 * Models one person's blood alcohol level over time from body data and a list of timed drinks. The
 * constructor derives BMI, an hourly burn rate, a Widmark factor and a stomach factor, sorts its
 * own copy of the drinks, then builds the whole curve once in getPoints. Every query method
 * afterwards reads that stored curve: a per-minute list of Intoxication points whose level rises
 * at each drink minute and falls by the burn rate each minute until it reaches zero. Static
 * helpers check inputs, convert between breath and blood readings and round results.
 */
package lanratia.breathalyzer.model;

import java.util.ArrayList;
import java.util.Collections;

public class Human {
	
	public static final int MIN_AGE = 6;
	public static final int MAX_AGE = 130;
    public static final int MIN_HEIGHT = 50;
    public static final int MAX_HEIGHT = 250;
    public static final int MIN_WEIGHT = 15;
    public static final int MAX_WEIGHT = 250;
    
    /**
     * Lower BMI bounds of the bands getR uses to pick the Widmark factor; any BMI at or above
     * OBESE_CLASS_2 keeps the 0.66 default.
     */
    public static final double SEVERELY_UNDERWEIGHT = 16.0;
    private static final double UNDERWEIGHT = 18.5;
    private static final double NORMAL = 25.0;
    private static final double OVERWEIGHT = 30.0;
    private static final double OBESE_CLASS_1 = 35.0;
    private static final double OBESE_CLASS_2 = 40.0;
    private static final double OBESE_CLASS_3 = 45.0;
    private static final double OBESE_CLASS_4 = 50.0;
    private static final double OBESE_CLASS_5 = 60.0;
    public static final double OBESE_CLASS_6 = 80.0;
	
    /**
     * Hourly burn rates in per mille chosen by getB; BASIC_B is the fallback for any code other
     * than 1, 2 or 3.
     */
    private static final double NO_DRINK_B = 0.1;
    private static final double SOMETIMES_DRINK_B = 0.15;
    private static final double OFTEN_DRINK_B = 0.2;
	private static final double BASIC_B = 0.15;
    /**
     * Grams per millilitre of ethanol, turning a volume of pure alcohol into a mass.
     */
    private static final double CONST_A = 0.789;
    private static final int NUM_SEPARATIONS = 10000;
    /**
     * Minute step of the curve and of each burn-off.
     */
    private static final int BASIC_STEP = 1;
    
    /**
     * Range accepted by checkBMI, inclusive at both ends.
     */
    public static final double MIN_BMI = 11.3;
    public static final double MAX_BMI = 60.0;
    
    private boolean isMale;
    private int age;
    private int weight;
    private int height;
    private double bmi;
    
    /**
     * Per mille of alcohol removed per hour.
     */
    double burnRate; // (b)
    double widmark; // (r)
    /**
     * Fraction of each drink's alcohol that is not counted, 0.08 per howStomach step.
     */
    double stomachFactor; // (k)
    
    /**
     * Sorted copy, so the caller's list is never reordered.
     */
    ArrayList<Drink> drinks;
    
    /**
     * Curve points in ascending time, one per minute, ending with a zero level.
     */
    ArrayList<Intoxication> function;
    
    /**
     * Order matters: bmi must be set before getR reads it, and weight, the three factors and the
     * sorted drinks must all be set before getPoints builds the curve. drinks needs at least one
     * entry.
     */
    public Human(boolean isMale, int age, int height, int weight, ArrayList<Drink> drinks, int howBurn, int howStomach) {
        this.isMale = isMale;
        this.age = age;
        this.weight = weight;
        this.height = height;
        this.bmi = getBMI(height, weight);
        
        this.burnRate = getB(howBurn);
        this.widmark = getR();
        this.stomachFactor = getK(howStomach);
        
        this.drinks = new ArrayList<Drink>(drinks);
        Collections.sort(this.drinks);
        
        this.function = getPoints();
    }
    
    /**
     * Height is in centimetres; e.g. 180 cm and 81 kg give 81 / 1.8² = 25.0.
     */
    public static double getBMI(int height, int weight) {
        return weight / Math.pow(height / 100.0, 2);
    }
    
    /**
     * Returns -1 below MIN_BMI, 1 above MAX_BMI and 0 inside.
     */
    public static double checkBMI(int height, int weight) {
        double bmi = getBMI(height, weight);
        if (bmi < MIN_BMI) return -1;
        if (bmi > MAX_BMI) return 1;
        return 0;
    }
    
    /**
     * Millilitres of pure alcohol times ethanol density; e.g. 500 ml at 5 gives 25 ml, about 19.7
     * g.
     */
    private static double getA(int volume, double strength) {
        return ((volume * strength) / 100.0) * CONST_A;
    }
    
    private static double getB(int howDrink) {
    	if (howDrink == 1) return Human.NO_DRINK_B;
    	if (howDrink == 2) return Human.SOMETIMES_DRINK_B;
    	if (howDrink == 3) return Human.OFTEN_DRINK_B;
    	return Human.BASIC_B;
    }
    
    /**
     * Starts at 0.66, is overwritten by the matching BMI band, and becomes 0.7 below 16. Then it
     * adds 0.1 under age 12, stays unchanged for males over 18 and subtracts 0.1 for everyone
     * else; e.g. a 16-year-old male with BMI 22 gets 0.59.
     */
    private double getR() {
    	double r = 0.66;
    	if (bmi >= SEVERELY_UNDERWEIGHT && bmi < UNDERWEIGHT) r = 0.69;
    	if (bmi >= UNDERWEIGHT && bmi < NORMAL) r = 0.69;
    	if (bmi >= NORMAL && bmi < OVERWEIGHT) r = 0.68;
    	if (bmi >= OVERWEIGHT && bmi < OBESE_CLASS_1) r = 0.68;
    	if (bmi >= OBESE_CLASS_1 && bmi < OBESE_CLASS_2) r = 0.67;
    	if (bmi < SEVERELY_UNDERWEIGHT) r = 0.7;
    	
    	if (age < 12) r += 0.1;
    	else if (age > 18 && isMale) r -= 0;
    	else r -= 0.1;
    	
    	return r;
    }
    
    private double getK(int howStomach) {
    	return howStomach * 0.08;
    }
    
    private double getC(Drink drink) {
        // Widmark rise: grams / (kg × r), reduced by the stomach share; e.g. 19.725 g, 80 kg, r
        // 0.68 and k 0.16 give about 0.30.
        return (getA(drink.getVolume(), drink.getStrength()) / (weight * widmark)) * (1 - stomachFactor);
    }
    
    private double getC(double c, int minutes) {
    	// Burns burnRate per hour pro rata and clamps at zero; at 0.15 one minute removes 0.0025.
    	double res = c - burnRate * (minutes / 60.0);
    	if (res > 0) return res;
        return 0;
    }
    private double getC(double c, Drink drink) {
    	return c + getC(drink);
    }
    
    private ArrayList<Intoxication> getPoints() {
    	// Each drink minute is kept once, but all drinks at that minute are still summed in the
    	// loop below.
    	ArrayList<Integer> times = new ArrayList<Integer>();
    	
    	boolean canAdd;
    	for (int i = 0; i < drinks.size(); i++) {
    		Drink currDrink = drinks.get(i);
    		canAdd = true;
    		
    		for (int j = 0; j < times.size(); j++) {
    			if (times.get(j).equals(currDrink.getFullTime())) canAdd = false;
    		}
    		
    		if (canAdd) times.add(currDrink.getFullTime());
    	}
    	
    	Collections.sort(times);
    	
    	ArrayList<Intoxication> function = new ArrayList<Intoxication>();
    	
    	// Throws if there are no drinks.
    	int start = times.get(0);
    	int finish = times.get(times.size() - 1);
    	
    	// Fills every minute between the first and last drink so the curve has no gaps; drink
    	// minutes are already listed.
    	for (int time = start + BASIC_STEP; time < finish; time += BASIC_STEP) {
    		if (!times.contains(time)) times.add(time);
    	}
    	
    	// Adds one zero-level point a minute before the first drink, or at minute 0, so the curve
    	// starts from a sober level.
    	if (start != 0) {
            if (start - BASIC_STEP >= 0) {
                times.add(start - BASIC_STEP);
            } else {
                times.add(0);
            }
    	}
    	
    	Collections.sort(times);
    	
    	int currTime;
    	double currAlcoRate = 0.0;
    	
    	for (int i = 0; i < times.size(); i++) {
    		currTime = times.get(i);
    		
    		// Every drink at this minute is added before this minute's burn-off, so each stored
    		// point is the level after one minute of burning.
    		for (int j = 0; j < drinks.size(); j++) {
        		if (drinks.get(j).getFullTime() == currTime) {
        			currAlcoRate = getC(currAlcoRate, drinks.get(j));
        		}
        	}
    		
    		currAlcoRate = getC(currAlcoRate, BASIC_STEP);
    		function.add(new Intoxication(currTime, currAlcoRate));
    	}

        currTime = times.get(times.size() - 1);

        // Goes on minute by minute past the last drink and stops on the first zero point, which is
        // also stored, so the last point always has level 0.
        while (currAlcoRate > 0.0) {
            currTime ++;
            currAlcoRate = getC(currAlcoRate, BASIC_STEP);
            function.add(new Intoxication(currTime, currAlcoRate));
        }
    	
    	return function;
    }
    
    /**
     * Multiplies a breath reading by 2.2 and rounds to two places; e.g. 0.25 gives 0.55.
     */
    public static double alcoInAirToBlood(double alcoRate) {     // in promiles
    	return round(alcoRate * 2.2, 2);
    }
    
    public static double alcoInBloodToAlcoInAir(double alcoRate) {    // in promiles
    	return round(alcoRate / 2.2, 2);
    }
    
    /**
     * Scales by 10^precision, rounds half up with Math.round and scales back; e.g. 0.3046 at 2
     * places gives 0.3. Negative precision throws.
     */
    public static double round(double value, int precision) {
        if (precision < 0) throw new IllegalArgumentException();
        long factor = (long)Math.pow(10, precision);
        value *= factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }
    
    /**
     * Works like the double version, but the scaling stays in float and Math.round(float) yields
     * an int before widening.
     */
    public static double round(float value, int precision) {
        if (precision < 0) throw new IllegalArgumentException();
        long factor = (long)Math.pow(10, precision);
        value *= factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    public boolean isMale() {
        return isMale;
    }

    public int getAge() {
        return age;
    }

    public int getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }

    public double getBmi() {
        return bmi;
    }

    public ArrayList<Drink> getDrinks() {
        return drinks;
    }
    
    public ArrayList<Intoxication> getFunction() {
    	return function;
    }
    
    /**
     * Minute when the level is back to zero, since the curve always ends at zero.
     */
    public int getNullFullTime() {
        return function.get(function.size() - 1).time;
    }
    
    /**
     * Scans backwards for the last point above alcoRate and returns its time; if no point exceeds
     * it, it returns the second point's time.
     */
    public int getNormFullTime(double alcoRate) {
        for (int i = function.size() - 1; i >= 0; i--) {
            if (function.get(i).ppm > alcoRate) return function.get(i).time;
        }
        return function.get(1).time;
    }
    
    /**
     * Linear scan of the curve, narrowed to float on return.
     */
    public float getMaxPpm() {
    	double max = function.get(0).ppm;
    	for (int i = 1; i < function.size(); i++) {
    		if (function.get(i).ppm > max) max = function.get(i).ppm;
    	}
    	return (float) max;
    }
    
    /**
     * One unit per 10 g of alcohol; e.g. 19.725 g counts as about 1.97 units.
     */
    public double getAlcoholUnits() {
        double res = 0.0;
        for (Drink drink : drinks) {
            res += (drink.getVolume() * drink.getStrength() / 100.0) * CONST_A / 10.0;
        }
        return res;
    }
    
    /**
     * Uses the same -1/0/1 convention as checkBMI, bounds inclusive, as do checkHeight and
     * checkWeight.
     */
    public static int checkAge(int age) {
        if (age < MIN_AGE) return -1;
        if (age > MAX_AGE) return 1;
        return 0;
    }
    
    public static int checkHeight(int height) {
        if (height > MAX_HEIGHT) return 1;
        if (height < MIN_HEIGHT) return -1;
        return 0;
    }
    
    public static int checkWeight(int weight) {
        if (weight > MAX_WEIGHT) return 1;
        if (weight < MIN_WEIGHT) return -1;
        return 0;
    }
    
    /**
     * Inner non-static class, so each point is tied to a Human; time is in minutes and ppm is the
     * level after that minute.
     */
    public class Intoxication { // for alcoRate(time) function
    	
    	public int time;
    	public double ppm;
    	
    	public Intoxication(int time, double ppm) {
    		this.time = time;
    		this.ppm = ppm;
    	}
    }
}
