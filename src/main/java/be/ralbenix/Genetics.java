/*
 * Holds defaults that setGeneticSettings overwrites from the Settings singleton and the Gui target
 * before each run. GeneticThread reads these static fields directly while it runs. start loads the
 * settings first and then launches a new thread, and stop signals only the thread most recently
 * started.
 */
package be.ralbenix;

/**
 * Global settings of the genetic algorithm and control of the optimisation thread.
 */

public class Genetics {

    /**
     * GENERATIONS is never set by setGeneticSettings, so it keeps its default of 100.
     */
    public static float TARGET = 0.0f;
    public static float CROSSRATE = 0.7f;
    public static float MUTRATE = 0.01f;
    public static float ELITERATE = 0.02f;
    public static int POPSIZE = 60;
    public static int CREATION = 0;
    public static int SELECTION = 0;
    public static int CROSSOVER = 0;
    public static int MUTATION = 1;
    public static int GENERATIONS = 100;
    public static int RESTARTS = 5;
    public static int OPTIMUM = 25;
    
    public static boolean TRIM = true;
    public static boolean STRENGTH = true;
    public static boolean STABILITY = true;
    /**
     * Null until start is first called, so stop must follow start.
     */
    public static GeneticThread genetic;

    public static void start() {
        // Loading the settings before the thread is created means it sees them from its first
        // generation.
        setGeneticSettings();
        genetic = new GeneticThread();
        genetic.start();

    }

    public static void setGeneticSettings() {
      
        
        Settings set = Settings.getInstance();
        TARGET = Gui.getInstance().getTarget();
        
        CROSSRATE = set.getCrossrate();
        MUTRATE = set.getMutationrate();
        POPSIZE = set.getPopulationsize();
        CREATION = set.getCreation();
        SELECTION = set.getSelection();
        CROSSOVER = set.getCrossover();
        MUTATION = set.getMutation();
        ELITERATE = set.getEliterate();
        RESTARTS = set.getRestarts();
        OPTIMUM = set.getOptimum();
        TRIM = set.isTrim();
        STRENGTH = set.isStrength();
        STABILITY = set.isStability();
    }

    public static void stop() {
        // Returns at once; the thread ends after finishing its current generation.
        genetic.requestStop();
        
    }
}
