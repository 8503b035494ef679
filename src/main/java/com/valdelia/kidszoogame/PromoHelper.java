package com.valdelia.kidszoogame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The promo dialog's images and the store addresses. marketUrl + appPackage is this app's store
 * page.
 */
public class PromoHelper {

    public static final String marketUrl = "market://details?id=";
    public static final String appPackage = "com.valdelia.kidszoogame";
    public static final String promoUrl = "market://search?q=pub:Valdelia";

    public static Bitmap bannerBitmap;
    public static Bitmap closeBitmap;
    public static Bitmap acceptBitmap;

    private final MainActivity activity;

    public PromoHelper (MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Once the promo was accepted (CHOICE_TYPE 1) there is no promo; else the images are loaded
     * and the activity builds the dialog.
     */
    public void loadPromo () {
        if (activity.getChoiceType() == 1)
            return;
        bannerBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.promo_banner);
        closeBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.promo_close);
        acceptBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.promo_accept);
        activity.buildPromoDialog();
    }
}
