/*
 * Two-button dialog without a title bar. It shows an optional title, the message and two labelled
 * buttons. A click reaches that button's listener with 0 for left and 1 for right. A click never
 * dismisses the dialog, so listeners must do that themselves.
 */
package com.prisavan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prisavan.R;

public class CommonDialog extends Dialog {

    public interface OnButtonClickListener {
        void onClick(int whichButton, View v);
    }

    public CommonDialog(Context context, String title, String message,
                        String leftText, OnButtonClickListener left,
                        String rightText, OnButtonClickListener right) {
        super(context);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        TextView titleTv = findViewById(R.id.dialog_title_tv);
        // Only null hides the title; an empty string leaves an empty title row.
        if (title == null) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
        }
        ((TextView) findViewById(R.id.dialog_message_tv)).setText(message);
        Button leftBtn = findViewById(R.id.dialog_left_btn);
        Button rightBtn = findViewById(R.id.dialog_right_btn);
        leftBtn.setText(leftText);
        rightBtn.setText(rightText);
        leftBtn.setOnClickListener(v -> {
            // A null listener makes the button do nothing.
            if (left != null) left.onClick(0, v);
        });
        rightBtn.setOnClickListener(v -> {
            if (right != null) right.onClick(1, v);
        });
    }
}
