/*
 * Shows the miscellaneous compartments as an editable table in one shared panel and turns the
 * entered contents into loading figures. The constructor reads compartment definitions from a
 * bundled resource into Tank objects, then builds one table row per tank in the same order, so
 * that row i and tank i describe the same compartment. An edit to density, volume, fill or weight
 * recomputes the linked columns of that row and asks the main window to update its labels.
 * loadTanks copies the row values into the tanks, which getMoments and getIntensityList read,
 * while getConstants sums the row weights directly.
 */
package be.ralbenix;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

class MiscComp extends JPanel {
    private ArrayList<TableData> rowlist;
    /**
     * Compartments in file order; the index of each tank matches the index of its row in rowlist.
     */
    public ArrayList<Tank> misccomp = new ArrayList();
    private JTable table;
    /**
     * Set by the first getInstance call and returned by every later call.
     */
    private static MiscComp uniqueInstance;

    public static MiscComp getInstance() {
        if (uniqueInstance == null) {
            uniqueInstance = new MiscComp();
        }
        return uniqueInstance;
    }

    private MiscComp() {
        super(new GridLayout(1, 0));
        setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(),"Miscellaneous compartments"),new EmptyBorder(5,5,0,5)));
        // Loading has to come before the rows are built, because one row is created per loaded
        // tank; a read failure leaves misccomp with whatever was parsed before it, possibly
        // nothing, and then the table has no rows.
        this.loadMiscData(getClass().getResourceAsStream("/data/misccomp.dat"));
        rowlist = new ArrayList();
        Iterator<Tank> iterator = misccomp.iterator();
        while (iterator.hasNext()) {
            Tank tank = iterator.next();
            // Each row starts with zero density, volume, fill and weight; only the compartment id
            // comes from the tank.
            rowlist.add(new TableData(tank.getTankid(),0,0,0,0));
        }

        table = new JTable(new JTableModel());
        table.setPreferredScrollableViewportSize(new Dimension(495,100));
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        JScrollPane scrollPane = new JScrollPane(table);
        
        // The fill column uses a spinner that holds a fraction between 0 and 1 and a renderer that
        // shows that fraction as a percentage.
        TableColumn cellfull = table.getColumnModel().getColumn(3);
        SpinnerEditor spinner = new SpinnerEditor();
        cellfull.setCellEditor(spinner);
        cellfull.setCellRenderer(new PercentageRenderer());
        
        // Density (column 1), volume (column 2) and weight (column 4) each get their own instance
        // of the same formatted number editor and renderer.
        TableColumn celldensity = table.getColumnModel().getColumn(1);
        celldensity.setCellEditor(new NumberEditor());
        celldensity.setCellRenderer(new NumberRenderer());
        
        TableColumn cellvolume = table.getColumnModel().getColumn(2);
        cellvolume.setCellEditor(new NumberEditor());
        cellvolume.setCellRenderer(new NumberRenderer());
        
        TableColumn cellweight = table.getColumnModel().getColumn(4);
        cellweight.setCellEditor(new NumberEditor());
        cellweight.setCellRenderer(new NumberRenderer());

        table.getColumnModel().getColumn(0).setPreferredWidth(140);

        JTableHeader tableHeader = table.getTableHeader();
        Dimension headerSize = tableHeader.getPreferredSize();
        headerSize.height += 3;
        tableHeader.setPreferredSize(headerSize);

        add(scrollPane);
    }

    /**
     * Reads semicolon-separated lines: a line whose first field is N starts a new Tank from fields
     * 1 to 5 (id, two floats, two ints), and every other line adds four float values to the most
     * recent Tank. Any exception, including a malformed number, stops reading and prints one
     * message; tanks already added stay in the list.
     */
    private void loadMiscData(InputStream inputStream) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(inputStream))) {

            String str;
            Tank t = null;
            while ((str = in.readLine()) != null) {
                String[] s = str.split(";");
                if (s[0].equals("N")) {
                    t = new Tank(s[1], Float.parseFloat(s[2]), Float.parseFloat(s[3]), Integer.parseInt(s[4]), Integer.parseInt(s[5]));
                    misccomp.add(t);
                } else {
                    t.addData(Float.parseFloat(s[0]), Float.parseFloat(s[1]), Float.parseFloat(s[2]), Float.parseFloat(s[3]));
                }
            }
        } catch (Exception e) {
            System.out.println("Cannot read misc file");
        }
    }

    private class JTableModel extends AbstractTableModel {
        /**
         * The order here fixes the column indices used throughout the class: 0 id, 1 density, 2
         * volume, 3 fill fraction, 4 weight.
         */
        private String[] columnNames = {"Compartment",
            "<html>Density (t/m<sup>3</sup>)</html>",
            "<html>Volume (m<sup>3</sup>)</html>",
            "% Full",
            "Weight (t)"};

        public int getColumnCount() {
            return columnNames.length;
        }

        public int getRowCount() {
            return rowlist.size();
        }

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return rowlist.get(row).get(col);
        }

        @Override
        public Class getColumnClass(int col) {
            // Takes the class from row 0's value, so the table picks default renderers and editors
            // by what the first row holds; the editors and renderers set on columns 1 to 4 in the
            // constructor take precedence over these defaults.
            return getValueAt(0, col).getClass();
        }
        
        @Override
        public boolean isCellEditable(int row, int col) {
            // Only the compartment name column is read-only.
            if (col < 1) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public void setValueAt(Object value, int row, int col) {
            // Recomputes the other columns from the edited one, using the tank's maximum volume
            // and the row's current density and volume. The editors may hand over a Long or Double
            // from the number format or the spinner, which is why the value is taken as a Number
            // and converted with floatValue.
            TableData d = rowlist.get(row);
            
            float val = ((Number)value).floatValue();
            
            Tank tank = misccomp.get(row);
            float volmax = tank.getMaxvolume();
            float density = (Float) d.get(1);
            float volume = (Float) d.get(2);
            float percentage;
            float weight;
            
            // Example with maximum volume 100, density 0.8 and volume 50: entering volume 60 sets
            // fill 0.6 and weight 48; entering fill 0.25 sets volume 25 and weight 20; entering
            // weight 40 sets volume 50 and fill 0.5.
            switch (col) {
                case 1:
                    // A density change keeps volume and fill and only rescales the weight.
                    density = val;
                    weight = density * volume;
                    d.set(1,density);
                    d.set(4,weight);
                break;
                
                case 2:
                    // A volume above the tank's maximum is ignored and the row keeps its old
                    // values.
                    if (val <= volmax) {
                        volume = val;
                        percentage = volume / volmax;
                        weight = volume * density;
                        d.set(2,volume);
                        d.set(3,percentage);
                        d.set(4,weight);
                    }
                break;
                
                case 3:
                    percentage = val;
                    // With a fill between 0 and 1, as the spinner model's bounds give, the derived
                    // volume stays within the tank's maximum.
                    volume = volmax * percentage;
                    weight = volume * density;
                    d.set(2,volume);
                    d.set(3,percentage);
                    d.set(4,weight);
                break;
                
                case 4:
                    // Weight can be set only when a density is known, which also keeps the
                    // division below from dividing by zero; the implied volume, weight over
                    // density, must fit in the tank or the edit is dropped.
                    if (density != 0 && val / density <= volmax) {
                        weight = val;
                        volume = weight / density;
                        percentage = volume / volmax;
                        d.set(2,volume);
                        d.set(3,percentage);
                        d.set(4,weight);
                    }
                break;
            }
            // The whole table is refreshed because one edit can change up to three cells of the
            // row, and then the main window is asked to update its labels.
            fireTableDataChanged();
            Gui.getInstance().updateLabels();
        }
    }

    /**
     * Returns the sum of the weight column over all rows, zero when there are no rows.
     */
    public float getConstants() {
        float constants = 0;

        Iterator<TableData> iterator = rowlist.iterator();
        while (iterator.hasNext()) {
            TableData d = iterator.next();
            constants += (Float) d.get(4);
        }
        return constants;
    }

    /**
     * Pushes each row's volume (column 2) and density (column 1) into the tank at the same index;
     * this is how table edits reach the Tank objects that getMoments and getIntensityList read.
     */
    public void loadTanks() {
        for (int i=0; i<misccomp.size(); i++) {
            Tank tank = misccomp.get(i);
            TableData misctank = rowlist.get(i);
            tank.setVolume((Float)misctank.get(2),(Float)misctank.get(1));
        }
    }

    /**
     * Sums over all tanks cargo times LCG, cargo times KG, and specific gravity times FSM, and
     * returns the three totals as a list in that order.
     */
    public ArrayList<Float> getMoments() {
        ArrayList<Float> moments = new ArrayList();
        float lcgmoment = 0;
        float vcgmoment = 0;
        float fsmmoment = 0;
        Iterator<Tank> iterator = misccomp.iterator();
        while (iterator.hasNext()) {
            Tank tank = iterator.next();
            lcgmoment += tank.getCargo() * tank.getLCG();
            vcgmoment += tank.getCargo() * tank.getKG();
            fsmmoment += tank.getSpecificGravity() * tank.getFSM();
        }
        moments.add(lcgmoment);
        moments.add(vcgmoment);
        moments.add(fsmmoment);
        return moments;
    }

    /**
     * Starts with 249 slots, all zero, and subtracts each tank's cargo per unit length from every
     * slot the tank covers.
     */
    public ArrayList<Float> getIntensityList() {
        ArrayList<Float> list = new ArrayList();
        int i;
        for (i=0; i<249; i++) {list.add(0F);}
        Iterator<Tank> iterator = misccomp.iterator();
        while (iterator.hasNext()) {
            Tank tank = iterator.next();
            float intmisc = tank.getCargo() / tank.getLength();
            // The covered slots run from beginframe + 1 through endframe inclusive; for beginframe
            // 10 and endframe 14, slots 11 to 14 each lose cargo divided by length, and tanks that
            // overlap add up in the shared slots.
            int mstart = tank.getBeginframe() + 1;
            int mend= tank.getEndframe() + 1;
            for (i = mstart; i < mend; i++) {list.set(i, (list.get(i)-intmisc));}
        }
        return list;
    }
    
    /**
     * Enables or disables only the table, not the panel; because it takes an argument it is a
     * separate method from Component.isEnabled().
     */
    public void isEnabled(boolean enabled) {
        table.setEnabled(enabled);
    }
    
    private class NumberRenderer extends DefaultTableCellRenderer {
        protected Format m_format;
        NumberRenderer() {
            // Uses the default locale's number format with at least two decimals, so 1.5 shows as
            // 1.50 in an English locale.
            NumberFormat numbformat = NumberFormat.getInstance();
            numbformat.setMinimumFractionDigits(2);
            this.m_format = numbformat;
            setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
        }
       @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // A null cell stays blank instead of being formatted.
            Object numbervalue = value == null ? null : m_format.format(value);
            return super.getTableCellRendererComponent(table, numbervalue, isSelected, hasFocus, row, column);
        }
     }
    
    private class NumberEditor extends AbstractCellEditor implements TableCellEditor {
        private JFormattedTextField formattedtextfield;
        public NumberEditor() {
            NumberFormat numbformat = NumberFormat.getInstance();
            numbformat.setMinimumFractionDigits(2);
            formattedtextfield = new JFormattedTextField(numbformat);
            formattedtextfield.setHorizontalAlignment(JFormattedTextField.RIGHT);
            formattedtextfield.setBorder(null);
        }
        @Override
        public Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int row, int column) {
            // The field is loaded with the cell's current number, so editing starts from it.
            formattedtextfield.setValue(value);
            return formattedtextfield;
        }
        @Override
        public boolean isCellEditable(EventObject anEvent) {
            return true;
        }

        @Override
        public Object getCellEditorValue() {
            // commitEdit parses the typed text; if it does not parse, the exception is swallowed
            // and getValue returns the field's last valid value, so bad input re-applies the
            // previous number.
            try {
                formattedtextfield.commitEdit();
            } catch (ParseException ex) {}
            return formattedtextfield.getValue();
        }
    }
    
    private class SpinnerEditor extends AbstractCellEditor implements TableCellEditor {
        private JSpinner spinner;
        public SpinnerEditor() {
            // Starts at 0 with a range of 0 to 1 and a step of 0.001, which the pattern shows as
            // 0.1 % per click.
            spinner = new JSpinner(new SpinnerNumberModel(0.0,0.0,1.0,.001));
            spinner.setEditor(new JSpinner.NumberEditor(spinner, "0.0%"));
            spinner.setBorder(null);
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            spinner.setValue(value);
            return spinner;
        }

        @Override
        public boolean isCellEditable(EventObject anEvent) {
            return true;
        }

        @Override
        public Object getCellEditorValue() {
            JFormattedTextField formattedtextfield = ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField();
            String percenttext = formattedtextfield.getText();
            // A number typed without a percent sign gets one appended before parsing, so typing 45
            // yields 0.45 instead of failing to parse against the 0.0% pattern.
            if (percenttext.indexOf("%") == -1) {formattedtextfield.setText(percenttext + "%");}
            try {
                // On a parse failure the spinner keeps, and returns, its previous value.
                spinner.commitEdit();
            } catch (ParseException ex) {}
            return spinner.getValue();
        }
    }
    
    private class PercentageRenderer implements TableCellRenderer {
        private JFormattedTextField percentage;
        /**
         * The percent format multiplies by 100, so a stored fraction of 0.375 displays as 37.50 %
         * with the minimum of two decimals set below.
         */
        private NumberFormat percentdisplayformat = NumberFormat.getPercentInstance();
        PercentageRenderer() {
            percentdisplayformat.setMinimumFractionDigits(2);
            DefaultFormatterFactory tff = new DefaultFormatterFactory(new NumberFormatter(percentdisplayformat),new NumberFormatter(percentdisplayformat));
            // One field is reused for every cell this renderer draws, each call only resetting its
            // value.
            percentage = new JFormattedTextField(tff);
            percentage.setBorder(null);
            percentage.setHorizontalAlignment(JFormattedTextField.RIGHT);
        }
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            percentage.setValue(value);
            return percentage;
        }
    }

    /**
     * Hands out the live row list, so changes made through it show up in the table.
     */
    public ArrayList exportRowlist() {
        return rowlist;
    }
    
    /**
     * Replaces the rows wholesale; the list must hold one row per tank in misccomp order, since
     * setValueAt and loadTanks index both lists with the same number.
     */
    public void importRowlist(ArrayList rowlist) {
        this.rowlist = rowlist;
        ((JTableModel)table.getModel()).fireTableDataChanged();
    }
    
    /**
     * Header cell that takes the default header's font, colour and border but always shows the
     * text given to its constructor, ignoring the column's own value.
     */
    class HeaderRenderer implements TableCellRenderer {
        private JLabel label;
        private String text;

        HeaderRenderer(String text) {
            label = new JLabel(text);
            this.text = text;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused, int row, int column) {
            TableCellRenderer r = table.getTableHeader().getDefaultRenderer();
            Component l = r.getTableCellRendererComponent(table,value,selected,focused,row,column);
            label.setFont(l.getFont());
            label.setForeground(l.getForeground());
            label.setBorder(((JComponent)l).getBorder());
            label.setText(text);
            return label;
        }
    }
}
