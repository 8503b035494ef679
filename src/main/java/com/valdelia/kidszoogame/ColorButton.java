package com.valdelia.kidszoogame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * One palette entry: a colour resource id and the button's background. Layer 0 of background is
 * the colour-button image, layer 1 the selection mark that ColorPaletteAdapter shows (alpha 0xFF)
 * on the chosen button only.
 */
public class ColorButton {
    public int colorRes;
    public LayerDrawable background;

    public ColorButton (int colorRes) {
        this.colorRes = colorRes;
    }

    /**
     * The mark is mutated so each button has its own alpha, and starts hidden.
     */
    public void setDrawable (Drawable drawable, Context context) {
        Drawable mark = context.getResources().getDrawable(R.drawable.tick).mutate();
        mark.setAlpha(0);
        background = new LayerDrawable(new Drawable[]{drawable, mark});
    }
}
