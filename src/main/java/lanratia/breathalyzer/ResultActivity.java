/*
 * Shows a sober-up estimate for a person built from saved preferences and app-wide drink data.
 * When a breath or blood limit is entered, it shows the day and time values Human returns for the
 * zero point and for that limit. Behind a rewarded ad, it adds a chart of the curve with the limit
 * line, the peak value and the alcohol units. One shared TextWatcher keeps the air and blood
 * fields in step by converting each into the other. Panel flags and limits live on the App
 * singleton so onCreate can redraw them, while onPause saves the field texts and the country to
 * preferences.
 */
package lanratia.breathalyzer;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import lanratia.breathalyzer.model.Country;
import lanratia.breathalyzer.model.Human;
import lanratia.breathalyzer.model.MyTime;

import com.google.android.material.button.MaterialButton;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

public class ResultActivity extends AppCompatActivity
        implements SetCountryDialogFragment.CountryListener {

    /**
     * Ad unit passed to every rewarded-ad request built in loadRewardedAd.
     */
    private static final String YANDEX_AD_UNIT_ID = "YOUR_YANDEX_AD_UNIT_ID";
    private static final float ZOOM_X = 2f;
    private static final float ZOOM_Y = 2f;
    /**
     * Built once in onCreate and read by every result, chart and summary method, so later changes
     * to preferences are not picked up until the activity is recreated.
     */
    Human human;
    String[] countries;
    SharedPreferences mSharedPreferences;
    ConstraintLayout mConstraintLayoutResult;
    ConstraintLayout mLayoutDetailedResults;
    EditText mEditTextNormInAir, mEditTextNormInBlood,
            mEditTextCountry;
    MaterialButton mButtonShowResult;
    MaterialButton mButtonDetailedResults;
    MaterialButton mButtonZoomDown;
    AppCompatActivity activity;
    LinearLayout mLayoutOpenSetCountryDialog;
    SetCountryDialogFragment mSetCountryDialogFragment;
    Toaster mToaster;
    LineChartView graph;
    TextWatcher mTextWatcher;
    TextView mTextDayResultNorm, mTextDayResultNull,
            mTextTimeResultNull, mTextTimeResultNorm,
            mTextViewMaxBac;
    ImageView imageDownArrow;
    ImageView imageGetInfoBac, imageGetInfoAlcoholUnits;
    TextView mTextViewAlcoUnits;
    private String countryString;
    /**
     * Limit that showResults uses for the norm time, kept apart from the detailed one so each
     * panel keeps the value it was drawn with.
     */
    private float bacInResults;
    /**
     * Limit drawn as the horizontal line in graphInit; also stored on App so a recreated activity
     * redraws the same line.
     */
    private float bacInDetailedResults;
    /**
     * Null until a load succeeds and again after the ad is dismissed or the activity is destroyed;
     * showAd does nothing while it is null.
     */
    private RewardedAd mRewardedAd = null;
    private RewardedAdLoader mRewardedAdLoader = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        mSharedPreferences = getSharedPreferences(getString(R.string.app_preferences), MODE_PRIVATE);
        // Defaults apply when a preference was never saved: gender true, age 22, height 175,
        // weight 75 and frequency 2, while drinks and stomach fullness come from the App
        // singleton.
        human = new Human(mSharedPreferences.getBoolean(getString(R.string.preference_gender), true),
                mSharedPreferences.getInt(getString(R.string.preference_age), 22),
                mSharedPreferences.getInt(getString(R.string.preference_height), 175),
                mSharedPreferences.getInt(getString(R.string.preference_weight), 75),
                App.getInstance().getDrinksList(),
                mSharedPreferences.getInt(getString(R.string.preference_how_often_drink), 2),
                App.getInstance().getStomachFullness());

        mEditTextNormInAir = findViewById(R.id.editTextAlcoInAir);
        mEditTextNormInBlood = findViewById(R.id.editTextAlcoInBlood);

        mConstraintLayoutResult = findViewById(R.id.layoutResult);
        mTextDayResultNorm = findViewById(R.id.textViewDayNorm);
        mTextDayResultNull = findViewById(R.id.textViewDayNull);
        mTextTimeResultNorm = findViewById(R.id.textViewTimeNorm);
        mTextTimeResultNull = findViewById(R.id.textViewTimeNull);

        mButtonShowResult = findViewById(R.id.buttonShowResult);
        mButtonDetailedResults = findViewById(R.id.buttonShowDetailed);
        mLayoutDetailedResults = findViewById(R.id.constraintLayoutDetailedResults);
        mButtonZoomDown = findViewById(R.id.buttonZoomDown);

        mTextViewMaxBac = findViewById(R.id.textViewMaxBac);
        mTextViewAlcoUnits = findViewById(R.id.textViewAlcoholUnits);
        mEditTextCountry = findViewById(R.id.editTextCountry);

        mLayoutOpenSetCountryDialog = findViewById(R.id.linearLayoutOpenSetCountryDialogFragment);

        imageDownArrow = findViewById(R.id.imageViewDownArrow);

        imageGetInfoAlcoholUnits = findViewById(R.id.imageViewGetInfoAlcoholUnits);
        imageGetInfoBac = findViewById(R.id.imageViewGetInfoBac);

        activity = this;
        countries = getResources().getStringArray(R.array.countries);
        mToaster = new Toaster(this);

        // Both panels start hidden and become visible only through showResults and
        // showDetailedResults.
        mLayoutDetailedResults.setVisibility(View.GONE);
        mConstraintLayoutResult.setVisibility(View.GONE);

        // The watcher must exist before the addTextChangedListener calls below, which attach this
        // same instance to both fields.
        initTextWatcher();

        // Создание экземпляра класса для работы с рекламой
        // Регистрация слушателя для обработки событий
        mRewardedAdLoader = new RewardedAdLoader(this);
        // A successful load stores the ad for showAd; a failed load leaves mRewardedAd null, so
        // the detailed-results button then shows no ad and runs no reward callback.
        mRewardedAdLoader.setAdLoadListener(new RewardedAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                // Объявление успешно загружено.
                mRewardedAd = rewardedAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError error) {
                // Рекламное объявлениие не удалось загрузить.

            }
        });
        // Requested at once so an ad may be ready by the time the detailed-results button is
        // pressed.
        loadRewardedAd();

        if (mSharedPreferences.contains(getString(R.string.preference_country_num))) {
            countryString = mSharedPreferences.getString(getString(R.string.preference_country_num),
                    getString(R.string.country));
            mEditTextCountry.setText(countryString);
        }

        // Restored values are written before the watcher is attached further down, so filling both
        // fields here does not start an air-to-blood or blood-to-air conversion.
        if (mSharedPreferences.contains(getString(R.string.preference_alco_in_air))) {
            mEditTextNormInAir.setText(String.valueOf(mSharedPreferences.
                    getFloat(getString(R.string.preference_alco_in_air),
                            Float.valueOf(String.valueOf(mEditTextNormInAir.getText())))));
        }

        if (mSharedPreferences.contains(getString(R.string.preference_alco_in_blood))) {
            mEditTextNormInBlood.setText(String.valueOf(mSharedPreferences.
                    getFloat(getString(R.string.preference_alco_in_blood),
                            Float.valueOf(String.valueOf(mEditTextNormInAir.getText())))));
        }

        // Attached only after both saved values are restored, so neither restored value is
        // overwritten by a conversion of the other.
        mEditTextNormInAir.addTextChangedListener(mTextWatcher);
        mEditTextNormInBlood.addTextChangedListener(mTextWatcher);

        // The App flags outlive this activity, so a recreated screen redraws the panels with the
        // stored limits; detailed results are restored only when basic results were shown too.
        if (App.getInstance().isResultsShown()) {
            bacInResults = App.getInstance().getBacInResults();
            showResults();
            if (App.getInstance().isDetailedResultsShown()) {
                bacInDetailedResults = App.getInstance().getBacInDetailedResults();
                showDetailedResults();
            }
        }

        mButtonShowResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only the blood field is read; empty or non-numeric text shows a warning and
                    // leaves the shown panels and stored limit unchanged.
                    bacInResults = Float.valueOf(String.valueOf(mEditTextNormInBlood.getText()));
                } catch (NumberFormatException exception) {
                    mToaster.messageWarningBlack(getString(R.string.message_correct_fields));
                    return;
                }

                // Limits above 5.5 are rejected before any state changes, so App keeps the last
                // accepted value.
                if (bacInResults > 5.5) {
                    mToaster.messageWarningBlack(getString(R.string.message_bac_max));
                    return;
                }
                App.getInstance().setResultsShown(true);
                // A new basic result clears the detailed flag and hides the chart panel, so the
                // chart is not left drawn against an older limit.
                App.getInstance().setDetailedResultsShown(false);
                mLayoutDetailedResults.setVisibility(View.GONE);
                App.getInstance().setBacInResults(bacInResults);
                showResults();
            }
        });

        mButtonDetailedResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    bacInDetailedResults = Float.valueOf(String.valueOf(mEditTextNormInBlood.getText()));
                } catch (NumberFormatException exception) {
                    mToaster.messageWarningBlack(getString(R.string.message_correct_fields));
                    return;
                }
                if (bacInDetailedResults > 5.5) {
                    mToaster.messageWarningBlack(getString(R.string.message_bac_max));
                    return;
                }
                // The flag and the limit are stored before the ad is shown, but the panel itself
                // is drawn only from the onRewarded callback passed to showAd.
                App.getInstance().setDetailedResultsShown(true);
                App.getInstance().setBacInDetailedResults(bacInDetailedResults);

                showAd(reward -> showDetailedResults());
            }
        });

        mButtonZoomDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zoom level of 1 with a centre at 0,0 returns the chart to its unzoomed view;
                // graph is assigned only in graphInit.
                graph.setZoomLevel(0, 0, 1);
            }
        });

        mLayoutOpenSetCountryDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is passed as the context because it implements CountryListener,
                // which the dialog's constructor casts it to.
                mSetCountryDialogFragment = new SetCountryDialogFragment(activity);
                mSetCountryDialogFragment.show(activity.getSupportFragmentManager(),
                        "seCountryFragment");
            }
        });

        // Swaps the arrow drawable between orange while pressed and black on release or cancel;
        // returning false lets the click listener above still receive the tap.
        mLayoutOpenSetCountryDialog.setOnTouchListener(new View.OnTouchListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        imageDownArrow.setImageDrawable(getDrawable(R.drawable.ic_down_arrow_orange));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        imageDownArrow.setImageDrawable(getDrawable(R.drawable.ic_down_arrow_black));
                        break;
                }
                return false;
            }
        });

        imageGetInfoBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BacDialogFragment dialogFragment = new BacDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "setBacDialogFragment");
            }
        });

        imageGetInfoAlcoholUnits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlcoholUnitsDialogFragment dialogFragment = new AlcoholUnitsDialogFragment();
                dialogFragment.show(getSupportFragmentManager(), "setAlcoholUnitsDialogFragment");
            }
        });
    }

    // Процедура синхронизации двух значений концентрации алкоголя
    private void initTextWatcher() {
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text skips conversion, so clearing one field leaves the other unchanged.
                if (s != null && !s.toString().equalsIgnoreCase("")) {
                    mEditTextNormInAir.removeTextChangedListener(mTextWatcher);
                    // The changed field is found by comparing its Editable's hashCode with s; the
                    // watcher is removed from the target field before setText, so the programmatic
                    // write does not call this method again and loop.
                    if (mEditTextNormInAir.getText().hashCode() == s.hashCode()) {
                        String editText = s.toString();
                        mEditTextNormInBlood.removeTextChangedListener(mTextWatcher);
                        try {
                            // Text such as "." fails to parse, and the other field is then set to
                            // 0.0 instead of keeping a stale value.
                            mEditTextNormInBlood.setText(String.valueOf(Human.alcoInAirToBlood(
                                    Double.valueOf(editText))));
                        } catch (NumberFormatException exception) {
                            mEditTextNormInBlood.setText(String.valueOf(0.0));
                        }
                    } else if (mEditTextNormInBlood.getText().hashCode() == s.hashCode()) {
                        String editText = s.toString();
                        mEditTextNormInBlood.removeTextChangedListener(mTextWatcher);
                        try {
                            mEditTextNormInAir.setText(String.valueOf(Human.alcoInBloodToAlcoInAir(
                                    Double.valueOf(editText))));
                        } catch (NumberFormatException exception) {
                            mEditTextNormInAir.setText(String.valueOf(0.0));
                        }
                    }
                }
                // Removing before adding leaves exactly one copy of the watcher on each field,
                // however many removals happened above.
                mEditTextNormInBlood.removeTextChangedListener(mTextWatcher);
                mEditTextNormInAir.removeTextChangedListener(mTextWatcher);
                mEditTextNormInBlood.addTextChangedListener(mTextWatcher);
                mEditTextNormInAir.addTextChangedListener(mTextWatcher);
            }
        };
    }

    // Процедура инициализации графика
    private void graphInit() {
        // The chart is rebuilt from scratch on each call, so repeated detailed results replace the
        // previous lines and listener.
        graph = findViewById(R.id.lineChartViewGraph);
        graph.setInteractive(true);
        graph.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);
        graph.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);

        List<PointValue> values = new ArrayList<>();
        // Each point of human.getFunction() becomes one chart point, with its time as x and its
        // ppm as y.
        for (int j = 0; j < human.getFunction().size(); j++) {
            values.add(new PointValue(
                    human.getFunction().get(j).time,
                    (float) human.getFunction().get(j).ppm));
        }
        // Оранжевая линия
        Line lineFunction = new Line(values).setColor(getResources().getColor(R.color.colorOrange));
        lineFunction.setHasPoints(true);
        lineFunction.setPointRadius(1);

        // Невидимая линия для центровки
        List<PointValue> valuesInvisible = new ArrayList<>();
        // A single white point of radius 0, 20 time units before the first curve point and 0.1
        // above the peak, stretches the viewport so the curve does not touch the chart edges;
        // get(0) needs a non-empty function.
        valuesInvisible.add(new PointValue(human.getFunction().get(0).time - 20,
                (float) (human.getMaxPpm() + 0.1)));
        Line lineInvisible = new Line(valuesInvisible)
                .setPointColor(getResources().getColor(R.color.colorWhite));
        lineInvisible.setPointRadius(0);

        // Линия допустимой нормы
        List<PointValue> valuesCriticalLine = new ArrayList<>();
        float criticalBac = bacInDetailedResults;
        // The limit line runs from the invisible point's x to the last curve x. For example, a
        // limit of 0.3 and a curve from t0 to tN gives the points (t0-20, 0.3) and (tN, 0.3).
        valuesCriticalLine.add(new PointValue(lineInvisible.getValues().get(0).getX(), criticalBac));
        valuesCriticalLine.add(new PointValue(
                lineFunction.getValues().get(lineFunction.getValues().size() - 1).getX(),
                criticalBac));
        Line lineCriticalLine = new Line(valuesCriticalLine)
                .setHasPoints(false)
                .setColor(getResources().getColor(R.color.background))
                .setStrokeWidth(1);


        List<Line> lineList = new ArrayList<>();
        // Order matters: the touch listener treats index 0 as the curve, so the BAC curve must
        // stay first.
        lineList.add(lineFunction);
        lineList.add(lineInvisible);
        lineList.add(lineCriticalLine);

        Axis xAxis = new Axis();
        xAxis.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.cuprum_bold));
        xAxis.setTextColor(getResources().getColor(R.color.background));
        xAxis.setValues(null);
        xAxis.setName("Время");

        Axis yAxis = new Axis();
        yAxis.setTypeface(ResourcesCompat.getFont(getApplicationContext(), R.font.cuprum_bold));
        yAxis.setTextColor(getResources().getColor(R.color.background));
        yAxis.setName(getString(R.string.bac));

        LineChartData lineData = new LineChartData();
        lineData.setAxisXBottom(xAxis);
        lineData.setAxisYLeft(yAxis);
        lineData.setLines(lineList);

        graph.setOnValueTouchListener(new LineChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int lineIndex, int pointIndex, PointValue value) {

                // Only curve points produce a toast; the invisible point and the limit line are
                // ignored.
                if (lineIndex == 0) {
                    // x is rounded to a whole full-time value that MyTime splits into day, hours
                    // and minutes, and the BAC is rounded to two decimals.
                    int day = MyTime.getDaysFromFullTime(Math.round(value.getX()));
                    String timeString = MyTime.getTime(
                            MyTime.getHoursFromFullTime(Math.round(value.getX())),
                            MyTime.getMinutesFromFullTime(Math.round(value.getX())),
                            getApplicationContext());
                    String bac = getString(R.string.bac);
                    String result = getString(R.string.day) + " " + day + ", "
                            + timeString + "; " + bac + " = " +
                            Human.round(value.getY(), 2) + "‰";
                    mToaster.messageWarningBlack(result);
                }
            }

            @Override
            public void onValueDeselected() {

            }
        });
        graph.setLineChartData(lineData);
    }

    @SuppressLint("SetTextI18n")
    private void setContentTextViewMaxBac() {
        // The peak is rounded to two decimals and shown with a per-mille sign.
        double maxPpm = human.getMaxPpm();
        String result = String.valueOf(Human.round(maxPpm, 2)) + "‰";
        mTextViewMaxBac.setText(result);
    }

    @SuppressLint("SetTextI18n")
    private void setContentTextViewAlcoUnits() {
        String result = String.valueOf(Human.round(human.getAlcoholUnits(), 2));
        mTextViewAlcoUnits.setText(result);
    }

    @Override
    protected void onStop() {
        Log.d("ResultActivity", "onStop");
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        Log.d("ResultActivity", "onDestroy");
        // With the load listener removed, a load that finishes after destruction has no listener
        // to store an ad in this activity.
        if (mRewardedAdLoader != null) {
            mRewardedAdLoader.setAdLoadListener(null);
            mRewardedAdLoader = null;
        }
        destroyRewardedAd();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.d("ResultActivity", "onPause");
        super.onPause();

        // A field that does not parse is saved as 0, so onCreate later restores 0.0 instead of the
        // unparseable text.
        float alcoConsistenceInAir = 0;
        float alcoConsistenceInBlood = 0;
        try {
            alcoConsistenceInAir = Float.valueOf(String.valueOf(mEditTextNormInAir.getText()));
        } catch (NumberFormatException ignore) {

        }
        try {
            alcoConsistenceInBlood = Float.valueOf(String.valueOf(mEditTextNormInBlood.getText()));
        } catch (NumberFormatException ignore) {

        }
        // The country name text is saved under the preference_country_num key, and onCreate reads
        // it back with getString.
        String country = String.valueOf(mEditTextCountry.getText());

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putFloat(String.valueOf(getText(R.string.preference_alco_in_air)),
                alcoConsistenceInAir);
        editor.putFloat(String.valueOf(getText(R.string.preference_alco_in_blood)),
                alcoConsistenceInBlood);
        editor.putString(String.valueOf(getText(R.string.preference_country_num)),
                country);
        editor.apply();
    }

    /**
     * The index picked in the dialog selects the Country limits and the name from the same
     * countries array; both setText calls pass through the shared watcher.
     */
    @Override
    public void onItemClick(int numElement) {
        double alcoNormInBlood = Country.getNormAlcoInBlood(numElement);
        double alcoNormInAir = Country.getNormAlcoInAir(numElement);
        mEditTextCountry.setText(countries[numElement]);
        mEditTextNormInAir.setText(String.valueOf(alcoNormInAir));
        mEditTextNormInBlood.setText(String.valueOf(alcoNormInBlood));
    }

    private void showResults() {
        mConstraintLayoutResult.setVisibility(View.VISIBLE);

        // A full-time value is split by MyTime into a day number and a localized time string; the
        // zero point does not depend on any limit.
        int dateNull = human.getNullFullTime();
        int dayNull = MyTime.getDaysFromFullTime(dateNull);
        int hoursNull = MyTime.getHoursFromFullTime(dateNull);
        int minutesNull = MyTime.getMinutesFromFullTime(dateNull);
        mTextDayResultNull.setText(String.valueOf(dayNull));
        mTextTimeResultNull.setText(MyTime.getTime(hoursNull, minutesNull, getBaseContext()));

        // The norm time depends on bacInResults, so showResults must run after that field is set,
        // as both the button and onCreate do.
        int dateNorm = human.getNormFullTime(bacInResults);
        int dayNorm = MyTime.getDaysFromFullTime(dateNorm);
        int hoursNorm = MyTime.getHoursFromFullTime(dateNorm);
        int minutesNorm = MyTime.getMinutesFromFullTime(dateNorm);
        mTextDayResultNorm.setText(String.valueOf(dayNorm));
        mTextTimeResultNorm.setText(MyTime.getTime(hoursNorm, minutesNorm, getBaseContext()));
    }

    private void showDetailedResults() {
        // The panel is shown before graphInit so the chart and summary fields are filled while
        // visible.
        mLayoutDetailedResults.setVisibility(View.VISIBLE);
        graphInit();
        setContentTextViewMaxBac();
        setContentTextViewAlcoUnits();
    }

    private void loadRewardedAd() {
        // Создание параметров запроса
        if (mRewardedAdLoader != null) {
            final AdRequestConfiguration adRequestConfiguration =
                    new AdRequestConfiguration.Builder(YANDEX_AD_UNIT_ID).build();
            mRewardedAdLoader.loadAd(adRequestConfiguration);
        }
    }

    /**
     * If no ad has loaded, nothing is shown and actionOnReward never runs, so detailed results
     * appear only after a rewarded view.
     */
    private void showAd(Consumer<Reward> actionOnReward) {
        // Если объявление было успешно загружено, то показываем его
        if (mRewardedAd != null) {
            // Регистрация слушателя для отслеживания событий, происходящих с объявлением.
            mRewardedAd.setAdEventListener(new RewardedAdEventListener() {

                @Override
                public void onAdShown() {
                    // Это событие вызывается в момент показа объявления.
                }

                @Override
                public void onAdFailedToShow(@NonNull AdError adError) {
                    // Это событие вызывается, когда показ объявления не удался.
                }

                @Override
                public void onAdDismissed() {
                    // Это событие вызывается, когда объявление закрыто.
                    // Очищение ресурсов после завершения работы с объявлением.
                    if (mRewardedAd != null) {
                        mRewardedAd.setAdEventListener(null);
                        mRewardedAd = null;
                    }
                    loadRewardedAd();
                }

                @Override
                public void onRewarded(@NonNull Reward reward) {
                    // Это событие вызывается, когда пользователь успешно завершил просмотр объявления в режиме вознаграждения.
                    actionOnReward.accept(reward);
                }

                @Override
                public void onAdClicked() {
                    // Это событие вызывается, когда пользователь нажимает на объявлении.
                }

                @Override
                public void onAdImpression(@Nullable ImpressionData impressionData) {
                    // Это событие вызывается при регистрации показа объявления.
                }
            });
            // Отображение объявления.
            mRewardedAd.show(this);
        }
    }

    /**
     * Shared cleanup for onDestroy, matching what onAdDismissed does before it reloads.
     */
    private void destroyRewardedAd() {
        // Очищение ресурсов после завершения работы с объявлением.
        if (mRewardedAd != null) {
            mRewardedAd.setAdEventListener(null);
            mRewardedAd = null;
        }
    }
}
