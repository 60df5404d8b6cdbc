/*
 * A Swing window for editing one hierarchy: a name, a type, and a grid with one row per constraint
 * and one text-field column per ranking variable. update() rebuilds the whole grid from the
 * Hierarchy h. Typed edits reach h only when to_h() or the "vary" branch copies them back. So
 * every add and remove action first copies the fields into h, then changes h or rankvar, wraps h
 * in a new MyHierarchy and calls update() again. The finished hierarchy can be registered in the
 * shared universe or written to an XML file, and either step appends a script line to
 * OTKit.history.
 */
package hu.ralrotro.OTKit.userInterface;

import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;
import hu.ralrotro.OTKit.otBuildingBlocks.Hierarchy;
import hu.ralrotro.OTKit.uiMyElements.MyHierarchy;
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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class FrameDefineHierarchy extends OTKFrame { 
	private static final long serialVersionUID = 1L;
	public MyHierarchy myh;
	/**
	 * Taken from OTKit.MyUniverse when the frame is built; constraint lookups, adding to the
	 * universe and saving all use this reference.
	 */
	Universe U = OTKit.MyUniverse;
	public OTKFrame target = null;
	public String tag_type = null;

	private Hierarchy h; /// alias for myh.hier()
	
	/**
	 * Column order of the grid. It is kept apart from h so that a newly added variable shows as a
	 * column before any value is stored under it, and it survives update(), which only appends
	 * names to it.
	 */
	private Vector<String> rankvar = new Vector<String>(); /// names of ranking variables
	private JTextField name = new JTextField(); /// hierarchy name
	private JTextField type = new JTextField(); /// hierarchy type
	private JPanel list = new JPanel(); /// constraints and ranking values
	/**
	 * Outer key is the constraint name and inner key is the ranking-variable name, giving the text
	 * field for that cell; to_h() reads every cell of h.constraintNames() × rankvar from here.
	 */
	private HashMap<String, HashMap<String, JTextField>> rankval = new HashMap<String, HashMap<String, JTextField>>(); /// ranking values
	/**
	 * Keyed by constraint name and rebuilt by update(), so any ticks are lost on every rebuild.
	 */
	private HashMap<String,JCheckBox> cb_hash_c = new HashMap<String,JCheckBox>(); /// check boxes next to constraints
	private HashMap<String,JCheckBox> cb_hash_r = new HashMap<String,JCheckBox>(); /// check boxes next ranking variables
	
	/**
	 * These sizes give the frame 620 × 690 pixels (600+20 wide, 40+50+200+400 high); con_height
	 * enters only that total.
	 */
	static final int head_height = 40;
	static final int con_height = 200;
	static final int but_height = 400;
	static final int width = 600;

	/**
	 * Lays out the header, the scrolling grid and the button panel, with each button's action
	 * command routed to actionPerformed, then fills the grid through update() from whatever myh
	 * holds.
	 */
	public FrameDefineHierarchy(MyHierarchy mh) {
		super(width + 20, head_height + 50 + con_height + but_height, "Define a hierarchy");
		
		// Vertical stacking puts header, grid, spacer label and buttons one below another; the
		// maximum sizes set below stop the header and buttons from taking the grid's height.
		background.setLayout(new BoxLayout(background, BoxLayout.Y_AXIS));
		JPanel header = new JPanel(); /// for hierarchy name and type
		// Five cells in one row: name label, name field, an empty spacer label, type label, type
		// field.
		header.setLayout(new GridLayout(1, 5, 10, 10));
		header.setMaximumSize(new Dimension(width, head_height));
		background.add(header);
		header.add(new JLabel("Name:"));
		header.add(name);
		header.add(new JLabel());
		header.add(new JLabel("Type:"));
		header.add(type);
		/// list of constraints + ranking values
		
		JScrollPane jScrollPane1 = new JScrollPane(list);
		background.add(jScrollPane1);
		// Two columns: the left holds the check box and constraint name, the right holds that
		// row's value fields; zero rows lets the grid grow with the number of constraints.
		list.setLayout(new GridLayout(0, 2, 10, 10));
		list.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		background.add(new JLabel(" "));
		JPanel buttons = new JPanel();
		buttons.setMaximumSize(new Dimension(width, but_height));
		buttons.setLayout(new GridLayout(0, 2, 10, 10));
		background.add(buttons);
		JButton add_c = new JButton("Add constraint");
		add_c.setActionCommand("add_c");
		add_c.addActionListener(this);
		add_c.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(add_c);
		JButton add_r = new JButton("Add ranking variable");
		add_r.setActionCommand("add_r");
		add_r.addActionListener(this);
		add_r.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(add_r);
		JButton selButton_c = new JButton("Select all constraints");
		selButton_c.setActionCommand("select_all_c");
		selButton_c.addActionListener(this);
		selButton_c.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(selButton_c);
		JButton selButton = new JButton("Select all ranking variables");
		selButton.setActionCommand("select_all_r");
		selButton.addActionListener(this);
		selButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(selButton);
		JButton deselButton_c = new JButton("Deselect all constraints");
		deselButton_c.setActionCommand("deselect_all_c");
		deselButton_c.addActionListener(this);
		deselButton_c.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(deselButton_c);
		JButton deselButton = new JButton("Deselect all ranking variables");
		deselButton.setActionCommand("deselect_all_r");
		deselButton.addActionListener(this);
		deselButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(deselButton);
		JButton remove_c = new JButton("Remove selected constraints");
		remove_c.setActionCommand("remove_c");
		remove_c.addActionListener(this);
		remove_c.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(remove_c);
		JButton remove_r = new JButton("Remove selected ranking variables");
		remove_r.setActionCommand("remove_r");
		remove_r.addActionListener(this);
		remove_r.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(remove_r);
		JButton addButton = new JButton("Add to MyUniverse");
		addButton.setActionCommand("add_to_universe");
		addButton.addActionListener(this);
		addButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(addButton);
		JButton saveButton = new JButton("Save to file");
		saveButton.setActionCommand("save");
		saveButton.addActionListener(this);
		saveButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(saveButton);
		JButton helpButton = new JButton("Get help");
		helpButton.setActionCommand("help");
		helpButton.addActionListener(this);
		helpButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(helpButton);
		
		JButton varyButton = new JButton("Vary ranking values");
		varyButton.setActionCommand("vary");
		varyButton.addActionListener(this);
		varyButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(varyButton);
		
		
		JButton okButton = new JButton("Close window");
		okButton.setActionCommand("close");
		okButton.addActionListener(this);
		okButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(okButton);
		
		JButton refreshButton = new JButton("Refresh window");
		refreshButton.setActionCommand("refresh");
		refreshButton.addActionListener(this);
		refreshButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(refreshButton);
	
		// The grid must be filled before the frame is shown, or the list panel would be empty on
		// first display.
		update();
		this.setVisible(true);
	}
	
	/**
	 * Updates h from myh and the GUI from h
	 */
	protected void update() {
		// With no myh an empty Hierarchy is used, and myh is then rebuilt around whichever h was
		// chosen, so both fields afterwards refer to the same hierarchy.
		if(myh != null)  h = myh.hier(); else h = new Hierarchy();
		myh = new MyHierarchy(h);
		
		name.setText(h.name);
		type.setText(h.type);
		// Check boxes for variables are recreated for all of rankvar, including names added by
		// add_r that h does not yet report.
		cb_hash_r.clear();
		// Names found in h are appended only if new, so the existing column order is kept and a
		// variable never appears twice.
		for(String r: h.allRankingVariables()) {
			if(!rankvar.contains(r)) rankvar.add(r);
		}
		for(String r : rankvar) {
			cb_hash_r.put(r, new JCheckBox());
		}
		
		cb_hash_c.clear();
		for(String c : h.constraintNames()) {
			cb_hash_c.put(c, new JCheckBox());
			// Any earlier row for this constraint is emptied before a new one replaces it, so old
			// text fields do not linger in that row.
			if(rankval.containsKey(c)) rankval.get(c).clear();
			HashMap<String,JTextField> row = new HashMap<String,JTextField>(); 
			for(String r: rankvar) {
				// Each cell starts as the string form of the value stored in h, so the fields show
				// h, not previous typing; unsaved edits are lost unless to_h() ran first.
				row.put(r, new JTextField(""+h.get(c,r)));
			}
			rankval.put(c,row);
		}
		
		// The whole panel is cleared and rebuilt, so the header row and constraint rows are
		// re-added in the order of h.constraintNames().
		list.removeAll();

		list.add(new JLabel("Constraints:", SwingConstants.LEFT));
		JPanel varnames = new JPanel();
		// One column per ranking variable, each holding the variable name above its check box,
		// aligned with the value fields of the rows below.
		varnames.setLayout(new GridLayout(1, rankvar.size(), 5, 5));
		for(String rankv: rankvar) {
			JPanel jp = new JPanel();
			jp.setLayout(new GridLayout(2, 1));
			jp.add(new JLabel(rankv));
			jp.add(cb_hash_r.get(rankv));
			varnames.add(jp);			
		}
		list.add(varnames);

		for(String con : h.constraintNames()) {
			JPanel left = new JPanel();
			left.setLayout(new FlowLayout(FlowLayout.LEFT));
			left.add(cb_hash_c.get(con));
			left.add(new JLabel(con));
			list.add(left);
			JPanel right = new JPanel();
			right.setLayout(new GridLayout(1,rankvar.size(),5,5));
			for(String rankv: rankvar) {
				right.add(rankval.get(con).get(rankv));
			}
			list.add(right);
		}
		// Pads with empty pairs of panels until there are five constraint rows: two constraints
		// gives 5-2 = 3 extra pairs, while seven constraints gives a negative bound and no
		// padding.
		for(int i=0; i<(5-h.constraintNames().size()); i++) {
			list.add(new JPanel());
			list.add(new JPanel());			
		}
		list.repaint(); setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		String what = evt.getActionCommand();
		if(what.equals("close")) {
			// Sends a WINDOW_CLOSING event through the frame's own event processing, so closing by
			// button follows the same path as closing the window.
			processEvent(new WindowEvent(this, java.awt.event.WindowEvent.WINDOW_CLOSING));	
		} else if(what.equals("refresh")) {
			update();
		} else if(what.equals("select_all_c")) {
			// Select and deselect only flip check boxes and return without update(), which would
			// recreate the boxes and lose the ticks.
			for(String mc : cb_hash_c.keySet()) {
				cb_hash_c.get(mc).setSelected(true);
			}
			return;
		} else if(what.equals("deselect_all_c")) {
			for(String mc : cb_hash_c.keySet()) {
				cb_hash_c.get(mc).setSelected(false);
			}
			return;
		} else if(what.equals("select_all_r")) {
			for(String mc : cb_hash_r.keySet()) {
				cb_hash_r.get(mc).setSelected(true);
			}
			return;
		} else if(what.equals("deselect_all_r")) {
			for(String mc : cb_hash_r.keySet()) {
				cb_hash_r.get(mc).setSelected(false);
			}
			return;
		} else if(what.equals("remove_c")) {
			// Typed values go into h first, as for add_c, since update() rebuilds the fields.
			to_h();
			for(String c : cb_hash_c.keySet()) {
				if(cb_hash_c.get(c).isSelected()) h.removeConstraint(c);
			}
			myh = new MyHierarchy(h);
			update();
			return;
		} else if(what.equals("remove_r")) {
			to_h();
			for(String r : cb_hash_r.keySet()) {
				if(cb_hash_r.get(r).isSelected()) {
					// The variable leaves the column list and its value in h is reset for every
					// constraint, since update() re-adds any name that h.allRankingVariables()
					// still reports.
					rankvar.remove(r);
					for(String c : h.constraintNames()) {
						h.set(c, r, Hierarchy.no_ranking_value);
					}
				}
			}
			myh = new MyHierarchy(h);
			update();
			return;
		} else if(what.equals("add_c")) {
			to_h();
			// Slot 0 holds the prompt for a new name, so the array is one longer than the number
			// of universe constraints, which fill slots 1 onward.
			Object[] possibleValues = new Object[U.MyConstraints.size()+1];
			possibleValues[0] = "Enter a new constraint name";
			int i = 1;
			for(String c: U.MyConstraints.keySet()) {
				possibleValues[i] = c;
				i++;
			}
			Object selectedValue = JOptionPane.showInputDialog(null,
					"Choose a constraint name or choose to enter a new constraint:", "Constraints",
					JOptionPane.INFORMATION_MESSAGE, null, possibleValues, possibleValues[0]);
			// Cancelling gives null and adds nothing; choosing slot 0 asks for a name, and a blank
			// or cancelled name also adds nothing, though the grid is still rebuilt.
			if (selectedValue != null && selectedValue.toString().equals(possibleValues[0])) {
				String cname = JOptionPane.showInputDialog(null, "Enter new constraint name:");
				if (cname != null && !cname.trim().isEmpty()) {
					h.addConstraint(Constraint.empty(cname.trim()));
				}
			} else if (selectedValue != null) {
				// An existing constraint is added as the result of its con(U) call on the current
				// universe.
				h.addConstraint(U.MyConstraints.get(selectedValue.toString()).con(U));
			}
			myh = new MyHierarchy(h);
			update();
			return;
		} else if(what.equals("add_r")) {
			to_h();
			String selectedValue = selectedRankingVariable(possibleRankingValues);
			if (selectedValue != null && !selectedValue.toString().isEmpty()) {
				// Removing before adding moves an existing name to the last column instead of
				// duplicating it: with rankvar [rank, weight], choosing rank gives [weight, rank].
				rankvar.remove(selectedValue.toString());
				rankvar.add(selectedValue.toString());
			}
			myh = new MyHierarchy(h);
			update();
			return;
		} else if(what.equals("add_to_universe")) {
			// A blank or whitespace-only name blocks registration and only reports an error.
			if(!name.getText().trim().isEmpty()) {
				to_h();
				for(String c : h.constraintNames()) {
					// Each constraint name is checked against the universe; a missing one only
					// raises a warning and registration still goes ahead.
					if(U.MyConstraints.containsKey(c)) U.MyConstraints.get(c).con(U);
					else
						OTKit.warning("No constraint with name '" + c + "' in " + U.name() + ".");
				}
				// myh was rebuilt by to_h(), so this looks up the name just typed. An older
				// hierarchy of that name is renamed with an ":old" suffix and put into the trash
				// universe before the new one takes its place.
				if (U.MyHierarchies.containsKey(myh.name())) {
					Hierarchy h_toTrash = U.MyHierarchies.get(myh.name()).hier();
					h_toTrash.name = h.name + ":old";
					new MyHierarchy(h_toTrash).addMeToHash(OTKit.TrashUniverse);
					String msg = "Hierarchy with name " + name.getText().trim() + " already existed in " + U.name() + ".\n Earlier one moved to Trash Universe.";
					OTKit.error(msg); OTKit.return_err(msg);
				}
				myh.addMeToHash(U);
				// This local String h hides the Hierarchy field of the same name for the rest of
				// the block.
				String h = "add2MyUniverse( " + myh.longScript() + " )";
				OTKit.history += h + "\n";
				OTKit_GUI.printText("> " + h);
				return;
			} else {
				OTKit.error("Hierarchy name is empty or white space! Specify a name.");
				OTKit_GUI.printText("Error in creating hierarchy. Not added to MyUniverse.");
			}
		} else if(what.equals("save")) {
			if (!name.getText().trim().isEmpty()) {
				to_h();
				for(String c : h.constraintNames()) {
					if(U.MyConstraints.containsKey(c)) U.MyConstraints.get(c).con(U);
					else
						OTKit.warning("No constraint with name '" + c + "' in " + U.name() + ".");
				}
				// A separate universe holding only this hierarchy, plus the chosen constraints, is
				// what gets serialized, so the file does not contain the whole of MyUniverse.
				Universe Un = new Universe("single hierarchy");
				myh.addMeToHash(Un);
				/// also get the constraints
				if(JOptionPane.showConfirmDialog(null, 
						"Do you also want to save the constraints of the hierarchy (those that are currently in MyUniverse) to the same file?", "Constraints?",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)==JOptionPane.YES_OPTION)
				{ for(String c : h.constraintNames()) 
					{ if(U.MyConstraints.get(c) != null)
						{ U.MyConstraints.get(c).addMeToHash(Un); }
					}
				}
				// The file name comes back as f; when it is null no history line is written.
				String f = OTKit_GUI.printToFile(XMLstuff.xml2string(Un.toXML()),
						"Hierarchy constraint", XMLstuff.xmlfilter);		
				if (f != null) {
					OTKit_GUI.printText("Hierarchy successfully saved to file.");
					// Backslashes in the path are turned into forward slashes, so a Windows path
					// fits inside the quoted script string.
					String h = "save( \"" + f.replace('\\', '/') + "\", " +  myh.longScript() + " )";
					OTKit.history += h + "\n";
					OTKit_GUI.printText("> " + h);
				}
				return;
			} else {
				OTKit.error("Hierarchy name is empty or white space! Specify a name.");
				OTKit_GUI.printText("Error in creating hierarchy. Not saved.");
			}
		} else if (what.equals("help")) {
			OTKit.help(helpText);
		} else if(what.equals("vary")) {
			// Copies the fields into h inline, as to_h() does, because vary() works on h and must
			// see the latest typed values.
			h.name = name.getText();
			h.type = type.getText();
			for(String c : h.constraintNames()) {
				for(String r: rankvar) {
					h.set(c, r, rankval.get(c).get(r).getText());
				}
			}

			// vary() changes h in place, and the following update() is what shows its results in
			// the grid.
			vary(h);
			myh = new MyHierarchy(h);
			update();
			return;
		}
	}
	
	/**
	 * Import current data from GUI to the attribute Hierarchy
	 */
	void to_h() {
		// Requires rankval to hold a field for every constraint in h and every name in rankvar,
		// which holds as long as update() ran after the last change to either.
		h.name = name.getText();
		h.type = type.getText();
		for(String c : h.constraintNames()) {
			for(String r: rankvar) {
				// Values are stored as typed text; reading them as numbers is left to Hierarchy.
				h.set(c, r, rankval.get(c).get(r).getText());
			}
		}
		// Re-wrapping keeps myh in step with h, which the add-to-universe and save branches rely
		// on for the name lookup and the script line.
		myh = new MyHierarchy(h);
	}
	
	/**
	 * Suggested names offered by add_r, listed after the new-name option.
	 */
	String[] possibleRankingValues = {"rank", "rank1", "rank2", "perturbed_rank", "unperturbed_rank", "kvalue", "weight", "setrank"};
	
	/**
	 * Select or create a ranking variable name
	 * @param possibleValues Possible ranking variable names
	 * @return Existing or new variable name
	 */
	String selectedRankingVariable(Object[] possibleValues) {
		// The new-name option is listed first and preselected. Cancelling either dialog, or
		// entering only whitespace, gives null, and a chosen or typed name is returned trimmed.
		String newvar = "Enter new ranking variable name";
		Vector<Object> poss = new Vector<Object>();
		poss.add(newvar);
		for (Object o : possibleValues)
			poss.add(o);
		Object selectedValue = JOptionPane
				.showInputDialog(null,
						"Choose a ranking variable or choose to enter a new one:",
						"Ranking variables", JOptionPane.INFORMATION_MESSAGE, null,
						poss.toArray(), newvar);
		if (selectedValue == null) {
			return null;
		}
		if (selectedValue.toString().equals(newvar)) {
			String s = JOptionPane.showInputDialog(null,
					"Enter new ranking value name:");
			if (s != null && !s.trim().isEmpty()) {
				return s.trim();
			}
			return null;
		} else {
			return selectedValue.toString().trim();
		}
	}
	
	/**
	 * Shows a menu of whole-column operations and applies the chosen one to h in place; the caller
	 * rebuilds myh and the grid afterwards. Each branch returns without change on cancel, on blank
	 * input, or after reporting a value that does not parse as a double.
	 */
	void vary(Hierarchy h) {
		String set_rank_const = "Set ranking variable to constant value";
		String copy = "Copy ranking variable to another ranking variable";
		String add = "Add constant value to ranking variable";
		String rank2exp = "Rank to exponential weight";
		String exp2rank = "Exponential weight to rank";
		String uniform_perturb = "perturbed_rank = unperturbed_rank + uniform noise";
		String gaussian_perturb = "perturbed_rank = unperturbed_rank + Gaussian noise";
		
		String[] options = { set_rank_const,
				copy, 
				add,
				rank2exp, 
				exp2rank,
				uniform_perturb,
				gaussian_perturb
			};

		Object selectedValue = JOptionPane.showInputDialog(null,
				"Choose an action on the hierarchy:",
				"Actions on Hierarchy",
				JOptionPane.INFORMATION_MESSAGE, null,
				options, options[0]);

		if (selectedValue == null) {
			return;
		}
		String s = selectedValue.toString();
		
		if(s.equals(set_rank_const)) { /// set_rank_const
			// The target may be an existing variable or a newly typed name, and the entered text
			// is stored unchanged for every constraint.
			String r = selectedRankingVariable(rankvar.toArray());
			if (r != null) {

				String q = JOptionPane.showInputDialog(null,
						"Ranking value r" + " for all constraints:");
				if (q != null && !q.trim().isEmpty()) {
					for(String c : h.constraintNames()) {
						h.set(c, r, q);
					}
				}
			}
		} else if(s.equals(add)) { /// add a constant to a ranking variable
			
			// The choice list is rankvar itself, so an empty list is refused before a dialog with
			// nothing to pick could open.
			if (rankvar.isEmpty()) {
				OTKit.warning("No ranking variable yet.");
				return;
			}
			Object r = JOptionPane.showInputDialog(null,
					"Choose an existing ranking variable whose values will be copied.",
							"Ranking variables", JOptionPane.INFORMATION_MESSAGE, null,
							rankvar.toArray(), rankvar.firstElement());
			
			if (r == null) {
				return;
			}
			String q = JOptionPane.showInputDialog(null,
					"Value C by which " + r + "has to be incremented:");
			if (q != null && !q.trim().isEmpty()) {
				double qq = Double.NaN;
				try {
					qq = Double.parseDouble(q.trim());
				} catch (NumberFormatException e) {
					OTKit.error("C must be parsable to an integer or a double!");
					return;
				}
				// The chosen column name comes back as an Object from the choice list and is
				// turned back into a string here.
				String rank = r.toString();

				for(String cnstr : h.constraintNames()) {
					// Each stored value is read as text, parsed and increased by C, then written
					// back as a double: C = 1.5 on a stored "2" gives 3.5.
					double v = qq + Double.parseDouble(h.get(cnstr, rank).toString());
					h.set(cnstr, rank, v);
				}
			}

			
		} else if(s.equals(rank2exp)) { /// rank2exp
			String q = JOptionPane.showInputDialog(null,
					"Enter base q of exponential weight system:");
			if (q != null && !q.trim().isEmpty()) {
				double qq = Double.NaN;
				try {
					qq = Double.parseDouble(q.trim());
				} catch (NumberFormatException e) {
					OTKit.error("q must be parsable to an integer or a double!");
					return;
				}
				// The conversion with base qq is carried out by the Hierarchy itself across all
				// constraints.
				h.rank2weight(qq);
			}
		} else if(s.equals(exp2rank)) { /// exp2rank
			String q = JOptionPane.showInputDialog(null,
					"Enter base q of exponential weight system:");
			if (q != null && !q.trim().isEmpty()) {
				double qq = Double.NaN;
				try {
					qq = Double.parseDouble(q.trim());
				} catch (NumberFormatException e) {
					OTKit.error("q must be parsable to an integer or a double!");
					return;
				}
				// Inverse of the previous branch, again with the user's base qq.
				h.weight2rank(qq);
			}
		} else if (s.equals(copy)) { ///copy a ranking field to another
			if (rankvar.isEmpty()) {
				OTKit.warning("No ranking variable yet.");
				return;
			}
			Object r1 = JOptionPane.showInputDialog(null,
				"Choose an existing ranking variable whose values will be copied."
				,
					"Ranking variables", JOptionPane.INFORMATION_MESSAGE, null,
					rankvar.toArray(), rankvar.firstElement());
			if (r1 == null) {
				return;
			}
			// The source must be an existing column, while the target may also be a new name, so
			// it goes through selectedRankingVariable.
			String r2 = selectedRankingVariable(rankvar.toArray());
			if (r2 == null) {
				return;
			}
			// Hierarchy.copyRank does the copy across all constraints.
			h.copyRank(r1.toString(), r2);
		} else if (s.equals(uniform_perturb)) { ///perturb the ranking field uniformly
			String q = JOptionPane.showInputDialog(null,
					"Noise is a random number between 0 and r, following a uniform distribution. What is r?");
			if (q != null && !q.trim().isEmpty()) {
				double qq = Double.NaN;
				try {
					qq = Double.parseDouble(q.trim());
				} catch (NumberFormatException e) {
					OTKit.error("q must be parsable to an integer or a double!");
					return;
				}
				// qq is the upper bound of the uniform noise the prompt describes.
				h.perturbUniform(qq);
			}
		} else if (s.equals(gaussian_perturb)) { ///perturb the ranking field Gaussian (N(0,s))
			String q = JOptionPane.showInputDialog(null, "Noise follows a Normal (Gaussian) distribution with mean 0 and standard deviation s. What is s?");
			if (q != null && !q.trim().isEmpty()) {
				double qq = Double.NaN;
				try {
					qq = Double.parseDouble(q.trim());
				} catch (NumberFormatException e) {
					OTKit.error("q must be parsable to an integer or a double!");
					return;
				}
				// Mean fixed at 0; the user supplies only the standard deviation.
				h.perturbGaussian(0, qq);
			}
		}
	}
	
	/**
	 * Shown by the "help" button through OTKit.help.
	 */
	public static final String helpText =
"How to define a new hierarchy?\n" + 
"\n" + 
"In OTKit, a hierarchy consists of\n" + 
"  1. a name;\n" + 
"  2. a type;\n" + 
"  3. a list of \"ranked constraints\".\n" + 
"\n" + 
"The name (specified in the upper left corner of the window) is the unique identifier of the hierarchy. If you enter a name of a hierarchy already existing in MyUniverse, the earlier one will be overwritten (and moved temporarily to TrashUniverse). \n" + 
"\n" + 
"The type (in the upper right corner) can have values such as \"ot\" or \"hg\", and it determines how the hierarchy should be used by different actions.\n" + 
"\n" + 
"A \"ranked constraint\" is a constraint name, as well as a number of ranking variable name/ranking value pairs. Importantly, the hierarchy only includes the constraint names: it is your responsibility to have constraints with the same names defined (loaded) in MyUniverse at the time of executing any action involving this hierarchy.\n" + 
"\n" + 
"A hierarchy can include several ranking variables. The standard ranking variable is 'rank', others are 'weight', 'perturbed rank', 'kvalue' etc. You can also define your own variables. Make sure you know which action requires what ranking variables.\n" + 
"\n" + 
"Each constraint (rows in the window) is assigned a certain value for each ranking variable (columns in the window). The values are real numbers (double), with the exception of 'setranking', which takes a string.\n" + 
"\n" + 
"Buttons: Rows and columns can be added and removed by using the buttons add/remove constraint/ranking. Before removing constraints or ranking variables, mark them in the check box. Once the hierarchy has been defined, it can be saved to MyUniverse or to a file.\n" + 
"\n" + 
"Finally, the 'vary ranking values' button offers a number of options to set and change the ranking values of the constraints. These operations are applied to all constraints presently in the hierarchy, and usually involve one or two ranking variables. Usually you will be asked to specify some ranking variable names and/or some numerical parameters.\n" +
"\n" +
"  \tSet ranking variable to constant value: set the values in a column to a specified value.\n" +
"   Copy ranking variable to another ranking variable: copy the values in a column to another one.\n" + 
"   Add constant value to ranking variable: increase the values in a column by a constant value.\n" +
"   Rank to exponential weight: the value of ranking variable 'weight' is set as the negative of a base q to the power of the ranking variable 'rank'.\n" +
"   Exponential weight to rank: the value of the ranking variable 'rank' is set as the logarithm (of base q) of -1 times the ranking variable 'weight'.\n" +
"   perturbed_rank = unperturbed_rank + uniform noise: a white noise in the range of [0, r] is added to the ranking variable 'unperturbed_rank'.\n" +
"   perturbed_rank = unperturbed_rank + Gaussian noise: same, but with a Normal noise (mean = 0, standard deviation = s).";

}
