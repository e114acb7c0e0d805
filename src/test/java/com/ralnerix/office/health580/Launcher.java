package com.ralnerix.office.health580;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralnerix.office.health580.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app (README: "Start the app"): stubs/server, the server setting, then
 * ui.StartActivity as Android would start it. It follows the screens the app itself opens, prints
 * the text of each and writes a PNG of each to target/screens/; it plays no part of the app.
 * `mvn test` skips it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /** How long the launcher waits for the app to open another screen before it stops. */
    private static final long QUIET_MILLIS = 8000;

    @Test
    public void start() throws IOException {
        Host host = new Host();
        System.out.println("stub server on 127.0.0.1:" + host.server.port());
        File screens = new File("target/screens");
        screens.mkdirs();
        try {
            host.start(StartActivity.class);
            Activity shown = null;
            int count = 0;
            while (true) {
                final Activity before = shown;
                host.await(() -> host.top() != before);
                Activity top = host.top();
                if (top == shown || top == null) {
                    break;
                }
                shown = top;
                // let the screen's first replies arrive before it is shown
                long settle = System.currentTimeMillis() + QUIET_MILLIS / 4;
                host.await(() -> System.currentTimeMillis() > settle);
                if (host.top() != shown) {
                    continue;
                }
                count++;
                String name = String.format("%02d-%s", count, shown.getClass().getSimpleName());
                System.out.println("== screen " + name);
                System.out.print(Host.text(shown));
                write(shown.getWindow().getDecorView(), new File(screens, name + ".png"));
            }
        } finally {
            host.close();
        }
    }

    private static void write(View view, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: " + file.getPath() + ")");
    }
}
