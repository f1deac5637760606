/*
 * Works the running bkIrth through its menus as a user would, checking titles, list entries and
 * form lines in English, French and Arabic. All tests share the one MIDlet, so each leaves its
 * state for the next. NAME_ASCENDING puts arabicMenuAtStartAndAfterAPause first, while the menu is
 * still as started. The others set a known state with menu(lng).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/**
 * What a user does, screen by screen. The tests run in the order of their names, so the start test
 * comes first, on the MIDlet as started.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScreensTest extends Phone {

    @BeforeClass
    public static void open() {
        start();
    }

    /**
     * Joins the current List's title and every entry with '|', so four entries give five parts.
     * The cast fails if the screen is a Form.
     */
    static String entries() {
        List l = (List) screen();
        StringBuilder b = new StringBuilder(l.getTitle());
        for (int i = 0; i < l.size(); i++) {
            b.append('|').append(l.getString(i));
        }
        return b.toString();
    }

    @Test
    public void arabicMenuAtStartAndAfterAPause() throws Exception {
        assertSame(m.menu, screen());
        assertEquals("اختر|مات ذكر|ماتت أنثى|معلومات|Language/langue/اللغة", entries());
        assertTrue(m.menu.getTicker().getString().startsWith("المواريث"));
        // the host pauses the MIDlet (as MicroEmulator does when its window is minimized) and resumes it
        Displayable before = screen();
        MIDletAccess host = MIDletBridge.getMIDletAccess(m);
        host.pauseApp();
        host.startApp();
        waitFor(before);
        assertSame(m.menu, screen());
    }

    @Test
    public void language() {
        menu(1);
        assertEquals("Your Choice|A Male died|A Female died|Information|Language/langue/اللغة", entries());
        menu(2);
        assertTrue(entries().startsWith("Votre Choix|Un home est mort"));
        pick(0);
        assertEquals("Nombre de", m.HowMany.getTitle());
        assertEquals("Epouse", m.input.getLabel());
    }

    @Test
    public void information() {
        menu(1);
        pick(2);
        assertTrue(shown().startsWith("Information: Still under testing"));
        press(bkIrth.cmHome);
        assertSame(m.menu, screen());
    }

    @Test
    public void manDied() {
        String run = died(1, true, WIFE, 1, DAUGHTER, 1, MOTHER, 1);
        // The ids asked end at 26, since curId then reaches 29 or more. The three shares sum to
        // one: 21:32 + 7:32 + 4:32.
        assertEquals(" 28 1 2 3 4 5 6 7 8 9 10 0 20 21 16 17 18 19 23 24 25 26 | ResultsReturn: Daughter[1]=21:32, Mother[1]=7:32, Wife[1]=1:8", run);
    }

    @Test
    public void wivesAboveFourAreAskedAgain() {
        menu(1);
        pick(0);
        // Five wives keep curId at WIFE, so the count screen comes back; two then moves on to SON.
        count(WIFE, 5);
        count(WIFE, 2);
        assertEquals(SON, m.curId);
    }

    @Test
    public void womanDiedThenAnAmount() {
        String run = died(1, false, HUSBAND, 1, BRO_SIS, 2, SISTER, 2);
        // The amounts are these fractions times 7000: 0.5714…×7000 gives 4000 and 0.4286…×7000
        // gives 3000, that is 4:7 and 3:7.
        assertEquals("ResultsAdjusted: Sister[2]=0.5714285714285715, Husband[1]=0.4285714285714286", results(run));
        press(bkIrth.cmNext);
        m.famt.setString("7000");
        press(bkIrth.cmNext);
        assertEquals("Results: Sister[2]=4000, Husband[1]=3000", shown());
    }

    @Test
    public void restartClearsEverything() {
        died(1, true, WIFE, 2, SON, 3);
        press(bkIrth.cmHome);
        assertSame(m.menu, screen());
        assertEquals("", m.cmt);
        // All 29 relatives, ids 0 to 28, must be back to quantity 0 with a share not above f0.
        for (int i = 0; i < 29; i++) {
            assertEquals(0, m.r[i].qty);
            assertFalse(m.r[i].share.Great(bkIrth.f0));
        }
    }
}
