/*
 * Lets the user build one form from a named scheme and its parameter strings, then put it into
 * OTKit.MyUniverse or write it to an XML file. The field myf holds the form being shown; update()
 * copies its name, scheme and parameters into the third column and rebuilds the parameter rows
 * each time. Every combo box and button here routes through actionPerformed by its action command.
 * Choosing a scheme, choosing an existing form, or pressing Apply replaces myf and then calls
 * update(). Add and Save instead rebuild a fresh MyForm from the text fields, test it with
 * form(OTKit.MyUniverse), and append a script line to OTKit.history.
 */
package hu.ralrotro.OTKit.userInterface;

import hu.ralrotro.OTKit.uiMyElements.MyForm;
import hu.ralrotro.OTKit.uiMyElements.Scheme_form;
import hu.ralrotro.OTKit.uiMyElements.Universe;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.HashMap;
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

/**
 * Window for defining a new form from a scheme and its parameters.
 */
public class FrameDefineForm extends OTKFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Form whose name, scheme and parameters update() shows; the actions replace it with a new
	 * MyForm rather than change it.
	 */
	public MyForm myf;//current one
	/**
	 * Scheme types, headed by the selectAllForms entry; picking one filters FormSchemes.
	 */
	protected JComboBox FormSchemeTypes=new JComboBox();
	/**
	 * Scheme names in the order of Scheme_form.S, headed by a blank entry that stands for no
	 * scheme.
	 */
	protected JComboBox FormSchemes=new JComboBox();
	/**
	 * Names of the forms in MyUniverse, headed by a blank entry that has no key in name2mf.
	 */
	protected JComboBox existingForm=new JComboBox();
	/**
	 * Grid of parameter rows, rebuilt by update().
	 */
	protected JPanel Params=new JPanel();
	/**
	 * Parallel lists: index i holds the label and the text field of parameter i, so Apply, Add and
	 * Save read ParamValue.get(i) as the i-th parameter.
	 */
	protected Vector<JLabel> ParamLabel=new Vector<JLabel>();
	protected Vector<JTextField> ParamValue=new Vector<JTextField>();
	/**
	 * Read-only; update() leaves in it either a blank or a scheme name known to
	 * Scheme_form.name2scheme, which Add and Save rely on when they look the name up without a
	 * null check.
	 */
	protected JTextField scheme=new JTextField();
	protected JTextField name=new JTextField();
	protected JTextArea Description=new JTextArea();
	protected HashMap<String,MyForm> name2mf=new HashMap<String,MyForm>();//to map existingForm.getSelected item to myForm
	/**
	 * First entry of FormSchemeTypes; choosing it lists every scheme.
	 */
	final static String selectAllForms="All forms";
	/**
	 * Shared by every window of this class as the blank state; update() and the actions only read
	 * it, never change it.
	 */
	protected static MyForm empty_mf=new MyForm("","");
	
	/**
	 * Shown by the Get help button.
	 */
	public static final String helpText="How to define a new form?\n\n"
+"In OTKit, a form consists of\n"
+"  1. a name;\n"
+"  2. a \"content\": anything, such as a string, a counter, a tree, etc.\n\n"
+"The third column in this field defines the name"
+" and the content. Remember that the name is the unique identifier of a form:"
+" if you give a name that already exists, then"
+" the earlier form with that name will be deleted from MyUniverse,"
+" and moved temporarily to TrashUniverse.\n\n"
+"To define the content, you need to use a scheme together with one or more parameters."
+" By filling the values of the parameter(s), you specify exactly what strings, counters,"
+" trees, etc. make up the form.\n\n"
+"The leftmost column contains a list of available schemes; choose one of them and fill in"
+" the parameter(s) in the third column. Explanation of the scheme appears in the second column."
+" By choosing a \"scheme type\", you can restrict the list of schemes.\n\n"
+"In the first column you will also find two other ways to start creating a new form: you can load"
+" the specifications of a form already available either in MyUniverse or in some file. Do not"
+" forget to give the new form a new name, unless you want to redefine the old one. Moreover, saving"
+" an old form under a new name and then deleting the old one in \"organize MyUniverse\" is the way to"
+" rename a form. \n\n"
+"Pressing the Apply button tests if the form can be created, and also suggests a name."
+" Once you have checked the values in the third column, press a button in the rightmost one, either to"
+" add the form just created to MyUniverse, or to save it to file. Both employ the current values of the"
+" fields in the third column. Closing the window without saving the form (to file or to MyUniverse)"
+" results in losing it.\n\n";
	
	/**
	 * Constructor
	 */
	public FrameDefineForm(MyForm mf) {
		super(1050,380,"Define a new form");
		// A null argument opens the window blank, using the shared empty_mf.
		if (mf==null) {
			myf=empty_mf;
		} else {
			myf=mf;
		}
		// Blank first entry, so no form is preselected; the loop then registers each form under
		// its own name() for the lookup in actionPerformed.
		existingForm.addItem("");
		for (String name:OTKit.MyUniverse.MyForms.keySet()) {
			MyForm f=OTKit.MyUniverse.MyForms.get(name);
			existingForm.addItem(f.name());
			name2mf.put(f.name(),f);
		}
		
		
		FormSchemeTypes.setEditable(false);
		FormSchemeTypes.addItem(selectAllForms);
		for (int i=0; i<Scheme_form.Scheme_types.length; i++)
			FormSchemeTypes.addItem(Scheme_form.Scheme_types[i]);

		FormSchemes.setEditable(false);
		// The blank entry is selected first, so the window opens with no scheme chosen.
		FormSchemes.addItem("");
		FormSchemes.setSelectedItem("");
		for (int i=0; i<Scheme_form.S.length; i++)
			FormSchemes.addItem(Scheme_form.S[i].name);
		FormSchemes.setLayout(new FlowLayout());

		// Runs before any listener is attached, so filling the combo boxes above fires no actions
		// on this window.
		update();
		
		// Four equal columns: the choices, the scheme description, the form's fields, and the
		// action buttons.
		background.setLayout(new GridLayout(1,4,10,20));
		JPanel panel1=new JPanel();
		JPanel panel2=new JPanel();
		JPanel panel3=new JPanel();
		JPanel panel4=new JPanel();
		background.add(panel1);
		background.add(panel2);
		background.add(panel3);
		background.add(panel4);
		panel1.setLayout(new GridLayout(0,1,10,1));
		panel2.setLayout(new BoxLayout(panel2,BoxLayout.Y_AXIS));
		panel3.setLayout(new BoxLayout(panel3,BoxLayout.Y_AXIS));
		panel4.setLayout(new GridLayout(0,1,10,1));
		panel3.setBorder(BorderFactory.createLineBorder(Color.BLACK,1));
		
		JButton toFile=new JButton("Open file");
		existingForm.setActionCommand("existingForm");
		toFile.setActionCommand("fromFile");
		FormSchemeTypes.setActionCommand("formSchemeTypes");
		FormSchemes.setActionCommand("form_scheme");
		existingForm.addActionListener(this);
		toFile.addActionListener(this);
		FormSchemeTypes.addActionListener(this);
		FormSchemes.addActionListener(this);
		
		panel1.add(new JLabel("Form scheme types:"));
		panel1.add(FormSchemeTypes);
		panel1.add(new JLabel(" "));
		panel1.add(new JLabel("Form schemes:"));
		panel1.add(FormSchemes);
		panel1.add(new JLabel(" "));
		
		panel1.add(new JLabel("Forms in MyUniverse:"));
		panel1.add(existingForm);
		panel1.add(new JLabel(" "));
		panel1.add(new JLabel("Load from file:"));
		panel1.add(toFile);
		panel1.add(new JLabel(" "));
		
		panel2.add(new JLabel(" "));
		panel2.add(new JLabel("Description os scheme:",SwingConstants.LEFT));
		JScrollPane jScrollPane2 = new JScrollPane(Description);
		panel2.add(jScrollPane2);
		Description.setColumns(20);
		Description.setRows(8);
		Description.setLineWrap(true);
		Description.setWrapStyleWord(true);
		panel2.add(new JLabel(" "));
		
		panel3.add(new JLabel("Name of the form:",SwingConstants.LEFT));
		name.setMaximumSize(new Dimension(400,30));
		panel3.add(name);
		panel3.add(new JLabel(" "));
		panel3.add(new JLabel("Scheme used:",SwingConstants.LEFT));
		scheme.setMaximumSize(new Dimension(400,30));
		scheme.setEditable(false);
		panel3.add(scheme);
		panel3.add(new JLabel(" "));
		panel3.add(new JLabel("Parameter(s) of the form: ",SwingConstants.LEFT));
		panel3.add(new JLabel(" "));
		// Two columns, so each label and field pair added by update() forms one row.
		Params.setLayout(new GridLayout(0,2));
		panel3.add(Params);
		panel3.add(new JLabel(" "));
		
		
		JButton apply=new JButton("Apply");
		panel4.add(new JLabel(" "));
		panel4.add(apply);
		apply.setActionCommand("apply");
		apply.addActionListener(this);
		
		JButton add_uni=new JButton("Add to MyUniverse");
		JButton save=new JButton("Save to File");
		JButton close=new JButton("Close window");
		JButton getHelp=new JButton("Get help");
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
		
		setVisible(true);
	}
	
	
	/**
	 * Copies myf into the third column and rebuilds the parameter grid. For a known scheme it
	 * shows one row per parameter, filled from myf.params, which must hold at least nr_param
	 * entries. It then pads with blank rows up to five; for example, nr_param 2 gives 2 filled
	 * rows and 3 blank ones. A blank scheme shows three blank rows; an unknown one shows none,
	 * reports an error and clears the scheme field.
	 */
	public void update() {
		name.setText(myf.name());
		scheme.setText(myf.scheme());
		// A blank or unknown scheme leaves the previous description text in place.
		if (!myf.scheme().equals("") && Scheme_form.name2scheme.get(myf.scheme())!=null)
			Description.setText(Scheme_form.name2scheme.get(myf.scheme()).description);
		// Old rows and both lists are cleared first, so indices in ParamValue start at zero for
		// the new scheme.
		Params.removeAll();
		ParamLabel.clear();
		ParamValue.clear();
		if (myf.scheme().equals("")) {
			for (int i=0; i<3; i++) {
				Params.add(new JLabel(" "));
				Params.add(new JLabel(" "));
			}
		} else if (Scheme_form.name2scheme.get(myf.scheme())!=null) {
			for (int i=0; i<Scheme_form.name2scheme.get(myf.scheme()).nr_param; i++) {
				ParamLabel.add(new JLabel("Param "+(i+1)));
				ParamValue.add(new JTextField(myf.params.get(i)));
				Params.add(ParamLabel.get(i));
				Params.add(ParamValue.get(i));
			}
			// When nr_param is five or more, this padding loop does not run.
			for (int i=0; i<5-Scheme_form.name2scheme.get(myf.scheme()).nr_param; i++) {
				Params.add(new JLabel(" "));
				Params.add(new JLabel(" "));
			}
		} else {
			OTKit.error("Form scheme '"+myf.scheme()+"' does not exists!");
			scheme.setText("");
		}
		setVisible(true);
	}
	
	/**
     * Respond to triggers
     */
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the action command strings set in the constructor; any other command does
		// nothing.
		String what=e.getActionCommand();
		if (what.equals("getHelp")) {
			OTKit.help(helpText);
		} else if (what.equals("existingForm")) {//existingForm is changed (means: a new form selected)
			// The blank entry has no key in name2mf, so the lookup gives null and update() is
			// skipped.
			myf=name2mf.get(existingForm.getSelectedItem());//this is the new mf
			if (myf!=null) update();
		}
		else if (what.equals("fromFile")) {
			// The load counts as successful only when elements 4, 5 and 6 of the result are all
			// null. Element 0 is the file text parsed as XML, and element 1 goes into the
			// universe's name.
			String[] fileData=OTKit_GUI.readFile("Load file",XMLstuff.xmlfilter);
			if (fileData[4]==null && fileData[5]==null && fileData[6]==null) {
				Universe U=new Universe("Universe "+fileData[1]);
				U.fromXML(XMLstuff.string2xml(fileData[0]));
				// The file's forms are listed in an organize window limited to tag type my_form,
				// with this window as its target.
				FrameOrganizeUniverse org_univ=new FrameOrganizeUniverse(U);
				org_univ.tag_type="my_form";
				org_univ.target=this;
				org_univ.refreshList();
			}

		} else if (what.equals("formSchemeTypes")) {//type changed: update comboBox FormSchemes
			// Every scheme name is removed and then re-added only if it matches. This keeps the
			// list in the order of Scheme_form.S without duplicates. The blank first entry is
			// never removed, so it stays on top. The list's listener is off meanwhile, so myf and
			// the parameter fields stay, and the chosen scheme stays chosen if it is still listed.
			Object sel=FormSchemes.getSelectedItem();
			FormSchemes.removeActionListener(this);
			if (FormSchemeTypes.getSelectedItem().equals(selectAllForms)) {
				for (int i=0; i<Scheme_form.S.length; i++) {//add, or remove and add 
					FormSchemes.removeItem(Scheme_form.S[i].name);
					FormSchemes.addItem(Scheme_form.S[i].name);
				}
			} else {
				for (int i=0; i<Scheme_form.S.length; i++) {//add, or remove and add
					FormSchemes.removeItem(Scheme_form.S[i].name);
					if (FormSchemeTypes.getSelectedItem().toString().equals(Scheme_form.S[i].type))
						FormSchemes.addItem(Scheme_form.S[i].name);
				}
			}
			FormSchemes.setSelectedItem(sel);
			FormSchemes.addActionListener(this);
		} else if (what.equals("form_scheme")) {//scheme changed: update myf, fields, etc
			// Picking a scheme starts a fresh unnamed form with nr_param empty parameters, so
			// update() shows one empty field per parameter; the blank entry returns to empty_mf.
			String sel=FormSchemes.getSelectedItem().toString();
			if (!sel.equals("")) {
				Scheme_form.Form_scheme cs=Scheme_form.name2scheme.get(sel);
				myf=new MyForm("",cs.name);
				myf.params=new Vector<String>();
				for (int i=0; i<cs.nr_param; i++) 
					myf.params.add("");
			} else {
				myf=empty_mf;
			}
			update();
		} else if (what.equals("apply")) {//create form, and update fields (such as name)
			// Reads the scheme from the read-only field, not from the combo box, and the
			// parameters from ParamValue. The first MyForm is only used to evaluate the form
			// against MyUniverse. Its toString() becomes the name of the second one, so update()
			// then overwrites the name field with that suggestion. When the scheme field is blank,
			// nothing happens.
			Scheme_form.Form_scheme cs=Scheme_form.name2scheme.get(scheme.getText());
			if (cs!=null) {
				String cname=cs.name;
				myf=new MyForm(cname,cs.name);
				myf.params=new Vector<String>();
				for (int i=0; i<cs.nr_param; i++) 
					myf.params.add(ParamValue.get(i).getText());
				myf=new MyForm(myf.form(OTKit.MyUniverse).toString(),cs.name);
				for (int i=0; i<cs.nr_param; i++) 
					myf.params.add(ParamValue.get(i).getText());
				update();
			}
		} else if (what.equals("add_to_universe")) {//add the form to MyUniverse
			// Add and Save both check the scheme first, then the trimmed name, before building
			// anything.
			if (scheme.getText().equals("")) {
				OTKit.error("Form scheme is empty! Specify a proper scheme.");
				OTKit_GUI.printText("Error in creating form. No scheme specified. Not added to MyUniverse.");
			} else {
				if (name.getText().trim().equals("")) {
					OTKit.error("Form name is empty or white space! Specify a name.");
					OTKit_GUI.printText("Error in creating form. Not added to MyUniverse.");
				} else {
					// The form is rebuilt from the current fields, so edits made after Apply are
					// used; a form that evaluates to Scheme_form.error is not added.
					myf=new MyForm(name.getText().trim(),scheme.getText());
					myf.params=new Vector<String>();
					for (int i=0; i<Scheme_form.name2scheme.get(myf.scheme()).nr_param; i++) 
						myf.params.add(ParamValue.get(i).getText());
					if (myf.form(OTKit.MyUniverse)==Scheme_form.error) {
						OTKit_GUI.printText("Error in creating form.");
						return;
					}
					String name=myf.name();
					// On a duplicate name, the old form is copied into TrashUniverse under the
					// same key and removed from MyUniverse before the new one takes its place. The
					// copy shares the old scheme and parameter list. For the name f, the trashed
					// copy is named f:old but stored under the key f.
					if (OTKit.MyUniverse.MyForms.keySet().contains(name)) {//renaming in trash univ
						MyForm old=OTKit.MyUniverse.MyForms.get(name);
						MyForm toTrash=new MyForm(name+":old",old.scheme());
						toTrash.params=old.params;
						OTKit.TrashUniverse.MyForms.put(name,toTrash);
						OTKit.MyUniverse.MyForms.remove(name);
						OTKit.error("Form with name "+name+" already existed in MyUniverse.\n Earlier one moved to Trash Universe.");
						OTKit.return_err("Form with name "+name+" already existed in MyUniverse.\n Earlier one moved to Trash Universe.");
					}
					OTKit.MyUniverse.MyForms.put(name,myf);
					name2mf.put(name,myf);
					// Removing first keeps a single combo entry per name; a redefined form moves
					// to the end of the list. Selecting it again brings myf back to this form.
					existingForm.removeItem(name);
					existingForm.addItem(name);
					existingForm.setSelectedItem(name);
					OTKit_GUI.printText("Form '"+name+"' added to MyUniverse.");
					String h="add2MyUniverse( "+myf.longScript()+" )";
					OTKit.history=OTKit.history+h+"\n";
					OTKit_GUI.printText("> "+h);
				}
			}
		}
		else if (what.equals("save")) {//to file
			if (scheme.getText().equals("")) {
				OTKit.error("Form scheme is empty! Specify a proper scheme.");
				OTKit_GUI.printText("Error in creating form. No scheme specified. Not saved.");
			} else {
				if (name.getText().trim().equals("")) {
					OTKit.error("Form name is empty or white space! Specify a name.");
					OTKit_GUI.printText("Error in creating form. Not saved.");
				} else {
					myf=new MyForm(name.getText().trim(),scheme.getText());
					myf.params=new Vector<String>();
					for (int i=0; i<Scheme_form.name2scheme.get(myf.scheme()).nr_param; i++) 
						myf.params.add(ParamValue.get(i).getText());
					if (myf.form(OTKit.MyUniverse)==Scheme_form.error) {
						OTKit_GUI.printText("Error in creating form. Not saved.");
						return;
					}
					// Wraps the form in a one-form universe, so the file uses the same XML layout
					// as a whole universe.
					Universe U=new Universe("single form");
					U.MyForms.put(myf.name(), myf);

					String f=OTKit_GUI.printToFile(XMLstuff.xml2string(U.toXML()),"Save form", XMLstuff.xmlfilter);
					// A null path means nothing was written, so no message or history line is
					// added.
					if (f!=null) {
						OTKit_GUI.printText("Form successfully saved to file.");
						// Backslashes in the path become slashes in the script line, so a Windows
						// path such as C:\dir\f.xml is recorded as C:/dir/f.xml.
						String h="save( "+"\""+f.replace('\\','/')+"\"" +", "+myf.longScript()+" )";
						OTKit.history=OTKit.history+h+"\n";
						OTKit_GUI.printText("> "+h);
					}

				}
			}
		}
		else if (what.equals("close")) {
			// Sends a closing event through the frame's own event handling, so the Close button
			// takes the same path as closing the window from its title bar.
			processEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
		} 

	}
}
