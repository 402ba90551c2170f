/*
 * Collects the user's age, height, weight, gender and drinking frequency on one entry screen.
 * onCreate restores these from shared preferences and wires the listeners, and onPause writes them
 * back. The Next layout re-parses the three text fields, validates them through Human and opens
 * DrinksActivity only if every check passes. The m-prefixed fields are the shared state: the
 * gender and seek bar listeners change mIsMale and mHowOften, while the Next click and onPause
 * re-read the numeric fields from the text boxes.
 */
package lanratia.breathalyzer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import lanratia.breathalyzer.model.Human;

import com.airbnb.lottie.LottieAnimationView;
import com.xw.repo.BubbleSeekBar;

public class StartActivity extends AppCompatActivity {

    /**
     * Holds every saved input under a key read from string resources. It is opened at the start of
     * onCreate, before anything reads from it.
     */
    SharedPreferences mPreferences;

    boolean mIsMale;
    /**
     * Drinking frequency in the seek bar's 1 to 3 range; it is 2 when nothing is stored.
     */
    int mHowOften;
    /**
     * For weight, age and height, zero means there is no value, so the matching field is left
     * blank on start.
     */
    int mWeight;
    int mAge;
    int mHeight;

    EditText mEditAge;
    EditText mEditHeight;
    EditText mEditWeight;

    LottieAnimationView mAnimationGender;

    BubbleSeekBar mSeekBar;

    ConstraintLayout mLayoutAge, mLayoutGender, mLayoutHeight, mLayoutWeight, mLayoutNext;

    ImageView mImageNext;

    Toaster mToaster;

    View.OnTouchListener mLayoutTouchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        //Обявление всех необходимых переменных
        mPreferences = getSharedPreferences(String.valueOf(getText(R.string.app_preferences)), Context.MODE_PRIVATE);

        mEditAge = findViewById(R.id.editTextAge);
        mEditHeight = findViewById(R.id.editTextHeight);
        mEditWeight = findViewById(R.id.editTextWeight);
        mAnimationGender = findViewById(R.id.animation_gender);
        mLayoutAge = findViewById(R.id.layoutAge);
        mLayoutGender = findViewById(R.id.layoutGender);
        mLayoutHeight = findViewById(R.id.layoutHeight);
        mLayoutWeight = findViewById(R.id.layoutWeight);
        mLayoutNext = findViewById(R.id.layoutNext);
        mImageNext = findViewById(R.id.imageViewNext);

        mSeekBar = findViewById(R.id.seekBar);

        mToaster = new Toaster(StartActivity.this);

        //Проверяем первый запуск программы
        if (!mPreferences.contains(String.valueOf(getText(R.string.first_launch)))) {

            // Only the presence of the first-launch key is checked, so the false stored below just
            // marks that the agreement dialog has been shown.
            DialogFragment dialogFrag = new UserAgreementDialogFragment();
            dialogFrag.show(getSupportFragmentManager(), "setUserAgreementDialogFragment");

            // The key is stored right after the dialog is shown, whatever the user then does in
            // it, so the dialog appears on the first launch only.
            mPreferences.edit().putBoolean(String.valueOf(getText(R.string.first_launch)), false).apply();
        }

        //Проверяем сохраненные предпочтения
        if (mPreferences.contains(String.valueOf(getText(R.string.preference_age)))) {
            // The 0 default is not reached here because contains was checked first; a stored 0
            // still leaves the field blank below.
            mAge = mPreferences.getInt(String.valueOf(getText(R.string.preference_age)), 0);
        }

        if (mPreferences.contains(String.valueOf(getText(R.string.preference_height)))) {
            mHeight = mPreferences.getInt(String.valueOf(getText(R.string.preference_height)), 0);
        }

        if (mPreferences.contains(String.valueOf(getText(R.string.preference_weight)))) {
            mWeight = mPreferences.getInt(String.valueOf(getText(R.string.preference_weight)), 0);
        }

        if (mPreferences.contains(String.valueOf(getText(R.string.preference_gender)))) {
            mIsMale = mPreferences.getBoolean(String.valueOf(getText(R.string.preference_gender)), false);
        }

        if (mPreferences.contains(String.valueOf(getText(R.string.preference_how_often_drink)))) {
            // 2 is the middle of the seek bar's 1 to 3 range and is also the fallback in the else
            // branch.
            mHowOften = mPreferences.getInt(String.valueOf(getText(R.string.preference_how_often_drink)), 2);
        }else {
            mHowOften = 2;
        }

        //Вписываем сохраненные предпочтения
        if (mAge != 0) {
            mEditAge.setText(String.valueOf(mAge));
        }//Если = 0, то пусто

        if (mHeight != 0) {
            mEditHeight.setText(String.valueOf(mHeight));
        }//Если = 0, то пусто

        if (mWeight != 0) {
            mEditWeight.setText(String.valueOf(mWeight));
        }//Если = 0, то пусто

        if (mIsMale){
            // Progress 1 shows the male end of the animation and 0 the female end; the click
            // listener below plays between these two ends.
            mAnimationGender.setProgress(1f);
        }else {
            mAnimationGender.setProgress(0f);
        }

        //Выделение рамкой при нажатии
        mLayoutTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each of the four input layouts gets a white border while pressed and loses it on
                // release or on cancel, for example when the finger slides off the view.
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackground(getDrawable(R.drawable.layout_border_white));
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackground(getDrawable(R.drawable.layout_no_border));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setBackground(getDrawable(R.drawable.layout_no_border));
                        break;
                }
                // Returning true consumes the gesture, so ACTION_UP and ACTION_CANCEL keep
                // arriving after ACTION_DOWN; the layouts' own click handling therefore never
                // runs.
                return true;
            }
        };

        //Назначение листенеров для слоев
        mLayoutGender.setOnTouchListener(mLayoutTouchListener);
        mLayoutAge.setOnTouchListener(mLayoutTouchListener);
        mLayoutHeight.setOnTouchListener(mLayoutTouchListener);
        mLayoutWeight.setOnTouchListener(mLayoutTouchListener);

        //Слой Далее
        mLayoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //Определение веса
                try {
                    // The fields are parsed in the order weight, height, age. Integer.valueOf
                    // throws for text such as "" or "7a", which shows the generic warning and
                    // stops before any range check. Fields parsed before the failing one stay
                    // updated.
                    mWeight = Integer.valueOf(String.valueOf(mEditWeight.getText()));

                } catch (RuntimeException e) {
                    mToaster.messageWarningWhite(getString(R.string.message_correct_fields));
                    return;
                }

                //Определение роста
                try {
                    mHeight = Integer.valueOf(String.valueOf(mEditHeight.getText()));

                } catch (RuntimeException e) {
                    mToaster.messageWarningWhite(getString(R.string.message_correct_fields));
                    return;
                }

                //Определение возраста
                try {
                    mAge = Integer.valueOf(String.valueOf(mEditAge.getText()));

                } catch (RuntimeException e) {
                    mToaster.messageWarningWhite(getString(R.string.message_correct_fields));
                    return;
                }

                //Проверка корректности заполнения полей и правильности ввода
                if (Human.checkAge(mAge) > 0) {
                    // The checks run in the order age, height, weight, then BMI, and only the
                    // first that fails is reported. A positive result from a Human check gives the
                    // max message, a negative one the min message, and zero passes.
                    mToaster.messageWarningWhite(getString(R.string.message_age_max));
                    return;
                } else if (Human.checkAge(mAge) < 0) {
                    mToaster.messageWarningWhite(getString(R.string.message_age_min));
                    return;
                } else if (Human.checkHeight(mHeight) > 0) {
                    mToaster.messageWarningWhite(getString(R.string.message_height_max));
                    return;
                } else if (Human.checkHeight(mHeight) < 0) {
                    mToaster.messageWarningWhite(getString(R.string.message_height_min));
                    return;
                } else if (Human.checkWeight(mWeight) > 0) {
                    mToaster.messageWarningWhite(getString(R.string.message_weight_max));
                    return;
                } else if (Human.checkWeight(mWeight) < 0) {
                    mToaster.messageWarningWhite(getString(R.string.message_weight_min));
                    return;
                }else  if (Human.checkBMI(mHeight, mWeight) > 0) {
                    mToaster.messageWarningWhite(getString(R.string.message_bmi_max));
                    return;
                }else  if (Human.checkBMI(mHeight, mWeight) < 0) {
                    mToaster.messageWarningWhite(getString(R.string.message_bmi_min));
                    return;
                }

                // Values parsed here are not written to preferences at this point; onPause saves
                // them as DrinksActivity comes to the front.
                Intent intent = new Intent(getApplicationContext(), DrinksActivity.class);
                startActivity(intent);

            }
        });

        //Листенер для анимации "далее"

        mLayoutNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The Next layout reverses the input layouts' styling: its border is removed while
                // pressed, and on release or cancel it is restored and the arrow image is set to
                // the black icon.
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setBackground(getDrawable(R.drawable.layout_no_border));
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setBackground(getDrawable(R.drawable.layout_border_white));
                        mImageNext.setImageDrawable(getDrawable(R.drawable.ic_right_arrow_black));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setBackground(getDrawable(R.drawable.layout_border_white));
                        mImageNext.setImageDrawable(getDrawable(R.drawable.ic_right_arrow_black));
                        break;
                }
                // Returning false lets the view's own touch handling go on, so the click listener
                // above still fires on release.
                return false;
            }
        });

        mAnimationGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Negative speed plays the animation backwards from the male end toward the female
                // end, and positive speed plays it forward. Each tap also flips mIsMale, which
                // onPause saves.
                if (mIsMale){
                    mAnimationGender.setSpeed(-1f);
                    mIsMale = !mIsMale;
                }else {
                    mAnimationGender.setSpeed(1f);
                    mIsMale = !mIsMale;
                }
                mAnimationGender.playAnimation();
            }
        });

        // This is called last, so mHowOften has already been loaded from preferences when the seek
        // bar position is set from it.
        initSeekBar();
    }

    @Override
    protected void onPause() {

        //Сохраняем настройки

        SharedPreferences.Editor editor = mPreferences.edit();

        //Вес
        try {
            // Each numeric field is saved only if it parses, so an empty or invalid field keeps
            // the value stored before instead of erasing it.
            mWeight = Integer.valueOf(String.valueOf(mEditWeight.getText()));
            editor.putInt(String.valueOf(getText(R.string.preference_weight)), mWeight);

        } catch (RuntimeException ignored) {
        }

        //Рост
        try {
            mHeight = Integer.valueOf(String.valueOf(mEditHeight.getText()));
            editor.putInt(String.valueOf(getText(R.string.preference_height)), mHeight);

        } catch (RuntimeException ignored) {
        }

        //Возраст
        try {
            mAge = Integer.valueOf(String.valueOf(mEditAge.getText()));
            editor.putInt(String.valueOf(getText(R.string.preference_age)), mAge);

        } catch (RuntimeException ignored) {
        }

        //Гендер
        editor.putBoolean(String.valueOf(getText(R.string.preference_gender)), mIsMale);

        //Частота употр.
        editor.putInt(String.valueOf(getText(R.string.preference_how_often_drink)), mHowOften);

        // Gender and frequency are written on every pause. apply stores the values asynchronously
        // before super.onPause runs.
        editor.apply();

        super.onPause();
    }

    private void initSeekBar(){
        // Limits the bar to the values 1 to 3, so the default of 2 sits in the middle, and hides
        // the value bubble.
        mSeekBar.getConfigBuilder()
                .hideBubble()
                .max(3)
                .min(1)
                .build();

        mSeekBar.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {
                // Clears the library's default labels and puts one label at each section position
                // from 0 to 2.
                array.clear();
                array.put(0,"Редко");
                array.put(1,"Умеренно");
                array.put(2,"Часто");
                return array;
            }
        });

        // This is set after the configuration is built, so the stored value is applied within the
        // 1 to 3 range.
        mSeekBar.setProgress(mHowOften);

        mSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only this final callback updates mHowOften, once the user finishes moving the
                // bar; onPause later saves the value.
                mHowOften = progress;
            }
        });
    }

}
