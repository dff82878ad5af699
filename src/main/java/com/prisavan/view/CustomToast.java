/*
 * Toast with its own view. create builds a white TextView on a rounded, translucent dark
 * background, with sizes in dp scaled by the screen density.
 */
package com.prisavan.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    public static CustomToast create(Context context, String text, int duration) {
        CustomToast toast = new CustomToast(context);
        float density = context.getResources().getDisplayMetrics().density;
        // 12 dp of padding: on a density 3 screen that is 36 px at the sides, 18 px top and
        // bottom, and a 24 px corner radius.
        int pad = (int) (12 * density);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC333333);
        bg.setCornerRadius(8 * density);
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setBackground(bg);
        toast.setView(tv);
        toast.setDuration(duration);
        return toast;
    }
}
