/*
 * Runs Robolectric tests of the home screen, BookStoreActivity, whose tabs run pages through its
 * LocalActivityManager. The helpers save readsex before launch, drain the main looper, fetch the
 * current tab page, and pop the started intents. The tests check the tab intents and button
 * styling, the network check before search, the repeated-Back exit dialog, pending work taken from
 * CustumApplication, and the messages accepted by the activity's private Handler.
 */
package com.melvoza.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.ralbezo.core.booklib.base.CustumApplication;
import com.ralbezo.core.booklib.entity.BookShelfTopRecom;
import com.ralbezo.core.booklib.entity.TagBooksInfo;
import com.ralbezo.core.booklib.popup.LoadingPopUp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BookStoreActivityTest {
    /**
     * Lists the tab buttons in tab order; assertSelected checks every one of them, so any new tab
     * button belongs in this array.
     */
    private static final int[] BUTTONS = {R.id.rb_index, R.id.rb_rank, R.id.rb_class, R.id.rb_endbook};
    /**
     * This one ACTION_DOWN Back event is reused for every simulated press.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    /** Saves readsex, launches the app's launcher activity and gives its window focus. */
    static BookStoreActivity launch(String readsex) {
        // commit writes synchronously before the activity is built, so its create path already
        // sees the new readsex.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("readsex", readsex).commit();
        // setup runs the activity through create, start, resume and visible. Window focus is then
        // given by hand because pending work starts on focus, as pendingWorkRunsOnceOnFocus shows.
        BookStoreActivity a = Robolectric.buildActivity(BookStoreActivity.class).setup()
                .windowFocusChanged(true).get();
        // Runs the messages posted during setup, so the assertions see a settled activity.
        idle();
        return a;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The running page of the current tab. */
    static Activity page(BookStoreActivity a) {
        return a.getLocalActivityManager().getCurrentActivity();
    }

    static Intent next(Activity a) {
        // Each call removes one started intent and returns it, newest first, as
        // pendingWorkRunsOnceOnFocus relies on; it returns null once none are left.
        return shadowOf(a).getNextStartedActivity();
    }

    static String oppara(Intent intent) {
        return intent.getStringExtra("oppara");
    }

    private static void assertSelected(BookStoreActivity a, int selected) {
        for (int id : BUTTONS) {
            RadioButton rb = a.findViewById(id);
            // The selected button must have white text and the selected-tab drawable. The others
            // must have grey text and no background, which the ternary maps to 0 so both cases
            // compare as resource IDs.
            assertEquals(id == selected ? 0xFFFFFFFF : 0xFF666666, rb.getCurrentTextColor());
            assertEquals(id == selected ? R.drawable.drawable_toptabselected : 0,
                    rb.getBackground() == null ? 0 : shadowOf(rb.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void startRunsTheIndexTabWithTheMappedReadsex() {
        // Each pair is a saved readsex and the readsex the index tab's oppara must carry: 0 and 3
        // both give 1, and 2 stays 2.
        String[][] cases = {{"0", "1"}, {"2", "2"}, {"3", "1"}};
        for (String[] c : cases) {
            // Every case launches a fresh home screen, so each one reads its own saved preference.
            BookStoreActivity a = launch(c[0]);
            assertEquals(BookStoreActivity.TAB_Index, a.getTabHost().getCurrentTabTag());
            Intent index = page(a).getIntent();
            assertEquals("listtype=v4.index&readsex=" + c[1], oppara(index));
            // The index page sits inside the tab, so it hides its header and, through backfinish
            // false, leaves Back to the home screen.
            assertTrue(index.getBooleanExtra("hideheader", false));
            assertFalse(index.getBooleanExtra("backfinish", true));
            assertFalse(index.getBooleanExtra("statusbar", true));
            assertSelected(a, R.id.rb_index);
        }
    }

    @Test
    public void tabButtonsSwitchTabsWithTheRawReadsex() {
        // With a saved readsex of 3, the tabs after index must pass that value through unchanged
        // instead of mapping it.
        BookStoreActivity a = launch("3");
        String[] tags = {"rank", "class", "endbook"};
        String[] lists = {"v4.rankindex", "v4.classindex", "v4.end"};
        // Checking a radio button is enough to switch tabs; no click is simulated.
        for (int i = 0; i < 3; i++) {
            ((RadioButton) a.findViewById(BUTTONS[i + 1])).setChecked(true);
            assertEquals(tags[i], a.getTabHost().getCurrentTabTag());
            assertEquals("listtype=" + lists[i] + "&readsex=3", oppara(page(a).getIntent()));
            assertSelected(a, BUTTONS[i + 1]);
        }
        // A second home screen keeps its own tabs.
        BookStoreActivity other = launch("3");
        ((RadioButton) a.findViewById(R.id.rb_rank)).setChecked(true);
        assertEquals("rank", a.getTabHost().getCurrentTabTag());
        assertEquals("index", other.getTabHost().getCurrentTabTag());
    }

    @Test
    public void searchNeedsANetwork() {
        BookStoreActivity a = launch("2");
        // The current network info is kept so it can be restored after the offline case.
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Null active network info is what a device without a network reports.
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.sc_search).performClick();
        assertEquals("没有连接到网络或者网络信号不好，请稍后再试", ShadowToast.getTextOfLatestToast());
        // No page may start while offline.
        assertNull(next(a));

        shadowOf(cm).setActiveNetworkInfo(network);
        a.findViewById(R.id.sc_search).performClick();
        Intent search = next(a);
        // Search opens a standalone page: its header is shown, Back closes it, and readsex 2
        // passes through raw.
        assertEquals("listtype=v4.search&readsex=2", oppara(search));
        assertFalse(search.getBooleanExtra("hideheader", true));
        assertTrue(search.getBooleanExtra("backfinish", false));
    }

    @Test
    public void quickBackPressesAskBeforeExit() {
        BookStoreActivity a = launch("0");
        // A tab page made with backfinish false leaves Back unhandled and stays open, per
        // CommonPageActivity.onKeyDown.
        assertFalse(page(a).dispatchKeyEvent(BACK));
        assertFalse(page(a).isFinishing());
        // As if the app had opened long ago: the first press only starts the timer.
        ReflectionHelpers.setField(a, "lastbacktime", 0L);
        // The home screen consumes this press but shows nothing.
        assertTrue(a.dispatchKeyEvent(BACK));
        assertNull(ShadowToast.getTextOfLatestToast());
        // A second quick press gives only the hint toast, with no dialog yet.
        a.dispatchKeyEvent(BACK);
        assertEquals("再次点击返回键退出", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A third quick press opens the confirmation, with the same message that
        // CommandHelper.ShowExit uses.
        a.dispatchKeyEvent(BACK);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗？", shadowOf(exit).getMessage().toString());
        // Cancel must close the dialog without finishing the home screen; idle runs the dismissal
        // posted to the looper.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());

        // Two more presses bring the dialog back, and its exit button must finish the home screen.
        a.dispatchKeyEvent(BACK);
        a.dispatchKeyEvent(BACK);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pendingWorkRunsOnceOnFocus() {
        BookStoreActivity a = launch("0");
        CustumApplication app = (CustumApplication) a.getApplication();
        BookShelfTopRecom recom = new BookShelfTopRecom();
        recom.setRecomOp("bookpage");
        recom.setOpPara("bookid=7");
        // A pending recommendation and a pending op are both set before the focus event, so one
        // focus must start two pages.
        app.setUserRecom(recom);
        app.setOp("classlist");
        app.setOppara("classid=3");
        a.onWindowFocusChanged(true);
        idle();
        // The latest start comes first.
        assertEquals("listtype=v4.classlist&classid=3", oppara(next(a)));
        // The recommendation's page comes second, with oppara in the same form that
        // CommandHelper.HandleOp builds.
        assertEquals("listtype=v4.bookpage&bookid=7", oppara(next(a)));

        // Neither a repeated focus nor op "none" may start a page, which shows that the pending
        // work ran only once.
        a.onWindowFocusChanged(true);
        app.setOp("none");
        a.onWindowFocusChanged(true);
        idle();
        assertNull(next(a));
    }

    @Test
    public void handlerMessagesOpenBooksShowPayResultsAndCloseLoading() {
        BookStoreActivity a = launch("0");
        // Reads the activity's private Handler field named callback by reflection.
        Handler callback = ReflectionHelpers.getField(a, "callback");
        TagBooksInfo book = new TagBooksInfo();
        book.setBookType(1);
        book.setBookID(42);
        // The test expects message 10000015 carrying a book to start a bookpage whose booktype and
        // bookid come from that book.
        callback.obtainMessage(10000015, book).sendToTarget();
        idle();
        assertEquals("listtype=v4.bookpage&booktype=1&bookid=42", oppara(next(a)));
        // The same message code without an object must show the parameter-error toast instead.
        callback.sendEmptyMessage(10000015);
        idle();
        assertEquals("打开书籍参数错误，请重试", ShadowToast.getTextOfLatestToast());

        // Pairs each errCode with its expected toast, one pair for each branch of
        // PayUtility.HandleWeiXinPayResult.
        String[][] pays = {{"0", "支付成功"}, {"-2", "支付已取消"}, {"-1", "支付失败"}};
        for (String[] pay : pays) {
            callback.obtainMessage(10000624, pay[0]).sendToTarget();
            idle();
            assertEquals(pay[1], ShadowToast.getTextOfLatestToast());
        }
        // A book whose ID is null must count as bad parameters too.
        book.setBookID(null);
        callback.obtainMessage(10000015, book).sendToTarget();
        idle();
        assertEquals("打开书籍参数错误，请重试", ShadowToast.getTextOfLatestToast());

        LoadingPopUp.ShowPopup(a);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Message 20000001 with no object must close the dialog shown through LoadingPopUp.
        callback.sendEmptyMessage(20000001);
        idle();
        assertFalse(loading.isShowing());
    }
}
