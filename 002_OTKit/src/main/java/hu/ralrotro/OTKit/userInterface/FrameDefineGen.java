package hu.ralrotro.OTKit.userInterface;

import hu.ralrotro.OTKit.uiMyElements.MyGen;
import hu.ralrotro.OTKit.uiMyElements.Scheme_gen;
import hu.ralrotro.OTKit.uiMyElements.Universe;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class FrameDefineGen extends OTKFrame {

	/* This subwindow allows the user to define a MyGen.
	 * 
	 * On the left side, this window provides a panel for choosing the scheme of the Gen: the user gets the possibility
	 * to choose a Gen scheme of OTKit. The list of available schemes is loaded from the core of OTKit (Scheme_gen.java), 
	 * hence the implementer can easily add schemes to this window, just by completing Scheme_gen.java.
	 * The window also allows the user to load previously defined Gens from MyUniverse or from a file.
	 * 
	 * The second column presents the description of a chosen scheme.
	 * 
	 * The third column shows the name of the Gen, which can be changed, the scheme used and the fields
	 * for the parameters of the scheme.
	 * 
	 * The fourth column holds the buttons. "Apply" fills in the parameters of the chosen scheme and proposes a name for the Gen.
	 * Then, the user can add the Gen to MyUniverse. If a Gen with the same name already exists there,
	 * the earlier one is moved to TrashUniverse, under a name ending in ":old".
	 * The user can also save the Gen to a file, which then can be loaded into a Universe from the main window of OTKit.
	 * Further buttons close the window and show the help text.
	 */

	private static final long serialVersionUID = 1L;

	// The objects to be shown:
	public MyGen my;
	
	// Input elements of the window:
	protected JComboBox GenSchemeTypes = new JComboBox();
	protected JComboBox GenSchemes = new JComboBox();
	protected JComboBox existingGen = new JComboBox();
	protected JPanel Params = new JPanel();
	protected Vector<JLabel> ParamLabel = new Vector<JLabel>();
	protected Vector<JTextField> ParamValue = new Vector<JTextField>();
	
	protected JTextField scheme = new JTextField();
	protected JTextField name = new JTextField(); // name of Gen, including parameter replacements
	protected JTextArea Description = new JTextArea();
	
	// Mapping for the comboBoxes
	protected HashMap<String,MyGen> name2mg = new HashMap<String, MyGen>();
	
	static final String selectAllGens = "All gens"; // Item of the scheme types box that lists all schemes
	/**
	 * A single static Gen with empty name and scheme, shared by every window. Its empty scheme is
	 * what makes update() show blank parameter rows.
	 */
	protected static MyGen empty_mg = new MyGen("","");
	
	
	public static final String helpText=
		   "How to define a new Gen?"
		+"\n"
		+"\nIn OTKit, a Gen consists of"
		+"\n  1. a name;"
		+"\n  2. the Gen function, purely spoken."
		+"\n"
		+"\nThe name is the unique identifier of the Gen. "
		+"If you save Gen with a name that belongs already to a Gen in MyUniverse, "
		+"the earlier one will be overwritten (and moved temporarily to TrashUniverse.)"
		+"\nThe function can be defined by choosing one of the schemes (grouped into scheme types) "
		+"on the left edge of the panel. Having chosen one, you can read its description in the second column. "
		+"Alternatively, you can load a previously defined Gen from MyUniverse or from a file."
		+"\nBelow the field where you have to specify the name, you will eventually find further field(s) "
		+"to specify the parameters of the scheme. For example, a scheme may need a table (see \"Table\" in the \"Define\" menu of the main OTKit panel), "
		+"whose name will be specified as a parameter of the scheme. For more specifications, please read the descriptions of the schemes."
		+"\nAfter having specified a scheme and the value of its parameter(s), click on \"Apply\" to check whether the scheme can be made into a Gen. "
		+"If it works, a name will be proposed, which you probably will rewrite."
		+"\nOnce done, double check the name, the scheme and the value(s) of the parameter(s)."
		+" Then, you can save the freshly defined Gen to MyUniverse or to a file, using the corresponding buttons. Without it, closing the window will result in losing the outcome of your efforts.";
	
	
	// Constructor. Receives the MyGen to be displayed (or null, to build up a new one).
    public FrameDefineGen(MyGen mg) {
        super(1050,380, "Define a new Gen"); // call the constructor of the parent: sets panel, window size, title, etc.
        // With no Gen given, the window starts from the shared empty Gen.
        if (mg==null){my= empty_mg;} // If no Gen is given, start from an empty Gen.
        else         {my=mg;}
        
		// Blank first entry, so no stored Gen is selected when the window opens.
		existingGen.addItem("");
		Iterator<String> iter = OTKit.MyUniverse.MyGens.keySet().iterator();
		while(iter.hasNext()){
				String s = iter.next();
				MyGen f = OTKit.MyUniverse.MyGens.get(s);
				existingGen.addItem(f.name());
				name2mg.put(f.name(), f);
			}
		GenSchemeTypes.setEditable(false);
		GenSchemeTypes.addItem(selectAllGens);
		for(int i=0;i<Scheme_gen.Scheme_types.length;i++){GenSchemeTypes.addItem(Scheme_gen.Scheme_types[i]);}
		
		GenSchemes.setEditable(false);
		// The blank entry stands for "no scheme". Selecting it resets the window to the empty Gen.
		GenSchemes.addItem("");GenSchemes.setSelectedItem("");
		for(int i=0;i<Scheme_gen.S.length;i++){GenSchemes.addItem(Scheme_gen.S[i].name);}
		GenSchemes.setLayout(new FlowLayout());

		// Fills the name, scheme and parameter fields before the panels that show them are built.
		update();
		
		// Create the four columns of the window:
		background.setLayout( new GridLayout(1, 4, 10, 20) ); // (rows, columns, hor gap, vert gap)
		
		JPanel panel1 = new JPanel();
		JPanel panel2 = new JPanel();
		JPanel panel3 = new JPanel(); // name and parameter panel
		JPanel panel4 = new JPanel();
		background.add(panel1); background.add(panel2); background.add(panel3); background.add(panel4);
		panel1.setLayout( new GridLayout(0,1,10, 1) );
		panel2.setLayout(new BoxLayout(panel2,BoxLayout.Y_AXIS));
		panel3.setLayout(new BoxLayout(panel3,BoxLayout.Y_AXIS));
		panel4.setLayout( new GridLayout(0,1,10, 1) );
		panel3.setBorder(BorderFactory.createLineBorder(Color.BLACK,1));
		
		// Buttons and combo boxes to be shown:
		JButton toFile    = new JButton("Open file");

		existingGen.setActionCommand("existingGen");toFile.setActionCommand("fromFile");   GenSchemeTypes.setActionCommand("genSchemeTypes"); GenSchemes.setActionCommand("gen_scheme");
		existingGen.addActionListener(this);          toFile.addActionListener(this);		    GenSchemeTypes.addActionListener(this);          GenSchemes.addActionListener(this);
		
		// Buttons of first panel
		panel1.add(new JLabel("Gen scheme types:"));
		panel1.add(GenSchemeTypes); panel1.add(new JLabel(" "));
		panel1.add(new JLabel("Gen schemes:"));
		panel1.add(GenSchemes); panel1.add(new JLabel(" "));
		panel1.add(new JLabel("Gens in MyUniverse:"));
		panel1.add(existingGen);
		panel1.add(new JLabel(" "));
		panel1.add(new JLabel("Load from file:"));
		panel1.add(toFile);
		panel1.add(new JLabel(" "));
		
		// Text Area of second panel
		panel2.add(new JLabel(" "));
        panel2.add(new JLabel("Description os scheme:", SwingConstants.LEFT));
        JScrollPane jScrollPane2 = new JScrollPane(Description);
		panel2.add(jScrollPane2);
		Description.setColumns(20);Description.setRows(8);Description.setLineWrap(true);Description.setWrapStyleWord(true);
		panel2.add(new JLabel(" "));
		
		//Parameter panel of third panel 
        panel3.add(new JLabel("Name of the Gen:", SwingConstants.LEFT));
        name.setMaximumSize(new Dimension(400, 30));
        panel3.add(name);
        panel3.add(new JLabel(" "));
        panel3.add(new JLabel("Scheme used:", SwingConstants.LEFT));
        scheme.setMaximumSize(new Dimension(400, 30));
        scheme.setEditable(false);
        panel3.add(scheme);
        panel3.add(new JLabel(" "));
        panel3.add(new JLabel("Parameter(s) of the scheme: ", SwingConstants.LEFT));
        panel3.add(new JLabel(" "));
        Params.setLayout(new GridLayout(0,2));
        panel3.add(Params);
		panel3.add(new JLabel(" "));
		
		// Buttons of fourth panel
        // Apply button
        JButton apply = new JButton("Apply");
        panel4.add(new JLabel(" "));
        panel4.add(apply);        
        apply.setActionCommand("apply");
        apply.addActionListener(this);        
        // Add to MyUniverse button
        JButton add_uni = new JButton("Add to MyUniverse");
        // Save to File Button
        JButton save    = new JButton("Save to File");
        // Close button
        JButton close    = new JButton("Close window");
        // Get Help button
        JButton getHelp  = new JButton("Get help");

        add_uni.setActionCommand("add_to_universe");  save.setActionCommand("save");  close.setActionCommand("close"); getHelp.setActionCommand("getHelp");  
		add_uni.addActionListener(this);              save.addActionListener(this);   close.addActionListener(this);  getHelp.addActionListener(this);          
		panel4.add(new JLabel(" "));panel4.add(add_uni);panel4.add(new JLabel(" "));panel4.add(save);panel4.add(new JLabel(" "));panel4.add(close);panel4.add(new JLabel(" "));panel4.add(getHelp);
		
        setVisible(true);
    } // constructor

	
    // This function refreshes the name, scheme, description and parameter fields from the current Gen.
    public void update(){
		name.setText(my.name());scheme.setText(my.scheme());
		// The description is changed only for a known scheme. Otherwise the previous text
		// stays.
		if (!my.scheme().equals("") && Scheme_gen.name2scheme.get(my.scheme())!=null){Description.setText(Scheme_gen.name2scheme.get(my.scheme()).description);}
		Params.removeAll(); ParamLabel.clear(); ParamValue.clear();
		if (my.scheme().equals("")){
			// Scheme is empty
			for(int i=0;i<3;i++){Params.add(new JLabel(" ")); Params.add(new JLabel(" "));} // number of empty labels
		}
		else if (Scheme_gen.name2scheme.get(my.scheme())!=null){
			// An appropriate scheme exists:
			for(int i=0;i<Scheme_gen.name2scheme.get(my.scheme()).nr_param;i++){ParamLabel.add(new JLabel("Param "+(i+1))); ParamValue.add(new JTextField(my.params.get(i))); Params.add(ParamLabel.get(i)); Params.add(ParamValue.get(i));}
			// Pads the two-column Params grid to five rows so the column keeps the same height
			// whatever the scheme. A scheme with 2 parameters gets 3 blank rows. With more than 5
			// parameters no padding is added.
			for(int i=0;i<5-Scheme_gen.name2scheme.get(my.scheme()).nr_param;i++){Params.add(new JLabel(" ")); Params.add(new JLabel(" "));} // number of empty labels
		}
		else{OTKit.error("Gen scheme '"+my.scheme()+"' does not exists!");scheme.setText("");}
		
		setVisible(true);
	}
	
	
    // Handles the buttons and combo boxes of the window.
    public void actionPerformed(ActionEvent e) {
      String what = e.getActionCommand();
      if (what.equals("getHelp")){
    		OTKit.help(helpText);
      }
      else if (what.equals("existingGen")){
    	    	// The blank first entry maps to no Gen. Selecting it gives null, and the fields
    	    	// are not refreshed.
    	    	my = name2mg.get(existingGen.getSelectedItem());
    	    	if(my!=null){update();}
      }
      else if (what.equals("fromFile")){
    	  	String [] parts = OTKit_GUI.readFile("Load file", XMLstuff.xmlfilter);
    	  	// The file content is used only when entries 4, 5 and 6 are all null. Entry 0 is
    	  	// parsed as XML and entry 1 goes into the Universe name.
    	  	if (parts[4]==null && parts[5]==null && parts[6]==null){
    	  		Universe U = new Universe("Universe "+parts[1]);
    	  		U.fromXML(XMLstuff.string2xml(parts[0]));
    	  		FrameOrganizeUniverse org_univ = new FrameOrganizeUniverse(U);
    	  		// The organizer lists only Gens, and a Gen chosen there is sent back to this
    	  		// window through target.
    	  		org_univ.tag_type = "my_gen";
    	  		org_univ.target=this;
    	  		org_univ.refreshList();
    	  	}
     }
   else if (what.equals("genSchemeTypes")){
    	// The list's listener is off while it is rebuilt, so my and the parameter fields stay,
    	// and the chosen scheme stays chosen if it is still listed.
    	Object sel = GenSchemes.getSelectedItem();
    	GenSchemes.removeActionListener(this);
    	if  (GenSchemeTypes.getSelectedItem().equals(selectAllGens)){
    		for(int i=0;i<Scheme_gen.S.length;i++){
    			// Removing before adding keeps each scheme listed once. In "All gens" mode the
    			// list ends up in Scheme_gen.S order after the blank entry. Removing a name that
    			// is absent changes nothing.
    			GenSchemes.removeItem(Scheme_gen.S[i].name);
    			GenSchemes.addItem(Scheme_gen.S[i].name);
    		}
    	}
    	else{
    		for(int i=0;i<Scheme_gen.S.length;i++){
    			GenSchemes.removeItem(Scheme_gen.S[i].name);
    			// Only schemes whose type matches the selected type are added back. Every other
    			// scheme stays removed.
    			if (GenSchemeTypes.getSelectedItem().toString().equals(Scheme_gen.S[i].type)){GenSchemes.addItem(Scheme_gen.S[i].name);}
    		}
    	}
    	GenSchemes.setSelectedItem(sel);
    	GenSchemes.addActionListener(this);
    }
   else if (what.equals("gen_scheme")){
	   	String sel = GenSchemes.getSelectedItem().toString();
	   	if (!sel.equals("")){
	   		Scheme_gen.Gen_scheme cs = Scheme_gen.name2scheme.get(sel);
	   		// The new Gen has no name yet and gets one empty string per parameter, so update() can
	   		// fill each parameter field.
	   		this.my = new MyGen("", cs.name);
	   		my.params = new Vector<String>();
	   		for (int i=0;i<cs.nr_param;i++){my.params.add("");}
	   	}
	   	else{
	   		// Back to the shared empty Gen, so update() shows three blank parameter rows.
	   		this.my = empty_mg;
	   	}
	   	update();
   }
   else if (what.equals("apply")){
	   	Scheme_gen.Gen_scheme cs = Scheme_gen.name2scheme.get(this.scheme.getText());
	   	if (cs!=null){
	   		String cname = cs.name;
	   		for (int i=0;i<cs.nr_param;i++){
	   			// Each "P1", "P2"… in the scheme name is replaced by the text of that parameter
	   			// field, in order, as literal text. For example, "X(P1,P2)" with "a" and "b" gives
	   			// "X(a,b)". A value containing a later marker such as "P2" is also replaced in the
	   			// next pass.
	   			cname=cname.replace("P"+(i+1), ParamValue.get(i).getText());
	   		}
	   		this.my = new MyGen(cname, cs.name);
	   		this.my.params = new Vector<String>();
	   		for (int i=0;i<cs.nr_param;i++){
	   			this.my.params.add(ParamValue.get(i).getText());
	   		}
	   		update();
	   	}
	}   
   else if (what.equals("add_to_universe")){
		if(scheme.getText().equals("")){OTKit.error("Gen scheme is empty! Specify a proper scheme.");OTKit_GUI.printText("Error in creating Gen. No scheme specified. Not added to MyUniverse.");}
		else if(name.getText().trim().equals("")){OTKit.error("Gen name is empty or white space! Specify a name.");OTKit_GUI.printText("Error in creating Gen. Not added to MyUniverse.");}
		else { 
			// The Gen is rebuilt from the text fields, so edits made after Apply are the ones
			// kept. The name is trimmed, and the scheme comes from the read-only scheme field.
			my = new MyGen(name.getText().trim(),scheme.getText());
			my.params = new Vector<String>();
			for(int i=0;i<Scheme_gen.name2scheme.get(my.scheme()).nr_param;i++){my.params.add(ParamValue.get(i).getText());}

			// The Gen is checked against MyUniverse first. On an error result MyUniverse, the list
			// and the history stay unchanged.
			if (my.gen(OTKit.MyUniverse)==Scheme_gen.error){OTKit_GUI.printText("Error in creating Gen.");}
			else{
				String name = my.name();
				if (OTKit.MyUniverse.MyGens.keySet().contains(name)){ 
					MyGen old = OTKit.MyUniverse.MyGens.get(name);
					// The trashed copy carries the ":old" suffix in its own name but is stored in
					// TrashUniverse under the plain name. An earlier trash entry with that name is
					// replaced. The params vector is shared with the old Gen, not copied.
					MyGen toTrash = new MyGen(name+":old",old.scheme());toTrash.params=old.params;
					OTKit.TrashUniverse.MyGens.put(name,toTrash);
					OTKit.MyUniverse.MyGens.remove(name);
					OTKit.error("Gen with name "+name+" already existed in MyUniverse.\n Earlier one moved to Trash Universe.");
					OTKit.return_err("Gen with name "+name+" already existed in MyUniverse.\n Earlier one moved to Trash Universe.");
				}
				OTKit.MyUniverse.MyGens.put(name,my); // add the new Gen
				// Removing and re-adding keeps a single list entry for the name and moves it to
				// the end; selecting it again brings my back to this Gen.
				name2mg.put(name,my);existingGen.removeItem(name);existingGen.addItem(name);existingGen.setSelectedItem(name);
				OTKit_GUI.printText("Gen '"+name+"' added to MyUniverse.");
				
				// Records the addition as a script line in the session history.
				String h = "add2MyUniverse( "+my.longScript()+" )";
				OTKit.history+= h+"\n";
				OTKit_GUI.printText("> "+h);
			}
		}
	}
    else if (what.equals("save")){
		if(scheme.getText().equals("")){OTKit.error("Gen scheme is empty! Specify a proper scheme.");OTKit_GUI.printText("Error in creating Gen. No scheme specified. Not saved.");}
		else if(name.getText().trim().equals("")){OTKit.error("Gen name is empty or white space! Specify a name.");OTKit_GUI.printText("Error in creating Gen. Not saved.");}
		else{
			my = new MyGen(name.getText().trim(),scheme.getText());
			my.params = new Vector<String>();
			for(int i=0;i<Scheme_gen.name2scheme.get(my.scheme()).nr_param;i++){my.params.add(ParamValue.get(i).getText());}

			if (my.gen(OTKit.MyUniverse)==Scheme_gen.error){OTKit_GUI.printText("Error in creating Gen. Not saved.");}
			else{
				// The Gen is wrapped in a one-Gen Universe, so the file has the same layout as any
				// Universe file.
				Universe U = new Universe("single Gen");U.MyGens.put(my.name(),my);
				String f = OTKit_GUI.printToFile(XMLstuff.xml2string(U.toXML()),"Save form", XMLstuff.xmlfilter);
				// No history entry is written when printToFile returns null.
				if (f!=null){
					OTKit_GUI.printText("Gen successfully saved to file.");
					// Backslashes in the path become forward slashes in the recorded script line.
					String h = "save( \""+f.replace('\\','/')+"\", "+my.longScript()+" )";
					OTKit.history += h+"\n";
					OTKit_GUI.printText("> "+h);
				}
			}
		}
	}
    	else if (what.equals("close")){processEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));}
   } // actionPerformed

} // The end of FrameDefineGen class
