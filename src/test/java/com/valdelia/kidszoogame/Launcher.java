package com.valdelia.kidszoogame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric, its host here, and saves a picture of its window to
 * target/screen.png. Not a test: the README's start command runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppHost {

    @Test
    public void launch() throws Exception {
        View window = start().getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity started; its window is in " + file.getAbsolutePath());
    }
}
