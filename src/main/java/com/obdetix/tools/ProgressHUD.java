package com.obdetix.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdetix.toasttools.R;

/**
 * Heads-up display on the progress_hud layout: an image (statusImageView) over a message.
 * show() is a dialog in the ProgressHUD style with the spinning loading image. showError() shows
 * the error image and the message as a toast for the given toast duration, so it needs no
 * activity window and works with the application context too.
 */
public class ProgressHUD extends Dialog {

    private ProgressHUD(Context context, CharSequence message) {
        super(context, R.style.ProgressHUD);
        setContentView(R.layout.progress_hud);
        setTitle(message);
    }

    /** The HUD has no title bar; its title is the message under the image. */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.message)).setText(title);
    }

    public static ProgressHUD show(Context context, CharSequence message, boolean cancelable) {
        ProgressHUD dialog = new ProgressHUD(context, message);
        ImageView spinner = (ImageView) dialog.findViewById(R.id.statusImageView);
        spinner.setImageResource(R.drawable.loading);
        spinner.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rotate_around));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG. */
    public static void showError(Context context, CharSequence message, int duration) {
        View view = LayoutInflater.from(context).inflate(R.layout.progress_hud, null);
        ((ImageView) view.findViewById(R.id.statusImageView)).setImageResource(R.drawable.progress_hud_error);
        ((TextView) view.findViewById(R.id.message)).setText(message);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
