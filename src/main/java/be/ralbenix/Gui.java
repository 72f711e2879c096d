/*
 * Builds and shows the application's single main window, where the user enters a cargo amount or a
 * target true mean draught, the cargo's specific gravity, a desired trim and the water density,
 * then follows a genetic search for a tank loading. getInstance creates the instance lazily, and
 * its first call constructs and displays every panel, tab and menu. The Start button validates the
 * inputs through Ship.checkToLoad before calling Genetics.start, and its label ("Start" or "Stop")
 * is the run state that the settings, save and open handlers test before acting. repaintRalbenix
 * takes a best Chromosome and a Ship, rebuilds the shear-force and bending-moment curves,
 * refreshes every result label and stores the chromosome in bestchrom, which saving requires.
 * Losing focus on the input fields calls updateLabels, which recomputes the displacement,
 * deadweight and cargo-volume previews.
 */
package be.ralbenix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/** Maakt het grootste deel van de gebruikersinterface aan. Anderen onderdelen zijn weer aangemaakt door Settings
 * and HelpViewer, omdat daar als eigen frame werken. Er kan geheel oop deze singleton class toegegrepen worden.
 *
 */
public class Gui {
    /**
     * Built once in buildGui; afterwards it is only shown, hidden or repainted.
     */
    private JFrame frame;

    /**
     * Besides starting and stopping the search, this button's text is read by the settings, save
     * and open handlers and by stopFinal to tell whether a simulation is running.
     */
    private JButton start;
    
    /**
     * Holds either a cargo tonnage or a true mean draught, depending on the selection in
     * tmdorcargo; getCargo reads it in both cases.
     */
    private JFormattedTextField inputcargo;
    private JSpinner specgrav;
    private JSpinner waterdens;
    private JFormattedTextField inputtrim;
    /**
     * The editor text fields of the two spinners; getSpecificgravity and getDensity read these
     * fields, and they carry the focus listener that refreshes the preview labels.
     */
    private JFormattedTextField specgravfield;
    private JFormattedTextField waterdensfield;
    
    /**
     * Result labels rewritten by repaintRalbenix, setConstants and updateLabels; they keep their
     * placeholder text until a first result or preview arrives.
     */
    private JLabel besttrim;
    private JLabel draughtaft;
    private JLabel draughtfwd;
    private JLabel tmd;
    private JLabel tank1;
    private JLabel tank2;
    private JLabel tank3;
    private JLabel tank4;
    private JLabel tank5;
    private JLabel tank6;
    private JLabel displacement;
    private JLabel deadweight;
    private JLabel cargovolume;
    private JLabel gm;
    private JLabel fsc;
    private JLabel gm2;
    private JLabel fsc2;
    private JLabel dynstab;
    private JLabel generation;
    private JLabel bestfitness;
    private JLabel meanfitness;
    private JLabel maxbm;
    private JLabel maxsf;
    
    /**
     * Index 0 means inputcargo holds a tonnage and index 1 means it holds a true mean draught;
     * setCargo and updateLabels branch on this index.
     */
    private JComboBox tmdorcargo;
    
    /**
     * Stacks the shear-force and bending-moment drawings in the same area; ComboBoxListener moves
     * the chosen one to the front.
     */
    private JLayeredPane sfandbm;
    private JTextArea log;
    
    /**
     * Drawing panels fed by repaintRalbenix: the two curve panels receive point lists, the ship
     * drawing receives tank volumes, the rotate panel receives the trim and the GZ panel receives
     * GM and BM.
     */
    private DrawSF sfdrawing;
    private DrawBM bmdrawing;
    private DrawShip shipdrawing;
    private DrawGZ gzpanel;
    private RotatePanel shiprotated;
    
    /**
     * Last chromosome passed to repaintRalbenix, from the search or from a loaded file; it stays
     * null until then, and SaveListener refuses to save while it is null.
     */
    private Chromosome bestchrom;
    /**
     * MiscComp singleton shown beside the input fields; its getConstants total enters both the
     * deadweight preview and the load check.
     */
    public MiscComp misccompartments;

    /**
     * Lazily created sole instance returned by getInstance.
     */
    private static Gui uniqueInstance;
    /** Geeft de eenige unieke instantie van de klasse Gui. Als deze nog niet is geinstantieerd
     * wordt ze geinstantieerd en wordt de unieke instance die teruggegeven wordt.
     * 
     * @return Zal de enige instantie van de klasse Gui teruggeven.
     */
    public static Gui getInstance() {
        // The first call constructs the Gui, and because the constructor builds the frame and
        // makes it visible, this call also opens the window; later calls return the same object.
        if(uniqueInstance == null) {
            uniqueInstance = new Gui();
        }
        return uniqueInstance;
    }

    /** Constructor van de klasse. Roept de buildGui() functie op zodat er geen informatie wordt verborgen 
     * dit wel bij andere instance methods het geval zou zijn. De access moderator is daarom ook private,
     * zodat er geen nieuwe peers aangemaakt kunnen worden.
     */
    private Gui(){
        // Every component, including the fields the getters read, exists only after this call
        // returns.
        buildGui();
    }
    /** Bouwt en organiseert de gehele gebruikersinterface.
     * 
     */
    private void buildGui(){
        //inputpane
        JPanel inputpane = new JPanel();
        inputpane.setLayout(new BoxLayout(inputpane, BoxLayout.X_AXIS));
        // Titled etched frame around the input labels and fields, with inner padding.
        inputpane.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder (), "Input"), new EmptyBorder(5,5,0,5)));
        //inputpane: labels
        JPanel labelspane = new JPanel();
        // Four rows, matched one for one with the four rows of fieldspane below, so the label in
        // row k sits beside the field in row k.
        labelspane.setLayout(new GridLayout(4,1));
            String[] options = {"To load (ton):", "True mean draught (m):"};
        // The first row's label is this combo box rather than a fixed label, because the first
        // field switches meaning between tonnage and draught.
        tmdorcargo = new JComboBox(options);
        tmdorcargo.setBorder(new EmptyBorder(0,0,0,7));
        tmdorcargo.setToolTipText("Choose between a desired tonnage or a desired true mean draught");
        JLabel specgravlabel = new JLabel(" Specific gravity:");
        JLabel inputtrimlabel = new JLabel(" Desired trim (m):");
        JLabel waterdenslabel = new JLabel(" Water density:");
        labelspane.add(tmdorcargo);
        labelspane.add(specgravlabel);
        labelspane.add(inputtrimlabel);
        labelspane.add(waterdenslabel);
        inputpane.add(labelspane);
        //inputpane: fields
        JPanel fieldspane = new JPanel();
        fieldspane.setLayout(new GridLayout(4,1));
        // Uses the default locale number format; the value stays null until a number has been
        // committed, which setCargo and the save handler test for.
        inputcargo = new JFormattedTextField(NumberFormat.getInstance());
        inputcargo.setHorizontalAlignment(SwingConstants.RIGHT);
        inputcargo.addFocusListener(new FieldListener());
        inputcargo.setToolTipText("Input the weight of the cargo or a desired TMD");
        // Specific gravity starts at 1.000 and is limited to 0.499 through 1.025 in steps of
        // 0.001.
        SpinnerNumberModel specgravmodel = new SpinnerNumberModel(1.000, 0.499, 1.025, 0.001);
        specgrav = new JSpinner(specgravmodel);
        specgrav.setToolTipText("Input the specific gravity of the cargo");
        // A NumberEditor with pattern "0.000" shows three decimals, matching the 0.001 step.
        specgrav.setEditor(new JSpinner.NumberEditor(specgrav, "0.000"));        
        // The editor's text field is kept so that losing focus on it refreshes the preview and its
        // value can be read directly.
        specgravfield = ((JSpinner.DefaultEditor)specgrav.getEditor()).getTextField(); 
        specgravfield.setFont(new Font("Dialog", Font.PLAIN, 12));
        specgravfield.addFocusListener(new FieldListener());
        // The trim field gets no focus listener because the preview labels do not depend on trim;
        // setCargo later limits it to the range -5 to 5.
        inputtrim = new JFormattedTextField(NumberFormat.getInstance());
        inputtrim.setHorizontalAlignment(SwingConstants.RIGHT);
        inputtrim.setToolTipText("Input the desired trim");
        // Water density starts at 1.025 and may range from 0.999 to 1.025 in steps of 0.001.
        SpinnerNumberModel waterdensmodel = new SpinnerNumberModel(1.025, 0.999, 1.025, 0.001);
        waterdens = new JSpinner(waterdensmodel);
        waterdens.setToolTipText("Input the density of the water in which the ship is floating");
        waterdens.setEditor(new JSpinner.NumberEditor(waterdens, "0.000"));        
        waterdensfield = ((JSpinner.DefaultEditor)waterdens.getEditor()).getTextField(); 
        waterdensfield.setFont(new Font("Dialog", Font.PLAIN, 12));
        waterdensfield.addFocusListener(new FieldListener());
        fieldspane.add(inputcargo);
        fieldspane.add(specgrav);
        fieldspane.add(inputtrim);
        fieldspane.add(waterdens);
        inputpane.add(fieldspane);
        //inputpane: start button
        JPanel borderpane = new JPanel();
        borderpane.setLayout(new BorderLayout());
        borderpane.add(BorderLayout.CENTER, inputpane);
        start = new JButton("Start");
        start.setToolTipText("To start the search algorithm click here");
        start.setVerticalTextPosition(SwingConstants.CENTER);
        // One listener both starts and stops the search, choosing by the current label.
        start.addActionListener(new StartButtonListener());
        JPanel startPane = new JPanel();
        startPane.setLayout(new BorderLayout());
        startPane.setBorder(new EmptyBorder(0,3,0,3));
        startPane.add(BorderLayout.CENTER, start);
        borderpane.add(BorderLayout.SOUTH, startPane);

        //misccompartments
        misccompartments = MiscComp.getInstance();
        
        //assembling inputpane
        JPanel iinputpane = new JPanel();
        iinputpane.setLayout(new BoxLayout(iinputpane, BoxLayout.X_AXIS));
        iinputpane.setBorder(new EmptyBorder(5,5,5,5));
        iinputpane.add(borderpane);
        // The compartment panel sits to the right of the input block in the frame's top row.
        iinputpane.add(misccompartments);
        
        
        //stabilitypane            
            JPanel gzpane = new JPanel();
            gzpane.setBorder(new EtchedBorder());
        // GZ drawing; repaintRalbenix later supplies its GM and BM through setValues.
        gzpanel = new DrawGZ();
            gzpane.add(gzpanel);
            
            JPanel advstabpane = new JPanel();
            advstabpane.setLayout(new BoxLayout(advstabpane, BoxLayout.Y_AXIS));
            advstabpane.setBorder(new EmptyBorder(3,5,3,5));
            // repaintRalbenix replaces these placeholders with the best chromosome's GM, FSC and
            // dynamic stability from 0 to 30 degrees.
            gm = new JLabel("GM: ....... m");
            fsc = new JLabel("FSC: ....... m");
            dynstab = new JLabel("0\u00B0 - 30\u00B0: .......... mRAD");
            JPanel dynstabpane = new JPanel();
            dynstabpane.setLayout(new BoxLayout(dynstabpane, BoxLayout.Y_AXIS));
            dynstabpane.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(3,5,3,5)));
            dynstabpane.add(gm);
            dynstabpane.add(fsc);
            dynstabpane.add(dynstab);
            // Preferred, minimum and maximum sizes are all 175 by 65, so BoxLayout neither
            // stretches nor shrinks this box.
            dynstabpane.setPreferredSize(new Dimension(175, 65));
            dynstabpane.setMinimumSize(new Dimension(175, 65));
            dynstabpane.setMaximumSize(new Dimension(175, 65));

                JPanel gzlabel = new JPanel();
                gzlabel.setLayout(new BoxLayout(gzlabel, BoxLayout.Y_AXIS));
                JLabel inforow1 = new JLabel("Aproximate GZ-curve");
                inforow1.setFont(new Font("Dialog", Font.BOLD, 14));
                JLabel inforow2 = new JLabel("(Calculated using the");
                JLabel inforow3 = new JLabel("Wall-sided formula)");
                inforow2.setFont(new Font("Dialog", Font.PLAIN, 10));
                inforow3.setFont(new Font("Dialog", Font.PLAIN, 10));
                gzlabel.add(inforow1);
                gzlabel.add(inforow2);
                gzlabel.add(inforow3);
                gzlabel.add(Box.createVerticalStrut(15));
            advstabpane.add(gzlabel);
            advstabpane.add(dynstabpane);
                        
        JPanel stabilitypane = new JPanel();
        stabilitypane.setLayout(new BorderLayout());
        stabilitypane.setBorder(new EmptyBorder(3,5,3,5));
        stabilitypane.add(BorderLayout.WEST, gzpane);
        stabilitypane.add(BorderLayout.CENTER, advstabpane);
        
    
        
        
        
        //shipinfo pane
            shipdrawing = new DrawShip();
            
                // The ship drawing sits inside a RotatePanel, which receives the best trim in
                // repaintRalbenix.
                shiprotated = new RotatePanel();
                shiprotated.add(shipdrawing);
            
            JPanel shiptext = new JPanel();
                JLabel shiplabel = new JLabel("M/T Danita");
                shiplabel.setFont(new Font("Dialog", Font.PLAIN, 20));
                shiptext.add(shiplabel);
                
            JPanel shipleft = new JPanel();
                shipleft.setLayout(new BorderLayout());
                shipleft.add(BorderLayout.NORTH, shiptext);
                shipleft.add(BorderLayout.CENTER, shiprotated);
        
            //shipdatapane
            JPanel shipdatapane = new JPanel();
                  shipdatapane.setLayout(new BoxLayout(shipdatapane, BoxLayout.X_AXIS));
                  shipdatapane.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(3,5,3,5)));

              JPanel condition = new JPanel();
                  condition.setLayout(new BoxLayout(condition, BoxLayout.Y_AXIS));
                  condition.setBorder(new EmptyBorder(3,5,3,5));
                  // All four data columns get the same fixed 190 by 122 size so they line up
                  // evenly in the horizontal box.
                  condition.setPreferredSize(new Dimension(190,122));
                  condition.setMinimumSize(new Dimension(190,122));
                  condition.setMaximumSize(new Dimension(190,122));
                
              JPanel draught = new JPanel();
                  draught.setLayout(new BoxLayout(draught, BoxLayout.Y_AXIS));
                  draught.setBorder(new EmptyBorder(3,5,3,5));
                  draught.setPreferredSize(new Dimension(190,122));
                  draught.setMinimumSize(new Dimension(190,122));
                  draught.setMaximumSize(new Dimension(190,122));
                  
              JPanel longitudinal = new JPanel();
                  longitudinal.setLayout(new BoxLayout(longitudinal, BoxLayout.Y_AXIS));
                  longitudinal.setBorder(new EmptyBorder(3,5,3,5));
                  longitudinal.setPreferredSize(new Dimension(190,122));
                  longitudinal.setMinimumSize(new Dimension(190,122));
                  longitudinal.setMaximumSize(new Dimension(190,122));
             
              JPanel stability = new JPanel();
                  stability.setLayout(new BoxLayout(stability, BoxLayout.Y_AXIS));
                  stability.setBorder(new EmptyBorder(3,5,3,5));
                  stability.setPreferredSize(new Dimension(190,122));
                  stability.setMinimumSize(new Dimension(190,122));
                  stability.setMaximumSize(new Dimension(190,122));
             
              //condition
              JLabel conditiontext = new JLabel("CONDITION  (ton)");
                    conditiontext.setFont(new Font("Default", Font.BOLD, 12));
              // Displacement, deadweight and volume start red; updateLabels and setConstants turn
              // them black once a check passes or a condition is loaded.
              displacement = new JLabel("Displacement: ");
                    displacement.setForeground(Color.red);
              deadweight = new JLabel("Deadweight: ");
                    deadweight.setForeground(Color.red);  
              JLabel cargovolumetext = new JLabel("<html>CARGO VOLUME (m<sup>3</sup>)</html>");
                    cargovolumetext.setFont(new Font("Default", Font.BOLD, 12));
              cargovolume = new JLabel("Total volume: ");
              cargovolume.setForeground(Color.red);
                  
              condition.add(conditiontext);
              condition.add(Box.createVerticalStrut(5));
              condition.add(displacement);
              condition.add(deadweight);
              condition.add(Box.createVerticalStrut(10));
              condition.add(cargovolumetext);
              condition.add(Box.createVerticalStrut(5));
              condition.add(cargovolume);
                  
              //draught
              JLabel drafttext = new JLabel("DRAUGHT  (m)");
                    drafttext.setFont(new Font("Default", Font.BOLD, 12));
              besttrim = new JLabel("Trim:");
              draughtfwd = new JLabel("Fwd:");
              draughtaft = new JLabel("Aft:");
              tmd = new JLabel("TMD:");
            
              draught.add(drafttext);
              draught.add(Box.createVerticalStrut(5));
              draught.add(draughtfwd);
              draught.add(draughtaft);
              draught.add(besttrim);
              draught.add(tmd);
              //longitudinal
              JLabel longtext = new JLabel("DISTRIBUTION  (ton)");
                    longtext.setFont(new Font("Default", Font.BOLD, 12));
              // The tank rows show tons: repaintRalbenix multiplies each tank's volume by the
              // specific gravity.
              tank1 = new JLabel("Tank 1 P+S:");
              tank1.setForeground(new Color(48,217,72));
              tank2 = new JLabel("Tank 2 P+S:");
              tank2.setForeground(new Color(7,104,75));
              tank3 = new JLabel("Tank 3 P+S:");
              tank3.setForeground(new Color(29,187,144));
              tank4 = new JLabel("Tank 4 P+S:");
              tank4.setForeground(new Color(36,118,166));
              tank5 = new JLabel("Tank 5 P+S:");
              tank5.setForeground(new Color(6,207,225));
              tank6 = new JLabel("Tank 6 P+S:");
              tank6.setForeground(new Color(71,53,192));
                  
              longitudinal.add(longtext);
              longitudinal.add(Box.createVerticalStrut(5));
              longitudinal.add(tank1);
              longitudinal.add(tank2);
              longitudinal.add(tank3);
              longitudinal.add(tank4);
              longitudinal.add(tank5);
              longitudinal.add(tank6);
              
              //stability
              JLabel stabilitytext = new JLabel("STABILITY  (m)");
                    stabilitytext.setFont(new Font("Default", Font.BOLD, 12));
              gm2 = new JLabel("GM:");
              fsc2 = new JLabel("FSC:");
              
              stability.add(stabilitytext);
              stability.add(Box.createVerticalStrut(5));
              stability.add(gm2);
              stability.add(fsc2);
              
              //assemble shipdata pane
              shipdatapane.add(condition);
              shipdatapane.add(new JSeparator(SwingConstants.VERTICAL));
              shipdatapane.add(draught);
              shipdatapane.add(new JSeparator(SwingConstants.VERTICAL));
              shipdatapane.add(longitudinal);
              shipdatapane.add(new JSeparator(SwingConstants.VERTICAL));
              shipdatapane.add(stability);
       
            //assemble shipinfopane
            JPanel iinfopane = new JPanel();
            iinfopane.setLayout(new BoxLayout(iinfopane, BoxLayout.Y_AXIS));
            iinfopane.setBorder(new EmptyBorder(3,5,3,5));
            iinfopane.add(shipleft);
            iinfopane.add(Box.createVerticalStrut(10));
            iinfopane.add(shipdatapane);

        
        //statspane
        JPanel statspane = new JPanel();
        statspane.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(3,5,3,5)));
        statspane.setLayout(new GridLayout(1,4));
        Dimension d = new Dimension(150, 20);
        // One shared 150 by 20 size for the three statistic labels, so changing text lengths do
        // not shift the grid.
        generation = new JLabel("Generation: 0");
        generation.setMinimumSize(d);
        generation.setPreferredSize(d);
        generation.setMaximumSize(d);
        JPanel generationpane = new JPanel();
        generationpane.setBorder(new EmptyBorder(3,5,3,5));
        generationpane.add(generation);
        bestfitness = new JLabel("Best fitness:");
        bestfitness.setMinimumSize(d);
        bestfitness.setPreferredSize(d);
        bestfitness.setMaximumSize(d);
        JPanel bestfitnesspane = new JPanel();
        bestfitnesspane.setBorder(new EmptyBorder(3,5,3,5));
        bestfitnesspane.add(bestfitness);
        meanfitness = new JLabel("Mean fitness:");
        meanfitness.setMinimumSize(d);
        meanfitness.setPreferredSize(d);
        meanfitness.setMaximumSize(d);
        JPanel meanfitnesspane = new JPanel();
        meanfitnesspane.setBorder(new EmptyBorder(3,5,3,5));
        meanfitnesspane.add(meanfitness);
        statspane.add(generationpane);
        statspane.add(bestfitnesspane);
        statspane.add(meanfitnesspane);
        
        //loggingpane
        JPanel logpane = new JPanel();
        logpane.setLayout(new BorderLayout());
        // Read-only log of 14 rows by 58 columns; addLog and addLogSeparator append to it and move
        // the caret to the end.
        log = new JTextArea(14, 58);
        log.setBorder(new EmptyBorder(3,5,3,5));
        log.setEditable(false);
        JScrollPane logscroll = new JScrollPane(log);
        logscroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        logpane.add(BorderLayout.NORTH, statspane);
        logpane.add(BorderLayout.CENTER, logscroll);
        
        //strengthcurvespane        
            sfdrawing = new DrawSF();
            bmdrawing = new DrawBM();        
            JPanel diagrampane = new JPanel();
            diagrampane.setBorder(new EtchedBorder());        
            sfandbm = new JLayeredPane();
            // Drawing area of 599 by 300; repaintRalbenix maps its curve points into this range.
            sfandbm.setPreferredSize(new Dimension(599,300));
            // The shear-force drawing goes in at position 0 and the bending-moment drawing at
            // position 1; the combo box later changes which one is in front.
            sfandbm.add(sfdrawing, 0);
            sfandbm.add(bmdrawing, 1);
            diagrampane.add(sfandbm);
            StrengthCurvesInfo infopane = new StrengthCurvesInfo();
                JPanel rightcolumn = new JPanel();
                rightcolumn.setLayout(new BoxLayout(rightcolumn, BoxLayout.Y_AXIS));
                String[] curves = {"Shear Forces", "Bending Moments"};
                // Item index 0 is "Shear Forces" and index 1 is "Bending Moments", matching the
                // index test in ComboBoxListener.
                JComboBox curvechoice = new JComboBox(curves);
                curvechoice.setToolTipText("Choose the displayed curve");
                curvechoice.addActionListener(new ComboBoxListener());
                JLabel approxinformation = new JLabel("*aprroximated model");
                    approxinformation.setFont(new Font("Dialog", Font.PLAIN, 9));
                rightcolumn.add(infopane);
                rightcolumn.add(curvechoice);
                rightcolumn.add(approxinformation);
                rightcolumn.add(Box.createVerticalStrut(15));
            
            // maxsf and maxbm start as a single space; repaintRalbenix fills them with the value
            // in thousands, then "@" and the frame index.
            JLabel sftext = new JLabel("Max shear force (kton)");
            maxsf = new JLabel(" ");
            JLabel bmtext = new JLabel("Max bending moment (kton.m)");
            maxbm = new JLabel(" ");
            
            JPanel maxvaluespane = new JPanel();
            maxvaluespane.setLayout(new BoxLayout(maxvaluespane, BoxLayout.Y_AXIS));
            maxvaluespane.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(3,5,3,5)));
            maxvaluespane.add(sftext);
            maxvaluespane.add(maxsf);
            maxvaluespane.add(Box.createVerticalStrut(5));
            maxvaluespane.add(bmtext);
            maxvaluespane.add(maxbm);
            
        JPanel rightrightcolumn = new JPanel();
        rightrightcolumn.setLayout(new BorderLayout());
        rightrightcolumn.setBorder(new EmptyBorder(3,5,3,5));
        rightrightcolumn.add(BorderLayout.NORTH, rightcolumn);
        rightrightcolumn.add(BorderLayout.CENTER, maxvaluespane);
        // A 90-pixel strut in the south region reserves space below the max-values box.
        rightrightcolumn.add(BorderLayout.SOUTH, Box.createVerticalStrut(90));
        
        JPanel strengthcurvespane = new JPanel(); 
        strengthcurvespane.setLayout(new BorderLayout());
        strengthcurvespane.add(BorderLayout.WEST, diagrampane);
        strengthcurvespane.add(BorderLayout.CENTER, rightrightcolumn);
        
        //assemble gui
        JTabbedPane tabbedpane = new JTabbedPane();
        // Icons load as classpath resources under /images; the tabs are, in order, general
        // condition, stability, strength curves and the genetic log.
        tabbedpane.addTab("General condition", new ImageIcon(this.getClass().getResource("/images/table.png")), iinfopane, "Displays the general condition");
        tabbedpane.addTab("Stability", new ImageIcon(this.getClass().getResource("/images/chart.png")), stabilitypane, "Displays stability information");
         tabbedpane.addTab("Strength curves", new ImageIcon(this.getClass().getResource("/images/chart.png")), strengthcurvespane, "Displays shear forces and bending moments");
        tabbedpane.addTab("Genetic", new ImageIcon(this.getClass().getResource("/images/log.png")), logpane, "Displays the genetic output");
        tabbedpane.setBorder(new EmptyBorder(5,5,5,5));
        
        //make menu
        JMenuBar menus = new JMenuBar();
        JMenu filemenu = new JMenu("File");
            filemenu.setMnemonic(KeyEvent.VK_F);
            JMenuItem fileload = new JMenuItem("Load condition");
                // Loading and saving go through Java object serialization of a FileData object.
                fileload.addActionListener(new OpenListener());
                fileload.setMnemonic(KeyEvent.VK_L);
            JMenuItem filesave = new JMenuItem("Save condition");
                filesave.addActionListener(new SaveListener());
                filesave.setMnemonic(KeyEvent.VK_S);
            JMenuItem filesettings = new JMenuItem("Settings");
                filesettings.addActionListener(new SettingsListener());
                filesettings.setMnemonic(KeyEvent.VK_S);
            JMenuItem filequit = new JMenuItem("Quit");
                filequit.addActionListener(new QuitListener());
                filequit.setMnemonic(KeyEvent.VK_Q);
            filemenu.add(fileload);
            filemenu.add(filesave);
            filemenu.addSeparator();
            filemenu.add(filesettings);
            filemenu.addSeparator();
            filemenu.add(filequit);
            
        JMenu infomenu = new JMenu("Info");
            infomenu.setMnemonic(KeyEvent.VK_I);
            JMenuItem helpshow = new JMenuItem("Help");
                helpshow.addActionListener(new HelpListener());
                helpshow.setMnemonic(KeyEvent.VK_H);
            JMenuItem infoshow = new JMenuItem("About");
                infoshow.addActionListener(new AboutListener());
                infoshow.setMnemonic(KeyEvent.VK_A);
            infomenu.add(helpshow);
            infomenu.addSeparator();
            infomenu.add(infoshow);

        menus.add(filemenu);
        menus.add(infomenu);
        //putting the gui on frame
        frame = new JFrame("RalbeNix");
        // Inputs fill the top region and the tabs fill the center.
        frame.getContentPane().add(BorderLayout.NORTH, iinputpane);
        frame.getContentPane().add(BorderLayout.CENTER, tabbedpane);
        frame.setIconImage(new ImageIcon(this.getClass().getResource("/images/icon.png")).getImage());
        frame.setJMenuBar(menus);
        // The window is not resizable, so pack fixes its size once, from the preferred sizes set
        // above.
        frame.setResizable(false);
        frame.pack();
		// Centered on screen, then made visible; this is why creating the singleton opens the
		// window.
		frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
    /** Methode voor het weergeven van een JFrame. Op deze manier moet niet naar .this.frame gegrepen worden
     * voor het laten weergeven van het jframe.
     */
    public void showFrame(){
        // Shows the frame again, for example after Quit has hidden it.
        frame.setVisible(true);
    }
    /** Methode voor het toevoegen van een logregel.
     */
    public void addLog(String logmessage){
        // Each message becomes a line of its own.
        log.append(logmessage + "\n");
        // Moving the caret to the end of the document makes the surrounding scroll pane follow the
        // newest line.
        log.setCaretPosition(log.getDocument().getLength());
    }
    /** Methode voor het toevoegen van een scheidingsteken --------
     */
    public void addLogSeparator(){
        // A separator is exactly 250 dashes followed by a newline.
        for(int n=0; n<250; n++){
            log.append("-");
        }
        log.append("\n");
        log.setCaretPosition(log.getDocument().getLength());
    }
    /******* luisteraars ************************************************************************************/
    /** Luisteraar op de param-velden.
     */
    class FieldListener implements FocusListener {
        
        public void focusLost(FocusEvent fe){
            // Leaving the cargo, specific gravity or water density field recomputes the preview
            // labels.
            updateLabels();
        }

        /**
         * Gaining focus needs no action.
         */
        public void focusGained(FocusEvent fe){
        }
    }
    /** Luisteraar voor de drop-down box rechts van de schaalverdeling.
     */
    class ComboBoxListener implements ActionListener {
    
        public void actionPerformed(ActionEvent e) {
            // Index 1 is "Bending Moments"; any other index, here only 0, brings the shear-force
            // curve forward.
            if(((JComboBox)e.getSource()).getSelectedIndex()==1){
                sfandbm.moveToFront(bmdrawing);
            } else {
                sfandbm.moveToFront(sfdrawing);
            }
        }
    }
    /** Luisteraar voor het Menu>"Info">"About". Open nieuw frame.
     */
    class AboutListener implements ActionListener {
    
        public void actionPerformed(ActionEvent e) {
            // Each click creates a new AboutBox.
            new AboutBox();
        }
    }
    /** Luisteraar voor het Menu>"Info">"Help". Open nieuw frame.
     */
    class HelpListener implements ActionListener {
    
        public void actionPerformed(ActionEvent e) {
            // Each click creates a new HelpViewer.
            new HelpViewer();
        }
    }
    /** Luisteraar voor het Menu>"File">"Quit".
     */
    class QuitListener implements ActionListener {
    
        public void actionPerformed(ActionEvent e) {
             // Only hides the frame; showFrame can make it visible again.
             frame.setVisible(false);
        }
    }
    /** Luisteraar voor het Menu>"File">"Settings". Open nieuw frame.
     */
    class SettingsListener implements ActionListener {
    
        public void actionPerformed(ActionEvent e) {
            // Settings open only while the button reads "Start", meaning no search runs; otherwise
            // a dialog asks the user to stop first.
            if(start.getText() == "Start"){
                Settings settings = Settings.getInstance();
                settings.setVisible(true);
            } else {
                JOptionPane.showMessageDialog(frame, "Please stop the simulation to change the settings.");    
            }
        }
    }
    /** Luisteraar van de start knop.
     */
    class StartButtonListener implements ActionListener {
    
        public void actionPerformed(ActionEvent e) {
            // The event source is the start button, since this listener is attached only to it.
            JButton StartButton = (JButton)e.getSource();
            if (StartButton.getText()=="Start") {
                // setCargo validates the inputs and hands the cargo to Ship; the search starts
                // only when it returns true.
                boolean settrue = setCargo();   
                if (settrue) {
                    StartButton.setText("Stop");
                    // All inputs stay locked while the search runs, so the window keeps showing
                    // the values that were handed to Ship.
                    inputcargo.setEnabled(false);
                    specgrav.setEnabled(false);
                    waterdens.setEnabled(false);
                    inputtrim.setEnabled(false);
                    tmdorcargo.setEnabled(false);
                    misccompartments.isEnabled(false);
                    // The settings window is hidden when the search starts, matching
                    // SettingsListener's rule that settings change only while stopped.
                    Settings settings = Settings.getInstance();
                    settings.setVisible(false);
                    addLog("Cargo Values set");
                    addLog("Simulation started");
                    addLogSeparator();
                    // Genetics.start comes last, after the label reads "Stop" and the log entries
                    // are written.
                    Genetics.start(); 
                } else {
                    JOptionPane.showMessageDialog(frame, "Please check input values.");    
                }
            } else {
                // Stop branch: it stops the search first, then unlocks the inputs and restores the
                // "Start" label, which enables settings, saving and loading again.
                Genetics.stop();
                addLog("Simulation stopped");
                addLogSeparator();
                inputcargo.setEnabled(true);
                specgrav.setEnabled(true);
                waterdens.setEnabled(true);
                inputtrim.setEnabled(true);
                tmdorcargo.setEnabled(true);
                misccompartments.isEnabled(true);
                StartButton.setText("Start");              
            }
        }
    }
    /** Luisteraar van de save knop.
     */
    class SaveListener implements ActionListener {
               /**
                * One chooser per listener instance, so the last used directory is kept between
                * saves.
                */
               private JFileChooser saveFileChooser = new JFileChooser();

        public void actionPerformed(ActionEvent e) {
            // Saving needs four things: no search running, a cargo or draught value, a trim value
            // and a best chromosome from repaintRalbenix; if any is missing, the "Not ready"
            // message appears.
            if ((start.getText()=="Start")&&(inputcargo.getValue()!=null)&&(inputtrim.getValue()!=null)&&(bestchrom!=null)) {
                    /**Deze methode verzorgd de interactie met de user voor het opslaan van het bestand.*/
                    saveFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    saveFileChooser.setMultiSelectionEnabled(false);
                    // Only an approved choice writes a file; cancelling does nothing.
                    int returnValue = saveFileChooser.showSaveDialog(frame);
                    if (returnValue == JFileChooser.APPROVE_OPTION) {
                        File selectedFile = saveFileChooser.getSelectedFile();
                        // FileData is built without arguments, so it gathers its own contents; it
                        // is written as one serialized object.
                        FileData savedata = new FileData();
                        try {
                            FileOutputStream saver = new FileOutputStream(selectedFile);
                            ObjectOutputStream oos = new ObjectOutputStream(saver);
                            oos.writeObject(savedata);
                            oos.close();
                        } catch (Exception ex) {
                            // Any failure while opening, writing or closing the stream ends here
                            // with a dialog and a stack trace.
                            JOptionPane.showMessageDialog(frame, "Error while saving file.");
                            ex.printStackTrace();
                        }
                   }  
            } else {
                JOptionPane.showMessageDialog(frame, "Not ready to save. Please ensure that the simulation\n has been stopped and a condition has been found.");
            }
       }
    }
    /** Luisteraar voor de open knop.
     */
    class OpenListener implements ActionListener {
               /**
                * Kept across loads, like the save chooser.
                */
               private JFileChooser openFileChooser = new JFileChooser();

        public void actionPerformed(ActionEvent e) {
            // Loading is refused while the search runs.
            if (start.getText()=="Start") {
            /**Deze methode verzorgd de interactie met de user voor het openen van het bestand.*/
            openFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            openFileChooser.setMultiSelectionEnabled(false);
            int returnValue = openFileChooser.showOpenDialog(frame);
            // Stays null if the dialog is cancelled or reading fails, and the check below then
            // returns early.
            FileData savedata = null;
            if(returnValue == JFileChooser.APPROVE_OPTION) {
                File selectedFile = openFileChooser.getSelectedFile();
                try {
                    FileInputStream openfile = new FileInputStream(selectedFile);
                    ObjectInputStream ois = new ObjectInputStream(openfile);
                    // The object read is cast to FileData; a file holding another type throws here
                    // and is reported as a load error.
                    savedata = (FileData) ois.readObject();
                    ois.close();
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(frame, "Error loading file.");
                    ex.printStackTrace();
                }
            }
            // dialog geannuleerd of bestand niet leesbaar
            if (savedata == null) {
                return;
            }
            
            // Redraws every result from the saved chromosome and ship, with generation 0 and mean
            // fitness 0; it also stores the chromosome in bestchrom, so the condition can be saved
            // again.
            repaintRalbenix(0, 0, savedata.best, savedata.usedShip);
            // Displacement, deadweight and draught come from the saved ship's particulars, not
            // from the current input fields.
            setConstants(savedata.usedShip.getData(ShipParticular.DISPLACEMENT), savedata.usedShip.getData(ShipParticular.DEADWEIGHT), savedata.usedShip.getData(ShipParticular.DRAUGHT));
            misccompartments.importRowlist(savedata.rowdata);
            // setValue restores the inputs directly, without the focus loss that would call
            // updateLabels.
            inputcargo.setValue(savedata.tmdorcargo);
            specgrav.setValue(savedata.specificgravity);
            inputtrim.setValue(savedata.targettrim);
            waterdens.setValue(savedata.waterdens);
                NumberFormat info = NumberFormat.getInstance();
                info.setMaximumFractionDigits(2);
                // The volume is recomputed as the saved amount divided by the saved specific
                // gravity, for example 8000 / 0.8 = 10000, with at most two decimals.
                cargovolume.setText("Total volume: " + info.format(savedata.tmdorcargo / savedata.specificgravity));
                cargovolume.setForeground(Color.black);
            } else {
                JOptionPane.showMessageDialog(frame, "Please stop the simulation to load a condition.");
            }
        }
    }
    /** Getter voor de waarde in het tmdorcargo tekstveld.
     */
    public float getCargo(){
        // Unboxes through Number; a null value throws NullPointerException, so callers check for
        // null first.
        return (((Number)inputcargo.getValue()).floatValue());
    }
    /** Setter voor de hoeveelheid displacement, deadweight en draught naar de istance variabellen.
     */
    public void setConstants(float displac, float deadw, float draught){
        NumberFormat info = NumberFormat.getInstance();
        // At most two decimals, so 12345.678 shows as 12345.68, with any grouping the locale adds.
        info.setMaximumFractionDigits(2);
        this.displacement.setText("Displacement: " + info.format(displac));
        this.displacement.setForeground(Color.black);
        this.deadweight.setText("Deadweight: " + info.format(deadw));
        this.deadweight.setForeground(Color.black);
        this.tmd.setText("TMD: " + info.format(draught));
    }
    /** Getter voor de waarde in het soecificgravity tekstveld.
     */
    public float getSpecificgravity(){
        // Reads the value held by the spinner editor's text field.
        return (((Number)specgravfield.getValue()).floatValue());
    }
    /** Getter voor de waarde in het waterdens tekstveld.
     */
    public float getDensity(){
        return (((Number)waterdensfield.getValue()).floatValue());
    }
    /** Getter voor de waarde in het inputtrim tekstveld.
     */
    public float getTarget(){
        // Same null precondition as getCargo; setCargo calls this only after checking inputtrim
        // for null.
        return (((Number)inputtrim.getValue()).floatValue());
    }
    /** Stopt de simulatie door simuleren daartoe bestinde klik.
     */
    public void stopFinal(){
        // While the search runs the button reads "Stop", so the simulated click takes the stop
        // branch of StartButtonListener and unlocks the inputs before the message appears.
        start.doClick();
        JOptionPane.showMessageDialog(frame, "Optimal solution found!");
    }
    /** Getter voor de beste chromosoom.
     */
    public Chromosome getBestchrom(){
        // Null until repaintRalbenix has run.
        return bestchrom;
    }    
    /** validatie en laden van de lading aan boord.
     */
    private boolean setCargo(){
        // Stays false for every rejected input, including a tmdorcargo index other than 0 or 1.
        boolean setcargo = false;
        Ship ship = Ship.getInstance();
        // The && chain checks both values for null before getTarget unboxes one, so the order
        // matters; the trim must lie from -5 to 5, so 5.5 is refused.
        if(inputcargo.getValue() != null && inputtrim.getValue() != null && getTarget() <= 5 && getTarget() >= -5){
            switch(tmdorcargo.getSelectedIndex()){
                case 0:
                    //tonnage is given
                    if(ship.checkToLoad(new Cargo(getCargo(), getSpecificgravity()), getDensity(), getTarget(), misccompartments.getConstants())){
                        setcargo = true;
                    }
                    break;
                case 1: 
                    //TMD is given
                    if(getCargo() >= 4 && getCargo() <= 16.9F && ship.checkToLoad(getCargo(), getSpecificgravity(), getDensity(), getTarget(), misccompartments.getConstants())){
                        setcargo = true;
                    }
                    break;
            }
        }
        return setcargo;
    }
    /** Herwerkt de statusinformatie na evaluatie van de hele populatie.
     */
    public void repaintRalbenix(int gen, float meanfitness){
        // Lighter refresh that changes only the generation and mean fitness labels and leaves the
        // best-chromosome results as they were.
        NumberFormat info = NumberFormat.getInstance();
        info.setMaximumFractionDigits(2);
        generation.setText("Generation: " + String.valueOf(gen));
        this.meanfitness.setText("Mean fitness: " + info.format(meanfitness));
    }
    /** Herwerkt alle informatieve labels na evaluatie van de hele populatie.
     */
    public void repaintRalbenix(int passgen, float passmean, Chromosome passbest, Ship passship){
        //calculating SF and BM
        int n;
        // Specific gravity comes from the ship's toLoad cargo, not from the spinner, so a loaded
        // file uses the gravity stored with it.
        float specgravity = passship.toLoad.getSpecificgravity();
        // Storing the chromosome here is what makes saving possible.
        this.bestchrom = passbest;
        // The tank loads below go to entries of this new list of clone() results, not to the
        // entries of passship.intensitylist.
        ArrayList<Intensity> clone = new ArrayList<Intensity>();
        for(Intensity old : passship.intensitylist){
            clone.add((Intensity) old.clone());
        }
        n=0;
        // Tank n in passship.tanks pairs with volume n of the chromosome, so both lists must share
        // one order.
        for(Tank tank : passship.tanks){
            // A tank's weight is spread evenly over its length as a negative load per unit length;
            // for example, 1000 m3 at 0.8 over a 20 m tank gives -40, added to frames beginframe+1
            // through endframe.
            float intensity = passbest.getVolumes().get(n)*specgravity / (-tank.getLength());
            for(int i=tank.getBeginframe()+1; i<tank.getEndframe()+1; i++){
                clone.get(i).addIntensity(intensity);
            }
            n=n+1;
        }
        float sf = 0, sfram, bm = 0, bmram, dist;
        int sx, ssf, sbm;
        float msf=0, bsf=0;
        float mbm=0, bbm=0;
        sfdrawing.newList();
        bmdrawing.newList();
        // Walks neighbouring entries starting at index 1; entry 0 only gives the starting
        // position, so a list with one entry yields no points.
        for(int i=1; i<clone.size(); i++) {
            dist = clone.get(i).getDistfromap() - clone.get(i-1).getDistfromap();
            // This frame's load is its intensity times the spacing to the previous entry.
            sfram = clone.get(i).getIntensity() * dist;
            // The running shear force grows by one third of that load.
            sf += sfram/3;
            // Maps distance to a pixel column: distance 0 gives 37 and distance 218.7 gives 547 +
            // 37 = 584, inside the 599-pixel width.
            sx = (int) (Math.round(clone.get(i).getDistfromap() * 547 / 218.7 ) + 30 + 7);
            // Maps shear force to a row, with 150 as zero: +21000 gives row 0 and -21000 gives row
            // 300, so positive values plot higher.
            ssf = 150 - Math.round((sf)*150/21000);
            sfdrawing.addList(sx, ssf);
            // The moment step is the mean of sf and sf - sfram times the spacing; for example, sf
            // 100, sfram 30 and dist 2 give 0.5 * 170 * 2 = 170.
            bmram = (float) (0.5 * (sf + sf - sfram) * dist);
            bm += bmram;
            // Same centring for the moment, with 300000 per 150 pixels, so +300000 maps to row 0.
            sbm = 150 - Math.round((bm)*150/(300000));
            bmdrawing.addList(sx, sbm);
            // Keeps the signed value with the largest magnitude and its frame index; the strict >
            // keeps the first frame on a tie.
            if(Math.abs(sf) > Math.abs(msf)){
                msf = sf;
                bsf = i;
            }
            if(Math.abs(bm) > Math.abs(mbm)){
                mbm = bm;
                bbm = i;
            }
        }
        // bmCorrection runs once, after all points have been added.
        bmdrawing.bmCorrection();
        NumberFormat info = NumberFormat.getInstance();
        NumberFormat inform = NumberFormat.getInstance();
        info.setMaximumFractionDigits(3);
        inform.setMaximumFractionDigits(0);
        // Values show in thousands with up to three decimals, then "@" and the frame index with no
        // decimals; for example, -12345 at frame 57 becomes "-12.345 @ 57".
        maxsf.setText(info.format(msf / 1000) + " @ " + inform.format(bsf));
        maxbm.setText(info.format(mbm / 1000) + " @ " + inform.format(bbm));
        
        
        
        //tank fill and trim&draught x and y
        besttrim.setText("Trim: " + info.format(passbest.getTrim()));
        // The trim above used three decimals; from here the draughts use two.
        info.setMaximumFractionDigits(2);
            draughtaft.setText("Aft: " + info.format(passbest.getDaft()));
            draughtfwd.setText("Fwd: " + info.format(passbest.getDfwd()));
        // The drawing receives the raw volumes, while the labels below convert them to tons.
        shipdrawing.setVolumes(passbest.getVolumes());
        shiprotated.setTrim(passbest.getTrim());
        info.setMaximumFractionDigits(1);
            // Indices 0 to 5 are read directly, so the chromosome must carry at least six volumes;
            // each label shows volume times specific gravity with one decimal.
            tank1.setText("Tank 1 P+S: " + info.format(passbest.getVolumes().get(0) * specgravity));
            tank2.setText("Tank 2 P+S: " + info.format(passbest.getVolumes().get(1) * specgravity));
            tank3.setText("Tank 3 P+S: " + info.format(passbest.getVolumes().get(2) * specgravity));
            tank4.setText("Tank 4 P+S: " + info.format(passbest.getVolumes().get(3) * specgravity));
            tank5.setText("Tank 5 P+S: " + info.format(passbest.getVolumes().get(4) * specgravity));
            tank6.setText("Tank 6 P+S: " + info.format(passbest.getVolumes().get(5) * specgravity));
        //information pane box
        info.setMaximumFractionDigits(2);
        generation.setText("Generation: " + String.valueOf(passgen));
        bestfitness.setText("Best fitness: " + info.format(passbest.getFitness()));
        meanfitness.setText("Mean fitness: " + info.format(passmean));
        //stability pane box
        gm.setText("GM: " + info.format(passbest.getGM()) + " m");
        fsc.setText("FSC: " + info.format(passbest.getFSC()) + " m");
        gm2.setText("GM: " + info.format(passbest.getGM()));
        fsc2.setText("FSC: " + info.format(passbest.getFSC()));
        // Dynamic stability is shown with four decimals.
        info.setMaximumFractionDigits(4);
            dynstab.setText("0\u00B0 - 30\u00B0: " + info.format(passbest.getDynstab()) + " mRAD");
        gzpanel.setValues(passbest.getGM(), passbest.getBM());
        // One repaint of the whole frame after every label and drawing has its new data.
        frame.repaint();
   }

    /**
     * Legend beside the strength curves: three short lines, white for the real values, yellow for
     * the still water limit and red for the wave limit, each with a light gray shadow offset from
     * it.
     */
    private class StrengthCurvesInfo extends JPanel {
        
        StrengthCurvesInfo(){
            // All size settings are 180 by 80, so the BoxLayout column keeps the legend at that
            // size.
            setPreferredSize(new Dimension(180, 80));
            setMinimumSize(new Dimension(180, 80));
            setMaximumSize(new Dimension(180, 80));
            setSize(180,80);
        }

        @Override
        public void paintComponent(Graphics g) {
            Graphics2D draw = (Graphics2D) g;
            draw.setFont(new Font("Dialog", Font.BOLD, 12));

            draw.setColor(Color.gray.brighter());
            // Each caption is first drawn in light gray, two pixels right of and below its final
            // position, as a shadow, and then in the line's color.
            draw.drawString("Real", 32 , 22);
            draw.setColor(Color.white);
            Line2D.Float real = new Line2D.Float(5,15,25,15);
            drawShadow(real, draw);
            draw.draw(real);

            draw.drawString("Real", 30 , 20);
            draw.setColor(Color.gray.brighter());
            draw.drawString("Still water limit", 32 , 42);
            draw.setColor(Color.yellow);
            Line2D.Float swlimit = new Line2D.Float(5,35,25,35);
            drawShadow(swlimit, draw);
            draw.draw(swlimit);

            draw.drawString("Still water limit", 30 , 40);
            draw.setColor(Color.gray.brighter());
            draw.drawString("Wave limit", 32 , 62);
            draw.setColor(Color.red);
            draw.drawString("Wave limit", 30 , 60);
            Line2D.Float walimit = new Line2D.Float(5,55,25, 55);
            drawShadow(walimit, draw);
            draw.draw(walimit);
        }
        

        private void drawShadow( java.awt.geom.Line2D s, Graphics2D g){
            Paint oldPaint = g.getPaint();
            // The shadow is the same line shifted 3 pixels right and 2 down.
            Shape shadow = AffineTransform.getTranslateInstance(3, 2).createTransformedShape(s);
            g.setPaint(Color.gray.brighter());
            g.draw(shadow);
            // Restores the caller's paint so the next drawing uses the intended color.
            g.setPaint(oldPaint);
        }
    }
    /** Werkt de labels voor displacement, deadweight en ladingvolume bij.
     */
    public void updateLabels(){
        
        Ship ship = Ship.getInstance();
        
        NumberFormat info = NumberFormat.getInstance();
        info.setMaximumFractionDigits(2);
        
        try {
            // commitEdit moves typed text into each value before it is read; a ParseException
            // skips the remaining commits and is ignored, so the last committed values are used.
            inputcargo.commitEdit();
            specgrav.commitEdit();
            waterdens.commitEdit();
        } catch (ParseException parseerror) {
        }
        // The compartment total enters every branch below.
        float miscs = misccompartments.getConstants();
        float density = getDensity();
        float sg = getSpecificgravity();
        if(inputcargo.getValue() != null){
            //TMDorCargo option selected
            float cargo;
            // With index 0 the field holds the cargo tonnage itself.
            if(tmdorcargo.getSelectedIndex() == 0){
                //tonnage option
                cargo = getCargo();
            } else {
                // Draught mode derives the cargo as the displacement at that draught minus
                // compartments and lightship; for example, 10000 - 300 - 2000 gives 7700 t.
                cargo = ship.getDispAtTMD(getCargo(), density) - miscs - ship.getData(ShipParticular.LIGHTSHIP);
            }
            // Deadweight is cargo plus compartments, and displacement adds the lightship; for
            // example, 5000 + 300 gives 5300 deadweight and 7300 displacement with a 2000 t
            // lightship. Red marks a failed checkDeadweight.
            if(ship.checkDeadweight(cargo + miscs, density)){
                displacement.setForeground(Color.black);
                displacement.setText("Displacement: " + info.format(cargo + miscs + ship.getData(ShipParticular.LIGHTSHIP)));
                deadweight.setForeground(Color.black);
                deadweight.setText("Deadweight: " + info.format(cargo + miscs));
            } else {
                displacement.setForeground(Color.red);
                displacement.setText("Displacement: " + info.format(cargo + miscs + ship.getData(ShipParticular.LIGHTSHIP)));
                deadweight.setForeground(Color.red);
                deadweight.setText("Deadweight: " + info.format(cargo + miscs));
            }
            // Volume is cargo divided by specific gravity, such as 5000 / 0.8 = 6250; red marks a
            // failed checkVolume.
            if(ship.checkVolume(cargo/sg)){
                cargovolume.setForeground(Color.black);
                cargovolume.setText("Total volume: " + info.format(cargo/sg));
            } else {
                cargovolume.setForeground(Color.red);
                cargovolume.setText("Total volume: " + info.format(cargo/sg));
            }
        } else {
            //if no cargo is given
            if(ship.checkDeadweight(miscs, density)){
                displacement.setForeground(Color.black);
                displacement.setText("Displacement: " + info.format(miscs + ship.getData(ShipParticular.LIGHTSHIP)));
                deadweight.setForeground(Color.black);
                deadweight.setText("Deadweight: " + info.format(miscs));
            } else {
                displacement.setForeground(Color.red);
                displacement.setText("Displacement: " + info.format(miscs + ship.getData(ShipParticular.LIGHTSHIP)));
                deadweight.setForeground(Color.red);
                deadweight.setText("Deadweight: " + info.format(miscs));
            }
        }
    }
}
