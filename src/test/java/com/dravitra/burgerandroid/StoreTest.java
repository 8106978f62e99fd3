/*
 * Drives the store by taps at fixed game coordinates and checks purchases through IabHelper's log
 * lines and the toasts Robolectric records, with the coin count read off the screen's labels by
 * shows(). The static IabHelper.testPaid decides whether a purchase comes back paid; unpaid()
 * resets it after every test so a failing test cannot leave later ones paid.
 */
package com.dravitra.burgerandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.doodlemobile.burger.BurgerState;
import com.doodlemobile.burger.screens.IslandScreen;
import com.doodlemobile.burger.screens.Scene;
import com.doodlemobile.burger.screens.SkillUpScreen;
import com.doodlemobile.burger.screens.StoreScreen;
import com.example.android.trivialdrivesample.util.IabHelper;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class StoreTest extends GameTest {
    private static final String INTERRUPTED = "Purchase interrupted. If money charged, reopen the game.";

    @After
    public void unpaid() {
        IabHelper.testPaid = false;
    }

    @Test
    public void buyButtonsRunTheUnpaidPurchaseAndTheStoreLeavesToItsOpener() throws Exception {
        openStoreFromSkillUp();
        assertTrue(shows("0"));
        BurgerState.totalMoney = 1234;
        host.frame();
        assertTrue(shows("1234"));

        // The buy buttons form a two-column grid: i % 2 picks x 410 or 748 and i / 2 picks y 271,
        // 181 or 91, so i = 3 taps (748, 181); the expected log order below maps the top left to
        // hyper_199 and the bottom right to hyper_9999.
        for (int i = 0; i < 6; i++) host.tap(410 + (i % 2) * 338, 271 - (i / 2) * 90);
        host.frame();                       // the last request runs on the UI thread's next turn
        List<String> billed = new ArrayList<>();
        // Only the purchase lines count; any other IabHelper log line is skipped.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IabHelper"))
            if (item.msg.startsWith("purchase ")) billed.add(item.msg);
        assertEquals(List.of("purchase hyper_199: unpaid", "purchase hyper_499: unpaid",
                "purchase hyper_999: unpaid", "purchase hyper_1999: unpaid",
                "purchase hyper_4999: unpaid", "purchase hyper_9999: unpaid"), billed);
        // Six toasts, one per tap, and the coin count stays at 1234 because no purchase was paid.
        assertEquals(6, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size());
        assertEquals(INTERRUPTED, ShadowToast.getTextOfLatestToast());
        assertEquals(1234, BurgerState.totalMoney);

        host.tap(727, 423);                 // X
        assertTrue(screen() instanceof SkillUpScreen);
        host.tap(658, 344);                 // add coins, then the back key
        assertTrue(screen() instanceof StoreScreen);
        // Back from the store returns to the skill-up screen that opened it, and a second back
        // leaves that screen for the island screen.
        host.back();
        assertTrue(screen() instanceof SkillUpScreen);
        host.back();
        assertTrue(screen() instanceof IslandScreen);

        host.tap(700, 260);                 // slide to the locked cake island, open its dialog
        play(0.5);
        host.tap(400, 260);
        play(0.5);
        host.tap(494, 160);                 // its get-coins button
        assertTrue(screen() instanceof StoreScreen);
        host.tap(727, 423);
        assertTrue(screen() instanceof IslandScreen);
    }

    @Test
    public void onlyATestsOwnPaidPurchaseIsConsumedWithTheSuccessToast() throws Exception {
        openStoreFromSkillUp();
        IabHelper.testPaid = true;
        host.tap(410, 271);
        host.frame();
        assertTrue(ShadowLog.getLogsForTag("IabHelper").stream().anyMatch(l -> l.msg.equals("consume hyper_199")));
        assertEquals("Purchase successful.", ShadowToast.getTextOfLatestToast());
        // Cleared before the second buy, at the grid's top right, so this purchase comes back
        // unpaid and shows the interrupted toast.
        IabHelper.testPaid = false;
        host.tap(748, 271);
        host.frame();
        assertEquals(INTERRUPTED, ShadowToast.getTextOfLatestToast());
    }

    private void openStoreFromSkillUp() {
        startToWelcome();
        play(0.6);
        host.tap(400, 190);                 // play
        host.tap(738, 437);                 // skill-up
        host.tap(658, 344);                 // its add-coins button
        assertTrue(screen() instanceof StoreScreen);
    }

    private boolean shows(String text) throws Exception {
        // Reads Scene's private stage_list by reflection; only each stage's top-level actors are
        // searched, so a label inside a group is not found.
        Field f = Scene.class.getDeclaredField("stage_list");
        f.setAccessible(true);
        for (Object s : (List<?>) f.get(screen()))
            for (Actor a : ((Stage) s).getActors())
                if (a instanceof Label && ((Label) a).getText().toString().equals(text)) return true;
        return false;
    }
}
