package hu.ralrotro.OTKit.userInterface;

import hu.ralrotro.OTKit.uiMyElements.MyTable;
import hu.ralrotro.OTKit.uiMyElements.Universe;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class FrameDefineTable extends OTKFrame {
	private static final long serialVersionUID = 1L;
    public MyTable my;      // the table to define
	/**
	 * The universe is captured once when the frame is built. A later reassignment of
	 * OTKit.MyUniverse is not seen by this frame.
	 */
	Universe U = OTKit.MyUniverse;
    public OTKFrame target = null;
    public String tag_type=null;

    private String[][] t;	// the table elements read/write from/to the cells in this
    private int R=3;            // the window keeps track of the current number of rows
    private int C=1;            // columns
    private JTextField name = new JTextField();			// name of the table to define
    private JPanel list = new JPanel();		// the table on the window is made up of little JTextField "cells"
    private JTextField[][] cells;  // the "cells", rows and columns
    private JCheckBox[] cb_hash_row;		// checkboxes by row numbers (to select rows)
    private JCheckBox[] cb_hash_col;		// checkboxes by col numbers (columns)
	
	 static final int head_height = 40;
	 static final int con_height = 200;
	 static final int but_height = 400;
	 static final int width = 600;

	 public static final String helpText = "A table is a collection of values (numbers or strings) organized into rows and columns. Tables are employed to define other elements, such as a Gen, a constraint or a topology. " +
	 		"Certain schemes will require the name of a table (loaded to MyUniverse) as their parameter. For instance, the simplest Gen is a finite list of candidates, listed as a table with a single column. " +
	 		"The definition of a constraint may use a tableau-like table, with the first column containing the surface forms or candidates, and the second column containing the violations.\n" +
	 		"\nHow to define a new table?\n\n" +
	 		"In OTKit, a table consists of\n" +
	 		"  1. a name;\n" +
	 		"  2. the table itself, R x C cells, organized into R rows and C columns.\n" +
	 		"\nThe name (specified in the uppermost part of the window) is the unique identifier of the table. " +
	 		"If you enter a name of a table already existing in MyUniverse, the earlier one will be overwritten (and moved temporarily to TrashUniverse). \n" +
	 		"\nThe \"meaning\" of the columns depends on the use of the table. " +
	 		"For instance, the first column may contain surface form strings, name of candidates, etc. " +
	 		"The second column may contain weights or violations of constraint or neighbor candidates, and so forth. " +
	 		"When you create the table, its use is not known yet. So errors, such as cells that are supposed to contain numbers but do not, will cause problems only later.\n" +
	 		"The order of the rows is usually unimportant.\n" +
	 		"Use the 'Add row/column' buttons to add a new row or a new column at the end of the table. " +
	 		"To remove a row or a column, first select the ones to be removed, and then press the 'remove selected rows/columns' button.\n" +
	 		"Once you have finished editing the table, and you have also specified its name, button 'add to MyUniverse' will create the table. " +
	 		"Button 'save to file' will export the table to an xml file.\n" +
	 		"Finally, the button 'vary columns' offers a number of tools to transform the columns: " +
	 		"filling a column with a constant value; " +
	 		"copying the values in a column to another one; " +
	 		"summing, multiplying or concatenating two columns, and putting the result in a third one. " +
	 		"Remember that in each case, not only the source but also the target columns should be created (using, for instance, 'add column') before the transformation. " +
	 		"Arithmetic manipulations, obviously, require that each cell contain (integer or real) number values. " +
	 		"Source and target need not be different. " +
	 		"For example, in order to replace a column with the squared values, choose 'Product of columns' with the same column given as the first factor, the second factor and also the result.\n\n";
	 
    public FrameDefineTable(MyTable mt) {
        super(620, 690,"Define a table");	// width and initial height
		
		 // To use "BoxLayout" for the background:
		 background.setLayout(new BoxLayout(background, BoxLayout.Y_AXIS));
		
        // We will use "cells" to keep the fields, one JTextField for each.
        cells = new JTextField[R][C];
        // With no table given, t stays unset until update() builds it from these empty 3 x 1
        // fields.
        if(mt==null){
            // to create a default contents for the table: empty
            for(int i=0; i<R; i++){
                for(int j=0; j<C; j++){
                    cells[i][j] = new JTextField("");    // empty here
                }
            }
        }
        else{
            // to define a table with known contents (we got it from elsewhere)
            my= mt;
            // R and C must be set before update_cells_from_t, which sizes the fields from them.
            R = mt.rows();
            C = mt.cols();
            t = mt.table();
            update_cells_from_t();
            name.setText(mt.name());
        }
		// The checkbox arrays are created only after R and C are final, so they match the table
		// size.
		cb_hash_row = new JCheckBox[R];
		cb_hash_col = new JCheckBox[C];
		for(int i=0; i<R; i++) cb_hash_row[i] = new JCheckBox();
		for(int i=0; i<C; i++) cb_hash_col[i] = new JCheckBox();
        


        // Header
		JPanel header = new JPanel();
        header.setLayout(new GridLayout(1,5,10,10));
        header.setMaximumSize(new Dimension(width, head_height));
        background.add(header);

        header.add( new JLabel("Name:") );
        header.add(name);
		
		
		// the table cells, scrollable:
        JScrollPane jScrollPane1 = new JScrollPane(list);
        background.add(jScrollPane1);
		
        list.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		
		
		// a space
		background.add( new JLabel(" ") );



        // Buttons:
        JPanel buttons = new JPanel();		// wrapper for the 2-column layout
		buttons.setMaximumSize(new Dimension(width, but_height));
        buttons.setLayout(new GridLayout(0,2,10,10));
        background.add(buttons);
		
		
		JButton add_row = new JButton("Add row");
		add_row.setActionCommand( "add_row" );
		add_row.addActionListener(this);
		add_row.setBorder( BorderFactory.createLineBorder(Color.black,1) );
		buttons.add(add_row);
        
        JButton add_col = new JButton("Add column");
		add_col.setActionCommand( "add_col" );
		add_col.addActionListener(this);
		add_col.setBorder( BorderFactory.createLineBorder(Color.black,1) );
		buttons.add(add_col);
        

        JButton selButton_row = new JButton("Select rows");
		selButton_row.setActionCommand( "select_all_row" );
		selButton_row.addActionListener(this);
		selButton_row.setBorder( BorderFactory.createLineBorder(Color.black,1) );
		buttons.add(selButton_row);
		
        JButton selButton_col = new JButton("Select all columns");
		selButton_col.setActionCommand( "select_all_col" );
		selButton_col.addActionListener(this);
		selButton_col.setBorder( BorderFactory.createLineBorder(Color.black,1) );
		buttons.add(selButton_col);
        		
		JButton deselButton_row = new JButton("Deselect all rows");
		deselButton_row.setActionCommand( "deselect_all_row" );
		deselButton_row.addActionListener(this);
		deselButton_row.setBorder( BorderFactory.createLineBorder(Color.black,1) );
		buttons.add(deselButton_row);
		
        JButton deselButton_col = new JButton("Deselect all columns");
		deselButton_col.setActionCommand( "deselect_all_col" );
		deselButton_col.addActionListener(this);
		deselButton_col.setBorder( BorderFactory.createLineBorder(Color.black,1) );
		buttons.add(deselButton_col);
		
        JButton remove_row = new JButton("Remove selected rows");
		remove_row.setActionCommand( "remove_row" );
		remove_row.addActionListener(this);
		remove_row.setBorder( BorderFactory.createLineBorder(Color.black,1) );
		buttons.add(remove_row);
		
		JButton remove_col = new JButton("Remove selected columns");
		remove_col.setActionCommand( "remove_col" );
		remove_col.addActionListener(this);
		remove_col.setBorder( BorderFactory.createLineBorder(Color.black,1) );
		buttons.add(remove_col);        		
		
        JButton addButton = new JButton( "Add to MyUniverse");
		addButton.setActionCommand( "add_to_universe" );
		addButton.addActionListener(this);
		addButton.setBorder( BorderFactory.createLineBorder(Color.black,1) );
		buttons.add(addButton);
		
		JButton saveButton = new JButton("Save to file");
		saveButton.setActionCommand( "save" );
		saveButton.addActionListener(this);
		saveButton.setBorder( BorderFactory.createLineBorder(Color.black,1) );
		buttons.add(saveButton);		

		JButton helpButton = new JButton("Get help");
		helpButton.setActionCommand( "help" );
		helpButton.addActionListener(this);
		helpButton.setBorder( BorderFactory.createLineBorder(Color.black,1) );
		buttons.add(helpButton);		

		JButton varyButton = new JButton("Vary columns");
		varyButton.setActionCommand( "vary" );
		varyButton.addActionListener(this);
		varyButton.setBorder( BorderFactory.createLineBorder(Color.black,1) );
		buttons.add(varyButton);
		
		JButton okButton = new JButton("Close window");
		okButton.setActionCommand( "close" );
		okButton.addActionListener(this);
		okButton.setBorder( BorderFactory.createLineBorder(Color.black,1) );
		buttons.add(okButton);
		
		JButton refreshButton = new JButton("Refresh window");
		refreshButton.setActionCommand( "refresh" );
		refreshButton.addActionListener(this);
		refreshButton.setBorder( BorderFactory.createLineBorder(Color.black,1) );
		buttons.add(refreshButton);
		
        update();
		
    }
	
    
    private void update_t_from_cells(){
        // to put the contents of the cells to the table t
		t = new String[R][C];
        for(int i=0; i<R; i++){
            for(int j=0; j<C; j++){
            	// cells can be smaller than R x C right after 'add row' or 'add column'. Positions
            	// it does not cover stay null in t.
            	if(cells.length>i && cells[i].length>j)		// just in case...
                	t[i][j] = cells[i][j].getText();
            }
        }        
    }
    
    
    private void update_cells_from_t(){
        // to update the contents of the cells from the table t.
        // The values of R and C must be up to date
        cells = new JTextField[R][C];
        for(int i=0; i<R; i++){
            for(int j=0;j<C;j++){
                cells[i][j] = new JTextField();
				// t can be smaller than the new R x C, for example after R or C has grown. Cells
				// beyond it are left without copied text.
				if(t.length>i && t[i].length>j){
                	cells[i][j].setText(t[i][j]);      // fill up if t had it, leave empty if not
				}
            }
        }
    }
    
    
    
    private void update_checkboxes(){
        // we must have C checkboxes in cb_hash_col and R checkboxes in cb_hash_row.
        // Some of them are already good, others either contain NULL, or they must be removed.
        // But the checked/unchecked state is kept for the ones that are retained.
        JCheckBox[] cb = new JCheckBox[C];
        for(int i=0; i<C; i++){
            cb[i] = new JCheckBox();
        }
        // now empty JCheckBoxes are ready in cb, but we have from before the already existing cb_hash_col
        for(int i=0; i<C; i++){
            if(cb_hash_col.length>i) cb[i] = cb_hash_col[i];
        }
        // now cb contains the desired number of checkboxes, and the previous values
        // are retained.
        cb_hash_col = cb;
        
        
        cb = new JCheckBox[R];
        for(int i=0; i<R; i++){
            cb[i] = new JCheckBox();
        }
        // now empty JCheckBoxes are ready in cb, but we have from before the already existing cb_hash_row
        for(int i=0; i<R; i++){
            if(cb_hash_row.length>i) cb[i] = cb_hash_row[i];
        }
        // now cb contains the desired number of checkboxes, and the previous values
        // are retained.
        cb_hash_row = cb;
    }
    
    
    
	
	/**
	 * The order matters. Checkboxes are resized first, then t is rebuilt from the live text
	 * fields, and only then are the fields recreated from t. Reversing the two middle steps would
	 * discard whatever the user typed since the last rebuild.
	 */
	protected void update(){
		// Draw the window.
        
        // Check that we have the right number of checkboxes: some must be deleted,
        // others added:
        update_checkboxes();
        
        // t must be updated according to cells
        update_t_from_cells();

        // the cells will be recreated:
        update_cells_from_t();

        // Update also "my":
        my = new MyTable(name.getText(), t);

		// Now let's make a panel (!!JPanel, not JScrollPane!!) for the list:
  	    int COL = Math.max(1+C, 4);	    // at least 4 columns long
		list.removeAll();

		list.setLayout(new GridLayout(0, COL, 10, 10));	// first column: row selectors, then the table columns
		
		list.add( new JPanel() );
		for(int i=0; i<C; i++){
	  	  JPanel c = new JPanel();
	  	  c.setLayout(new GridLayout(2,1));               // 2 rows, 1 column
	  	  c.add( new JLabel(   (i+1)+""  ) );
	  	  c.add( cb_hash_col[i] );
	  	  list.add(c);
		}
        for(int i=1+C; i<COL; i++){
            list.add( new JPanel() );       // add the remaining columns as empty cells
        }
        
		for(int i=0; i<R; i++){
	  	  JPanel b = new JPanel();
	  	  b.setLayout(new GridLayout(1,2));               // 1 row, 2 columns
	  	  b.add( cb_hash_row[i] );
	  	  b.add( new JLabel(    (i+1)+""  ) );
	  	  list.add(b);
	  	  
		  for(int j=0; j<C; j++){
              list.add( cells[i][j] );
          }
          for(int j=1+C; j<COL; j++){
              list.add( new JPanel() );       // remaining empty cells
          }
		}

		// Short tables are padded with empty panels up to ten rows, so GridLayout does not enlarge
		// the few real rows.
		for(int i=R; i<10; i++){
      	  for(int j=0; j<=COL;j++){
      	  	list.add( new JPanel() );		// remaining empty cells
      	  }
		}


        setVisible(true);
	}
		
	
	
	


	@Override
	public void actionPerformed(ActionEvent evt) {
		String h;
		String f;
		String what = evt.getActionCommand();
		if(what.equals("close")) {
			// Closing goes through the normal window-closing event, so the frame's usual close
			// handling runs.
			processEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING) );
		}
		
		else if(what.equals("refresh")){
  		    update();
		}
		
        
        else if(what.equals("select_all_row")){
                // No redraw is needed, since the checkboxes are the live components already on
                // screen.
                for(JCheckBox mc: cb_hash_row){
                    mc.setSelected(true);
                }
                return;
		}
        else if(what.equals("deselect_all_row")){
                for(JCheckBox mc: cb_hash_row){
                    mc.setSelected(false);
                }
                return;
		}
        else if(what.equals("select_all_col")){
                for(JCheckBox mc: cb_hash_col){
                    mc.setSelected(true);
                }
                return;
		}
        else if(what.equals("deselect_all_col")){
                for(JCheckBox mc: cb_hash_col){
                    mc.setSelected(false);
                }
                return;
		}
                
        else if(what.equals("remove_row")){
            // reduce the number of rows:
            for(int i=0; i<R; i++){
                if(cb_hash_row[i].isSelected()){
                    // Checkbox objects move together with their row of cells, so each remaining
                    // row keeps its own selection state after the shift.
                    for(int j=i; j<R-1; j++){
                        // some things are moved forward to cover removed table rows
                        cb_hash_row[j]=cb_hash_row[j+1];
                        for(int k=0; k<C; k++){
                            cells[j][k]=cells[j+1][k];
                        }
                    }
                    // Stepping i back re-inspects the row that was just shifted into position i,
                    // so adjacent selected rows are all removed. Decrementing R also hides the
                    // duplicate reference left at the old last index, because only indexes below R
                    // are read afterwards.
                    i--;    // the new row there must be inspected, too
                    R--;
                }
            }
            update();   // this will remove the extra checkboxes, too.
            return;
		}
        else if(what.equals("remove_col")){
            // reduce the number of cols:
            for(int i=0; i<C; i++){
                if(cb_hash_col[i].isSelected()){
                    for(int j=i; j<C-1; j++){
                        // some things are moved forward to cover removed table columns
                        cb_hash_col[j]=cb_hash_col[j+1];
                        for(int k=0; k<R; k++){
                            cells[k][j]=cells[k][j+1];
                        }
                    }
                    // Same re-inspection as for rows: column i now holds the former column i+1,
                    // and C shrinks so the stale last column is never read.
                    i--;    // the new column (there must be inspected, too)
                    C--;
                }
            }
            update();   // this will remove the extra checkboxes, too.
            return;
		}          
        
        
        else if(what.equals("add_row")){
            R++;    // up to date cells will be restructured during update
            update();
		}
        else if(what.equals("add_col")){
            C++;    // up to date cells will be restructured during update
            update();
		}
        
		else if(what.equals("add_to_universe")) {
            // The redraw first syncs t and my with the text fields and the name, so the stored
            // table matches what is on screen.
            update();
            if(name.getText().trim().isEmpty()){
                OTKit.error("Table name is empty or white space! Specify a name.");
                OTKit_GUI.printText("Error in creating table. Not added to MyUniverse.");
                return;
            }
			// The table already stored under this name goes to TrashUniverse, as a copy named
			// "name:old", before the new table is added under the same name.
			if(U.MyTables.containsKey(my.name())){
               MyTable oldOne = new MyTable(my.name()+":old", U.MyTables.get(my.name()).table());
               oldOne.addMeToHash(OTKit.TrashUniverse);
               OTKit.error("Table with name "+my.name()+" already existed in "+U.name()+".\n Earlier one moved to Trash Universe.");
               OTKit.return_err("Table with name "+my.name()+" already existed in "+U.name()+".\n Earlier one moved to Trash Universe.");
			}
            my.addMeToHash(U);      	// actually add to MyUniverse
			// Every successful add is appended to the session history as a replayable command.
			h ="add2MyUniverse( "+my.longScript()+" )";
			OTKit.history += h+"\n";			// History
            OTKit_GUI.printText("> "+h);
		}
        else if(what.equals("save")){
            update();
            if(name.getText().trim().isEmpty()){
                OTKit.error("Table name is empty or white space! Specify a name.");
                OTKit_GUI.printText("Error in creating table. Not saved.");
                return;
            }
            // A temporary universe holds only this table, so the exported XML contains nothing
            // else.
            Universe Un = new Universe("single table");
            my.addMeToHash(Un);
            f = OTKit_GUI.printToFile(XMLstuff.xml2string( Un.toXML() ), "Save table", XMLstuff.xmlfilter);
            // The history entry is written only when a file name comes back from the save dialog.
            if(f!=null){
                OTKit_GUI.printText("Table successfully saved to file.");
				// The recorded path uses forward slashes on every platform.
				h ="save( \""+f.replace('\\','/')+"\", "+my.longScript()+" )";
				OTKit.history += h+"\n";			// History
                OTKit_GUI.printText("> "+h);
            }
            
		}
        else if(what.equals("help")){
            OTKit.help(helpText);
        }

        else if(what.equals("vary")){ // to choose what to do with the table
            // The fields are read into t before vary_t, so values typed since the last redraw take
            // part in the transformation. Afterwards the results are pushed back into the text
            // fields.
            update_t_from_cells();
            vary_t();
            update_cells_from_t();  // up-to-date values will go to the textfields
            update();
		}
		
		return;
	}
	
	
	
	
    
    /**
     * All column numbers from the user are 1-based, hence every index is col-1. Edits change t in
     * place. If a row fails to parse, the rows already processed keep their new values.
     */
    private void vary_t(){
        // enables arbitrary modification of table contents
        String set_constant     = "Set value of column to constant value.";
        String set_copy         = "Copy column A to copy B.";
        String set_sum          = "Sum of columns A and B copied to column C.";
        String set_concat       = "Concatenation of columns A and B copied to column C.";
        String set_product      = "Product of columns A and B copied to column C.";
        String[] options = {set_constant, set_copy, set_sum, set_concat, set_product};
        Object selectedValue = JOptionPane.showInputDialog(null, "Choose an action on the table:", "Actions on Table", JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
		if(selectedValue==null) return;
        String s=selectedValue.toString();
        
        if(s.equals(set_constant)){
            if(C==0){
                OTKit.warning("First add a column to the table.");
                return;
            }
            int col;    // which column will incorporate the new number
            // With a single column there is nothing to choose, so column 1 is used without asking.
            if(C==1){
                col=1;
            }
            else{       // more than one columns:
                Integer Col = choose_col("Column whose value is to be set to a constant number.");
                if(Col==null){
                    return;
                }
                col = Col;
            }
            String q = JOptionPane.showInputDialog(null, "Constant value in this column:");
            // A cancelled or blank answer leaves the table unchanged.
            if(q==null || q.trim().isEmpty()) return;
            for(int i=0; i<R; i++){
                t[i][col-1] = q;
            }
            return;
        }
        else if(s.equals(set_copy)){
            if(C<2){
                OTKit.warning("You must have two columns for copying: the source and the destination.");
                return;
            }
            Integer Col1 = choose_col("Source column for copying.");
            if(Col1==null){
                return;
            }
            int col1 = Col1;
            Integer Col2 = choose_col("Destination column for copying.");
            if(Col2==null){
                return;
            }
            int col2 = Col2;
            // Source and destination may be the same column; each row is then copied onto itself.
            for(int i=0; i<R; i++){
                t[i][col2-1] = t[i][col1-1];
            }
            return;
        }
        else if(s.equals(set_concat)){
            if(C<1){
                OTKit.warning("You must have three columns for concatenating: col1 + col2 = col3.");
                return;
            }
            Integer Col1 = choose_col("First part of the concatenation.");
            if(Col1==null){
                return;
            }
            int col1 = Col1;
            Integer Col2 = choose_col("Second part of the concatenation.");
            if(Col2==null){
                return;
            }
            int col2 = Col2;
            Integer Col3 = choose_col("Result of the concatenation.");
            if(Col3==null){
                return;
            }
            int col3 = Col3;
            for(int i=0; i<R; i++){
                // concatenate the two columns
                t[i][col3-1] = t[i][col1-1] + t[i][col2-1];
            }
            return;
        }
        else if(s.equals(set_sum)){
            if(C<1){
                OTKit.warning("You must have three columns for addition: col1 + col2 = col3.");
                return;
            }
            Integer Col1 = choose_col("First addend of the sum.");
            if(Col1==null){
                return;
            }
            int col1 = Col1;
            Integer Col2 = choose_col("Second addend of the sum.");
            if(Col2==null){
                return;
            }
            int col2 = Col2;
            Integer Col3 = choose_col("Result of the sum.");
            if(Col3==null){
                return;
            }
            int col3 = Col3;
            
            // auxiliary variables
            double a;
            double b;
            for(int i=0; i<R; i++){
                try {
                    // Integers and reals are both accepted, since every value is parsed as a
                    // double.
                    a = Double.parseDouble(t[i][col1-1]);
                }
                catch(NumberFormatException ex){
                    OTKit.error("Not an (integer or real) number in row "+(i+1)+" column "+col1+".");
                    return;
                }
                 try {
                    b = Double.parseDouble(t[i][col2-1]);
                }
                catch(NumberFormatException ex){
                    OTKit.error("Not an (integer or real) number in row "+(i+1)+" column "+col2+".");
                    return;
                }
                // sum the temporary variables
                t[i][col3-1] = (a+b)+"";
            }
            return;
        }
        else if(s.equals(set_product)){
            if(C<1){
                OTKit.warning("You must have three columns for multiplication: col1 * col2 = col3.");
                return;
            }
            Integer Col1 = choose_col("First factor of the product.");
            if(Col1==null){
                return;
            }
            int col1 = Col1;
            Integer Col2 = choose_col("Second factor of the product.");
            if(Col2==null){
                return;
            }
            int col2 = Col2;
            Integer Col3 = choose_col("Result of the product.");
            if(Col3==null){
                return;
            }
            int col3 = Col3;
            double a;
            double b;
            for(int i=0; i<R; i++){
                try {
                    a = Double.parseDouble(t[i][col1-1]);
                }
                catch(NumberFormatException ex){
                    OTKit.error("Not an (integer or real) number in row "+(i+1)+" column "+col1+".");
                    return;
                }
                 try {
                    b = Double.parseDouble(t[i][col2-1]);
                }
                catch(NumberFormatException ex){
                    OTKit.error("Not an (integer or real) number in row "+(i+1)+" column "+col2+".");
                    return;
                }
                // multiply the temporary variables
                t[i][col3-1] = (a*b)+"";
            }
            return;
        }
        
        return;
    }
    
    
    /**
     * Returns a column number between 1 and C, or null if the user cancels at any prompt. Each
     * invalid answer asks again through recursion, so the stack grows by one call per wrong entry.
     */
    private Integer choose_col(String txt){
        // txt is displayed to guide the user
        Integer col=null;
        String r = JOptionPane.showInputDialog(null, (txt+" Enter column number (between 1 and "+C+"):"));
        if(r==null) return col;
        try {
            col = Integer.parseInt(r);
        }
        catch(NumberFormatException ex){
            OTKit.error("Column number must be an integer!");
            col=choose_col(txt);    // ask again
        }
        // A cancelled re-ask yields null, which must be passed back before the range checks unbox
        // col.
        if(col==null) return col;   // the user cancelled
        // Zero and negative numbers are rejected, since columns are counted from 1.
        if(col<=0){
            OTKit.error("Column number must be a positive integer.");
            col=choose_col(txt);    // ask again
        }
        if(col==null) return col;   // the user cancelled
        if(col>C){
            OTKit.error("No such column. Enter a number not greater than "+C+".");
            col=choose_col(txt);    // ask again
        }
        
        return col;
    }
    

    
    
}
