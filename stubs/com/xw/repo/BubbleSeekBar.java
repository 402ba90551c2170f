/*
 * Stand-in for BubbleSeekBar, which no registry here serves: an android.widget.SeekBar over the
 * range min..max in whole steps, with the custom section texts shown under it. No bubble.
 */
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Unlike the library's BubbleSeekBar, which draws itself on a single View, this one is a
 * LinearLayout holding a SeekBar and one TextView per section text, so tree walks find the section
 * texts as views.
 */
public class BubbleSeekBar extends LinearLayout {
    private final SeekBar seekBar;
    private final LinearLayout sectionTexts;
    private float min = 0;
    private CustomSectionTextArray customSectionTextArray;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        seekBar = new SeekBar(context);
        sectionTexts = new LinearLayout(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(sectionTexts, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (listener != null) {
                    // The float progress passed here is always the whole-step value, so it never
                    // carries a fraction.
                    listener.onProgressChanged(BubbleSeekBar.this, progress(), progress(), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.getProgressOnActionUp(BubbleSeekBar.this, progress(), progress());
                    listener.getProgressOnFinally(BubbleSeekBar.this, progress(), progress(), true);
                }
            }
        });
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public void setCustomSectionTextArray(CustomSectionTextArray customSectionTextArray) {
        this.customSectionTextArray = customSectionTextArray;
        showSectionTexts();
    }

    public void setProgress(float progress) {
        seekBar.setProgress(Math.round(progress - min));
        if (listener != null) {
            listener.getProgressOnFinally(this, progress(), progress(), false);
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private int progress() {
        return Math.round(min) + seekBar.getProgress();
    }

    /** One section per whole step, each text under its own position, the ends at the edges. */
    private void showSectionTexts() {
        sectionTexts.removeAllViews();
        if (customSectionTextArray == null) return;
        int sectionCount = seekBar.getMax();
        SparseArray<String> texts = customSectionTextArray.onCustomize(sectionCount, new SparseArray<String>());
        for (int section = 0; section <= sectionCount; section++) {
            TextView text = new TextView(getContext());
            text.setText(texts.get(section, ""));
            text.setGravity(section == 0 ? Gravity.START
                    : section == sectionCount ? Gravity.END : Gravity.CENTER_HORIZONTAL);
            sectionTexts.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public class ConfigBuilder {
        private float min = BubbleSeekBar.this.min;
        private float max = BubbleSeekBar.this.min + seekBar.getMax();

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder hideBubble() {
            return this;
        }

        public void build() {
            BubbleSeekBar.this.min = min;
            seekBar.setMax(Math.round(max - min));
            showSectionTexts();
        }
    }

    public interface CustomSectionTextArray {
        SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
