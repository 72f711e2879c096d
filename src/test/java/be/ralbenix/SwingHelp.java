package be.ralbenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

/** Drives the program as a user does: through the applet, the Gui's own controls and its dialogs. */
final class SwingHelp {

    private static AppletMain applet;

    private SwingHelp() {
    }

    /** The applet, initialised by its host's call and started once with its Start button. */
    static AppletMain applet() {
        if (applet == null) {
            applet = new AppletMain();
            onEdt(applet::init);
            onEdt(appletButton()::doClick);
        }
        return applet;
    }

    static JButton appletButton() {
        return find(applet.getContentPane(), JButton.class);
    }

    static Gui gui() {
        applet();
        return Gui.getInstance();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    static void onEdt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Component> T find(Container root, Class<T> type) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks a menu item of the Gui's frame on the event thread, without waiting for it. */
    static void clickMenu(String text) {
        javax.swing.JFrame frame = field(gui(), "frame");
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
            for (Component c : frame.getJMenuBar().getMenu(m).getMenuComponents()) {
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                    SwingUtilities.invokeLater(((JMenuItem) c)::doClick);
                    return;
                }
            }
        }
        fail("no menu item " + text);
    }

    /** Clicks the Gui's Start/Stop button on the event thread, without waiting for it. */
    static void clickStart() {
        JButton start = field(gui(), "start");
        SwingUtilities.invokeLater(start::doClick);
    }

    /** Waits for a message dialog, closes it as its OK button does and gives its message. */
    static String awaitMessage() {
        JDialog dialog = awaitDialog();
        JOptionPane pane = find(dialog.getContentPane(), JOptionPane.class);
        String message = String.valueOf(pane.getMessage());
        onEdt(dialog::dispose);
        return message;
    }

    /** Waits for the file chooser that a menu item opened and approves the given file in it. */
    static void chooseFile(File file) {
        JFileChooser chooser = find(awaitDialog().getContentPane(), JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    private static JDialog awaitDialog() {
        long end = System.currentTimeMillis() + 120000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    // a modal dialog shown off the event thread blocks its caller a moment later
                    pause(300);
                    return (JDialog) w;
                }
            }
            pause(20);
        }
        throw new AssertionError("no dialog came up");
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Fills the input panel as a user types it; mode 0 is tonnage, 1 is true mean draught. */
    static void input(int mode, String cargo, double specificgravity, String trim, double waterdensity) {
        Gui gui = gui();
        JComboBox<?> tmdorcargo = field(gui, "tmdorcargo");
        JFormattedTextField inputcargo = field(gui, "inputcargo");
        JFormattedTextField inputtrim = field(gui, "inputtrim");
        JSpinner specgrav = field(gui, "specgrav");
        JSpinner waterdens = field(gui, "waterdens");
        onEdt(() -> {
            tmdorcargo.setSelectedIndex(mode);
            inputcargo.setValue(cargo == null ? null : Float.valueOf(cargo));
            inputtrim.setValue(trim == null ? null : Float.valueOf(trim));
            specgrav.setValue(specificgravity);
            waterdens.setValue(waterdensity);
        });
    }

    /** Makes the search short through the Settings window's own controls. */
    static void smallSettings() {
        Settings settings = Settings.getInstance();
        onEdt(() -> {
            ((JSlider) field(settings, "popsize")).setValue(40);
            ((JSpinner) field(settings, "optimum")).setValue(5);
            ((JSpinner) field(settings, "restarts")).setValue(2);
        });
    }

    /** Starts the search with the Start button and waits until it reports its end. */
    static void runSearch() {
        clickStart();
        assertEquals("Optimal solution found!", awaitMessage());
        join();
    }

    static void join() {
        try {
            Genetics.genetic.join(60000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Each tank holds between nothing and its maximum, and together they hold the cargo volume. */
    static void assertCargoInTanks(ArrayList<Float> volumes, float volume) {
        float total = 0;
        for (int i = 0; i < volumes.size(); i++) {
            assertTrue(volumes.get(i) >= 0 && volumes.get(i) <= Ship.getInstance().tanks.get(i).getMaxvolume());
            total += volumes.get(i);
        }
        assertEquals(volume, total, volume * 1e-4F);
    }

    /** A plan found by a short search, unless one is already shown. */
    static Chromosome plan() {
        if (gui().getBestchrom() == null) {
            smallSettings();
            input(0, "60000", 0.85, "0.5", 1.025);
            runSearch();
        }
        return gui().getBestchrom();
    }
}
