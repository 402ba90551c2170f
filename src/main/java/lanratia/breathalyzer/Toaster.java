/*
 * Shows short bold messages as toasts in the given context. There are two colour schemes, which
 * swap the text and background colours between colorPrimaryDark and colorWhite.
 */
package lanratia.breathalyzer;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;

import com.github.johnpersano.supertoasts.library.Style;
import com.github.johnpersano.supertoasts.library.SuperActivityToast;

public class Toaster {

    /**
     * Used both to create each toast and to resolve the colour resources; StartActivity passes
     * itself here.
     */
    Context mContext;

    Toaster(Context context){
        mContext = context;
    }

    /**
     * Сообщение с белым фоном и текстом цвета colorPrimaryDark
     */
    void messageWarningWhite(String textMessage) {

        // Shown for 2000 milliseconds with 16-size bold text. The two methods share every setting
        // except the swapped text and background colours.
        SuperActivityToast.create(mContext, new Style(), 2)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setGravity(Gravity.BOTTOM)
                .setText(textMessage)
                .setTextSize(16)
                .setTypefaceStyle(Typeface.BOLD)
                .setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark))
                .setDuration(2000)
                .setFrame(3)
                .setColor(mContext.getResources().getColor(R.color.colorWhite))
                .setAnimations(4)
                .show();
    }

    /**
     * Сообщение с фоном цвета colorPrimaryDark и белым текстом
     */
    void messageWarningBlack(String textMessage) {

        SuperActivityToast.create(mContext, new Style(), 2)
                .setGravity(Gravity.CENTER_HORIZONTAL)
                .setGravity(Gravity.BOTTOM)
                .setText(textMessage)
                .setTextSize(16)
                .setTypefaceStyle(Typeface.BOLD)
                .setTextColor(mContext.getResources().getColor(R.color.colorWhite))
                .setDuration(2000)
                .setFrame(3)
                .setColor(mContext.getResources().getColor(R.color.colorPrimaryDark))
                .setAnimations(4)
                .show();
    }

}
