/*
 * Starts the app for viewing under Robolectric with native graphics, so the window can be drawn
 * into a real Bitmap. It opens AppServer on TestSupport.PORT, resets the host and reuses
 * StartTest.start(). It then waits for the settings page and prints the tab titles, home cell
 * items, setting cell labels and update button text. Finally it renders the decor view to
 * target/start-screen.png, and the server is stopped in finally even when a step fails.
 */
package com.alrinix.videosocialdownloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import appserver.AppServer;

/**
 * The start command (README), not a test: starts the app's server stand-in and runs MainActivity
 * under Robolectric, its host here, doing only the host's part; once the config has come it prints
 * what the screen shows and draws it into target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The server is created before the try, so a failed bind leaves nothing to stop.
        AppServer server = new AppServer(TestSupport.PORT);
        try {
            TestSupport.host();
            MainActivity activity = StartTest.start();
            // start() waits only for the home grid, so the settings page is polled separately.
            TestSupport.waitUntil(() -> StartTest.page(activity, NewSettingFragment.class) != null);

            TabLayout tabs = activity.findViewById(R.id.main_tab_layout);
            StringBuilder titles = new StringBuilder();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.append(" [").append(tabs.getTabAt(i).getText()).append(']');
            }
            System.out.println("Tabs:" + titles);
            Adapter home = StartTest.grid(activity, HomeFragment.class, R.id.gridView).getAdapter();
            for (int i = 0; i < home.getCount(); i++) {
                System.out.println("Home cell " + i + ": " + home.getItem(i));
            }
            GridView settings = StartTest.grid(activity, NewSettingFragment.class, R.id.grid_setting);
            for (int i = 0; i < settings.getAdapter().getCount(); i++) {
                TextView label = settings.getAdapter().getView(i, null, settings).findViewById(R.id.text_cell);
                System.out.println("Setting cell " + i + ": " + label.getText());
            }
            Button update = StartTest.page(activity, NewSettingFragment.class).requireView().findViewById(R.id.btn_update_app);
            System.out.println("Update button: " + update.getText());

            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the laid-out size of the decor view. FileOutputStream needs the
            // target folder to exist, and PNG ignores the quality value of 100.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: target/start-screen.png");
        } finally {
            server.stop();
        }
    }
}
