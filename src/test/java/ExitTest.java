import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

/** Job 8 in a JVM of its own: after Exit no bkIrth is left to drive. */
public class ExitTest extends Phone {

    @Test
    public void exitOnTheMainMenuDestroysTheMidlet() throws Exception {
        start();
        Command exit = null;
        for (Object b : DeviceFactory.getDevice().getSoftButtons()) {
            if (((SoftButton) b).getCommand() == bkIrth.cmExit) {
                exit = bkIrth.cmExit;
            }
        }
        assertNotNull("no soft key offers Exit", exit);
        m.commandAction(exit, screen());
        long end = System.currentTimeMillis() + 10000;
        while (MIDletBridge.getCurrentMIDlet() == m && System.currentTimeMillis() < end) {
            pause();
        }
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof bkIrth);
    }
}
