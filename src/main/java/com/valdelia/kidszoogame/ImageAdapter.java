/*
 * Feeds an AdapterView one fixed-size ImageView per drawable in GameState.imageResIds. Each
 * picture is loaded with Picasso, and views are reused through an ImageHolder kept in the view's
 * tag. getItem returns null and getItemId returns 0 for every position, so callers identify a cell
 * only by its position.
 */
package com.valdelia.kidszoogame;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageAdapter extends BaseAdapter {
    private Context context;

    // Constructor
    public ImageAdapter(Context c){
        context = c;
    }

    @Override
    public int getCount() {
        return GameState.imageResIds.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        ImageHolder imageHolder;
        // Create a new ImageView when there is no view to reuse
        if (view == null) {
            // Cells are just under half the screen wide and half again as tall: a screenWidth of
            // 1080 gives 540 - 27 = 513 px wide and 513 * 3 / 2 = 769 px high.
            int imageWidth = GameState.screenWidth/2 - GameState.screenWidth/40;
            int imageHeight = imageWidth * 3/2;
            ImageView imageView = new ImageView(this.context);
            imageHolder = new ImageHolder();
            imageHolder.imageView = imageView;
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageHeight));
            imageHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE );
            imageHolder.imageView.setBackgroundColor(Color.WHITE);
            imageView.setTag(imageHolder);
            view = imageView;
        } else {
            imageHolder = (ImageHolder) view.getTag();
        }

        int imageResourceId = GameState.imageResIds[index];
        // Runs on every call, whether the view is new or reused, so a recycled view is loaded with
        // the picture for its new index.
        Picasso.get().load(imageResourceId).into(imageHolder.imageView);
        return view;
    }

    // Class for holding reusable views
    private class ImageHolder {
        ImageView imageView;
    }
}
