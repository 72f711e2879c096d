/*
 * Checks File > Save condition and File > Load condition end to end. A short search gives a plan,
 * and a compartment row and the inputs are set and saved to a temporary file. Then the inputs and
 * the row are changed and the file is read back, and every saved value, the plan's volumes and the
 * volume label must return. A second test empties the cargo field and expects saving to be refused
 * with a message.
 */
package be.ralbenix;

import static be.ralbenix.SwingHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.NumberFormat;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

/** J9: File > Save condition and File > Load condition. */
public class ConditionFileTest {

    @Test
    public void savedConditionReadBackRestoresInputsCompartmentsAndPlan() throws Exception {
        Chromosome best = plan();
        Gui gui = gui();
        JTable table = field(gui.misccompartments, "table");
        onEdt(() -> {
            // With column 1 at 1.0, the weight in column 4 equals the volume in column 2, so
            // checking column 4 after loading also covers a derived cell.
            table.setValueAt(1.0, 1, 1);
            table.setValueAt(200F, 1, 2);
        });
        input(0, "60000", 0.85, "0.5", 1.025);
        File file = File.createTempFile("condition", ".rnx");
        file.deleteOnExit();
        clickMenu("Save condition");
        chooseFile(file);
        // An empty task on the event thread returns only after the events queued before it, so the
        // save started by the chooser has run before the file size is read.
        onEdt(() -> { });
        assertTrue(file.length() > 0);

        // These values differ from the saved ones, so the asserts below pass only if loading
        // restores what was saved.
        input(0, "40000", 0.9, "-1", 1.000);
        onEdt(() -> table.setValueAt(50F, 1, 2));
        clickMenu("Load condition");
        chooseFile(file);
        onEdt(() -> { });

        assertEquals(60000F, gui.getCargo(), 0F);
        assertEquals(0.85F, gui.getSpecificgravity(), 1e-6F);
        assertEquals(0.5F, gui.getTarget(), 0F);
        assertEquals(1.025F, gui.getDensity(), 1e-6F);
        assertEquals(200F, (Float) table.getValueAt(1, 2), 0F);
        assertEquals(200F, (Float) table.getValueAt(1, 4), 0F);
        assertEquals(best.getVolumes(), gui.getBestchrom().getVolumes());
        NumberFormat two = NumberFormat.getInstance();
        two.setMaximumFractionDigits(2);
        assertEquals("Total volume: " + two.format(60000F / 0.85F), ((JLabel) field(gui, "cargovolume")).getText());
        // the table keeps working on the rows read back
        onEdt(() -> table.setValueAt(300F, 1, 2));
        // After loading, column 4 still follows column 2 times the restored 1.0.
        assertEquals(300F, (Float) table.getValueAt(1, 4), 0F);
    }

    @Test
    public void savingIsRefusedWhileTheInputIsIncomplete() {
        gui();
        JFormattedTextField inputcargo = field(gui(), "inputcargo");
        onEdt(() -> inputcargo.setValue(null));
        clickMenu("Save condition");
        assertTrue(awaitMessage().startsWith("Not ready to save."));
    }
}
