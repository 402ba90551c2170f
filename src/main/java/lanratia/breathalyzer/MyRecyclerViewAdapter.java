/*
 * Binds the shared list of Drink objects to RecyclerView rows. Each row shows the day, the
 * formatted time, the name, the volume and the strength with a percent sign. The remove icon hands
 * the row position to the context for deletion. The edit icon and a long press on the row both
 * hand the context a new EditDrinkDialogFragment for that position. The constructor requires the
 * context to implement both listener interfaces, and it keeps the caller's list itself, so the row
 * count and contents follow whatever that list holds when rows are bound.
 */
package lanratia.breathalyzer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import lanratia.breathalyzer.model.Drink;
import lanratia.breathalyzer.model.MyTime;
import lanratia.breathalyzer.model.MyVolume;

import java.util.ArrayList;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.MyViewHolder> {
    /**
     * The caller's list, stored by reference. getItemCount and onBindViewHolder read its current
     * size and entries.
     */
    private ArrayList<Drink> mDrinks;
    private LayoutInflater mInflater;
    private DeleteItemListener deleteListener;
    private EditItemListener editItemListener;
    private Context mContext;

    /**
     * The same context supplies the inflater, the drawables and both callbacks. If it lacks either
     * interface, construction fails with a ClassCastException naming the missing one.
     */
    MyRecyclerViewAdapter(Context context, ArrayList<Drink> drinks) {
        this.mInflater = LayoutInflater.from(context);
        this.mDrinks = drinks;
        this.mContext = context;

        try {
            deleteListener = (DeleteItemListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement DeleteItemListener");
        }

        try {
            editItemListener = (EditItemListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement EditItemListener");
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without attaching, because RecyclerView attaches them itself.
        View view = mInflater.inflate(R.layout.list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Holders are recycled, so every bind sets the texts and all the listeners again,
        // replacing those left from the row's previous drink.
        Drink drink = mDrinks.get(position);

        // The label is a fixed prefix plus the day number, so day 2 gives "День 2".
        holder.textDay.setText("День " + String.valueOf(drink.getDay()));

        holder.textTime.setText(MyTime.getTime(drink.getHours(), drink.getMinutes(), mContext));

        holder.textType.setText(drink.getName());
        holder.textVolume.setText(MyVolume.getVolume(mContext, drink.getVolume()));
        // Strength is printed with String.valueOf on a double, so 5.0 shows as "5.0%".
        holder.textStrength.setText(String.valueOf(drink.getStrength()) + "%");

        holder.imageRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only reports the position. Removing the drink and refreshing the list are left
                // to the context.
                deleteListener.deleteItem(position); //событие на удаление итема
            }
        });

        // Tints the remove icon orange while pressed and black on release or cancel. Returning
        // false keeps the event unconsumed, so the click listener still runs.
        holder.imageRemove.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        holder.imageRemove.setImageDrawable(mContext.getDrawable(R.drawable.ic_remove_orange));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        holder.imageRemove.setImageDrawable(mContext.getDrawable(R.drawable.ic_remove_black));
                        break;
                }
                return false;
            }
        });

        holder.imageEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter only builds the dialog for this position. The context decides how
                // and where to show it.
                editItemListener.editItem(EditDrinkDialogFragment.newInstance(position));
            }
        });

        holder.imageEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        holder.imageEdit.setImageDrawable(mContext.getDrawable(R.drawable.ic_edit_orange));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        holder.imageEdit.setImageDrawable(mContext.getDrawable(R.drawable.ic_edit_black));
                        break;
                }
                return false;
            }
        });

        holder.layoutBase.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press opens the same edit dialog as the edit icon. Returning false
                // reports the long click as not consumed.
                editItemListener.editItem(EditDrinkDialogFragment.newInstance(position));
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDrinks.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values and listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textType;
        public TextView textVolume;
        public TextView textStrength;
        public TextView textDay;
        public TextView textTime;
        public ImageView imageEdit;
        public ImageView imageRemove;
        public ConstraintLayout layoutBase;

        public MyViewHolder(View itemView) {
            super(itemView);
            textType = itemView.findViewById(R.id.type);
            textVolume = itemView.findViewById(R.id.volume);
            textStrength = itemView.findViewById(R.id.strength);
            textDay = itemView.findViewById(R.id.day);
            textTime = itemView.findViewById(R.id.time);
            imageEdit = itemView.findViewById(R.id.imageViewEdit);
            imageRemove = itemView.findViewById(R.id.imageViewRemove);
            layoutBase = itemView.findViewById(R.id.layoutBase);
        }
    }

    /**
     * Implemented by the context to delete the drink at the given adapter position.
     */
    public interface DeleteItemListener {
        void deleteItem(int num);
    }

    /**
     * Implemented by the context to display the edit dialog built for a row.
     */
    public interface EditItemListener {
        void editItem(EditDrinkDialogFragment editDrinkDialogFragment);
    }
}
