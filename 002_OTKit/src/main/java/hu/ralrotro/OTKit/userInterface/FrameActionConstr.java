/*
 * Lets the user pick a constraint or a hierarchy and a candidate from a universe, then writes the
 * violation marks each chosen constraint gives that candidate. Every button carries an action
 * command that actionPerformed dispatches on; the choices are kept in co, hi and ca, and update
 * copies them into the labels beside the buttons. Apply builds the candidate and constraints from
 * U, sends the marks to OTKit.return_out, and appends one replayable value(...) line per
 * constraint to OTKit.history, echoing them in the GUI with a "> " prefix.
 */
package hu.ralrotro.OTKit.userInterface;

import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Constraint;
import hu.ralrotro.OTKit.otBuildingBlocks.Hierarchy;
import hu.ralrotro.OTKit.uiMyElements.MyCandidate;
import hu.ralrotro.OTKit.uiMyElements.MyConstraint;
import hu.ralrotro.OTKit.uiMyElements.MyHierarchy;
import hu.ralrotro.OTKit.uiMyElements.Universe;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Window that applies a constraint, or each constraint of a hierarchy, to a candidate and writes
 * the violation marks the candidate gets.
 */
public class FrameActionConstr extends OTKFrame {
	private static final long serialVersionUID = 1L;
	Universe U;
	/** Either a constraint or a hierarchy is applied: choosing one clears the other. */
	MyConstraint co=null;
	MyHierarchy hi=null;
	MyCandidate ca=null;
	JLabel constr=new JLabel("");
	JLabel hier=new JLabel("");
	JLabel cand=new JLabel("");
	static final String newcand = "New candidate from strings";
	static final String helpText=
			"This window applies a constraint or a hierarchy to a candidate."
			+" For a constraint, it returns the violation mark(s) that the constraint assigns to the candidate."
			+" For a hierarchy, it returns the violation marks assigned by each constraint of the hierarchy, the highest-ranked constraint first.\n"
			+"\nThe constraint, the hierarchy and the candidate can be chosen from the elements present in MyUniverse."
			+" It is also possible to enter a new candidate, by giving the strings of its underlying form and of its surface form.\n";
	
	public FrameActionConstr(Universe u){
		super(490, 260, "Apply a constraint or a hierarchy to a candidate");
		// A null universe falls back to OTKit.MyUniverse, so all later lookups and builds use U.
		if (u!=null) {U=u;} else {U=OTKit.MyUniverse;}
		JPanel grid=new JPanel();
		// Zero rows with two columns lets the grid grow by row, putting each button beside its
		// label; the empty JLabel after Apply keeps Help and Close together on the last row.
		grid.setLayout(new GridLayout(0, 2, 10, 10));
		background.add(grid);
		JButton addCon = new JButton("Constraint:");
		addCon.addActionListener(this);
		addCon.setActionCommand("add_con");
		grid.add(addCon);
		grid.add(constr);
		JButton addHier = new JButton("or hierarchy:");
		addHier.addActionListener(this);
		addHier.setActionCommand("add_hier");
		grid.add(addHier);
		grid.add(hier);
		JButton addC = new JButton("Candidate:");
		addC.addActionListener(this);
		addC.setActionCommand("add_c");
		grid.add(addC);
		grid.add(cand);
		JButton run=new JButton("Apply");
		run.addActionListener(this);
		run.setActionCommand("apply");
		grid.add(run);
		grid.add(new JLabel(""));
		JButton help = new JButton("Help");
		help.addActionListener(this);
		help.setActionCommand("help");
		grid.add(help);
		JButton close = new JButton("Close");
		close.addActionListener(this);
		close.setActionCommand("close");
		grid.add(close);
		
		update();
	}
	
	/**
	 * Also calls setVisible(true), so the constructor's final call is what shows the window. The
	 * candidate label is set only once a candidate exists, and ca.cand(U) builds the candidate
	 * each time the label is refreshed.
	 */
	private void update(){
		constr.setText(co!=null ? co.name() : "");
		hier.setText(hi!=null ? hi.name() : "");
		if (ca!=null) cand.setText("\"" + ca.cand(U) + "\"");
		this.setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
	    String what=e.getActionCommand();
		if(what.equals("close")) {
			// Sending WINDOW_CLOSING through processEvent makes Close behave like the window's own
			// close control.
			this.processEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));}
		else if (what.equals("help")){
			OTKit.help(helpText);
		}
		else if (what.equals("add_c")){
			// select a candidate; slot 0 holds the "new candidate from strings" entry
			Object[] pv=(U.MyCandidates.keySet()).toArray();
			// With candidates "a" and "b" the list becomes [newcand, "a", "b"], with newcand
			// preselected; the names come in HashMap order, not sorted.
			Object[] possibleValues=new Object[pv.length+1];
			possibleValues[0]=newcand;
			for (int i=0; i<pv.length; i++) {
				possibleValues[i+1]=pv[i];
			}
			Object selectedValue = JOptionPane.showInputDialog(null, "Choose a candidate", "Candidates", JOptionPane.INFORMATION_MESSAGE, null, possibleValues, possibleValues[0]);
			// A null value means the dialog was cancelled, which leaves ca unchanged; cancelling
			// either string prompt below does the same.
			if (selectedValue!=null) {
				if (selectedValue.equals(newcand)){
					String uf= JOptionPane.showInputDialog(null, "String that will be contained by the new candidate's underlying form:");
					if (uf != null) {
						String sf = JOptionPane.showInputDialog(null, "String that will be contained by the new candidate's surface form:");
						if (sf != null) {
							// The candidate is named after the newcand label, which apply uses to
							// recognise it; its parameters are the underlying string first, then
							// the surface string.
							ca = new MyCandidate(newcand, "uf_and_sf_from_strings");
							ca.params = new Vector<String>();
							ca.params.add(uf);
							ca.params.add(sf);
						}
					}
				} else {
					ca=U.MyCandidates.get(selectedValue);
				}
			}
			update();
		}
		else if (what.equals("add_con")){
			Object[] possibleValues=(U.MyConstraints.keySet()).toArray();
			// An empty map gets a warning instead of a dialog, since possibleValues[0] would not
			// exist.
			if (possibleValues.length==0) {OTKit.warning("No constraint yet in "+U.name()+".");}
			else {Object selectedValue = JOptionPane.showInputDialog(null, "Choose a constraint", "Constraints", JOptionPane.INFORMATION_MESSAGE, null, possibleValues, possibleValues[0]);
			if (selectedValue!=null) {co=U.MyConstraints.get(selectedValue); hi=null;}}
			update();
		}
		else if (what.equals("add_hier")){
			Object[] possibleValues=(U.MyHierarchies.keySet()).toArray();
			if (possibleValues.length==0) {OTKit.warning("No hierarchy yet in "+U.name()+".");}
			else {Object selectedValue = JOptionPane.showInputDialog(null, "Choose a hierarchy", "Hierarchies", JOptionPane.INFORMATION_MESSAGE, null, possibleValues, possibleValues[0]);
			if (selectedValue!=null) {hi=U.MyHierarchies.get(selectedValue); co=null;}}
			update();
		}
		else if (what.equals("apply")){
			// At most one of co and hi is set, because choosing either one clears the other.
			if (co==null && hi==null) {OTKit.error("Constraint or hierarchy not defined yet.");}
			else if (ca==null) {OTKit.error("Candidate not defined yet.");}
			else {
				// The candidate is built again from U on each Apply.
				Candidate c=ca.cand(U);
				// Candidates built in this window are spelled out in full in the history.
				String ca_script = ca.name().equals(newcand) ? ca.longScript() : ca.shortScript();
				Constraint[] cons;
				if (co!=null) {
					OTKit.return_out("\n Candidate: \""+c+"\"\n Constraint: "+co.name());
					cons=new Constraint[] {co.con(U)};
				} else {
					Hierarchy hh=hi.hier(U);
					OTKit.return_out("\n Candidate: \""+c+"\"\n Hierarchy: "+hi.name());
					// In HG the weights are negative (see Hierarchy.rank2weight), so the ascending
					// order of weights puts the highest-ranked first; the ascending order of ranks
					// puts it last, so that array is read backwards.
					Constraint[] sorted=hh.sortBy(hh.type.equalsIgnoreCase("hg") ? "weight" : "rank");
					// For a ranked hierarchy sorted [A, B, C] becomes cons [C, B, A]; for an HG
					// hierarchy the order stays as sorted.
					cons=new Constraint[sorted.length];
					for (int i=0; i<sorted.length; i++)
						cons[i]=hh.type.equalsIgnoreCase("hg") ? sorted[i] : sorted[sorted.length-1-i];
				}
				String out="", h="";
				for (Constraint con: cons) {
					// Each constraint adds a line "name: marks" to the output, in the order of
					// cons.
					out=out+" "+con.name()+": "+con.value(c)+"\n";
					// One value(...) line per constraint, so the history replays the same marks.
					h=h+"value(Constraint(\""+con.name()+"\"), " + ca_script + ")\n";
				}
				OTKit.return_out(out);
				OTKit.history=OTKit.history+h;
				// trim drops the final newline so no empty "> " line appears; with two constraints
				// the text becomes "> value(...)" on two lines.
				OTKit_GUI.printText("> "+h.trim().replace("\n", "\n> "));
			}
		}
	}
}
