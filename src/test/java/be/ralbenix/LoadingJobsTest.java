/*
 * Runs the loading jobs through the Gui's own controls. It covers the labels recomputed and
 * coloured when a field loses focus, the linked columns of the compartment table, the searches by
 * tonnage and by draught, Settings reaching Genetics, the tank bars, and the stability and
 * strength tabs. The tests share one applet, Gui, Ship and Settings through SwingHelp. So a test
 * that changes settings restores them in a finally block, and plan() reuses a plan already shown.
 */
package be.ralbenix;

import static be.ralbenix.SwingHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

/** J2 to J8: input check, compartments, the two searches, settings, stability and strength. */
public class LoadingJobsTest {

    /**
     * Matches the labels' number text: the default locale with at most two fraction digits, so
     * 70588.235 shows as 70588.24 with the locale's separators.
     */
    private static final NumberFormat TWO = NumberFormat.getInstance();
    static {
        TWO.setMaximumFractionDigits(2);
    }

    private static JLabel label(String name) {
        return field(gui(), name);
    }

    /** Types the text into the field and leaves it: the Gui's field listener sees it uncommitted. */
    private static void typeAndLeave(JFormattedTextField field, String text) {
        onEdt(() -> {
            field.setText(text);
            // Only the Gui's own FieldListener gets the FOCUS_LOST event, and it is sent directly,
            // so no window needs real focus and the field's other focus listeners do not run.
            for (java.awt.event.FocusListener listener : field.getFocusListeners()) {
                if (listener instanceof Gui.FieldListener) {
                    listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
                }
            }
        });
    }

    @Test
    public void leavingAFieldComputesTheConditionBlackWithinTheLimitsRedOutside() {
        Gui gui = gui();
        // Setting the values first gives every field a committed value, so each later typeAndLeave
        // changes just one input.
        input(0, "1000", 1.0, "0", 1.025);
        // The compartment weights are read before typing; each expected displacement adds them to
        // the cargo and the fixed 14910.0.
        float miscs = gui.misccompartments.getConstants();
        typeAndLeave(field(gui, "inputcargo"), "60000");
        // Formatted with the default locale, so the decimal separator is the one the field parses.
        typeAndLeave(field(gui, "specgravfield"), new DecimalFormat("0.000").format(0.85));
        assertEquals("Displacement: " + TWO.format(60000F + miscs + 14910.0F), label("displacement").getText());
        assertEquals(Color.black, label("displacement").getForeground());
        assertEquals(Color.black, label("deadweight").getForeground());
        assertEquals("Total volume: " + TWO.format(60000F / 0.85F), label("cargovolume").getText());
        assertEquals(Color.black, label("cargovolume").getForeground());

        // At 0.95 the 72000 cargo takes about 75789 in volume, which stays black, while
        // displacement and deadweight go red.
        typeAndLeave(field(gui, "specgravfield"), new DecimalFormat("0.000").format(0.95));
        typeAndLeave(field(gui, "inputcargo"), "72000");
        assertEquals(Color.red, label("displacement").getForeground());
        assertEquals(Color.red, label("deadweight").getForeground());
        assertEquals(Color.black, label("cargovolume").getForeground());

        typeAndLeave(field(gui, "inputcargo"), "60000");
        // 60000 / 0.7 is about 85714, beyond the volume limit, so only the volume label turns red.
        typeAndLeave(field(gui, "specgravfield"), new DecimalFormat("0.000").format(0.7));
        assertEquals(Color.black, label("displacement").getForeground());
        assertEquals(Color.red, label("cargovolume").getForeground());
    }

    @Test
    public void compartmentEditsKeepWeightEqualToVolumeTimesDensityAndCountInTheDisplacement() {
        Gui gui = gui();
        input(0, "50000", 0.85, "0", 1.025);
        JTable table = field(gui.misccompartments, "table");
        int row = 0;
        // Finds the fuel oil row by its name in column 0 rather than by a fixed index.
        while (!"Fuel oil P+S".equals(table.getValueAt(row, 0))) {
            row++;
        }
        final int fuel = row;
        onEdt(() -> {
            // The volume is emptied before the density is set, so the constants read next leave
            // this row out and the later sum adds exactly its new weight.
            table.setValueAt(0F, fuel, 2);
            table.setValueAt(0.95, fuel, 1);
        });
        float others = gui.misccompartments.getConstants();
        onEdt(() -> table.setValueAt(2000F, fuel, 2));
        // The weight in column 4 is volume times density: 2000 × 0.95 = 1900. Column 3 is the
        // filled fraction, 2000 / 2300, so 2300 is this row's maximum volume.
        assertEquals(1900F, (Float) table.getValueAt(fuel, 4), 0.01F);
        assertEquals(2000F / 2300F, (Float) table.getValueAt(fuel, 3), 1e-5F);
        assertEquals(others + 1900F, gui.misccompartments.getConstants(), 0.01F);
        assertEquals("Displacement: " + TWO.format(50000F + gui.misccompartments.getConstants() + 14910.0F),
                label("displacement").getText());

        // 2400 exceeds the 2300 maximum, so the edit is refused and the volume stays 2000.
        onEdt(() -> table.setValueAt(2400F, fuel, 2));
        assertEquals(2000F, (Float) table.getValueAt(fuel, 2), 0F);
        // Editing the fraction sets the volume to 0.5 × 2300 = 1150 and the weight to 1150 × 0.95
        // = 1092.5.
        onEdt(() -> table.setValueAt(0.5, fuel, 3));
        assertEquals(1150F, (Float) table.getValueAt(fuel, 2), 0.01F);
        assertEquals(1092.5F, (Float) table.getValueAt(fuel, 4), 0.01F);
        // Editing the weight works backwards: 950 / 0.95 gives a volume of 1000.
        onEdt(() -> table.setValueAt(950F, fuel, 4));
        assertEquals(1000F, (Float) table.getValueAt(fuel, 2), 0.01F);
    }

    @Test
    public void searchByTonnageEndsWithAPlanThatHoldsTheCargoInTheTanks() {
        smallSettings();
        input(0, "60000", 0.85, "0.5", 1.025);
        runSearch();
        ArrayList<Float> volumes = gui().getBestchrom().getVolumes();
        // 60000 / 0.85, about 70588.2 in volume, must be spread over the tanks, each within its
        // maximum, with the total within 1e-4 of it.
        assertCargoInTanks(volumes, 60000F / 0.85F);
        NumberFormat one = NumberFormat.getInstance();
        one.setMaximumFractionDigits(1);
        // The tank label shows weight, which is the first tank's volume times 0.85, with one
        // decimal.
        assertEquals("Tank 1 P+S: " + one.format(volumes.get(0) * 0.85F), label("tank1").getText());
        assertEquals("Start", ((JButton) field(gui(), "start")).getText());
        JTextArea log = field(gui(), "log");
        assertTrue(log.getText().contains("Simulation started"));
        assertTrue(log.getText().contains("Best volumes = "));
    }

    @Test
    public void tankBarsAreDrawnAfreshWhenTheTanksEmpty() {
        // The panel is painted straight into an image and never shown, so the test reads pixels
        // without a screen.
        DrawShip bars = new DrawShip();
        BufferedImage image = new BufferedImage(600, 120, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        ArrayList<Float> volumes = new ArrayList<Float>();
        for (Tank tank : Ship.getInstance().tanks) {
            volumes.add(tank.getMaxvolume());
        }
        onEdt(() -> {
            // The panel gets the image's size here, since no layout ever sizes it.
            bars.setSize(600, 120);
            bars.setVolumes(volumes);
            bars.paintComponent(g);
        });
        // the top of the full bar of tank 1
        assertEquals(new Color(48, 217, 72).getRGB(), image.getRGB(500, 62));
        onEdt(() -> {
            // Six empty tanks, the count the ship loads. Painting them over the same image must
            // put background where the full bar was, so each paint starts from a clear area.
            bars.setVolumes(new ArrayList<Float>(Collections.nCopies(6, 0F)));
            bars.paintComponent(g);
        });
        assertEquals(bars.getBackground().getRGB(), image.getRGB(500, 62));
    }

    @Test
    public void searchByDraughtLoadsWhatTheDraughtAllowsAndShowsThatDraught() throws Exception {
        // 12.2 m lies between the table's rows at 12 and 12.5 m
        float at12 = 0, at125 = 0;
        // Each row is split on ';', with displacement in field 0 and the draught text in field 1;
        // only the rows reading exactly 12 and 12.5 are kept.
        BufferedReader table = new BufferedReader(new InputStreamReader(
                getClass().getResourceAsStream("/data/hydrostatictables.dat")));
        for (String line; (line = table.readLine()) != null;) {
            String[] row = line.split(";");
            if (row[1].equals("12")) {
                at12 = Float.parseFloat(row[0]);
            } else if (row[1].equals("12.5")) {
                at125 = Float.parseFloat(row[0]);
            }
        }
        // Linear interpolation: 12.2 is 0.2 of the 0.5 m step, so it lies 40% of the way from the
        // 12 m row to the 12.5 m row.
        float tabledisplacement = at12 + (at125 - at12) * 0.2F / 0.5F;
        smallSettings();
        input(1, "12.2", 0.85, "0.5", 1.000);
        runSearch();
        // The table displacement, scaled by 1.000 / 1.025 for the chosen water density, less the
        // fixed 14910 and the compartment constants, gives the expected cargo weight within 1.
        float expected = tabledisplacement * 1.000F / 1.025F - 14910F - gui().misccompartments.getConstants();
        assertEquals(expected, Ship.getInstance().toLoad.getWeight(), 1F);
        assertEquals("TMD: 12.2", label("tmd").getText());
    }

    @Test
    public void settingsChosenInTheSettingsWindowAreUsedByTheNextRun() {
        Settings settings = Settings.getInstance();
        JSlider mutrate = field(settings, "mutrate");
        JSlider crossrate = field(settings, "crossrate");
        JSlider eliterate = field(settings, "eliterate");
        JComboBox<?> selection = field(settings, "selectionbox");
        JComboBox<?> crossover = field(settings, "crossoverbox");
        JComboBox<?> creation = field(settings, "creationbox");
        JCheckBox trim = field(settings, "trim");
        smallSettings();
        // The controls are set on the event thread as a user would set them; restarts goes from
        // the 2 of smallSettings to 3.
        onEdt(() -> {
            mutrate.setValue(25);
            crossrate.setValue(50);
            eliterate.setValue(10);
            selection.setSelectedIndex(1);
            crossover.setSelectedIndex(2);
            creation.setSelectedIndex(0);
            trim.setSelected(false);
            ((JSpinner) field(settings, "restarts")).setValue(3);
        });
        try {
            input(0, "55000", 0.85, "0", 1.025);
            runSearch();
            // The sliders are in percent and become fractions: 25 gives 0.25, 50 gives 0.5 and 10
            // gives 0.1.
            assertEquals(0.25F, Genetics.MUTRATE, 1e-6F);
            assertEquals(0.5F, Genetics.CROSSRATE, 1e-6F);
            assertEquals(0.1F, Genetics.ELITERATE, 1e-6F);
            assertEquals(40, Genetics.POPSIZE);
            assertEquals(5, Genetics.OPTIMUM);
            assertEquals(3, Genetics.RESTARTS);
            assertEquals(1, Genetics.SELECTION);
            assertEquals(2, Genetics.CROSSOVER);
            assertEquals(0, Genetics.CREATION);
            assertFalse(Genetics.TRIM);
            assertTrue(Genetics.STABILITY && Genetics.STRENGTH);
        } finally {
            // Puts back the values the other tests expect, since Settings is shared.
            onEdt(() -> {
                mutrate.setValue(10);
                crossrate.setValue(70);
                eliterate.setValue(2);
                selection.setSelectedIndex(0);
                crossover.setSelectedIndex(3);
                creation.setSelectedIndex(1);
                trim.setSelected(true);
            });
        }
    }

    @Test
    public void stabilityTabShowsTheGzCurveAndValuesOfTheBestPlan() {
        Chromosome best = plan();
        assertEquals("GM: " + TWO.format(best.getGM()) + " m", label("gm").getText());
        assertEquals("FSC: " + TWO.format(best.getFSC()) + " m", label("fsc").getText());
        assertEquals("GM: " + TWO.format(best.getGM()), label("gm2").getText());
        // The dynamic stability label holds the angle range 0° to 30° and a signed number in mRAD.
        assertTrue(label("dynstab").getText().matches("0\u00B0 - 30\u00B0: -?[\\d.,]+ mRAD"));
        DrawGZ gz = field(gui(), "gzpanel");
        // The GZ drawing holds the same GM and BM as the plan it shows.
        assertEquals(best.getGM(), (Float) field(gz, "gm"), 0F);
        assertEquals(best.getBM(), (Float) field(gz, "bm"), 0F);
        assertTrue(best.getFSC() > 0 && best.getBM() > 0);
    }

    @Test
    public void strengthTabShowsCurvesClosingAtTheForePerpendicularAndTheirMaxima() {
        plan();
        // Each maximum reads as a value, then ' @ ', then a whole-number position.
        assertTrue(label("maxsf").getText().matches("-?[\\d.,]+ @ \\d+"));
        assertTrue(label("maxbm").getText().matches("-?[\\d.,]+ @ \\d+"));
        ArrayList<Integer> sfx = field(field(gui(), "sfdrawing"), "x");
        ArrayList<Integer> sfy = field(field(gui(), "sfdrawing"), "y");
        // The shear force curve has 248 points. Its last point, at x 584, lies within 3 pixels of
        // height 150, where the bending moment curve's last point sits exactly.
        assertEquals(248, sfx.size());
        assertEquals(584, (int) sfx.get(247));
        assertEquals(150, sfy.get(247), 3);
        ArrayList<Integer> bmy = field(field(gui(), "bmdrawing"), "y");
        assertEquals(150, (int) bmy.get(bmy.size() - 1));

        JLayeredPane curves = field(gui(), "sfandbm");
        // The curve choice box is looked up in the layered pane's grandparent. Choosing an entry
        // moves its curve to position 0, the front of its layer.
        JComboBox<?> choice = find((java.awt.Container) curves.getParent().getParent(), JComboBox.class);
        onEdt(() -> choice.setSelectedIndex(1));
        assertEquals(0, curves.getPosition(field(gui(), "bmdrawing")));
        onEdt(() -> choice.setSelectedIndex(0));
        assertEquals(0, curves.getPosition(field(gui(), "sfdrawing")));
    }
}
