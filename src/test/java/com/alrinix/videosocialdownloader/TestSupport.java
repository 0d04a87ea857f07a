package com.alrinix.videosocialdownloader;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.alrinix.videosocialdownloader.mutils.ApiManager;
import com.alrinix.videosocialdownloader.mutils.AppOpenManager;
import com.alrinix.videosocialdownloader.mutils.ClientConfig;
import com.alrinix.videosocialdownloader.mutils.InterstitialUtils;
import com.alrinix.videosocialdownloader.mutils.PurchaseUtils;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import mediaprovider.MediaProvider;

/**
 * What the host does for each test (the media provider stand-in and the lifecycle process
 * initialiser), a fresh start for the app's singletons, and waiting for work on other threads.
 */
public class TestSupport {
    public static final int PORT = 8765;

    public static void host() {
        ReflectionHelpers.setStaticField(InterstitialUtils.class, "sharedInstance", null);
        ReflectionHelpers.setStaticField(PurchaseUtils.class, "sharedInstance", null);
        ReflectionHelpers.setStaticField(AppOpenManager.class, "number_ads", 0);
        ReflectionHelpers.setStaticField(AppOpenManager.class, "isShowingAd", false);
        // ProcessLifecycleOwner outlives each test's application: only this test's observer stays.
        LifecycleRegistry process = new LifecycleRegistry(ProcessLifecycleOwner.get());
        ReflectionHelpers.setField(ProcessLifecycleOwner.get(), "mRegistry", process);
        process.addObserver(AppOpenManager.getInstance());
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // As on a device, the public folders lie in the external storage directory.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        ApiManager.getSharedInstance().setApiServerUrl(
                RuntimeEnvironment.getApplication().getString(R.string.api_server_url));
    }

    public static AppServer startServer() throws Exception {
        return new AppServer(PORT);
    }

    /** The stand-in server's config, as the app reads it. */
    public static ClientConfig config() throws Exception {
        return new Gson().fromJson(Files.readString(Paths.get("stubs/appserver/config.json")), ClientConfig.class);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
