/*
 * Formats a millilitre amount with a unit suffix, switching to litres from 1000 up; e.g. 1500
 * gives 1.5 litres.
 */
package lanratia.breathalyzer.model;

import android.content.Context;

import lanratia.breathalyzer.R;

public class MyVolume {
	public static String getVolume(Context context, int volume) {
		if (Math.abs(volume) < 1000) return volume + context.getString(R.string.milliliter_s);
		return String.valueOf(volume / 1000.0) + context.getString(R.string.liter_s);
	}
}
