/*
 * Holds one generation of Chromosome objects for a genetic search, kept in ascending sort order so
 * the chromosome treated as best sits at the end, together with a running total of their fitness.
 * createInitialPopulation or addChromosome fill it; elitism copies the top members into a new
 * population, and the two select methods draw clones by fitness-proportional or rank-based chance.
 */
package be.ralbenix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class Population {
    private ArrayList<Chromosome> pop;
    private float totalfitness;

    public Population() {
        totalfitness = 0;
        pop = new ArrayList();
    }

    /**
     * Walks down from index POPSIZE - 1, so it takes the last, highest-sorted entries, best first;
     * the population must hold at least POPSIZE chromosomes, and each one is cloned before being
     * added.
     */
    public Population elitism(int elites) {//return the selected elites in a new Population
        Population newpop = new Population();
        int i = Genetics.POPSIZE - 1;
        for (int j = 0; j < elites; j++) {
            newpop.addChromosome((Chromosome)pop.get(i).clone());
            i--;
        }
        return newpop;
    }
    
    public void createInitialPopulation() {
        Chromosome ch = null;
        for (int i = 0; i < Genetics.POPSIZE; i++) {
            switch (Genetics.CREATION) {
                case 0:
                    ch = new Chromosome(true);
                    break;
                case 1:
                    ch = new Chromosome();
                    break;
            }
            // totalfitness is kept as a running sum, so roulette selection needs no extra pass
            // over the list.
            totalfitness += ch.getFitness();
            pop.add(ch);
        }
        Collections.sort(pop); //ascending sort
    }

    public void addChromosome(Chromosome ch) {
        pop.add(ch);
        totalfitness += ch.getFitness();
        Collections.sort(pop); //ascending sort
    }

    public float getTotalfitness() {
        return totalfitness;
    }

    /**
     * Reads index POPSIZE - 1, the last slot of a full population.
     */
    public Chromosome getBestchromosome() {return pop.get(Genetics.POPSIZE - 1);}
    
    public ArrayList<Chromosome> getChromList(){return pop;}

    public Chromosome selectRouletteChromosome() {
        // Picks a point in [0, totalfitness) and returns a clone of the first chromosome whose
        // cumulative fitness reaches it; with fitnesses 2, 3 and 5 and a point of 4.2, the running
        // sums 2 and 5 select the second one.
        float slice = (float) Math.random() * totalfitness;
        float fitnesspointer = 0;
        Chromosome selectedchromosome = null;
        Iterator<Chromosome> iterator = pop.iterator();
        while (iterator.hasNext()) {
            Chromosome ch = iterator.next();
            fitnesspointer += ch.getFitness();
            if (fitnesspointer >= slice) {
                selectedchromosome = (Chromosome) ch.clone();
                break;
            }
        }
        return selectedchromosome;
    }

    public Chromosome selectRankChromosome() {
        // Rank weights are the indices 0 to n-1, summing to n(n-1)/2; for n = 4 the sum is 6, and
        // a slice of 4 selects index 3 after running sums 0, 1, 3 and 6. Higher-sorted entries are
        // more likely, and index 0 is chosen only when the slice rounds to 0.
        int ranksum = (0 + pop.size()) * (pop.size() - 1) / 2;
        int slice = (int) Math.round(Math.random() * ranksum);
        int fitnesspointer = 0;
        Chromosome selectedchromosome = null;
        for (int i = 0; i < pop.size(); i++) {
            Chromosome ch = pop.get(i);
            fitnesspointer += i;
            if (fitnesspointer >= slice) {
                selectedchromosome = (Chromosome) ch.clone();
                break;
            }
        }
        return selectedchromosome;
    }
}
