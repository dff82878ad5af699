/*
 * Base for every screen. onCreate builds a main-looper handler that forwards to the overridable
 * handleMessage, names the request tag after the subclass, and registers with App; onDestroy
 * undoes these. At most one dialog is held: showing a loading or two-button dialog first dismisses
 * the previous one, and hideDialog clears it. Toasts go through CustomToast and are passed to the
 * GrowingIO agent.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.view.CommonDialog;
import com.prisavan.view.CustomToast;

/**
 * What every screen shares: its handler, its requests' tag, toasts and the one dialog it shows.
 */
public class BaseActivity extends FragmentActivity {

    protected Context context;
    /**
     * The activity's requests carry it; those still pending are cancelled in onDestroy.
     */
    protected String requestTag;
    public Handler mainHandler;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        // Every instance of the same class shares this tag, so destroying one also cancels the
        // pending requests of the others.
        requestTag = getClass().getSimpleName();
        // The handler and tag are set before super.onCreate, so they already exist for anything
        // that runs during it.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BaseActivity.this.handleMessage(msg);
            }
        };
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so no dialog outlives the activity's window.
        hideDialog();
        // Volley does not call the listeners of cancelled requests, so late answers never reach
        // this destroyed screen.
        App.getInstance().getRequestQueue().cancelAll(requestTag);
        App.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected void handleMessage(Message msg) {
    }

    public void showToast(String msg) {
        toast(this, msg);
    }

    /**
     * The app's toast, for callers that have a context but no screen of their own.
     */
    protected static void toast(Context context, String msg) {
        CustomToast toast = CustomToast.create(context, msg, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showLoading(boolean cancelable) {
        // Dismisses any current dialog first, so only one is ever shown and referenced.
        hideDialog();
        dialog = new Dialog(this);
        dialog.setContentView(new ProgressBar(this));
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void hideLoading() {
        hideDialog();
    }

    public void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void showDialog(String title, String message, String leftText, CommonDialog.OnButtonClickListener leftListener,
                           String rightText, CommonDialog.OnButtonClickListener rightListener) {
        hideDialog();
        dialog = new CommonDialog(this, title, message, leftText, leftListener, rightText, rightListener);
        dialog.show();
    }

    /**
     * Unlike onConnectFailed, this also closes a loading dialog that was waiting on the request.
     */
    public void onRequestFailed() {
        hideDialog();
        showToast(R.string.network_error);
    }

    public void onConnectFailed() {
        showToast(R.string.network_error);
    }
}
