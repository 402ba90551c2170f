/*
 * Screen where the user builds the list of drinks consumed, sets how full the stomach is and moves
 * on to the results. The list is the same object App keeps, so adding, editing or deleting rows
 * here changes the shared state directly, and this class only tells the adapter which rows
 * changed. The new-drink and edit-drink dialogs report back through the listener interfaces
 * implemented here. A drink picked in the selection dialog is forwarded to whichever of those two
 * dialogs is showing. The stomach level lives in a field while the screen is active and is written
 * to App in onPause.
 */
package lanratia.breathalyzer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lanratia.breathalyzer.model.Drink;
import lanratia.breathalyzer.model.DrinkDao;

import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Collections;

public class DrinksActivity extends AppCompatActivity implements NewDrinkDialogFragment.NewDrinkDialogListener,
                                                    MyRecyclerViewAdapter.DeleteItemListener, SetDrinkDialogFragment.SetDrinkInterface,
                                                    EditDrinkDialogFragment.EditDrinkDialogListener, MyRecyclerViewAdapter.EditItemListener {


    RecyclerView mRecyclerDrinks;
    RecyclerView.LayoutManager mLayoutManager;
    MyRecyclerViewAdapter mAdapter;

    ArrayList<Drink> mDrinks;

    NewDrinkDialogFragment mNewDrinkDialogFragment;
    EditDrinkDialogFragment mEditDrinkDialogFragment;

    LinearLayout mLayoutAddNewDrink;
    ImageView mImageViewAddNewDrink;

    BubbleSeekBar mSeekBar;
    int mStomachFullness;

    ConstraintLayout mLayoutNext;

    Toaster mToaster;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drinks);

        // The list must exist before createRecyclerView hands it to the adapter, and the starter
        // drinks arrive asynchronously only after onCreate has returned, when mAdapter is already
        // set.
        createListDrinks();
        createRecyclerView();
        initLayoutNext();
        initSeekBar();

        mToaster = new Toaster(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Seek bar changes only update the field, so this is the point where the chosen level is
        // saved to App.
        App.getInstance().setStomachFullness(mStomachFullness);
    }

    private void initLayoutNext() {


        mLayoutNext = findViewById(R.id.layoutNext);
        mLayoutNext.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // An empty list shows a warning instead of navigating; otherwise both shown flags
                // are reset to false before ResultActivity is started.
                if (mDrinks.size() != 0){
                    App.getInstance().setResultsShown(false);
                    App.getInstance().setDetailedResultsShown(false);
                    Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
                    startActivity(intent);
                }else {
                    mToaster.messageWarningBlack(getString(R.string.message_empty_drink_list));
                }

            }
        });

        mLayoutNext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Every branch returns false, so the event is not consumed and the click listener
                // still fires; the pressed look is set on down and restored on up or cancel.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setBackground(getDrawable(R.drawable.layout_no_border_grey));
                        return false;

                    case MotionEvent.ACTION_UP:
                        view.setBackground(getDrawable(R.drawable.layout_border_black));
                        return false;

                    case MotionEvent.ACTION_CANCEL:
                        view.setBackground(getDrawable(R.drawable.layout_border_black));
                        return false;
                    default:
                        return false;
                }

            }
        });

    }

    private void createRecyclerView() {
        mRecyclerDrinks= findViewById(R.id.recyclerViewDrinks);
        mLayoutAddNewDrink = findViewById(R.id.LayoutAddNew);
        mImageViewAddNewDrink = findViewById(R.id.imageViewAddNew);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerDrinks.setLayoutManager(mLayoutManager);

        mAdapter = new MyRecyclerViewAdapter(this, mDrinks);
        mRecyclerDrinks.setAdapter(mAdapter);

        mLayoutAddNewDrink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNewDrinkDialog();
            }
        });
        mLayoutAddNewDrink.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Same pattern as the next button, but it swaps the plus icon instead of the
                // background.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mImageViewAddNewDrink.setImageDrawable(getDrawable(R.drawable.ic_add_orange));
                        return false;

                    case MotionEvent.ACTION_UP:
                        mImageViewAddNewDrink.setImageDrawable(getDrawable(R.drawable.ic_add_black));
                        return false;

                    case MotionEvent.ACTION_CANCEL:
                        mImageViewAddNewDrink.setImageDrawable(getDrawable(R.drawable.ic_add_black));
                        return false;
                    default:
                        return false;
                }

            }
        });

    }

    private void createListDrinks() {
        mDrinks = App.getInstance().getDrinksList();
        // An empty list gets two starter drinks: the row with id 1 and the drink found by that
        // name. They are read in the background and added on the main thread, where the adapter
        // is told.
        if (mDrinks.size() == 0){
            final DrinkDao drinkDao = App.getInstance().getDatabase().drinkDao();
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] objects) {
                    // Room queries run here off the main thread, and the array keeps the two
                    // results in that order.
                    return new Drink[]{drinkDao.getById(1), drinkDao.getByName("Водка")};
                }

                @Override
                protected void onPostExecute(Object starters) {
                    // Runs on the main thread, after the queries, so the shared list is changed
                    // and the adapter notified together.
                    Collections.addAll(mDrinks, (Drink[]) starters);
                    mAdapter.notifyDataSetChanged();
                }
            }.execute();


        }
    }

    //показываем диалоговое окно для создания нового напитка
    public void showNewDrinkDialog() {
        // Kept in a field so onItemSelected can route a picked drink to this dialog while it is
        // added.
        mNewDrinkDialogFragment = NewDrinkDialogFragment.newInstance();
        mNewDrinkDialogFragment.show(getSupportFragmentManager(), NewDrinkDialogFragment.TAG);
    }

    private void initSeekBar() {
        mStomachFullness = App.getInstance().getStomachFullness();

        mSeekBar = findViewById(R.id.seekBar);

        // Positions run from 1 to 3, with the bubble hidden.
        mSeekBar.getConfigBuilder()
                .hideBubble()
                .max(3)
                .min(1)
                .build();

        mSeekBar.setCustomSectionTextArray(new BubbleSeekBar.CustomSectionTextArray() {
            @Override
            public SparseArray<String> onCustomize(int sectionCount, SparseArray<String> array) {

                // Clearing first drops the default labels, so only keys 0 and 2 show text and the
                // rest stay blank.
                array.clear();
                array.put(0, "Пустой");
                array.put(2, "Полный");

                return array;
            }
        });

        // Restores the level last saved in App, which is 2 until the user changes it.
        mSeekBar.setProgress(mStomachFullness);
        mSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only this final value is kept; the other two callbacks do nothing.
                mStomachFullness = progress;
            }
        });

    }

    @Override
    public void getResult(int result) {
        if (result == NewDrinkDialogFragment.RESULT_NEW_DRINK){
            // The dialog appended a drink, so the new row is the last index.
            mAdapter.notifyItemInserted(mDrinks.size() - 1);
        }
    }

    @Override
    public void deleteItem(int numItem) {
        // Removing the row and then notifying the range from numItem lets later rows rebind with
        // their new positions. For example, deleting index 1 from four drinks leaves three, and
        // notifyItemRangeChanged(1, 3) covers every row from 1 onward.
        mDrinks.remove(numItem);
        mAdapter.notifyItemRemoved(numItem);
        mAdapter.notifyItemRangeChanged(numItem, mDrinks.size());
    }


    @Override
    public void onItemSelected(Drink drink) {
        // Each dialog is checked on its own, and a reference to a dismissed dialog is skipped
        // because isAdded() is false.
        if (mNewDrinkDialogFragment!=null){
            if (mNewDrinkDialogFragment.isAdded() ){
                mNewDrinkDialogFragment.onItemSelected(drink);
            }
        }
        if (mEditDrinkDialogFragment!=null){
            if (mEditDrinkDialogFragment.isAdded() ){
                mEditDrinkDialogFragment.onItemSelected(drink);
            }
        }
    }

    @Override
    public void editGetResult(int numDrink) {
        // The edit dialog passes back the position of the edited row, so only that row is rebound.
        mAdapter.notifyItemChanged(numDrink);
    }

    @Override
    public void editItem(EditDrinkDialogFragment fragment) {
        // Stored so onItemSelected can forward a selection to this dialog while it is showing.
        mEditDrinkDialogFragment = fragment;
        mEditDrinkDialogFragment.show(getSupportFragmentManager(), EditDrinkDialogFragment.TAG);
    }
}
