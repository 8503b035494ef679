/*
 * Turns a list of ColorButton entries into square palette buttons in a RecyclerView, sized from
 * GameState.paletteHeight. A click clears the highlight layer on every entry and records the
 * chosen colour in GameState.selectedColor. It then hands the colour resource to
 * MainActivity.applyColor, leaves eraser mode through selectBrush, and lights the highlight layer
 * of the chosen entry. The button's tag carries its position from onBindViewHolder to the click
 * handler. The context passed in must be a MainActivity, or the click throws a ClassCastException.
 */
package com.valdelia.kidszoogame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public class ColorPaletteAdapter extends RecyclerView.Adapter<ColorPaletteAdapter.ColorViewHolder> {
    /**
     * A new list filled from the constructor argument, so adding or removing entries in the
     * caller's list later does not change what is shown, though the ColorButton objects themselves
     * are shared.
     */
    private ArrayList<ColorButton> items = new ArrayList<>();
    private final Context context;

    public ColorPaletteAdapter (Context context, ArrayList<ColorButton> items) {
        this.items.addAll(items);
        this.context = context;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.row_layout, parent, false);
        final ColorViewHolder holder = new ColorViewHolder(view);

        // Each button is a square three quarters of GameState.paletteHeight, with a margin a tenth
        // of that. For example, paletteHeight 120 gives 90 px buttons with 9 px margins.
        int buttonDimensions = GameState.paletteHeight * 3 / 4;
        int buttonMargin = buttonDimensions/10;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonDimensions, buttonDimensions);
        layoutParams.setMargins(buttonMargin, buttonMargin, buttonMargin, buttonMargin);
        holder.colorButton.setLayoutParams(layoutParams);

        final Button button = holder.colorButton;
        holder.colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the second layer of every entry's background to fully transparent, so at
                // most one entry stays highlighted after the click.
                Iterator<ColorButton> itr = items.iterator();
                while (itr.hasNext()) {
                    ColorButton temp = itr.next();
                    temp.background.getDrawable(1).setAlpha(0);
                }
                // The position is read from the tag at click time because a recycled holder is
                // rebound to other positions after it is created.
                int position = (int) button.getTag();
                ColorButton buttonDetails = items.get(position);
                GameState.selectedColor = context.getResources().getColor(buttonDetails.colorRes);
                ((MainActivity)context).applyColor(buttonDetails.colorRes);
                if (GameState.eraserMode) {
                    ((MainActivity)context).selectBrush();
                }
                // 0xFF makes the highlight layer fully opaque on the chosen entry only.
                buttonDetails.background.getDrawable(1).setAlpha(0xFF);

            }

        });

        return holder;
    }



    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        ColorButton item = items.get(position);
        holder.colorButton.setBackgroundDrawable(item.background);
        // Updates the tag on every bind so the click handler made in onCreateViewHolder finds this
        // item.
        holder.colorButton.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        private Button colorButton;
        public ColorViewHolder(View itemView) {
            super(itemView);
            colorButton = itemView.findViewById(R.id.color_button);

        }
    }
}
