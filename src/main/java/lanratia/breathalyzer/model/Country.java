/*
 * Maps an integer index to a fixed blood-alcohol limit, and offers the same limit passed through
 * Human.alcoInBloodToAlcoInAir. The air value is always derived from the blood value, so only the
 * table in getNormAlcoInBlood holds the figures.
 */
package lanratia.breathalyzer.model;

public class Country {
    /**
     * Works in two steps: it looks up the blood figure for numCountry, then converts it with
     * Human's method. An index outside the table therefore converts 0.0.
     */
    public static double getNormAlcoInAir(int numCountry) {
        return Human.alcoInBloodToAlcoInAir(getNormAlcoInBlood(numCountry));
    }

    public static double getNormAlcoInBlood(int numCountry) {
        // Indexes 0 to 44 each have their own case, and many of them share a value. For example,
        // numCountry 1 returns 0.80, 2 returns 0.0 and 23 returns 0.40.
        switch (numCountry) {
            case 0:
                return 0.352;
            case 1:
                return 0.80;
            case 2:
                return 0.0;
            case 3:
                return 0.50;
            case 4:
                return 0.0;
            case 5:
                return 0.30;
            case 6:
                return 0.50;
            case 7:
                return 0.50;
            case 8:
                return 0.0;
            case 9:
                return 0.80;
            case 10:
                return 0.30;
            case 11:
                return 0.50;
            case 12:
                return 0.30;
            case 13:
                return 0.50;
            case 14:
                return 0.50;
            case 15:
                return 0.30;
            case 16:
                return 0.50;
            case 17:
                return 0.0;
            case 18:
                return 0.80;
            case 19:
                return 0.50;
            case 20:
                return 0.20;
            case 21:
                return 0.0;
            case 22:
                return 0.50;
            case 23:
                return 0.40;
            case 24:
                return 0.80;
            case 25:
                return 0.20;
            case 26:
                return 0.0;
            case 27:
                return 0.0;
            case 28:
                return 0.20;
            case 29:
                return 0.50;
            case 30:
                return 0.0;
            case 31:
                return 0.50;
            case 32:
                return 0.0;
            case 33:
                return 0.0;
            case 34:
                return 0.50;
            case 35:
                return 0.50;
            case 36:
                return 0.0;
            case 37:
                return 0.50;
            case 38:
                return 0.50;
            case 39:
                return 0.50;
            case 40:
                return 0.50;
            case 41:
                return 0.20;
            case 42:
                return 0.50;
            case 43:
                return 0.40;
            case 44:
                return 0.0;
        }
        // Reached for any index without a case, such as -1 or 45. Callers cannot tell such an
        // index from one whose entry is 0.0.
        return 0.0;
    }
}
