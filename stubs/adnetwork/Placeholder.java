// Helper for the ad network stand-ins: the solid "Ad" placeholder views and the interstitial dialog they show.
package adnetwork;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class Placeholder {

    private Placeholder() {
    }

    /** A solid block of the given colour marked "Ad". */
    public static TextView ad(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(240);
        view.setBackgroundColor(color);
        return view;
    }

    /** The ad with a close mark ("×") in its top right corner; a click on the mark runs onClose. */
    public static FrameLayout closable(Context context, View ad, final Runnable onClose) {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setTextSize(20);
        close.setPadding(16, 0, 16, 0);
        close.setContentDescription("close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose.run();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return frame;
    }

    /** Shows the ad in a dialog over the activity; its close mark dismisses it and runs onClose. */
    public static Dialog dialog(Context context, View ad, final Runnable onClose) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(closable(context, ad, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                onClose.run();
            }
        }));
        dialog.show();
        return dialog;
    }
}
