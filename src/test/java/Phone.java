import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the real bkIrth in headless MicroEmulator and works its screens as a user does. */
class Phone {

    /** relative ids, as bkIrth's r[] holds them */
    static final int BRO_SIS = 0, SON = 1, SON_SON = 2, SON_SON_SON = 3, DAUGHTER = 4, DAUGHTER_S = 5,
            DAUGHTER_SS = 6, FATHER = 7, FATHER_F = 8, MOTHER = 10, MOTHER_F = 11, MOTHER_M = 13,
            MOTHER_MF = 15, BROTHER = 16, SON_BRO = 18, SISTER = 20, SIS_FSIDE = 21, BRO_SIS_MSIDE = 22,
            HUSBAND = 27, WIFE = 28;

    static bkIrth m;

    /** Starts MicroEmulator with bkIrth once for this JVM and waits for the main menu. */
    static void start() {
        if (m == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "bkIrth"});
            long end = System.currentTimeMillis() + 20000;
            while (!(MIDletBridge.getCurrentMIDlet() instanceof bkIrth) && System.currentTimeMillis() < end) {
                pause();
            }
            m = (bkIrth) MIDletBridge.getCurrentMIDlet();
            waitFor(null);
        }
    }

    static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static Displayable screen() {
        return m.disp.getCurrent();
    }

    /** Waits until the display has moved on from the screen before (setCurrent is asynchronous). */
    static void waitFor(Displayable before) {
        long end = System.currentTimeMillis() + 10000;
        while (screen() == before || screen() == null) {
            if (System.currentTimeMillis() > end) {
                fail("the screen did not change after curId " + m.curId);
            }
            pause();
        }
    }

    static void press(Command c) {
        Displayable before = screen();
        m.commandAction(c, before);
        waitFor(before);
    }

    /** Selects entry i of the current list and presses Next. */
    static void pick(int i) {
        ((List) screen()).setSelectedIndex(i, true);
        press(bkIrth.cmNext);
    }

    /** Back to the main menu (Restart where it is offered), in language lng. */
    static void menu(int lng) {
        if (m.curId != 100) {
            press(bkIrth.cmHome);
        }
        pick(3);
        pick(lng);
        assertSame(m.menu, screen());
    }

    /** Types n on the count screen of relative id and presses Next. */
    static void count(int id, int n) {
        assertEquals(id, m.curId);
        assertSame(m.HowMany, screen());
        m.input.setString(String.valueOf(n));
        press(bkIrth.cmNext);
    }

    /**
     * From the main menu in language lng: a man (or a woman) died, then every question is answered from
     * pairs (relative id, answer; 0 or No where a relative is not named) until the Results show.
     * Returns the ids asked, in order, then the Results.
     */
    static String died(int lng, boolean man, int... pairs) {
        menu(lng);
        pick(man ? 0 : 1);
        StringBuilder asked = new StringBuilder(" ");
        while (m.curId < 29) {
            int id = m.curId;
            asked.append(id).append(' ');
            if (screen() == m.mlst) {
                for (int i = 0; i < 5; i++) {
                    m.mlst.setSelectedIndex(i, answer(pairs, i + 11) > 0);
                }
                press(bkIrth.cmNext);
            } else if (screen() == m.IsThere) {
                press(answer(pairs, id) > 0 ? bkIrth.cmYes : bkIrth.cmNo);
            } else {
                count(id, answer(pairs, id));
            }
        }
        return asked + "| " + shown();
    }

    static int answer(int[] pairs, int id) {
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i] == id) {
                return pairs[i + 1];
            }
        }
        return 0;
    }

    /** The title and lines of the current form. */
    static String shown() {
        Form f = (Form) screen();
        StringBuilder b = new StringBuilder(f.getTitle());
        for (int i = 0; i < f.size(); i++) {
            b.append(i == 0 ? ": " : ", ").append(((StringItem) f.get(i)).getText().trim());
        }
        return b.toString();
    }

    /** The Results part of what died returned. */
    static String results(String run) {
        return run.substring(run.indexOf("| ") + 2);
    }
}
