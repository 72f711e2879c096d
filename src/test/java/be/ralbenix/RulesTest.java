/*
 * Tests the rules the loading jobs rest on, mostly by calling Ship, Tank, Population and
 * Chromosome directly. It covers the displacement, volume and draught limits, tank table
 * interpolation, and the Gui's refusals of bad input and of settings changes. It also covers
 * stopping a search and ending one on convergence, a population's fittest plans, and the cargo
 * kept by every crossover and mutation. Several tests set Genetics fields or Settings controls
 * that stay set for later tests.
 */
package be.ralbenix;

import static be.ralbenix.SwingHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The rules and error paths that the loading jobs rest on. */
public class RulesTest {

    @Test
    public void checkToLoadKeepsDisplacementAndVolumeWithinTheShipsLimits() {
        // Loads the applet, Gui and Ship before the ship is used directly.
        gui();
        Ship ship = Ship.getInstance();
        // 60000 at 0.85 in water of 1.025 passes; the last argument is weight counted with the
        // cargo, as the 3000 case shows.
        assertTrue(ship.checkToLoad(new Cargo(60000, 0.85F), 1.025F, 0.5F, 0));
        assertFalse("above the maximum displacement", ship.checkToLoad(new Cargo(72000, 1.0F), 1.025F, 0, 0));
        assertFalse("below the minimum displacement", ship.checkToLoad(new Cargo(5000, 1.0F), 1.025F, 0, 0));
        // 60000 / 0.7 is about 85714 in volume, too much for the tanks though the weight fits.
        assertFalse("above the cargo volume", ship.checkToLoad(new Cargo(60000, 0.7F), 1.025F, 0, 0));
        assertFalse("the constants count", ship.checkToLoad(new Cargo(70000, 1.0F), 1.025F, 0, 3000));
        // the limits scale with the water density, and stay put over repeated checks
        for (int run = 0; run < 3; run++) {
            // In water of 1.000 the bound lies between 68000 and 70000.
            assertTrue(ship.checkToLoad(new Cargo(68000, 1.0F), 1.000F, 0, 0));
            assertFalse(ship.checkToLoad(new Cargo(70000, 1.0F), 1.000F, 0, 0));
        }
        // This overload takes a draught first: 12 m fits, while 16 m needs more than the maximum
        // displacement.
        assertTrue(ship.checkToLoad(12F, 0.85F, 1.025F, 0, 0));
        assertFalse("draught beyond the maximum displacement", ship.checkToLoad(16F, 0.85F, 1.025F, 0, 0));
    }

    @Test
    public void tankInterpolatesItsTableBetweenRowsAndTakesExactRows() {
        Tank tank = new Tank("Test", 100, 10, 0, 10);
        // As the asserts read them, the rows give volume, LCG, KG and free surface moment.
        tank.addData(0, 1, 2, 0);
        tank.addData(40, 3, 6, 80);
        tank.addData(100, 4, 9, 80);
        // Volume 10 is a quarter of the way to the 40 row. That gives LCG 1 + 0.25 × 2 = 1.5, KG 2
        // + 0.25 × 4 = 3, FSM 0.25 × 80 = 20, and cargo 10 × 0.8 = 8.
        tank.setVolume(10, 0.8F);
        assertEquals(8F, tank.getCargo(), 1e-5F);
        assertEquals(1.5F, tank.getLCG(), 1e-5F);
        assertEquals(3F, tank.getKG(), 1e-5F);
        assertEquals(20F, tank.getFSM(), 1e-5F);
        // An exact row gives its own values with no rounding.
        tank.setVolume(40, 0.8F);
        assertEquals(3F, tank.getLCG(), 0F);
        assertEquals(6F, tank.getKG(), 0F);
        tank.setVolume(100, 1F);
        assertEquals(9F, tank.getKG(), 0F);
        // outside the table: the nearest end row, not the last call's values
        tank.setVolume(-5, 1F);
        assertEquals(2F, tank.getKG(), 0F);
        assertEquals(0F, tank.getFSM(), 0F);
        tank.setVolume(120, 1F);
        assertEquals(9F, tank.getKG(), 0F);
        assertEquals(80F, tank.getFSM(), 0F);
    }

    @Test
    public void startRefusesInputOutsideItsBounds() {
        // Each case is a mode, a cargo text and a trim text; specific gravity and water density
        // stay valid.
        Object[][] cases = {
            {0, "60000", "5.5"},   // trim beyond 5 m
            {0, null, "0"},        // no cargo
            {0, "60000", null},    // no trim
            {0, "90000", "0"},     // more than the ship carries
            {1, "3.9", "0"},       // draught below 4 m
            {1, "17", "0"},        // draught above 16.9 m
        };
        JButton start = field(gui(), "start");
        for (Object[] c : cases) {
            input((Integer) c[0], (String) c[1], 0.85, (String) c[2], 1.025);
            clickStart();
            // Each refusal shows the same message and leaves the button at Start, so no run began.
            assertEquals("Please check input values.", awaitMessage());
            assertEquals("Start", start.getText());
        }
    }

    @Test
    public void settingsRefuseToDropTheLastCriterionAndToChangeDuringARunWhichStopStops() {
        Settings settings = Settings.getInstance();
        JCheckBox[] criteria = {field(settings, "stability"), field(settings, "trim"), field(settings, "strength")};
        // Two boxes are cleared and waited for. The third is cleared with invokeLater because its
        // refusal opens a modal dialog that would block onEdt.
        onEdt(() -> {
            criteria[0].setSelected(false);
            criteria[1].setSelected(false);
        });
        SwingUtilities.invokeLater(() -> criteria[2].setSelected(false));
        assertEquals("At least one criteria has to be selected.", awaitMessage());
        // Lets the handler finish after the dialog closes; the box must then be checked again.
        onEdt(() -> { });
        assertTrue(criteria[2].isSelected());
        onEdt(() -> {
            criteria[0].setSelected(true);
            criteria[1].setSelected(true);
        });

        // a long search of one restart: many similar solutions before it ends
        smallSettings();
        onEdt(() -> {
            ((JSpinner) field(settings, "optimum")).setValue(1000);
            ((JSpinner) field(settings, "restarts")).setValue(1);
        });
        input(0, "60000", 0.85, "0.5", 1.025);
        // The empty task lets the Start click run before the Settings menu is clicked.
        clickStart();
        onEdt(() -> { });
        clickMenu("Settings");
        assertEquals("Please stop the simulation to change the settings.", awaitMessage());
        JTextArea log = field(gui(), "log");
        // Only log text written after this point is searched, so an earlier run's stop message
        // does not count.
        int before = log.getDocument().getLength();
        // The same button, clicked during a run, stops it.
        clickStart();
        onEdt(() -> { });
        join();
        assertFalse(Genetics.genetic.isAlive());
        assertTrue(log.getText().substring(before).contains("Simulation stopped"));
        assertEquals("Start", ((JButton) field(gui(), "start")).getText());
    }

    @Test
    public void searchEndsWhenThePopulationConvergesOnOnePlan() {
        // four plans, averaged and never mutated, soon all share one fitness
        Settings settings = Settings.getInstance();
        JSlider mutrate = field(settings, "mutrate");
        JComboBox<?> crossover = field(settings, "crossoverbox");
        // Population 4, optimum 25, restarts 10, no mutation and the first crossover. The test
        // passes when the run ends with its success message within the two minutes awaitDialog
        // waits.
        onEdt(() -> {
            ((JSlider) field(settings, "popsize")).setValue(4);
            ((JSpinner) field(settings, "optimum")).setValue(25);
            ((JSpinner) field(settings, "restarts")).setValue(10);
            mutrate.setValue(0);
            crossover.setSelectedIndex(0);
        });
        try {
            input(0, "8000", 0.85, "0.5", 1.025);
            runSearch();
        } finally {
            // Mutation and crossover go back to the values the other tests use.
            onEdt(() -> {
                mutrate.setValue(10);
                crossover.setSelectedIndex(3);
            });
        }
    }

    @Test
    public void populationKeepsItsFittestLastForTheBestAndTheElites() {
        gui();
        // A passing check sets up the cargo that the new population is built for.
        assertTrue(Ship.getInstance().checkToLoad(new Cargo(55000, 0.85F), 1.025F, 0, 0));
        Genetics.CREATION = 0;
        Genetics.POPSIZE = 40;
        Population pop = new Population();
        pop.createInitialPopulation();
        ArrayList<Float> fitness = fitnesses(pop);
        // With fitnesses sorted ascending, index 39 of 40 is the highest, and the best chromosome
        // must have it. elitism(4) must give the top four, indexes 36 to 39.
        assertEquals(fitness.get(39), pop.getBestchromosome().getFitness(), 0F);
        assertEquals(fitness.subList(36, 40), fitnesses(pop.elitism(4)));
    }

    /**
     * Sorted, so the comparison ignores the order the chromosomes have in the population.
     */
    private static ArrayList<Float> fitnesses(Population pop) {
        ArrayList<Float> fitness = new ArrayList<Float>();
        for (Chromosome chromosome : pop.getChromList()) {
            fitness.add(chromosome.getFitness());
        }
        Collections.sort(fitness);
        return fitness;
    }

    @Test
    public void everyCrossoverAndMutationKeepsTheCargoInTheTanks() {
        gui();
        Ship ship = Ship.getInstance();
        assertTrue(ship.checkToLoad(new Cargo(55000, 0.85F), 1.025F, 0, 0));
        float volume = ship.toLoad.getVolume();
        Genetics.CROSSRATE = 1;
        Genetics.MUTRATE = 1;
        for (int round = 0; round < 20; round++) {
            for (int operator = 0; operator < 6; operator++) {
                Chromosome child = new Chromosome();
                Chromosome other = new Chromosome(true);
                // The second parent must already hold the cargo before it is used.
                assertCargoInTanks(other.getVolumes(), volume);
                // A copy, so the count below compares against the volumes from before the operator
                // even if it changes the list in place.
                ArrayList<Float> mom = new ArrayList<Float>(child.getVolumes());
                ArrayList<Float> dad = other.getVolumes();
                switch (operator) {
                    case 0: child.crossOverMean(other); break;
                    case 1: child.crossOverOnePoint(other); break;
                    case 2: child.crossOverTwoPoint(other); break;
                    case 3: child.crossOverUniform(other); break;
                    case 4: child.mutateSwitch(); break;
                    default: child.mutateRandom(); break;
                }
                ArrayList<Float> got = child.getVolumes();
                assertCargoInTanks(got, volume);
                int changed = 0;
                // Counts the tanks whose volume changed, compared with Float.equals, so any tiny
                // change counts.
                for (int i = 0; i < got.size(); i++) {
                    changed += got.get(i).equals(mom.get(i)) ? 0 : 1;
                }
                // random mutation: one move from a tank into another
                assertTrue(operator != 5 || changed <= 2);
                // Uniform crossover must match some choice of parent per tank, rescaled to the
                // cargo volume.
                assertTrue(operator != 3 || isScaledMix(got, mom, dad, volume));
            }
        }
    }

    /** Each tank from either parent, all scaled by one factor to the cargo volume. */
    private static boolean isScaledMix(ArrayList<Float> got, ArrayList<Float> mom, ArrayList<Float> dad, float volume) {
        // Tries all 2^n choices, with bit i taking tank i from dad; six tanks give 64 masks.
        for (int mask = 0; mask < 1 << got.size(); mask++) {
            float[] mix = new float[got.size()];
            float fill = 0;
            for (int i = 0; i < got.size(); i++) {
                mix[i] = ((mask >> i) & 1) == 1 ? dad.get(i) : mom.get(i);
                fill += mix[i];
            }
            boolean fits = true;
            for (int i = 0; i < got.size(); i++) {
                // Scaling by volume / fill makes the mix total the cargo volume, and each tank
                // must be within 0.05 of its scaled value.
                fits &= Math.abs(got.get(i) - mix[i] * volume / fill) < 0.05F;
            }
            if (fits) {
                return true;
            }
        }
        return false;
    }
}
