/*
 * Starts bkIrth, checks that one of the device's soft keys carries its Exit command, then sends
 * that command to the main menu. It waits up to ten seconds for the emulator to stop reporting
 * bkIrth as its current MIDlet.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

/** Exit, in a JVM of its own: after Exit no bkIrth is left to drive. */
public class ExitTest extends Phone {

    @Test
    public void exitOnTheMainMenuDestroysTheMidlet() {
        start();
        boolean offered = false;
        for (Object b : DeviceFactory.getDevice().getSoftButtons()) {
            // The |= keeps offered true once any button matches. The match is by identity with the
            // cmExit object.
            offered |= ((SoftButton) b).getCommand() == bkIrth.cmExit;
        }
        assertTrue("no soft key offers Exit", offered);
        m.commandAction(bkIrth.cmExit, screen());
        long end = System.currentTimeMillis() + 10000;
        // The loop ends once the current MIDlet is no longer m, or when time runs out; the
        // assertion below then tells which.
        while (MIDletBridge.getCurrentMIDlet() == m && System.currentTimeMillis() < end) {
            pause();
        }
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof bkIrth);
    }
}
