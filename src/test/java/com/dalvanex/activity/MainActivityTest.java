/*
 * Drives MainActivity's three bottom tabs and the back key. Each tap clicks a tab label's parent,
 * then runs frames so posted work and paging can settle. After that, assertSelected reads the
 * current ViewPager item and every label's colour. The test then checks that back from a side tab
 * returns to the middle tab. It also checks that a back only closes the screen when it follows
 * another back that showed the quit toast and is still inside the two-second window.
 */
package com.dalvanex.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalvanex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dalvanex.TestSupport.click;
import static com.dalvanex.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen's three tabs, back to home, and two backs within 2 s to close. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Label ids in pager order, so an index here is also the expected ViewPager item; index 1 is
     * the page shown at start.
     */
    private static final int[] TABS = {R.id.tv_service, R.id.tv_home, R.id.tv_mine};

    /**
     * Alternates idle(100) with a full draw of the decor view into an offscreen ARGB bitmap, eight
     * times over.
     */
    private static void frames(MainActivity main) {
        View screen = main.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 8; i++) {
            idle(100);
            screen.draw(canvas);
        }
    }

    private static void back(MainActivity main) {
        // Sends DOWN then UP to make one complete press, then idles briefly so a toast or finish
        // is in place before the caller checks.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(10);
    }

    private static void tap(MainActivity main, int page) {
        // The click goes to the label's parent container, not to the TextView itself.
        click((View) main.findViewById(TABS[page]).getParent());
        frames(main);
    }

    private static void assertSelected(MainActivity main, int page) {
        assertEquals(page, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        for (int i = 0; i < TABS.length; i++) {
            // Exactly the tab at page must be main_color_red; each other tab must be
            // bottom_menu_tx_gray.
            int color = main.getResources().getColor(i == page ? R.color.main_color_red : R.color.bottom_menu_tx_gray);
            assertEquals("tab " + i, color, ((TextView) main.findViewById(TABS[i])).getCurrentTextColor());
        }
    }

    @Test
    public void tabsSwitchAndHighlightAndBackReturnsHomeThenTwoBacksClose() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        frames(main);
        assertSelected(main, 1);
        for (int page : new int[]{0, 2, 1}) {
            tap(main, page);
            assertSelected(main, page);
        }

        for (int page : new int[]{0, 2}) {
            tap(main, page);
            back(main);
            assertSelected(main, 1);
            assertFalse(main.isFinishing());
        }

        back(main);
        assertEquals(main.getString(R.string.quit_string), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // Waiting past 2 s makes the next back count as a first press again, so it only shows the
        // toast; the back right after it closes.
        Thread.sleep(2100);
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }
}
