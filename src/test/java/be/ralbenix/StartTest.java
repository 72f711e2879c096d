/*
 * Tests opening the main window from the applet's Start button and reopening it after Quit. It
 * also tests the Help and About windows with their pages. Windows are found by polling the open
 * windows, and page text is waited for, since the pane may fill it later.
 */
package be.ralbenix;

import static be.ralbenix.SwingHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.junit.Test;

/** J1 Start, J10 Help, J11 About and J12 Quit, from the applet's Start button. */
public class StartTest {

    @Test
    public void appletStartButtonOpensTheLoadedWindowAndShowsItAgainAfterQuit() {
        // The applet is created and started once for all tests, so the frame is already open if
        // another test ran first.
        applet();
        JFrame frame = field(Gui.getInstance(), "frame");
        JTextArea log = field(Gui.getInstance(), "log");
        assertTrue(frame.isVisible());
        assertEquals("RalbeNix", frame.getTitle());
        assertTrue(log.getText().contains("Gui and ship loaded"));
        assertEquals(6, Ship.getInstance().tanks.size());

        // Quit hides the frame, and the applet's button shows the same frame again.
        clickMenu("Quit");
        onEdt(() -> { });
        assertFalse(frame.isVisible());
        onEdt(appletButton()::doClick);
        assertTrue(frame.isVisible());
    }

    @Test
    public void helpOpensAWindowWithTheHelpPage() {
        gui();
        clickMenu("Help");
        JFrame help = awaitFrame("Help");
        JEditorPane page = find(help.getContentPane(), JEditorPane.class);
        assertFalse(page.isEditable());
        assertTrue(awaitText(page).contains("Miscellaneous compartments"));
        onEdt(help::dispose);
    }

    @Test
    public void aboutOpensWithItsText() {
        gui();
        clickMenu("About");
        JFrame about = awaitFrame("About");
        assertTrue(awaitText(find(about.getContentPane(), JEditorPane.class)).contains("genetic algorithm"));
        onEdt(about::dispose);
    }

    private static JFrame awaitFrame(String title) {
        // Up to 250 tries 20 ms apart, about 5 s, for a showing JFrame with that title.
        for (int i = 0; i < 250; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JFrame && w.isShowing() && title.equals(((JFrame) w).getTitle())) {
                    return (JFrame) w;
                }
            }
            pause(20);
        }
        throw new AssertionError("no window " + title);
    }

    /** setPage may load the page on another thread. */
    private static String awaitText(JEditorPane pane) {
        assertNotNull(pane);
        // Polls until the document has text or about 5 s pass; an empty page then gives an empty
        // string, and the contains check fails.
        for (int i = 0; i < 250 && pane.getDocument().getLength() == 0; i++) {
            pause(20);
        }
        try {
            return pane.getDocument().getText(0, pane.getDocument().getLength());
        } catch (javax.swing.text.BadLocationException e) {
            throw new AssertionError(e);
        }
    }
}
