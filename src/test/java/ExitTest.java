import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit ends the MIDlet, so it runs in a test JVM of its own. */
public class ExitTest {
	@Test
	public void exitDestroysTheMIDlet() throws Exception {
		AgeCalc2Test.start();
		AgeCalc2Test.send("Exit");
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == AgeCalc2Test.midlet; i++) {
			Thread.sleep(20);
		}
		assertNotSame(AgeCalc2Test.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
