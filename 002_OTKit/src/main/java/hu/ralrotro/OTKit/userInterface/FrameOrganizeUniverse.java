/*
 * Lists every element of a universe as a checkbox row with a view/edit button, keeps the ticked
 * elements in the shared chosen list, and lets the user act on that selection. The constructor
 * builds the layout and calls refreshList, which rebuilds the rows and the checkbox map from the
 * universe's tag tables. itemStateChanged and the select/deselect buttons keep chosen in step with
 * the checkboxes. actionPerformed removes the selection (copying it to the trash universe first),
 * saves it to an XML file, or moves it into MyUniverse, appending a script line to OTKit.history.
 * The view/edit commands open an editor frame or retarget the target frame.
 */
package hu.ralrotro.OTKit.userInterface;

import hu.ralrotro.OTKit.uiMyElements.MyCandidate;
import hu.ralrotro.OTKit.uiMyElements.MyConstraint;
import hu.ralrotro.OTKit.uiMyElements.MyElement;
import hu.ralrotro.OTKit.uiMyElements.MyForm;
import hu.ralrotro.OTKit.uiMyElements.MyGen;
import hu.ralrotro.OTKit.uiMyElements.MyHierarchy;
import hu.ralrotro.OTKit.uiMyElements.MyTable;
import hu.ralrotro.OTKit.uiMyElements.Universe;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A window to organize the elements of a universe.
 */
public class FrameOrganizeUniverse extends OTKFrame implements ItemListener {

	/** Contains info about what has been moved to part of MyUniverse. */
	public String scriptinfo = "";
	
	/**
	 * default serial UID. 
	 */
	private static final long serialVersionUID = 1L;

	/** Universe to export. */
	Universe U = OTKit.MyUniverse;

	/** Listbox containing elements of the universe. */
	JPanel list = new JPanel();

	/** Hashtable containing check boxes of the universe's elements. */
	public HashMap<MyElement,JCheckBox> cb_hash = new HashMap<MyElement,JCheckBox>();

	/** Vector with chosen elements. */
	public Vector<MyElement> chosen = new Vector<MyElement>();

	/**
	 * Target window of certain recollected elements.
	 * Can be null if there is no window.
	 */
	public OTKFrame target = null;
	
	/**
	 * When not null, refreshList lists only elements whose tag equals this string; null lists
	 * every tag.
	 */
	public String tag_type = null;
	
	static final int all_height = 400;
	static final int but_height = 100;
	static final int width = 600;
	
	/** Constructor. */
	public FrameOrganizeUniverse(Universe Univ) {
		// The superclass positions the window and prepares the vertical background panel that the
		// rows and buttons below are stacked into.
		super( 620, 550, "Organize and save " + Univ.name);

		// Replaces the field's initial value; later checks of U == OTKit.MyUniverse decide which
		// save button appears and whether removals are written to history.
		U = Univ;

		// top part
		background.add(new JLabel("Elements in " + U.name() + ":" , JLabel.LEFT));

		// list box of elements
		JScrollPane jScrollPane1 = new JScrollPane(list);
		background.add(jScrollPane1);
		// Two columns per row, checkbox with label on the left and view/edit button on the right,
		// so refreshList always adds panels in pairs.
		list.setLayout(new GridLayout(0,2,10,10));
		list.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		// Must follow the layout setup, since it fills list with rows.
		refreshList();

		background.add(new JLabel(" "));
		// buttons
		JPanel buttons = new JPanel();
		// Caps the button panel so the box layout gives the element list the remaining height.
		buttons.setMaximumSize( new Dimension(width, but_height) );
		buttons.setLayout(new GridLayout(0,2,10,10));
		background.add(buttons);
		
		// select all
		JButton selButton = new JButton("Select all");
		selButton.setActionCommand("select_all");
		selButton.addActionListener(this);
		selButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(selButton);
		
  		// deselect all
  		JButton deselButton = new JButton("Deselect all");
  		deselButton.setActionCommand("deselect_all");
  		deselButton.addActionListener(this);
  		deselButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
  		buttons.add(deselButton);

		// remove selected
			JButton removeButton = new JButton("Remove selected from " + Univ.name );
			removeButton.setActionCommand("remove");
			removeButton.addActionListener(this);
			removeButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			buttons.add(removeButton);

		// save selected
		if (U == OTKit.MyUniverse) {
			JButton saveButton = new JButton("Save selected to file");
			saveButton.setActionCommand("save");
			saveButton.addActionListener(this);
			saveButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			buttons.add(saveButton);
		} else {
  		JButton saveButton = new JButton("Move selected to MyUniverse");
  		saveButton.setActionCommand("save_to_my");
  		saveButton.addActionListener(this);
  		saveButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
  		buttons.add(saveButton);}

		// OK button
		JButton okButton = new JButton("Close window");
		okButton.setActionCommand("close");
		okButton.addActionListener(this);
		okButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(okButton);

		// refresh Button
		JButton refreshButton = new JButton("Refresh window");
		refreshButton.setActionCommand("refresh");
		refreshButton.addActionListener(this);
		refreshButton.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		buttons.add(refreshButton);
	
		
		// Finish this frame
		this.add(background);
		this.setVisible(true);
	}

	/** Refresh the list of elements. */
	protected void refreshList() {
		// Clearing all three keeps cb_hash and chosen matching the visible, unticked checkboxes.
		list.removeAll();
		cb_hash.clear();
		chosen.clear();
		// Starts at index 1, so tags[0] is never listed; each tag selects one table of the
		// universe through tag2hash.
		for (int i=1; i<Universe.tags.length; i++) {
			String tag = Universe.tags[i];
			if (tag_type == null || tag_type.equals(tag)) {
				HashMap<String,?> hash = U.tag2hash(tag);
				// Sorting the keys lists elements alphabetically by name within each tag, e.g.
				// keys "b" and "a" show a first.
				String indexes[] = hash.keySet().toArray( new String[ hash.keySet().size()] );
				Arrays.sort(indexes);
				for (String index: indexes) {
					MyElement me = (MyElement) hash.get(index);
					JPanel left = new JPanel();
					left.setLayout(new FlowLayout(FlowLayout.LEFT));
					JCheckBox cb = new JCheckBox();
					cb_hash.put(me,cb);
					cb.addItemListener(this);
					left.add(cb);
					// Strips "my_" from the tag for display, so "my_form" shows as "form".
					left.add(new JLabel(tag.replaceAll("my_","")+" "+me.name()));
					JButton jb = new JButton("view / edit");
					// The command "tag:name" is what the prefix branches of actionPerformed split
					// to find the element again.
					jb.setActionCommand(tag + ":" + me.name());
					jb.addActionListener(this);
					JPanel right = new JPanel();
					right.setMaximumSize( new Dimension(70, 10) );
					right.add(jb);
					list.add(left); list.add(right);
				}
			}
		}
		// Pads up to six rows with empty pairs: with two elements, four empty rows are added; with
		// six or more, none.
		for (int i=0; i < 6-cb_hash.size(); i++) {
			list.add(new JPanel()); list.add(new JPanel()); // empty fields for nice layout
		}
		list.repaint();
		this.setVisible(true);
	}


	/** This method implements event handling. */
	public void actionPerformed(ActionEvent evt) {
		String what = evt.getActionCommand();
		if (what.equals("close")) {
			// Sends a closing event through the frame's own event processing, so it is handled as
			// if the user closed the window.
			processEvent( new WindowEvent(this, WindowEvent.WINDOW_CLOSING) );
		} else if (what.equals("refresh")) {
			refreshList();
		} else if (what.equals("select_all")) {
			for (MyElement me:cb_hash.keySet()) {
				cb_hash.get(me).setSelected(true);
				// setSelected(true) on an unticked box already fires itemStateChanged, which adds
				// the element; removing then adding leaves exactly one entry whether or not the
				// box was ticked before.
				chosen.remove(me);
				chosen.add(me);
			}
		} else if (what.equals("deselect_all")) {
			for (MyElement me:cb_hash.keySet()) {
				cb_hash.get(me).setSelected(false);
				chosen.remove(me);
			}			
		} else if (what.equals("remove")) {
			// Iterates over a copy because chosen is shrunk inside the loop.
			Vector<MyElement> ch = new Vector<MyElement>();
			String h, script="";
			for(Object o:chosen) ch.add((MyElement)o);
			for(Object o:ch) {
				chosen.remove(o);
				// Remove then put replaces any trash entry of the same tag and name with this
				// element; skipped when this window shows the trash universe itself, from which
				// the element is then simply deleted.
				if (U != OTKit.TrashUniverse) {
				  OTKit.TrashUniverse.tag2hash( ((MyElement)o).tag() ).remove( ((MyElement)o).name() );
				  ((HashMap) OTKit.TrashUniverse.tag2hash( ((MyElement)o).tag() )).put( ((MyElement)o).name(), o );				  
				}
				// Only elements actually present in U are reported and added to the script.
				if (U.tag2hash( ((MyElement)o).tag() ).remove( ((MyElement)o).name() ) != null) {
					OTKit_GUI.printText( ((MyElement)o).name() + " removed from " + U.name);
					script = script + ", " + ((MyElement)o).shortScript();
				}
			}
			refreshList();
			if (!script.isEmpty()) {
				// substring(1) drops the leading comma: ", a, b" becomes " a, b".
				h = "remove_from_MyUniverse( "+script.substring(1)+"  )";
				// Only removals from MyUniverse are recorded in the history.
				if (U == OTKit.MyUniverse) {
					OTKit.history = OTKit.history + h + "\n";
					OTKit_GUI.printText("> " + h);
				}
			}
		} else if (what.equals("save")) {
			// A temporary universe holding just the chosen elements is serialized; nothing is
			// removed from U.
			Universe U2 = new Universe("saved elements from "+U.name );
			String h, short_script="";
			for(MyElement o:chosen) {
				((HashMap) U2.tag2hash(o.tag())).put(o.name(),o);
				short_script = short_script + ", " + o.shortScript();
			}
			// A null result means no file was written, and nothing is recorded.
			String f = OTKit_GUI.printToFile(XMLstuff.xml2string(U2.toXML()), "Save as universe", XMLstuff.xmlfilter);
			if (f != null) { // successful
				OTKit_GUI.printText("Chosen elements successfully saved to file.");
				// Backslashes become forward slashes in the recorded path, e.g. C:\a\b.xml becomes
				// C:/a/b.xml.
				h = "save( \"" + f.replace('\\','/') + "\"" + short_script +" )";
				OTKit.history = OTKit.history + h + "\n"; 
				OTKit_GUI.printText("> " + h);
			}
		} else if (what.equals("save_to_my")) {
			Vector<MyElement> ch = new Vector<MyElement>();
			String h, long_script="", short_script="";
			for(Object o:chosen) ch.add((MyElement)o);
			for(Object o:ch) {
				chosen.remove(o);
				// Name clash with an element of the same tag already in MyUniverse: that earlier
				// element goes to the trash universe and an error is reported before the move.
				if (U != OTKit.TrashUniverse && OTKit.MyUniverse.tag2hash(((MyElement) o).tag()).keySet().contains(((MyElement) o).name())) {
					// MyUniverse already contains an x with the same name
					MyElement older = (MyElement) OTKit.MyUniverse.tag2hash(((MyElement) o).tag()).get(((MyElement) o).name());
					older.removeMeFromHash(OTKit.TrashUniverse);
					older.addMeToHash(OTKit.TrashUniverse);
					OTKit.error("Older " + ((MyElement)o).name() + " found in MyUniverse: moved to TrashUniverse.");
				}
				((MyElement)o).removeMeFromHash(U);
				((MyElement)o).removeMeFromHash(OTKit.MyUniverse);
				((MyElement)o).addMeToHash(OTKit.MyUniverse);
				OTKit_GUI.printText( ((MyElement)o).name() + " moved to MyUniverse." );
				long_script = long_script + ", " + ((MyElement)o).longScript();
				short_script = short_script + ", " + ((MyElement)o).shortScript();
			}
			if (!long_script.isEmpty()) {
				// substring(1) drops the leading comma of the accumulated list.
				h = "add2MyUniverse( "+long_script.substring(1)+" )";
				// Every ")" in scriptinfo gets the short scripts inserted before it, e.g. "f( x )"
				// with ", a" becomes "f( x , a )".
				if (scriptinfo != "") h = h + "\n" + scriptinfo.replace(")",short_script+" )");
				OTKit.history = OTKit.history + h + "\n";
				OTKit_GUI.printText("> " + h);
			}
			// Refreshing afterwards drops the moved elements from this window's list.
			refreshList();
			
		} else if (what.startsWith("my_constraint:")) {
			// The text after the prefix is the element name; with no target a new editor opens,
			// otherwise target is cast to this editor type, so it must be one.
			MyConstraint cc = U.MyConstraints.get(what.subSequence("my_constraint:".length(), what.length()));
			if (target == null) {
				FrameDefineConstr newconstrframe = new FrameDefineConstr(cc);
				newconstrframe.myc = cc;
				newconstrframe.update();
			} else {
				((FrameDefineConstr)target).myc = cc;
				((FrameDefineConstr)target).update();
			}
		} else if (what.startsWith("hierarchy:")) {
			// Same lookup and editor choice as for constraints, using the hierarchy table.
			MyHierarchy hh = U.MyHierarchies.get(what.subSequence("hierarchy:".length(), what.length()));
			if (target == null) {
				FrameDefineHierarchy newhierarchyframe = new FrameDefineHierarchy(hh);
				newhierarchyframe.myh = hh;
				newhierarchyframe.update();
			} else {
				((FrameDefineHierarchy)target).myh = hh;
				((FrameDefineHierarchy)target).update();
			}
		} else if (what.startsWith("my_candidate:")) {
			MyCandidate cc = U.MyCandidates.get(what.subSequence("my_candidate:".length(), what.length()));
			if (target == null) {
				FrameDefineCandidate newcandidateframe = new FrameDefineCandidate(cc);
				newcandidateframe.myc = cc;
				newcandidateframe.update();
			} else {
				((FrameDefineCandidate)target).myc = cc;
				((FrameDefineCandidate)target).update();
			}
		} else if (what.startsWith("my_form:")) {
			MyForm ff = U.MyForms.get(what.subSequence("my_form:".length(), what.length()));
			if (target == null) {
				FrameDefineForm newformframe = new FrameDefineForm(ff);
				newformframe.myf = ff;
				newformframe.update();
			} else {
				((FrameDefineForm)target).myf = ff;
				((FrameDefineForm)target).update();
			}
		} else if (what.startsWith("table:")) {
			MyTable ff = U.MyTables.get(what.subSequence("table:".length(), what.length()));
			if (target == null) {
				// The new table editor is given the element through its constructor only; no
				// update call follows.
				new FrameDefineTable(ff);
			} else {
				((FrameDefineTable)target).my = ff;
				((FrameDefineTable)target).update();
			}
		} else if (what.startsWith("my_gen:")) {
			MyGen ff = U.MyGens.get(what.subSequence("my_gen:".length(), what.length()));
			if (target == null) {
				new FrameDefineGen(ff);
			} else {
				((FrameDefineGen)target).my = ff;
				((FrameDefineGen)target).update();
			}
		}
	}

	/** This methods detects if a check box has been changed. */
	public void itemStateChanged(ItemEvent e) {
		// Finds the element owning the changed checkbox by scanning the map; source stays null if
		// the box is not in cb_hash.
		MyElement source = null;
		for (MyElement me: cb_hash.keySet()) {
			if (cb_hash.get(me) == e.getItemSelectable() ) source = me;
		}
		// Item events fire only on a real change, so each tick adds the element once and each
		// untick removes one entry.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			chosen.add(source);
		} else { // DESELECTED
			chosen.remove(source);
		}
	}
}
