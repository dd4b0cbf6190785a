package com.velnelin.dcp.utils.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.velnelin.dcp.R;

/**
 * A toast whose text follows a coloured dot telling its kind: 1 success, 2 fail, 3 error, 4 info;
 * any other type shows no dot. Duration 1 is long, anything else short. Call on a Looper thread.
 */
public class StateToast {

    public static void makeText(Context context, String text, int duration, int iconType) {
        // A detached fragment passes a null context: there is nothing to show on.
        if (context == null) return;
        Context app = context.getApplicationContext();
        Toast toast = Toast.makeText(app, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);

        float density = app.getResources().getDisplayMetrics().density;
        TextView view = new TextView(app);
        view.setText(text);
        view.setTextColor(ContextCompat.getColor(app, R.color.white));
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding((int) (16 * density), (int) (10 * density), (int) (16 * density), (int) (10 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(app, R.color.util_toast_background));
        background.setCornerRadius(8 * density);
        view.setBackground(background);

        int colour = iconColour(iconType);
        if (colour != 0) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ContextCompat.getColor(app, colour));
            dot.setSize((int) (10 * density), (int) (10 * density));
            view.setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null);
            view.setCompoundDrawablePadding((int) (8 * density));
        }
        toast.setView(view);
        toast.show();
    }

    private static int iconColour(int iconType) {
        switch (iconType) {
            case 1:
                return R.color.util_toast_success;
            case 2:
                return R.color.util_toast_fail;
            case 3:
                return R.color.util_toast_error;
            case 4:
                return R.color.util_toast_info;
            default:
                return 0;
        }
    }
}
