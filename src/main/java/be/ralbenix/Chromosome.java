package be.ralbenix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * One candidate loading plan. volumes holds the cargo volume per tank, with the same index order
 * as ship.tanks. fitness is recomputed after every change, and compareTo sorts it in ascending
 * order.
 */
public class Chromosome implements Comparable<Chromosome>,Cloneable,Serializable {
    // An object to store a potentional loadplan in and evaluate for fitness.
    //Local variables are:
    private float fitness;
    private ArrayList<Float> solution;
    private ArrayList<Float> volumes;
    
    public Chromosome() {
    //Create a constructor without parameters so that the chromosome is filled randomly without an even fill rate

        //Get the instance of the ship class
        Ship ship = Ship.getInstance();
        
        //Get the volume of the cargo
        float volume = ship.toLoad.getVolume();
        
        //Create an arraylist for all different tanks and fill this with 0.0's.
        //Also create an arraylist with numbers, so that the tanks can be chosen randomly and an empty volume left over
        volumes = new ArrayList<Float>();
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        for (int i = 0; i<ship.tanks.size(); i++) {
            indexes.add(i);
            volumes.add(0.0f);
        }
        
        for (int i = 0; i<ship.tanks.size(); i++) {
            //Select an index in the arraylist 'indexes'
            int index = (int) (Math.random()*indexes.size());
            //Map that number on the arraylist 'volumes' and get the maximum capacity (volume) of the tank
            int tankindex = indexes.get(index);
            float maxvolume = ship.tanks.get(tankindex).getMaxvolume();
            
            //If there is enough volume to complete fill the tank
            if (volume < maxvolume) {
                //Calculate the amount of filling the tank requires and add it to the chormosome
                float fill = volume;
                volumes.set(tankindex, fill);
                //Decene the loading volume
                volume -= fill;
                //Break because all tons are filled in and the program can continue
                break;
            //If (not) enough volume to partially fill the tank
            } else {
                //Calculate the amount of filling the tank requires and add it to the chromosome
                float fill = maxvolume;
                volumes.set(tankindex, fill);
                //Decene the total volume
                volume -= fill;
                //Remove the index from the the arraylist indexes
                indexes.remove(index);
            }
        }
        
        evaluateFitness();
    }
    
    /**
     * The boolean only selects this constructor; its value is not read.
     */
    public Chromosome(boolean x) {
    //Create a constructor with only a boolean parameter so that in case the GA reaches a critical mass of standardized chromosomes, completly random loadings can be introduced to give new chromosomes a try

        //Get the instance of the ship class
        Ship ship = Ship.getInstance();
        
        //Get the volume of the cargo
        float volume = ship.toLoad.getVolume();
        
        //Create an arraylist for all different tanks and fill this with 0.0's
        volumes = new ArrayList<Float>();
        for (int i = 0; i<ship.tanks.size(); i++) {
            volumes.add(0.0f);
        }
        
        // Each round adds a random fraction of the chosen tank's free space. The loop ends through
        // the break once the remaining cargo is smaller than the drawn fill.
        while (volume!=0) {
            //Select a random tank
            int tankindex = (int) (Math.random()*ship.tanks.size());
            //Select that tank from the tanklist
            Tank tank = ship.tanks.get(tankindex);
            //Pick a random fill for the tank until the maximum volume of the tank (depending on the looading rate)
            float fill = (float) Math.random()*(tank.getMaxvolume() - volumes.get(tankindex));
            if (volume < fill) {//If there is not enough cargo left in to fill the tank as much as randomly selected
                float fill2 = volumes.get(tankindex) + volume;
                volumes.set(tankindex, fill2);
                volume -= fill2;
                
                break;
            } else {//If there is more or just enough cargo
                float fill2 = volumes.get(tankindex) + fill;
                volumes.set(tankindex, fill2);
                volume -= fill;
            }
        }
        
        evaluateFitness();
    }
    
    /**
     * Ascending order: after Collections.sort the lowest fitness comes first. Float.compareTo
     * places NaN above every number.
     */
    public int compareTo(Chromosome x) {
    //Create a compare that can be used to sort the chromososmes as sorting objects is something built into java
        return Float.valueOf(fitness).compareTo(Float.valueOf(x.getFitness()));
    }
    
    private void evaluateFitness() {
    //This method is the core of the entire operation as this is what calculates the best solution
    
        //Initialize local variables
        float weightsum = 0;
        float moment = 0;
        float torsion = 0;
        
        //Get the ship class
        Ship ship = Ship.getInstance();

        //Get the solutions for the stated volumes
        this.solution = new ArrayList<Float>(ship.getSolution(volumes));
        
        //Calculate heel with Johnson's formula and add it to the solutions
        float cosinus30 = (float) Math.cos(30*Math.PI/180);
        // Uses 30 degrees, with cos 30 about 0.866 and 1/cos 30 about 1.155. For example, GM 1 and
        // BM 2 give -0.866 + 2.021 + 1 - 2, about 0.155.
        float heel = (float) (- getGM()*cosinus30 + 0.5*getBM()*(cosinus30 + 1/cosinus30) + getGM() - getBM());
        solution.add(heel);
        
        //Calculate the filling factor of each state
        float evenness = 0;
        // Each tank's weight is 1/(2n); 6 tanks give 1/12. A fill in (0,20%] or [80%,100%) adds up
        // to 1/12; a 10% fill adds ((0.2-0.1)/0.2)^2 = 0.25 times 1/12. Fills between 20% and 80%
        // add nothing. An exactly empty or full tank adds 3/12.
        float MULTIPLIER = 1/(2*(float) volumes.size());
        for (int i = 0; i<volumes.size(); i++) {
            //The part of "tanks" is too calculate the remaining volume of the tank
            float procfilled = volumes.get(i)/ship.tanks.get(i).getMaxvolume();
            if (procfilled <= 0.20f && procfilled != 0) {
                evenness = (float) (evenness + MULTIPLIER*Math.pow((0.20f - procfilled)/0.20f, 2));
            }
            if (procfilled >= 0.80f && procfilled != 1.00f) {
                evenness = (float) (evenness + MULTIPLIER*Math.pow((procfilled - 0.80f)/0.20f, 2));
            }
            if (procfilled == 1 || procfilled == 0) {
                //Add a penalty for a completely full or empty tank
                evenness = evenness + 3*MULTIPLIER;
            }
        }
        
        //Calculate the target factor
        float trimangle = (float) Math.round(solution.get(0)*1000)/1000;
        float target = 1;
        //Calculate the target factor
        if (Genetics.TARGET != trimangle) {
            // The factor is 2/sqrt(|TARGET - trim|). A gap of 0.04 gives 2/0.2 = 10. An exact
            // match is capped at 100 rather than dividing by zero.
            target = (float) (2*(1/Math.sqrt(Math.abs(Genetics.TARGET - trimangle))));
        } else {
            target = 100;
        }
        
        //Calculate the lift intensity
        ArrayList<Intensity> intensitylist = new ArrayList<Intensity>();
        // Works on clones, so this chromosome's loads are not added into the ship's shared
        // intensity list.
        for (Intensity cloned : ship.intensitylist) {
            intensitylist.add((Intensity) cloned.clone());
        }
        float spgr = ship.toLoad.getSpecificgravity();
        
        int tankindex = 0;
        for (Tank tank : ship.tanks) {
            // The tank's tons are spread as a negative load per unit length over frames
            // beginframe+1 to endframe. intensitylist must have at least endframe+1 entries.
            float tons = volumes.get(tankindex)*spgr;
            float intensity = tons/(-tank.getLength());
            for (int i = tank.getBeginframe()+1; i < tank.getEndframe()+1; i++) {
                intensitylist.get(i).addIntensity(intensity);
            }
            tankindex++;
        }
        
        float intensityvalue = 0;
        float engbend = 0;
        
        for (Intensity sect : intensitylist) {
            intensityvalue += Math.abs(sect.getIntensity());
        }
        // The factor is 100000 divided by the mean absolute intensity over 247 sections. A sum of
        // 2470 gives 10000; a sum of 0 gives Infinity.
        engbend = engbend + 100000/(intensityvalue/247);
        if (!Genetics.STRENGTH)
            engbend = 1;
            
        //Ignore the trim factor when the trim is not optimized
        if (!Genetics.TRIM)
            target = 1;
        //Ignore the filling factor when the stability is not optimized
        if (!Genetics.STABILITY)
            evenness = 1;
        // The product of the three factors: any factor that is 0 makes the fitness 0.
        this.fitness = engbend*target*evenness;
    }
    
    public float getFitness() {return this.fitness;}
    public ArrayList<Float> getVolumes() {return this.volumes;}
    //Below all get-methods are defined
    public float getTrim() {return solution.get(0);}
    public float getDfwd() {return solution.get(1);}
    public float getDaft() {return solution.get(2);}
    public float getGM() {return solution.get(3);}
    public float getFSC() {return solution.get(4);}
    public float getBM() {return solution.get(5);}
    public float getDynstab() {return solution.get(6);}
    
    /**
     * A per-tank mean keeps each tank within [0, max] whenever both parents are. The total becomes
     * the mean of the parents' totals, so no checkChrom loop is needed.
     */
    public void crossOverMean(Chromosome that) {
    //Make the two chromosomes into children (this chromsome changes)

        //First determine if the cross should be executed
        if (Math.random() >= Genetics.CROSSRATE)
            return;
        
        //Take the mean of the volume in the respective tank of the two parents
        for (int i = 0; i < volumes.size(); i++) {
            float cross = (volumes.get(i) + that.getVolumes().get(i))/2;
            volumes.set(i, cross);
        }
        
        //Evaluate the new fitness, like always
        evaluateFitness();
    }
    
    public void crossOverOnePoint(Chromosome that) {
    //Take the first chromosome that is the parameter into child. Save this data into this chromosome
    
        //First determine if the cross should be executed
        if (Math.random() >= Genetics.CROSSRATE) {
            return;
        }
        
        //Get the ship
        Ship ship = Ship.getInstance();
        
        //Get the volume of the cargo
        float volume = ship.toLoad.getVolume();
        
        //Copy the volumes of this parent into a list to work on
        ArrayList<Float> momcopy = new ArrayList<Float>(volumes);
        
        // Mom keeps the first mompoint of cargo counted from tank 0. Dad adds dadpoint counted
        // from the last tank backwards. For example, with volume 1000 and mompoint 300, mom
        // [200,400,...] becomes [200,100,0,...].
        do {
        //Calculte 2 random melting points where the chromosome changes and add those values
        float mompoint = (float) Math.random()*volume;
        // The two parts always add up to the cargo volume.
        float dadpoint = volume - mompoint;

        //Work on the copied list
        volumes = new ArrayList<Float>(momcopy);
        
        //This first calculates the amount of cargo which is loaded in the before the cross point of mom and then calculates the remaining part which is loaded in after the cross point of mom
        for (int i = 0; i < volumes.size(); i++) {
            float old = volumes.get(i);
            
            if (old > mompoint) {
                old = mompoint;
            }
            mompoint = mompoint - old;
            volumes.set(i, old);
        }
        
        //This first calculates the amount of cargo which is loaded in before the cross point of dad and then calculates the remaining part which is loaded in after the cross point of dad
        for (int i = volumes.size() - 1; i > -1; i--) {
            float old = that.getVolumes().get(i);
            if (old > dadpoint) {
                old = dadpoint;
            }
            dadpoint = dadpoint - old;
            old = old + volumes.get(i);
            volumes.set(i, old);
        }
        } while (!checkChrom());
        
        evaluateFitness();
    }
    
    public void crossOverTwoPoint(Chromosome that) {
    //This method take two chromosomes at two different points and divides it or "splits" it up
    
        //Check whether the crossover should be performed
        if (Math.random() >= Genetics.CROSSRATE)
            return;
        
        //Get the ship
        Ship ship = Ship.getInstance();
        
        float volume = ship.toLoad.getVolume();

        //Copy the parent: one list to build the child in and one unchanged original
        ArrayList<Float> mom = new ArrayList<Float>(volumes);
        ArrayList<Float> momcopy = new ArrayList<Float>(volumes);
        
    // Three parts that add up to the volume. Mom gives mompoint from the front and momdad from the
    // back. Dad gives dadpoint taken after skipping his first mompoint of cargo.
    do {
        //Generate first point where to take the first part and the correct parent
        float mompoint = (float) Math.random()*volume;
        //Generate a second point where te generate the second part of the cargo of the respective parent
        float dadpoint = (float) Math.random()*(volume - mompoint);
        //This correct the second point and adjusts it to it's parents 
        float momdad = volume - mompoint - dadpoint;
        float random = mompoint;

        volumes = mom;
        
        //Copy the other parent
        ArrayList<Float> dad = new ArrayList<Float>(that.getVolumes());
        float old;
        
        //This first calculates the amount of cargo which is loaded in the before the cross point of mom and then calculates the remaining part which is loaded in after the cross point of mom
        for (int i = 0; i < momcopy.size(); i++) {
            old = momcopy.get(i);
            if (old > mompoint) {
                old = mompoint;
            }
            mompoint = mompoint - old;
            volumes.set(i, old);
        }
        //This first calculates the amount of cargo which is loaded in the before the cross point of mom and then calculates the remaining part which is loaded in after the cross point of mom
        for (int i = volumes.size() - 1; i > -1; i--) {
            old = momcopy.get(i);
            if (old > momdad) {
                old = momdad;
            }
            momdad = momdad - old;
            old = old + volumes.get(i);
            volumes.set(i, old);
        }
        
        //This first calculates the amount of cargo which is loaded in the before the cross point of dad and then calculates the remaining part which is loaded in after the cross point of dad
        for (int i = 0; i < dad.size(); i++) {
            old = dad.get(i);
            if (old > random) {
                old = old - random;
                random = 0;
            } else {
                random = random - old;
                old = 0;
            }
            dad.set(i, old);
        }
        
        //This first calculates the amount of cargo which is loaded in the before the cross point of dad and then calculates the remaining part which is loaded in after the cross point of dad
        for (int i = 0; i < dad.size(); i++) {
            old = dad.get(i);
            if (old > dadpoint) {
                old = dadpoint;
            }
            dadpoint = dadpoint - old;
            old = old + volumes.get(i);
            volumes.set(i, old);
        }
        } while (!checkChrom());
        
        //Evaluate fitness
        evaluateFitness();
    }
    
    /**
     * Each tank is taken from either parent with a 50% chance. All tanks are then scaled by
     * ton/fill so the total equals the cargo volume. For example, fill 800 and ton 1000 multiply
     * each tank by 1.25.
     */
    public void crossOverUniform(Chromosome that) {
    //Create a uniform cross operator (a part of the volume of chromosome 1 goes into child and the rest is taken from chromosome 2)
    
        //Check if the operator should be performed
        if (Math.random() >= Genetics.CROSSRATE)
            return;
        
        //Mom will get not changed, so the chromosome list of mom is copied
        ArrayList<Float> momcopy = new ArrayList<Float>(volumes);
        do {
            //Initialize the fill rate of the chromosome
            float fill = 0;
            //Repeat until some cargo is selected randomly. If there no tank is opted, the loop repeats itself again and again
            while (fill == 0) {
                //Reset the loadlist
                volumes = new ArrayList<Float>(momcopy);
                for (int i = 0; i < volumes.size(); i++) { //For every item from the chromosome
                    //Randomly decide if the tank will be filled from the parent of this chromosome (50% chance)
                    if (Math.round(Math.random()) == 1) {
                        float change = that.getVolumes().get(i);
                        volumes.set(i,change);
                        fill = fill + change;
                    } else { //The remaining cargo is added to the fill rate
                        fill = fill + volumes.get(i);
                    }
                }
            }
            
            //Get the volume of the ship
            float ton = Ship.getInstance().toLoad.getVolume();
            
            //Calculate the difference between the attached cargo and the total cargo
            float diff = ton - fill;
            
            //Adjust every tank proportinally to the distance of the total filled cargo
            for (int i = 0; i < volumes.size(); i++) {
                float change = diff*(volumes.get(i)/fill) + volumes.get(i);
                volumes.set(i, change);
            }
        } while (!checkChrom());
        //Calculate the fitness of the new chromosome
        evaluateFitness();
    }
    
    /**
     * Shuffling moves whole tank volumes between tanks, so the total is kept. It is retried until
     * every volume fits its new tank.
     */
    public void mutateSwitch() {
    //Randomly swap tanks within this solution
    
        //Check if the the mutation should be executed
        if (Math.random() >= Genetics.MUTRATE)
            return;
        
        do {
            //Use the build-in shuffle method of the Collections library
            Collections.shuffle(this.volumes);
        } while (!checkChrom());
        
        //Evaluate the fitness
        evaluateFitness();
    }
    
    /**
     * Moves a random part of one non-empty tank into a different tank, so the total is kept. It
     * needs at least one non-empty tank and at least two tanks, or the inner loops never end.
     */
    public void mutateRandom() {
    //Move some of the contents of tank 1 into tank 2
    
        //First check if the mutate method should be performed
        if (Math.random() >= Genetics.MUTRATE)
            return;
        
        ArrayList<Float> copy = new ArrayList<Float>(volumes);
        
        do {
            //Select a tank that is actually filled
            int tank1 = 0;
            int tank2 = 0;
            float change = 0;
            
            volumes = new ArrayList<Float>(copy);
            
            do {
                //Generate a random tank and get it from the tank list
                tank1 = (int) (Math.random()*volumes.size());
                //Break the loop if the tank is filled
            } while (volumes.get(tank1) == 0);
            
            //Generate a part of the contents from tank1
            change = (float) Math.random()*volumes.get(tank1);
            //Calculate the loading rate of the tank after the adjustment
            float newvol1 = volumes.get(tank1) - change;
            //Add the new volume to tank1
            volumes.set(tank1, newvol1);
            //A do-while loop is used to make sure that the second tank differs from the one we already selected
            do {
                //Generate another tank to load this in
                tank2 = (int) (Math.random()*volumes.size());
                //Check if tank2 is the same as tank 1
            } while (tank2 == tank1);
            //the new loadrate is the originial rate + the new part of the cargo
            float newvol2 = volumes.get(tank2) + change;
            //Set this value
            volumes.set(tank2, newvol2);
        } while (!checkChrom());
        
        evaluateFitness();
    }
    
    /**
     * Checks each tank against [0, maxvolume] only; the total volume is not checked.
     */
    private boolean checkChrom() {
    //This method will check if the chrom is a possible in filling of the tanks
        boolean check = true;
        Ship ship = Ship.getInstance();
        
        for (int i = 0; i < volumes.size(); i++) {
            float thisvol = volumes.get(i);
            float maxvol = ship.tanks.get(i).getMaxvolume();
            if (thisvol>maxvol || thisvol < 0) {
                check = false;
                break;
            }
        }
        return check;
    }
           
    /**
     * Copies volumes so that mutating the clone leaves the original unchanged. solution stays
     * shared because evaluateFitness assigns a new list and does not edit the old one.
     */
    public Object clone(){
          try {
              Chromosome clonedChrom = (Chromosome) super.clone();
              clonedChrom.volumes = new ArrayList<Float>(volumes);
              return clonedChrom;
          }catch(CloneNotSupportedException e){
              throw new InternalError();  
          }
      }
}
