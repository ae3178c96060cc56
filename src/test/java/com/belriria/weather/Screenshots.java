/*
 * Used by Robolectric tests to save what an activity shows; save returns the same File it was
 * given.
 */
package com.belriria.weather;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Draws the activity's root view on a Bitmap (needs @GraphicsMode(NATIVE)) and writes a PNG. */
public final class Screenshots {
    private Screenshots() {}

    public static File save(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        // A zero size means no layout pass has happened yet, and createBitmap rejects a zero width
        // or height, so this fails earlier and shows both numbers.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            throw new IllegalStateException("root view not laid out: " + root.getWidth() + "x" + root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // getAbsoluteFile comes first so that a bare name such as shot.png still has a parent
        // folder to make.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
