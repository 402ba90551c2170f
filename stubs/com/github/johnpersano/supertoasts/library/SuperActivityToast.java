/*
 * Stand-in for SuperToasts 2, which no registry here serves: shows the text through
 * android.widget.Toast in the colours, size, style, gravity and duration set.
 */
package com.github.johnpersano.supertoasts.library;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public class SuperActivityToast {
    private final Context context;
    private CharSequence text = "";
    private int gravity;
    private float textSize = 14;
    private int typefaceStyle;
    private int textColor;
    private int color;
    private int duration;

    private SuperActivityToast(Context context) {
        this.context = context;
    }

    /** The style and type are kept by the library for its own frames; here they change nothing. */
    public static SuperActivityToast create(Context context, Style style, int type) {
        return new SuperActivityToast(context);
    }

    public SuperActivityToast setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public SuperActivityToast setText(CharSequence text) {
        this.text = text;
        return this;
    }

    public SuperActivityToast setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public SuperActivityToast setTypefaceStyle(int typefaceStyle) {
        this.typefaceStyle = typefaceStyle;
        return this;
    }

    public SuperActivityToast setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /** In milliseconds: Toast offers only its short (2 s) and long lengths. */
    public SuperActivityToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public SuperActivityToast setFrame(int frame) {
        return this;
    }

    public SuperActivityToast setColor(int color) {
        this.color = color;
        return this;
    }

    public SuperActivityToast setAnimations(int animations) {
        return this;
    }

    public void show() {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTypeface(view.getTypeface(), typefaceStyle);
        view.setTextColor(textColor);
        view.setBackgroundColor(color);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);

        Toast toast = Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(gravity, 0, padding);
        toast.show();
    }
}
