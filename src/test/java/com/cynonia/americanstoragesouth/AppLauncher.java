/*
 * Runs MainActivity through a full lifecycle with NFC reported as present. After setup it prints
 * each attached plug-in and every registered message channel, then listens on the onDiscovered
 * channel. It delivers a tag-discovered intent carrying a StandInLock tag, lets posted work run,
 * and then tears the activity down.
 */
package com.cynonia.americanstoragesouth;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;

import app.lock.LockManagerPlugin;

import device.StandInLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import session.Channel;

/** Starts the app under Robolectric, its host here, and prints what started (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws InterruptedException {
        // Set before setup, because the activity and its plug-ins start inside setup.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        System.out.println("MainActivity: " + activity.getLifecycle().getCurrentState());
        for (Object plugin : activity.engine.plugins) {
            // Every plug-in is cast to LockManagerPlugin, so a plug-in of any other type would
            // throw ClassCastException here.
            System.out.println("plug-in attached: " + plugin.getClass().getName()
                    + ", NFC adapter: " + (((LockManagerPlugin) plugin).nfcAdapter != null));
        }
        for (String channel : activity.engine.executor.messenger.channels()) {
            System.out.println("channel registered: " + channel);
        }
        new Channel(activity.engine.executor.messenger, "dev.flutter.pigeon.nfc_lock_manager.NfcLockSessionCallbackApi.onDiscovered",
                app.lock.NfcLockManagerApi.codecInstance(), null)
                .setMessageHandler((message, reply) -> System.out.println("onDiscovered: " + message));
        // The intent reaches the already running activity through onNewIntent.
        controller.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, new StandInLock(42).tag()));
        // About one second of idling in 10 ms steps lets replies posted from other threads run on
        // the main looper before teardown.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        controller.pause().stop().destroy();
        System.out.println("MainActivity: " + activity.getLifecycle().getCurrentState());
    }
}
