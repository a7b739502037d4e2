/*
 * A Robolectric test registers a FaceReceiver whose listener adds each intent to a list. It sends
 * two face.result broadcasts and checks that both arrive in send order with their extras intact.
 */
package com.dalvanex.services;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.dalvanex.TestSupport.app;
import static com.dalvanex.TestSupport.idle;
import static org.junit.Assert.assertEquals;

/** A FaceReceiver built with a listener hands it each intent it receives. */
@RunWith(RobolectricTestRunner.class)
public class FaceReceiverTest {

    @Test
    public void handsEachReceivedIntentToItsListener() {
        List<Object> heard = new ArrayList<>();
        // Recent platform levels require runtime receivers to state whether they are exported;
        // this one hears only the app's own broadcasts.
        app().registerReceiver(new FaceReceiver(heard::add), new IntentFilter("face.result"), Context.RECEIVER_NOT_EXPORTED);
        app().sendBroadcast(new Intent("face.result").putExtra("n", 1));
        app().sendBroadcast(new Intent("face.result").putExtra("n", 2));
        // Broadcasts are delivered through the main looper, so idling lets both reach the receiver
        // before they are counted.
        idle(10);
        assertEquals(2, heard.size());
        assertEquals(1, ((Intent) heard.get(0)).getIntExtra("n", 0));
        assertEquals(2, ((Intent) heard.get(1)).getIntExtra("n", 0));
    }
}
