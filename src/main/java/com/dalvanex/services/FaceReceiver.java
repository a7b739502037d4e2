/*
 * Forwards each received broadcast Intent to the HelpListener passed in at construction.
 */
package com.dalvanex.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvanex.utils.HelpListener;

public class FaceReceiver extends BroadcastReceiver {

    HelpListener listener;

    public FaceReceiver(HelpListener listener){
        this.listener = listener;
    }

    public FaceReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only the one-argument constructor sets listener.
        listener.listener(intent);
    }

}
