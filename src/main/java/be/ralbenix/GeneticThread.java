/*
 * Runs the genetic search as a background thread in repeated passes. Each pass builds a fresh
 * population and evolves it one generation at a time, reporting progress to the Gui. A pass ends
 * once the best fitness, rounded, stays the same for OPTIMUM generations in a row. The pass's best
 * chromosome is then recorded. After RESTARTS passes the thread sorts these results, shows one and
 * stops, while requestStop lets another thread end the loops early.
 */
package be.ralbenix;

import java.util.ArrayList;
import java.util.Collections;

class GeneticThread extends Thread {

    /**
     * volatile so that a write from requestStop on another thread is seen by the loop checks.
     */
    private volatile boolean start = true;
    private static Population pop;
    /**
     * Counts consecutive generations whose rounded best fitness has not changed; it is reset to
     * zero at the start of each pass.
     */
    private int restart;
    /**
     * Collects one best chromosome per pass and is never cleared, so its size counts the passes
     * finished.
     */
    private ArrayList<Chromosome> bestList;

    public GeneticThread() {
        bestList = new ArrayList<Chromosome>();
    }

    @Override
    public void run() {

        while (start == true) {
            restart = 0;

            pop = new Population();

            /* Create the initial population */
            pop.createInitialPopulation();

            Gui gui = Gui.getInstance();

            /* Decide how many elites must pass to the next generation */
            int elites = (int) (Genetics.ELITERATE * Genetics.POPSIZE);
            if (elites % 2 != 0) {
                elites++;
            }

            Chromosome tempbf = pop.getBestchromosome();
            gui.repaintRalbenix(0, pop.getTotalfitness() / Genetics.POPSIZE, tempbf, Ship.getInstance());
            /* Main loop of the program */

            int counter = 0;
            while (this.restart < Genetics.OPTIMUM && start == true) {
                Chromosome beforebest = pop.getBestchromosome();
                // The rounded comparison treats small gains as stagnation; fitness 12.4 against
                // 12.3 rounds to 12 both times and counts toward OPTIMUM.
                if (Math.round(tempbf.getFitness()) == Math.round(beforebest.getFitness())) {
                    this.restart++;
                } else {
                    this.restart = 0;
                }

                // An exact comparison decides whether the display gets the new best chromosome and
                // ship, followed by a 50 ms pause, or only the generation statistics.
                if (tempbf.getFitness() != beforebest.getFitness()) {
                    gui.repaintRalbenix(counter, pop.getTotalfitness() / Genetics.POPSIZE, beforebest, Ship.getInstance());
                    try {
                        //wait for 50 milliseconds
                        Thread.sleep(50);
                        
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }

                } else {
                    gui.repaintRalbenix(counter, pop.getTotalfitness() / Genetics.POPSIZE);

                }
                // A copy is kept as the previous best, for the comparison in the next generation.
                tempbf = (Chromosome) beforebest.clone();

                gui.addLog("Generation = " + String.valueOf(counter));
                gui.addLog("Mean fitness = " + String.valueOf(pop.getTotalfitness() / Genetics.POPSIZE));
                gui.addLog("Best volumes = " + String.valueOf(beforebest.getVolumes()));
                gui.addLog("Best fitness = " + String.valueOf(beforebest.getFitness()));
                gui.addLog("Best trim = " + String.valueOf(beforebest.getTrim()));
                gui.addLog("Best GZ = " + String.valueOf(beforebest.getGM()));
                gui.addLog("Best FSC = " + String.valueOf(beforebest.getFSC()));
                gui.addLogSeparator();

                /* Initialize children chromosomes */
                Chromosome child1 = null;
                Chromosome child2 = null;

                // The next generation starts with the elites, and the loop below
                // adds two children per step.
                Population newpop = pop.elitism(elites);

                /* Selection and Crossover */
                for (int i = 0; i < (Genetics.POPSIZE - elites); i = i + 2) {
                    // Parents of different fitness, unless the whole population shares one
                    do {
                        // 0 picks both parents by rank and 1 by roulette.
                        switch (Genetics.SELECTION) {

                            case 0:
                                child1 = pop.selectRankChromosome();
                                child2 = pop.selectRankChromosome();
                                break;

                            case 1:
                                child1 = pop.selectRouletteChromosome();
                                child2 = pop.selectRouletteChromosome();
                                break;
                            default:
                                break;
                        }
                    } while (child1.getFitness() == child2.getFitness()
                            && pop.getChromList().get(0).getFitness() != pop.getBestchromosome().getFitness());


                    // 0 mean, 1 one-point, 2 two-point, 3 uniform; any other value leaves the pair
                    // uncrossed.
                    switch (Genetics.CROSSOVER) {
                        case 0:
                            child1.crossOverMean(child2);
                            break;
                        case 1:
                            child1.crossOverOnePoint(child2);
                            break;
                        case 2:
                            child1.crossOverTwoPoint(child2);
                            break;
                        case 3:
                            child1.crossOverUniform(child2);
                            break;
                        default:
                            break;

                    }

                    // 0 uses the switch mutation and 1 the random one; any other value skips
                    // mutation.
                    switch (Genetics.MUTATION) {
                        case 0:
                            child1.mutateSwitch();
                            child2.mutateSwitch();
                            break;

                        case 1:
                            child1.mutateRandom();
                            child2.mutateRandom();
                            break;
                        default:
                            break;
                    }

                    newpop.addChromosome(child1);
                    newpop.addChromosome(child2);
                /* Generate a new population with the new generated children */
                /* Note that we use an elitist strategy */
                }
                // The old generation is replaced only after the new one is complete, so every
                // selection in this generation draws from the same parents.
                pop = newpop;
                counter++;

            }
            // Reached when the pass stagnates or a stop was requested; in both cases the current
            // best is recorded.
            bestList.add(pop.getBestchromosome());
            // The start check means a requested stop ends the thread without the final display or
            // stopFinal.
            if (start == true && bestList.size() == Genetics.RESTARTS) {
                start = false;                
                // After sorting in natural order, the last element is shown; which chromosome that
                // is depends on Chromosome's compareTo.
                Collections.sort(bestList);
               
                gui.repaintRalbenix(0, 0, bestList.get(Genetics.RESTARTS -1), Ship.getInstance());
                gui.stopFinal();
            }

        }

    }

    /**
     * Only sets the flag; the current generation finishes before the loops notice it.
     */
    public void requestStop() {
        start = false;
    }
}
