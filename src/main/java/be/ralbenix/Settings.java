/*
 * Builds one non-resizable Swing window where the user picks the genetic settings, the fitness
 * criteria and the stop condition, and exposes the current choices through getters. Each rate or
 * size slider has a change listener that converts its integer position into the value shown in a
 * read-only formatted field next to it. The getters read those fields, not the sliders, so a field
 * is the value other code receives. Combo boxes report their selected index, and a shared item
 * listener keeps at least one criteria checkbox checked. The window is created lazily through
 * getInstance and then reused, so every caller sees the same widget state.
 */
package be.ralbenix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.NumberFormat;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
class Settings extends JFrame {

    /**
     * Set on the first getInstance call and returned on every later call, so settings chosen in
     * the window stay in place between uses.
     */
    private static Settings uniqueInstance;
    /**
     * Callers get the selected index of these boxes, so the order of each choices array in the
     * constructor defines the numeric codes they receive.
     */
    private JComboBox creationbox, selectionbox, crossoverbox, mutationbox;
    /**
     * These fields are not editable and change only through the slider listeners; the rate and
     * size getters read their values.
     */
    private JFormattedTextField mutratefield, crossratefield, popsizefield, eliteratefield;
    /**
     * Sliders hold integers: the three rate sliders count in hundredths, while popsize counts
     * individuals directly.
     */
    private JSlider mutrate, crossrate, eliterate, popsize;
    private JCheckBox stability, trim, strength;
    private JSpinner restarts, optimum;

    /**
     * Creates the frame on the first call, which builds every widget and packs the window, and
     * returns the same instance afterwards.
     */
    public static Settings getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new Settings();
        }
        return uniqueInstance;
    }

    /**
     * Builds the whole widget tree in one pass; the initial field values are set by hand to match
     * the initial slider positions, because the listeners only run when a slider moves.
     */
    private Settings() {
        super();
        setTitle("Settings");
        // LEFT PANEL
        JPanel leftp = new JPanel();
        leftp.setLayout(new BoxLayout(leftp, BoxLayout.X_AXIS));
        leftp.setBorder(new CompoundBorder(new TitledBorder(
                new EtchedBorder(), "Genetic Settings"), new EmptyBorder(1, 5,
                3, 5)));
        // MUTATION
        JPanel mutp = new JPanel();
        mutp.setLayout(new BorderLayout());
        mutratefield = new JFormattedTextField(NumberFormat.getInstance());
        mutratefield
                .setToolTipText("Slide the slider to change the mutation rate");
        mutratefield.setBackground(new Color(236, 236, 236));
        mutratefield.setHorizontalAlignment(JTextField.RIGHT);
        // 0.1 matches the slider start of 10, since 10 / 100 = 0.1; changing one without the other
        // leaves them out of step until the slider is moved.
        mutratefield.setValue(new Float(0.1));
        mutratefield.setEditable(false);
        mutratefield.setColumns(6);
        // A range of 0..100 in hundredths gives mutation rates from 0.00 to 1.00.
        mutrate = new JSlider(JSlider.HORIZONTAL, 0, 100, 10);
        mutrate.setToolTipText("Slide the slider to change the mutation rate");
        mutrate.addChangeListener(new MutRateListener());
        mutp.add(BorderLayout.WEST, new JLabel("Mutation rate:"));
        mutp.add(BorderLayout.EAST, mutratefield);
        JPanel mutp2 = new JPanel();
        mutp2.setLayout(new BorderLayout());
        mutp2.add(BorderLayout.NORTH, mutrate);
        JPanel mutp3 = new JPanel();
        mutp3.setLayout(new BorderLayout());
        mutp3.add(BorderLayout.NORTH, mutp);
        mutp3.add(BorderLayout.SOUTH, mutp2);
        // CROSSOVER
        JPanel crossp = new JPanel();
        crossp.setLayout(new BorderLayout());
        crossratefield = new JFormattedTextField(NumberFormat.getInstance());
        crossratefield
                .setToolTipText("Slide the slider to change the crossover rate");
        crossratefield.setBackground(new Color(236, 236, 236));
        crossratefield.setHorizontalAlignment(JTextField.RIGHT);
        crossratefield.setValue(new Float(0.7));
        crossratefield.setEditable(false);
        crossratefield.setColumns(6);
        // A start of 70 gives 70 / 100 = 0.7, the same value as the field above.
        crossrate = new JSlider(JSlider.HORIZONTAL, 0, 100, 70);
        crossrate.setToolTipText("Slide the slider to change the crossover rate");
        crossrate.addChangeListener(new CrossRateListener());
        crossp.add(BorderLayout.WEST, new JLabel("Crossover rate:"));
        crossp.add(BorderLayout.EAST, crossratefield);
        JPanel crossp2 = new JPanel();
        crossp2.setLayout(new BorderLayout());
        crossp2.add(BorderLayout.NORTH, crossrate);
        JPanel crossp3 = new JPanel();
        crossp3.setLayout(new BorderLayout());
        crossp3.add(BorderLayout.NORTH, crossp);
        crossp3.add(BorderLayout.SOUTH, crossp2);
        // POPULATION SIZE
        JPanel popp = new JPanel();
        popp.setLayout(new BorderLayout());
        popsizefield = new JFormattedTextField(
                NumberFormat.getIntegerInstance());
        popsizefield
                .setToolTipText("Slide the slider to change the population");
        popsizefield.setBackground(new Color(236, 236, 236));
        popsizefield.setHorizontalAlignment(JTextField.RIGHT);
        popsizefield.setValue(new Integer(500));
        popsizefield.setEditable(false);
        popsizefield.setColumns(6);
        // The slider allows any value from 2 to 1000, but PopSizeListener rounds odd positions up,
        // so the field, and getPopulationsize, only ever report even sizes.
        popsize = new JSlider(JSlider.HORIZONTAL, 2, 1000, 500);
        popsize.setToolTipText("Slide the slider to change the population size");
        popsize.addChangeListener(new PopSizeListener());
        popp.add(BorderLayout.WEST, new JLabel("Population size:"));
        popp.add(BorderLayout.EAST, popsizefield);
        JPanel popp2 = new JPanel();
        popp2.setLayout(new BorderLayout());
        popp2.add(BorderLayout.NORTH, popsize);
        JPanel popp3 = new JPanel();
        popp3.setLayout(new BorderLayout());
        popp3.add(BorderLayout.NORTH, popp);
        popp3.add(BorderLayout.SOUTH, popp2);
        // ELITISM
        JPanel elitep = new JPanel();
        elitep.setLayout(new BorderLayout());
        eliteratefield = new JFormattedTextField(NumberFormat.getInstance());
        eliteratefield
                .setToolTipText("Slide the slider to change the elitism rate");
        eliteratefield.setBackground(new Color(236, 236, 236));
        eliteratefield.setHorizontalAlignment(JTextField.RIGHT);
        eliteratefield.setValue(new Float(0.02));
        eliteratefield.setEditable(false);
        eliteratefield.setColumns(6);
        // A range of 0..50 limits elitism to rates from 0.00 to 0.50, and the start of 2 gives the
        // field's 0.02.
        eliterate = new JSlider(JSlider.HORIZONTAL, 0, 50, 2);
        eliterate.setToolTipText("Slide the slider to change the elitism rate");
        eliterate.addChangeListener(new EliteRateListener());
        elitep.add(BorderLayout.WEST, new JLabel("Elitism rate:"));
        elitep.add(BorderLayout.EAST, eliteratefield);
        JPanel elitep2 = new JPanel();
        elitep2.setLayout(new BorderLayout());
        elitep2.add(BorderLayout.NORTH, eliterate);
        JPanel elitep3 = new JPanel();
        elitep3.setLayout(new BorderLayout());
        elitep3.add(BorderLayout.NORTH, elitep);
        elitep3.add(BorderLayout.SOUTH, elitep2);
        // CHOICES
        // Creation
        JPanel crep = new JPanel();
        crep.setLayout(new BorderLayout());
        crep.add(BorderLayout.WEST, new JLabel("Creation:"));
        // Index 0 is "Random" and 1 is "Full tanks"; with "Full tanks" preselected, getCreation
        // returns 1 until the user changes it.
        String[] creationchoices = { "Random", "Full tanks" };
        creationbox = new JComboBox(creationchoices);
        creationbox.setSelectedItem("Full tanks");
        creationbox.setToolTipText("Select the creation method");
        crep.add(BorderLayout.EAST, creationbox);
        // Selection
        JPanel selep = new JPanel();
        selep.setLayout(new BorderLayout());
        selep.add(BorderLayout.WEST, new JLabel("Selection:"));
        // No item is preselected here, so getSelection starts at index 0, "Rank".
        String[] selectionchoices = { "Rank", "Roulette" };
        selectionbox = new JComboBox(selectionchoices);
        selectionbox.setToolTipText("Select the selection method");
        selep.add(BorderLayout.EAST, selectionbox);
        // Crossover
        JPanel crop = new JPanel();
        crop.setLayout(new BorderLayout());
        crop.add(BorderLayout.WEST, new JLabel("Crossover:"));
        // "Uniform" is preselected below, so getCrossover starts at index 3.
        String[] crossoverchoices = { "Mean", "One Point", "Two Point",
                "Uniform" };
        crossoverbox = new JComboBox(crossoverchoices);
        crossoverbox.setSelectedItem("Uniform");
        crossoverbox.setToolTipText("Select the crossover method");
        crop.add(BorderLayout.EAST, crossoverbox);
        // Mutation
        JPanel muop = new JPanel();
        muop.setLayout(new BorderLayout());
        muop.add(BorderLayout.WEST, new JLabel("Mutation:"));
        // A blank label in the center widens the mutation row; that row's preferred size is then
        // copied to the other three rows.
        muop.add(BorderLayout.CENTER, new JLabel("     "));
        String[] mutationchoices = { "Switch", "Add/subtract random" };
        mutationbox = new JComboBox(mutationchoices);
        mutationbox.setToolTipText("Select the mutation method");
        muop.add(BorderLayout.EAST, mutationbox);
        // Padding for left panel
        JPanel padding = new JPanel();
        padding.setBorder(new EmptyBorder(3, 5, 3, 17));
        padding.setLayout(new BoxLayout(padding, BoxLayout.Y_AXIS));
        padding.add(mutp3);
        padding.add(crossp3);
        padding.add(popp3);
        padding.add(elitep3);
        // RIGHT PANEL
        JPanel rightp = new JPanel();
        rightp.setBorder(new EmptyBorder(3, 10, 3, 5));
        rightp.setLayout(new BoxLayout(rightp, BoxLayout.Y_AXIS));
        // Giving all boxes and rows the mutation row's preferred sizes makes the four rows line
        // up; this has to run after all four rows are fully built, or the copied sizes would be
        // incomplete.
        crossoverbox.setPreferredSize(mutationbox.getPreferredSize());
        selectionbox.setPreferredSize(mutationbox.getPreferredSize());
        creationbox.setPreferredSize(mutationbox.getPreferredSize());
        crep.setPreferredSize(muop.getPreferredSize());
        selep.setPreferredSize(muop.getPreferredSize());
        crop.setPreferredSize(muop.getPreferredSize());
        // A GridBagLayout with default constraints centers each row in its cell at its preferred
        // size instead of stretching it to the panel's width.
        JPanel pad1 = new JPanel(new GridBagLayout());
        pad1.add(crep, new GridBagConstraints());
        rightp.add(pad1);
        JPanel pad2 = new JPanel(new GridBagLayout());
        pad2.add(selep, new GridBagConstraints());
        rightp.add(pad2);
        JPanel pad3 = new JPanel(new GridBagLayout());
        pad3.add(crop, new GridBagConstraints());
        rightp.add(pad3);
        JPanel pad4 = new JPanel(new GridBagLayout());
        pad4.add(muop, new GridBagConstraints());
        rightp.add(pad4);
        // OVERALL LEFT
        leftp.add(padding);
        leftp.add(new JSeparator(SwingConstants.VERTICAL));
        leftp.add(rightp);

        // CRITERIA
        JPanel middle = new JPanel();
        // Three rows with the column count set to 0, so GridLayout works out the columns and each
        // checkbox gets its own row.
        middle.setLayout(new GridLayout(3, 0));
        middle.setBorder(new CompoundBorder(new TitledBorder(
                new EtchedBorder(), "Criteria"), new EmptyBorder(1, 5, 3, 5)));
        // All three criteria start checked, so the at-least-one rule in CriteriaListener holds
        // from the start.
        stability = new JCheckBox("Stability", null, true);
        stability.addItemListener(new CriteriaListener());
        stability.setToolTipText("Check/uncheck to add/remove stability criteria");
        trim = new JCheckBox("Trim", null, true);
        trim.addItemListener(new CriteriaListener());
        trim.setToolTipText("Check/uncheck to add/remove trim criteria");
        strength = new JCheckBox("Hull stresses", null, true);
        strength.addItemListener(new CriteriaListener());
        strength.setToolTipText("Check/uncheck to add/remove hull stress criteria");
        middle.add(stability);
        middle.add(trim);
        middle.add(strength);
        
        // STOP CONDITION
        JPanel stopp=new JPanel();
        stopp.setLayout(new GridLayout(4,0));
        stopp.setBorder(new CompoundBorder(new TitledBorder(
                new EtchedBorder(), "Stop Condition"), new EmptyBorder(1, 5, 3, 5)));
        // Restarts allow 1..100 and start at 5; the similar-solutions count allows 5..1000 and
        // starts at 25, both in steps of 1.
        restarts=new JSpinner(new SpinnerNumberModel(5,1,100,1));
        optimum=new JSpinner(new SpinnerNumberModel(25,5,1000,1));
        // Label and spinner are added in pairs into a four-row grid, so the similar-solutions
        // spinner appears above the restart spinner.
        stopp.add(new JLabel("<html>Number of similar consecutive<br>solutions before restart:</html>"));
        stopp.add(optimum);
        stopp.add(new JLabel("Number of restarts:"));
        stopp.add(restarts);
        
        //Overall panel
        JPanel stop=new JPanel();
        stop.setLayout(new BoxLayout(stop,BoxLayout.Y_AXIS));
        stop.add(middle);
        stop.add(stopp);
        
        // OVERALL
        getContentPane().add(BorderLayout.CENTER,stop);
        getContentPane().add(BorderLayout.EAST, leftp);
        
        // The icon is loaded from the classpath, so the image must be packaged with the classes
        // for the frame to be built.
        setIconImage(new ImageIcon(getClass().getResource(
                "/images/icon.png")).getImage());
        // pack runs after every component is added, so the fixed window size fits the complete
        // layout.
        setResizable(false);
        pack();
    }
    
    @Override
    public void setVisible(boolean visible){
        setLocationRelativeTo(null);
        super.setVisible(visible);
    }

    // written as inner classes
    class CriteriaListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            // If this change leaves all three boxes unchecked, the box just cleared is checked
            // again and a message is shown. Re-checking fires this listener once more, but one box
            // is then selected, so the check does not repeat.
            JCheckBox c = (JCheckBox) e.getSource();
            if (!trim.isSelected() && !stability.isSelected() && !strength.isSelected()) {
                c.setSelected(true);
                JOptionPane.showMessageDialog(uniqueInstance, "At least one criteria has to be selected.");
            }
        }
    }

    class MutRateListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            JSlider source = (JSlider) e.getSource();
            // The float cast comes before the division; integer division would turn every position
            // below 100 into 0. For example, position 37 gives 0.37.
            float textval = (float) source.getValue() / 100;
            mutratefield.setValue(textval);
        }
    }

    class CrossRateListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            JSlider source = (JSlider) e.getSource();
            float textval = (float) source.getValue() / 100;
            crossratefield.setValue(textval);
        }
    }

    class PopSizeListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            JSlider source = (JSlider) e.getSource();
            int textval;
            // Odd positions round up to the next even number, for example 501 becomes 502 and 999
            // becomes 1000, while even positions pass through unchanged.
            if (source.getValue() % 2 != 0) {
                textval = source.getValue() + 1;
            } else {
                textval = source.getValue();
            }
            // The int is boxed as an Integer, which is the type getPopulationsize casts back to.
            popsizefield.setValue(textval);
        }
    }

    class EliteRateListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            JSlider source = (JSlider) e.getSource();
            // Position 50, the slider maximum, gives an elitism rate of 0.5.
            float textval = (float) source.getValue() / 100;
            eliteratefield.setValue(textval);
        }
    }
    
    /*
     * Getters
     */
    
    public float getCrossrate(){
        // Reading the value through Number accepts the Float set at construction as well as the
        // Float boxed by the listener.
        return ((Number)crossratefield.getValue()).floatValue();
    }
    public float getMutationrate(){
        return ((Number)mutratefield.getValue()).floatValue();
    }
    public int getPopulationsize(){
        // The cast holds because this field only ever receives Integer values, both the initial
        // 500 and the rounded ints from PopSizeListener.
        return (Integer)popsizefield.getValue();
    }
    public int getRestarts(){
        // The spinner model was built with int arguments, so its values are Integers.
        return (Integer)restarts.getValue();
    }
    public int getOptimum(){
        return (Integer)optimum.getValue();
    }
    public float getEliterate(){
        return ((Number)eliteratefield.getValue()).floatValue();
    }
    public int getCreation(){
        // The result is 0 for "Random" or 1 for "Full tanks", following the order of
        // creationchoices.
        return creationbox.getSelectedIndex();
    }
    public int getSelection(){
        return selectionbox.getSelectedIndex();
    }
    public int getCrossover(){
        // The result ranges from 0 to 3 in the order Mean, One Point, Two Point, Uniform.
        return crossoverbox.getSelectedIndex();
    }
    public int getMutation(){
        // The result is 0 for "Switch" or 1 for "Add/subtract random".
        return mutationbox.getSelectedIndex();
    }
    public boolean isStrength(){
        // Reports the checkbox labelled "Hull stresses".
        return strength.isSelected();
    }
    public boolean isTrim(){
        return trim.isSelected();
    }
    public boolean isStability(){
        return stability.isSelected();
    }
}
