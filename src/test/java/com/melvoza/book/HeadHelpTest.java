/*
 * Runs Robolectric tests of the header on CommonPageActivity pages, opened from intents that the
 * home screen started. One test routes a bookpage with righttype 0 through the pending op in
 * CustumApplication. The other compares the embedded index tab, whose header is hidden, with the
 * standalone search page, and checks both the closing click and Back.
 */
package com.melvoza.book;

import static com.melvoza.book.BookStoreActivityTest.launch;
import static com.melvoza.book.BookStoreActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbezo.core.booklib.activity.CommonPageActivity;
import com.ralbezo.core.booklib.base.CustumApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeadHelpTest {
    private static Activity open(Intent intent) {
        // Takes the page through create, start and resume; the given intent supplies oppara and
        // the flags.
        return Robolectric.buildActivity(CommonPageActivity.class, intent).setup().get();
    }

    /** The header's bar: child 0 the left part, 1 the title, 2 the right part. */
    private static RelativeLayout bar(Activity page) {
        // Child 0 of the head layout is the same view that CommonPageActivity gives its closing
        // click listener.
        return (RelativeLayout) ((RelativeLayout) page.findViewById(R.id.head)).getChildAt(0);
    }

    @Test
    public void rightTypeZeroTurnsTheRightPartIntoAShelfButton() {
        BookStoreActivity a = launch("0");
        CustumApplication app = (CustumApplication) a.getApplication();
        app.setOp("bookpage");
        // title and righttype are the keys that CommonPageActivity parses, while booktype and
        // bookid pass only to the handler.
        app.setOppara("booktype=1&bookid=42&righttype=0&title=书名");
        a.onWindowFocusChanged(true);
        BookStoreActivityTest.idle();
        Activity page = open(next(a));
        RelativeLayout bar = bar(page);
        assertEquals("书名", ((TextView) bar.getChildAt(1)).getText().toString());
        // With righttype 0, the left part must be gone and the right part must show a grey shelf
        // label.
        assertEquals(View.GONE, bar.getChildAt(0).getVisibility());
        LinearLayout right = (LinearLayout) bar.getChildAt(2);
        assertEquals(View.VISIBLE, right.getVisibility());
        TextView shelf = (TextView) right.getChildAt(0);
        assertEquals("书架", shelf.getText().toString());
        assertEquals(0xFF666666, shelf.getCurrentTextColor());
        // The closing click that CommonPageActivity set on the bar must not be in effect here;
        // only the shelf part finishes the page.
        bar.performClick();
        assertFalse(page.isFinishing());
        right.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void headerFollowsHideheaderAndBackfinish() {
        BookStoreActivity a = launch("0");
        // The embedded index tab was started with hideheader true.
        assertEquals(View.GONE, BookStoreActivityTest.page(a).findViewById(R.id.head).getVisibility());
        a.findViewById(R.id.sc_search).performClick();
        Intent search = next(a);
        Activity page = open(search);
        assertEquals(View.VISIBLE, page.findViewById(R.id.head).getVisibility());
        // The search oppara has no righttype, so the left part must be visible and the right part
        // gone.
        assertEquals(View.VISIBLE, bar(page).getChildAt(0).getVisibility());
        assertEquals(View.GONE, bar(page).getChildAt(2).getVisibility());
        // Tapping the bar runs the closing listener set by CommonPageActivity.
        bar(page).performClick();
        assertTrue(page.isFinishing());

        // This is a fresh page because the first one is finishing; with backfinish true, Back must
        // be consumed and must finish the page.
        page = open(search);
        assertTrue(page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(page.isFinishing());
    }
}
