/*
 * Runs the app once under Robolectric through AppHarness and reports what it shows. The test lays
 * the window out at a fixed 720 by 1280 size, walks it for texts, lists the adapter's devices,
 * then draws the same tree into a bitmap of that size. The finally block closes the harness even
 * when a step throws.
 */
package com.dorvevo.lxgd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevo.lxgd.fastble.data.BleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): MyApplication and MainActivity as the platform creates them,
 * MainService running and a scan run with the stand-in lights named by -Dlights; prints the
 * screen's visible texts and the lights found, and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Comma-separated names with no trimming: "-Dlights=A, B" yields "A" and " B", with a
        // leading space.
        String[] names = System.getProperty("lights", "HTZM-01,FS0002-02,CRGB-03").split(",");
        // Installs the lights, launches MainActivity and MainService, and waits until the scan has
        // run out before returning.
        AppHarness app = AppHarness.start(names);
        try {
            View root = app.activity().getWindow().getDecorView();
            // An explicit exact measure and layout give every view its size and position before
            // texts are read and the tree is drawn.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            System.out.println("== Screen texts:");
            printTexts(root);
            System.out.println("== Lights found:");
            // Looking up lv under device_container picks the list in that container.
            ListView list = app.activity().findViewById(R.id.device_container).findViewById(R.id.lv);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // The adapter is expected to hold BleDevice items; anything else makes this cast
                // throw.
                BleDevice device = (BleDevice) list.getAdapter().getItem(i);
                System.out.println(device.getName() + "  " + device.getMac());
            }
            // ARGB_8888 takes 4 bytes per pixel, so 720 × 1280 × 4 = 3,686,400 bytes.
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory, and the target directory
            // must already exist or FileOutputStream throws.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== Screen saved to " + png.getAbsolutePath());
        } finally {
            app.close();
        }
    }

    private static void printTexts(View view) {
        // The device list covers the page area while it is shown.
        if (view.getVisibility() != View.VISIBLE || view.getId() == R.id.page_container
                && view.getRootView().findViewById(R.id.device_container).getVisibility() == View.VISIBLE) {
            // Since && binds tighter than ||, a view is skipped, subtree included, when it is not
            // VISIBLE, or when it is page_container while the device list shows.
            return;
        }
        // Buttons and edit texts count too, being TextView subclasses; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
