/*
 * A Swing window for building one optimality-theory constraint from a scheme plus parameters, then
 * adding it to MyUniverse or writing it to an XML file. The field myc holds the constraint on
 * show, and update copies it into the name, scheme, description and parameter widgets. The frame
 * is its own action listener and dispatches on command strings. Choosing a scheme, picking an
 * existing constraint or pressing Apply replaces myc, while add and save rebuild a constraint from
 * whatever the widgets currently hold and check it with con against MyUniverse before storing it.
 */
package hu.ralrotro.OTKit.userInterface;

import hu.ralrotro.OTKit.uiMyElements.MyConstraint;
import hu.ralrotro.OTKit.uiMyElements.Scheme_constr;
import hu.ralrotro.OTKit.uiMyElements.Universe;

import java.awt.Color;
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

/* an interface to define a new constraint */
public class FrameDefineConstr extends OTKFrame {
private static final long serialVersionUID = 1L;

public MyConstraint myc; // Constraint displayed

protected JComboBox ConstrSchemeTypes = new JComboBox();
protected JComboBox ConstrSchemes = new JComboBox();
protected JComboBox existingConstr = new JComboBox();
protected JPanel Params = new JPanel();
/**
 * Label and field vectors run in parallel, one pair per scheme parameter, and are rebuilt by
 * update; apply, add and save read ParamValue by index up to the scheme's nr_param, so they rely
 * on update having built fields for the scheme now in the scheme box.
 */
protected Vector<JLabel> ParamLabel = new Vector<JLabel>();
protected Vector<JTextField> ParamValue = new Vector<JTextField>(); 

protected JTextField scheme = new JTextField();
protected JTextField name = new JTextField();
protected JTextArea shortDescription = new JTextArea();
protected JTextArea longDescription = new JTextArea();
/**
 * Resolves the existingConstr selection to a constraint; filled from MyUniverse in the constructor
 * and on each add, and the blank first combo entry has no mapping.
 */
protected HashMap<String,MyConstraint> name2mc = new HashMap<String,MyConstraint>();

static final String selectAllConstraints = "All constraints";
/**
 * One placeholder instance shared by every frame, shown when no constraint is passed in or the
 * blank scheme is chosen; the handlers here swap myc for new objects rather than editing it.
 */
protected static MyConstraint empty_mc = new MyConstraint();

public static final String helpText = "How to define a new constraint?\n\n" +
		"In OTKit, a constraint consists of\n" +
		"  1. a name;\n" +
		"  2. a function assigning a number of violation marks to a candidate;\n" +
		"  3. optionally, of a short description and of a long description.\n\n" +
		"The second column in this field defines the name and the function. " +
		"OTKit will suggest a constraint name mirroring the function, " +
		"which you can then change. Remember that the name is the unique identifier " +
		"of a constraint: if you give a name that already exists, " +
		"then the earlier constraint with that name will be deleted from MyUniverse, " +
		"and moved temporarily to TrashUniverse.\n\n" +
		"To define a function, you need a scheme together with (zero or more) parameters." +
		" For instance, \"no P1\" (that is, *P1) is a scheme, and if parameter P1 is specified as the string \"a\"," +
		" then you obtain a constraint assigning one violation mark to each occurrences of \"a\" in the surface form.\n\n" +
		"The leftmost column contains a list of available schemes; choose one of them " +
		"and fill in the parameters in the second column. Explanation of the constraints/schemes " +
		"appears in the third column. Note that the descriptions are for human readers only, " +
		"and they do not affect the behaviour of OTKit in any way." +
		" By pressing the Apply button, " +
		"the name and the descriptions are updated, while an error message appears if the " +
		"parameters are not correctly filled in. " +
		"By choosing a \"scheme type\", " +
		"you can restrict the list of schemes to, say, constraints " +
		"working on strings or constraints combining other constraints (constraint arithmetic).\n\n" +
		"In the first column you will also find two other ways to start creating a new constraint: " +
		"you can load the specifications of a constraint already available either in MyUniverse " +
		"or in some file. Do not forget to give the new constraint a new name, unless you want " +
		"to change the behaviour of an old one. Moreover, " +
		"saving an old constraint under a new name and then deleting the old one in \"organize MyUniverse\"" +
		" is the way to rename a constraint. \n\n" +
		"Once you have checked the values in the two middle columns, press a button in the rightmost one," +
		" either to add the constraint just created to MyUniverse, or to save it to file. " +
		"Both employ the current values of the fields in the two middle columns. " +
		"Closing the window without saving the constraint (to file or to MyUniverse) results in losing it.\n\n";

public FrameDefineConstr(MyConstraint mc) {
	super(1000,300,"Define a new constraint");
	if (mc == null) myc = empty_mc;
		else myc = mc;
		
	// load the schemes and constraints
	existingConstr.addItem("");
	// The combo shows each constraint's name(), and that same name is the key in name2mc.
	Iterator<String> it = OTKit.MyUniverse.MyConstraints.keySet().iterator();
	while (it.hasNext()) {String name = it.next();
		MyConstraint c = OTKit.MyUniverse.MyConstraints.get(name);
		existingConstr.addItem(c.name());
		name2mc.put(c.name(), c);
	}
	ConstrSchemeTypes.setEditable(false);
	// The first item added to a non-editable combo becomes its selection, so the list starts
	// unfiltered.
	ConstrSchemeTypes.addItem(selectAllConstraints); // pre-selected item
	for (int i=0;i<Scheme_constr.Scheme_types.length;i++) 
		ConstrSchemeTypes.addItem(Scheme_constr.Scheme_types[i]);
	
	ConstrSchemes.setEditable(false);
	// The blank entry stands for no scheme; the constr_scheme handler maps it back to empty_mc.
	ConstrSchemes.addItem("");
	ConstrSchemes.setSelectedItem(""); // pre-selected item
	for (int i=0;i<Scheme_constr.S.length;i++)
		ConstrSchemes.addItem(Scheme_constr.S[i].name);
	ConstrSchemes.setLayout(new FlowLayout());
	// update runs before any listener is attached, so filling the combos and fields here fires no
	// handler.
	update();
	// layout and all that
	background.setLayout(new GridLayout(1,4,10,20));
	
	JPanel panel1 = new JPanel();
	JPanel panel2 = new JPanel();
	JPanel panel3 = new JPanel();
	JPanel panel4 = new JPanel();
	
	background.add(panel1);
	background.add(panel2);
	background.add(panel3);
	background.add(panel4);

	panel1.setLayout(new GridLayout(0,1,10,1));
	panel2.setLayout(new BoxLayout(panel2,BoxLayout.Y_AXIS)); // labels, text fields
	panel3.setLayout(new BoxLayout(panel3,BoxLayout.Y_AXIS)); // descriptions
	panel4.setLayout(new GridLayout(0,1,10,1));
	
	panel2.setBorder(BorderFactory.createLineBorder(Color.BLACK,1));
	panel3.setBorder(BorderFactory.createLineBorder(Color.BLACK,1));
	
	JButton toFile = new JButton("Open file");
	
	existingConstr.setActionCommand("existingConstr");
	toFile.setActionCommand("fromFile");
	ConstrSchemeTypes.setActionCommand("constSchemeTypes");
	ConstrSchemes.setActionCommand("constr_scheme");
	// add the listeners
	existingConstr.addActionListener(this);
	toFile.addActionListener(this);
	ConstrSchemeTypes.addActionListener(this);
	ConstrSchemes.addActionListener(this);
	
	// first section, from left
	panel1.add(new JLabel("Constraint scheme types:"));
	panel1.add(ConstrSchemeTypes);
	panel1.add(new JLabel(" "));
	
	panel1.add(new JLabel("Constraint schemes:"));
	panel1.add(ConstrSchemes);
	panel1.add(new JLabel(" "));
	 
	panel1.add(new JLabel("Constraints in MyUniverse:"));
	panel1.add(existingConstr);
	panel1.add(new JLabel(" "));
	 
	panel1.add(new JLabel("Load from file:"));
	panel1.add(toFile);
	panel1.add(new JLabel(" "));

	// second section
	panel2.add(new JLabel("Name of the constraint:",SwingConstants.LEFT));
	panel2.add(name);
	
	panel2.add(new JLabel("Scheme used:",SwingConstants.LEFT));
	panel2.add(new JLabel(" "));
	panel2.add(scheme); scheme.setEditable(false);
	
	panel2.add(new JLabel("Parameter(s) of the constraint: ",SwingConstants.LEFT));
	panel2.add(new JLabel(" "));
	   // Two columns give one row per parameter: its label, then its text field.
	   Params.setLayout(new GridLayout(0,2));
	panel2.add(Params);
	panel2.add(new JLabel(" "));
	JButton apply = new JButton("Apply");
	panel2.add(apply);
	panel2.add(new JLabel(" "));
	apply.setActionCommand("apply");
	apply.addActionListener(this);
	
	// third section
	panel3.add(new JLabel("Short description:",SwingConstants.LEFT));
	JScrollPane jScrollPane1 = new JScrollPane(shortDescription);
	panel3.add(jScrollPane1);
	 shortDescription.setColumns(20);
	 shortDescription.setRows(2);
	 shortDescription.setLineWrap(true);
	 shortDescription.setWrapStyleWord(true);
	panel3.add(new JLabel(" "));
	 
	panel3.add(new JLabel("Long description:",SwingConstants.LEFT));
	JScrollPane jScrollPane2 = new JScrollPane(longDescription);
	panel3.add(jScrollPane2);
	 longDescription.setColumns(20);
	 longDescription.setRows(8);
	 longDescription.setLineWrap(true);
	 longDescription.setWrapStyleWord(true);
	 panel3.add(new JLabel(" "));
	
	// fourth section, buttons
	 JButton add_uni = new JButton("Add to MyUniverse");
	 JButton save = new JButton("Save to File");
	 JButton close = new JButton("Close window");
	 JButton getHelp = new JButton("Get help");
	 
	 add_uni.setActionCommand("add_to_universe");
	 save.setActionCommand("save");
	 close.setActionCommand("close");
	 getHelp.setActionCommand("getHelp"); 
	 
	 add_uni.addActionListener(this);
	 save.addActionListener(this);
	 close.addActionListener(this);
	 getHelp.addActionListener(this);
	 
	 panel4.add(new JLabel(" "));
	 panel4.add(add_uni);
	 panel4.add(new JLabel(" "));
	 panel4.add(save);
	 panel4.add(new JLabel(" "));
	 panel4.add(close);
	 panel4.add(new JLabel(" "));
	 panel4.add(getHelp);
	 panel4.add(new JLabel(" "));
	 setVisible(true);

}

/**
 * Copies myc into the widgets and rebuilds the parameter grid from the scheme's parameter count,
 * padding to three rows so the panel keeps its height.
 */
public void update() {
	// show the current constraint
	name.setText(myc.name());
	scheme.setText(myc.scheme);
	shortDescription.setText(myc.short_descr);
	longDescription.setText(myc.long_descr);
	
	// update the params
	Params.removeAll();
	ParamLabel.clear();
	ParamValue.clear();
	// With no scheme there are no fields, only three rows of blank label pairs.
	if (myc.scheme.equals("")) {
		for (int i=0;i<3;i++)
		{Params.add(new JLabel(" "));Params.add(new JLabel(" "));}
	} else if (Scheme_constr.name2scheme.get(myc.scheme) != null) {
		for (int i=0;i<Scheme_constr.name2scheme.get(myc.scheme).nr_param;i++) {
			ParamLabel.add(new JLabel("Param "+(i+1)));
			// Fields are prefilled from myc.params, so myc.params must hold at least nr_param
			// entries or get throws.
			ParamValue.add(new JTextField(myc.params.get(i)));
			Params.add(ParamLabel.get(i));
			Params.add(ParamValue.get(i));
		}
		// Pads up to three rows: a scheme with one parameter gets 3-1 = 2 blank rows; with three
		// or more parameters this loop does not run.
		for (int i=0;i<3-Scheme_constr.name2scheme.get(myc.scheme).nr_param;i++)
			{Params.add(new JLabel(" "));Params.add(new JLabel(" "));}
	} else {
		OTKit.error("Constraint scheme '"+myc.scheme+"' does not exists!");
		// Clearing the scheme box makes add and save reject the constraint as having no scheme.
		scheme.setText("");
	}
	
	this.setVisible(true);
}

/**
 * Each branch matches a command string set on a widget in the constructor.
 */
public void actionPerformed(ActionEvent e) {
	String what = e.getActionCommand();
	if (what.equals("getHelp")) {
		OTKit.help(helpText);
	} else if (what.equals("existingConstr")) {
		// load an existing constraint from MyUniverse
		myc = name2mc.get(existingConstr.getSelectedItem());
		// The blank entry maps to null, so update is skipped and the widgets keep what they
		// showed.
		if (myc != null) update();
	} else if (what.equals("fromFile")) {
		String[] fileParts = OTKit_GUI.readFile("Load file", XMLstuff.xmlfilter);
		// The file is loaded only when entries 4, 5 and 6 of the returned array are all null;
		// entry 0 is parsed as XML and entry 1 goes into the universe's name.
		if ((fileParts[4] == null) && (fileParts[5] == null) && (fileParts[6] == null)) {
			Universe U = new Universe("Universe "+fileParts[1]);
			U.fromXML(XMLstuff.string2xml(fileParts[0]));
			// The loaded constraints are shown in an organizing window limited to constraint tags,
			// with this frame set as its target.
			FrameOrganizeUniverse f_org_univ = new FrameOrganizeUniverse(U);
			f_org_univ.tag_type = "my_constraint";
			f_org_univ.target = this;
			f_org_univ.refreshList();
		}
	} else if (what.equals("constSchemeTypes")) {
		// The list's listener is off while it is rebuilt, so myc and the parameter fields stay,
		// and the chosen scheme stays chosen if it is still listed.
		Object sel = ConstrSchemes.getSelectedItem();
		ConstrSchemes.removeActionListener(this);
		if (ConstrSchemeTypes.getSelectedItem().equals(selectAllConstraints)) {
		for (int i=0;i<Scheme_constr.S.length;i++) {
				// Removing each name before re-adding it keeps one entry per scheme and restores
				// the order of S; removing a name that is absent does nothing, and the blank entry
				// is never touched, so it stays first.
				ConstrSchemes.removeItem(Scheme_constr.S[i].name);
				ConstrSchemes.addItem(Scheme_constr.S[i].name);
			}
		} else {
		for (int i=0;i<Scheme_constr.S.length;i++) {
			ConstrSchemes.removeItem(Scheme_constr.S[i].name);
			// Under a specific type, schemes of any other type are removed and not added back.
			if (ConstrSchemeTypes.getSelectedItem().toString().equals(Scheme_constr.S[i].type)) 
				ConstrSchemes.addItem(Scheme_constr.S[i].name);
			}
		}
		ConstrSchemes.setSelectedItem(sel);
		ConstrSchemes.addActionListener(this);
	} else if (what.equals("constr_scheme")) {
		String sel = ConstrSchemes.getSelectedItem().toString();
		if (!sel.equals("")) {
			// A chosen scheme starts a fresh constraint with the scheme's template descriptions
			// and one blank parameter per nr_param, so update shows empty parameter fields.
			Scheme_constr.Constraint_scheme cs = Scheme_constr.name2scheme.get(sel);
			myc = new MyConstraint();
			myc.scheme = cs.name;
			myc.short_descr = cs.short_descr;
			myc.long_descr = cs.long_descr;
			myc.params = new Vector<String>();
			for (int i=0;i<cs.nr_param;i++) myc.params.add("");
		} else myc = empty_mc; 
		update();
	} else if (what.equals("apply")) {
		// Looks up the scheme from the scheme box rather than the scheme combo, so Apply also
		// works on a constraint loaded from MyUniverse or a file; an unknown scheme makes it do
		// nothing.
		Scheme_constr.Constraint_scheme cs = Scheme_constr.name2scheme.get(scheme.getText());
		if (cs != null) {
			// substitute the parameter values for the placeholders P1, P2, ...
			String cname = cs.name; 
			String shortd = cs.short_descr;
			String longd = cs.long_descr;
			for (int i=0;i<cs.nr_param;i++) {
				// String.replace swaps every literal occurrence: for the scheme named "no P1" with
				// P1 set to "a", the name becomes "no a", and the descriptions change the same
				// way.
				cname = cname.replace("P"+(i+1), ParamValue.get(i).getText());
				shortd = shortd.replace("P"+(i+1), ParamValue.get(i).getText());
				longd = longd.replace("P"+(i+1), ParamValue.get(i).getText());
				}
			myc = new MyConstraint();
			myc.scheme = cs.name;
			myc.short_descr = shortd;
			myc.long_descr = longd;
			myc.params = new Vector<String>();
			for (int i=0;i<cs.nr_param;i++) myc.params.add(ParamValue.get(i).getText());
			myc.name = cname;
			myc.con(OTKit.MyUniverse);
			// update then shows the generated name and descriptions, replacing anything typed into
			// those widgets.
			update();
		}
	} else if (what.equals("add_to_universe")) {
		// Unlike Apply, the constraint is built from the widgets' current contents, so a
		// hand-edited name and descriptions are kept.
		myc = new MyConstraint();
		myc.scheme = scheme.getText();
		if (myc.scheme.equals("")) {
			OTKit.error("Constraint scheme is empty! Specify a proper scheme.");			
			OTKit_GUI.printText("Error in creating constraint. "
					+ "No scheme specified. Not added to MyUniverse.");
			return;
		}
		if (name.getText().trim().equals("")) {
			OTKit.error("Constraint name is empty or white space! Specify a name.");			
			OTKit_GUI.printText("Error in creating constraint. "
					+ "Not added to MyUniverse.");
			return;
		}
		myc.short_descr = shortDescription.getText();
		myc.long_descr = longDescription.getText();
		myc.params = new Vector<String>();
		// The scheme box is not editable and only update fills it, so it holds a name that
		// name2scheme knew when update ran.
		for (int i=0;i<Scheme_constr.name2scheme.get(myc.scheme).nr_param;i++) 
			myc.params.add(ParamValue.get(i).getText()); 

		myc.name = name.getText().trim();
		// con is checked against MyUniverse; if it returns the error marker, nothing is stored and
		// MyUniverse is left unchanged.
		if (myc.con(OTKit.MyUniverse) == Scheme_constr.error) {
			OTKit_GUI.printText("Error in creating constraint.");			
			return;
		}
	
		String name = myc.name();
		// Names are the unique keys, so an existing constraint is first copied to TrashUniverse
		// under the plain name as key, with ":old" appended to its own name; a second replacement
		// of the same name overwrites that trash entry.
		if (OTKit.MyUniverse.MyConstraints.keySet().contains(name)) {
			MyConstraint old = OTKit.MyUniverse.MyConstraints.get(name);
			MyConstraint toTrash = new MyConstraint();
			toTrash.name = name+":old";
			toTrash.scheme = old.scheme;
			toTrash.params = old.params;
			toTrash.short_descr = old.short_descr;
			toTrash.long_descr = old.long_descr;
			OTKit.TrashUniverse.MyConstraints.put(name, toTrash);
			OTKit.MyUniverse.MyConstraints.remove(name);
			OTKit.error("Constraint with name "+name+" already existed in MyUniverse.\n Earlier one moved to Trash Universe.");
			OTKit.return_err("Constraint with name "+name+" already existed in MyUniverse.\n Earlier one moved to Trash Universe.");
		} 
		
		OTKit.MyUniverse.MyConstraints.put(name, myc);
		// Updating name2mc makes a later pick of this name in the combo load the new constraint.
		name2mc.put(name, myc);
		// Removing the entry before adding it keeps a single combo entry per name. A replaced
		// constraint moves to the end of the list; selecting it again brings myc back to it.
		existingConstr.removeItem(name);
		existingConstr.addItem(name);
		existingConstr.setSelectedItem(name);

		OTKit_GUI.printText("Constraint '"+name+"' added to MyUniverse.");
		
		// update history
		String h = "add2MyUniverse( "+myc.longScript()+" )";
		OTKit.history += h+"\n";
		OTKit_GUI.printText("> "+h);		 		
	} else if (what.equals("save")) {
		// Validation matches the add branch, but the constraint goes only into a new one-entry
		// Universe that is written as XML; MyUniverse is used only to run con.
		myc = new MyConstraint();
		myc.scheme = scheme.getText();
		if (myc.scheme.equals("")) {
			OTKit.error("Constraint scheme is empty! Specify a proper scheme.");			
			OTKit_GUI.printText("Error in creating constraint. "
					+ "No scheme specified. Not saved.");
			return;
		}
		if (name.getText().trim().equals("")) {
			OTKit.error("Constraint name is empty or white space! Specify a name.");			
			OTKit_GUI.printText("Error in creating constraint. "
					+ "Not saved.");
			return;
		}
		myc.short_descr = shortDescription.getText();
		myc.long_descr = longDescription.getText();
		myc.params = new Vector<String>();
		for (int i=0;i<Scheme_constr.name2scheme.get(myc.scheme).nr_param;i++) 
			myc.params.add(ParamValue.get(i).getText()); 

		myc.name = name.getText().trim();
		if (myc.con(OTKit.MyUniverse) == Scheme_constr.error) {
			OTKit_GUI.printText("Error in creating constraint. "
					+ "Not saved.");			
			return;
		}
		Universe U = new Universe("single constraint");
		U.MyConstraints.put(myc.name(),myc);
		String f = OTKit_GUI.printToFile(
				XMLstuff.xml2string(U.toXML()),
				"Save constraint", XMLstuff.xmlfilter);
		// History is updated only when printToFile returns a path.
		if (f!= null) {
			OTKit_GUI.printText("Constraint successfully saved to file.");
			// update history
			String h = "save( \""+f.replace('\\', '/')+"\", "+myc.longScript()+" )";
			OTKit.history += h+"\n";
			OTKit_GUI.printText("> "+h);
		}
	} else if (what.equals("close")) {
		// Raising WINDOW_CLOSING through processEvent takes the same path as the title-bar close
		// button, including any window listeners.
		processEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
}
}
