/*
 * A Swing window in which the user picks a candidate, a Gen function and a hierarchy from the
 * universe U, then asks whether that candidate is among the best ones. actionPerformed dispatches
 * on button action commands. The selection branches store the choice in ca, ge or hi and call
 * update to refresh the labels. The "run" branch needs all three, calls one of the two static
 * isGrammatical overloads depending on whether the count field is empty, shows the result in judg,
 * and records an equivalent is_grammatical script line in OTKit.history and the GUI console.
 */
package hu.ralrotro.OTKit.userInterface;

import hu.ralrotro.OTKit.dataType.MapForm;
import hu.ralrotro.OTKit.otBuildingBlocks.Candidate;
import hu.ralrotro.OTKit.otBuildingBlocks.Eval;
import hu.ralrotro.OTKit.otBuildingBlocks.Gen;
import hu.ralrotro.OTKit.otBuildingBlocks.Hierarchy;
import hu.ralrotro.OTKit.uiMyElements.MyCandidate;
import hu.ralrotro.OTKit.uiMyElements.MyGen;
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
import javax.swing.JTextField;

public class FrameActionGrJudgm extends OTKFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Source of the named candidates, Gens and hierarchies offered in the choosers; the
	 * constructor falls back to OTKit.MyUniverse when given null.
	 */
	Universe U;
	/**
	 * The selections stay null until chosen, and "run" refuses to judge while any of them is null.
	 */
	MyHierarchy hi=null;
	MyCandidate ca=null;
	MyGen ge=null;
	JLabel hier=new JLabel("");
	JLabel cand=new JLabel("");
	JLabel gen=new JLabel("");
	JLabel judg=new JLabel("?");
	/**
	 * Left empty, the whole candidate set is compared; otherwise it must parse as an integer cap
	 * on how many candidates are generated.
	 */
	JTextField nr_c=new JTextField("");
	/**
	 * These labels also serve as the name of candidates made on the fly, so "run" can tell them
	 * apart from stored candidates and write their longScript instead of a short reference.
	 */
	static final String newcand = "New candidate from strings";
	static final String newcand2 = "New candidate (open panel)";
	static final String helpText=
			"This window checks whether a candidate is grammatical (maximally harmonic) with respect to a given Gen function and a hierarchy."
			+" If the candidate set corresponding to the underlying form of the specified candidate is finite, then all candidates are compared to the specified one."
			+" Otherwise, you must restrict the number of candidates, which is also useful whenever the candidate set is finite but huge.\n"
			+"\nFor more detailed information, please refer to the help of the \"grammatical outputs\" window.\n";
	
	public FrameActionGrJudgm(Universe u){
		super(490, 300, "Grammatical judgment for a candidate, w.r.t. gen and hierarchy");
		if (u!=null) {U=u;} else {U=OTKit.MyUniverse;}
		JPanel grid=new JPanel();
		// Zero rows and two columns, so each button sits beside its label and rows are added as
		// components arrive.
		grid.setLayout(new java.awt.GridLayout(0, 2, 10, 10));
		background.add(grid);
		JButton addC = new JButton("Candidate:");
		addC.addActionListener(this);
		addC.setActionCommand("add_c");
		grid.add(addC);
		grid.add(cand);
		JButton addGen = new JButton("Gen:");
		addGen.addActionListener(this);
		addGen.setActionCommand("add_gen");
		grid.add(addGen);
		grid.add(gen);
		JButton addHier = new JButton("Hierarchy:");
		addHier.addActionListener(this);
		addHier.setActionCommand("add_hier");
		grid.add(addHier);
		grid.add(hier);
		grid.add(new JLabel("Number of candidates:"));
		grid.add(nr_c);
		JButton run=new JButton("Is grammatical?");
		run.addActionListener(this);
		run.setActionCommand("run");
		grid.add(run);
		grid.add(judg);
		JButton help = new JButton("Help");
		help.addActionListener(this);
		help.setActionCommand("help");
		grid.add(help);
		JButton close = new JButton("Close");
		close.addActionListener(this);
		close.setActionCommand("close");
		grid.add(close);
		
		// update also calls setVisible(true), so constructing the frame shows it.
		update();
	}
	
	private void update(){
		// Labels change only for non-null selections, so a cancelled choice keeps the previous
		// text.
		if (ca!=null) cand.setText("\"" + ca.cand(U) + "\"");
		if (ge!=null) gen.setText(ge.name());
		if (hi!=null) hier.setText(hi.name());
		this.setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
	    String what=e.getActionCommand();
		if(what.equals("close")) {
			// Routing a WINDOW_CLOSING event through processEvent lets the frame's own closing
			// handling run, as if the title-bar close were used.
			this.processEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));}
		else if (what.equals("help")){
			OTKit.help(helpText);
		}	
		else if (what.equals("add_c")){
			// select a candidate
			Object[] pv=(U.MyCandidates.keySet()).toArray();
			// The option at index 0 is newcand, which is also the dialog's default choice,
			// followed by the universe's candidate names.
			Object[] possibleValues=new Object[pv.length+1];
			possibleValues[0]=newcand;
			for (int i=0; i<pv.length; i++) {
				possibleValues[i+1]=pv[i];
			}
			if (possibleValues.length==0) {OTKit.warning("No candidate yet in "+U.name()+".");}
			else {Object selectedValue = JOptionPane.showInputDialog(null, "Choose a candidate", "Candidates", JOptionPane.INFORMATION_MESSAGE, null, possibleValues, possibleValues[0]);
			// A null result means the dialog was cancelled, and ca keeps its previous value.
			if (selectedValue!=null) {
				if (selectedValue.equals(newcand)){
					String uf= JOptionPane.showInputDialog(null, "String that will be contained by the new candidate's underlying form:");
					if (uf != null) {
						String sf = JOptionPane.showInputDialog(null, "String that will be contained by the new candidate's surface form:");
						if (sf != null) {
							// Built only when both prompts returned text; params hold the
							// underlying-form string first and the surface-form string second.
							ca = new MyCandidate(newcand, "uf_and_sf_from_strings");
							ca.params = new Vector<String>();
							ca.params.add(uf);
							ca.params.add(sf);
						}
					}
				} else if (selectedValue.equals(newcand2)){
					FrameDefineCandidate frame = new FrameDefineCandidate(null);
					ca = frame.myc;
				} else {
					ca=U.MyCandidates.get(selectedValue);
				}
			}
			}
			update();
		}
		else if (what.equals("add_hier")){
			// select a hierarchy
			Object[] possibleValues=(U.MyHierarchies.keySet()).toArray();
			// Without this check the dialog call below would read possibleValues[0] from an empty
			// array and throw.
			if (possibleValues.length==0) {OTKit.warning("No hierarchy yet in "+U.name()+".");}
			else {Object selectedValue = JOptionPane.showInputDialog(null, "Choose a hierarchy", "Hierarchies", JOptionPane.INFORMATION_MESSAGE, null, possibleValues, possibleValues[0]);
			if (selectedValue!=null) {hi=U.MyHierarchies.get(selectedValue);}}
			update();
		}
		else if (what.equals("add_gen")){
			// select a Gen function
			Object[] possibleValues=(U.MyGens.keySet()).toArray();
			if (possibleValues.length==0) {OTKit.warning("No Gen yet in "+U.name()+".");}
			else {Object selectedValue = JOptionPane.showInputDialog(null, "Choose a Gen", "Gen functions", JOptionPane.INFORMATION_MESSAGE, null, possibleValues, possibleValues[0]);
			if (selectedValue!=null) {ge=U.MyGens.get(selectedValue);}
			}
			update();
		}
		// judge the grammaticality of the candidate
		else if (what.equals("run")){
			if (ca==null) {OTKit.error("Candidate not defined yet.");}
			else if(ge==null) {OTKit.error("Gen not defined yet.");}
			else if(hi==null) {OTKit.error("Hierarchy not defined yet.");}
			else if(nr_c.getText().trim().isEmpty()) {
				judg.setText(isGrammatical(ca.cand(U), ge.gen(U), hi.hier(U))+"\n");
				String ca_script;
				if (ca.name().equals(newcand) || ca.name().equals(newcand2)) {
					ca_script = ca.longScript();
				} else {
					ca_script = ca.shortScript();
				}
				// The logged call mirrors the arguments just judged, so replaying the history
				// repeats this judgment.
				String h="is_grammatical(" + ca_script + ", " + ge.shortScript() + ", " + hi.shortScript() + ")";
				String history= OTKit.history;
				OTKit.history=history+h+"\n";
				OTKit_GUI.printText("> "+h);
			}
			else try {
				// Parsing happens before any judging, so a non-integer leaves judg unchanged and
				// only the error below is shown.
				int nr=Integer.parseInt(nr_c.getText().trim());
				judg.setText(isGrammatical(ca.cand(U), ge.gen(U), hi.hier(U), nr)+"\n");
				String ca_script;
				if (ca.name().equals(newcand) || ca.name().equals(newcand2)) {
					ca_script = ca.longScript();
				} else {
					ca_script = ca.shortScript();
				}
				String h="is_grammatical(" + ca_script + ", " + ge.shortScript() + ", " + hi.shortScript() + ", "+ nr + ")";
				String history= OTKit.history;
				OTKit.history=history+h+"\n";
				OTKit_GUI.printText("> "+h);
			} catch (NumberFormatException numFormExcpt) {
				OTKit.error("Value in field \"Number of candidates\" must be an integer!");
			}
		}
	}
	
	// whether ca is grammatical with respect to gen and hi
	// gen must be defined; otherwise, this is checked in the GUI
	public static String isGrammatical(Candidate ca, Gen gen, Hierarchy h) {
		// out stays "" when Gen yields an infinite set or no candidate, so judg then shows empty
		// text.
		String out="";
		// calculate allc, i.e., all candidates with underlying form ca.uf
		Vector<Candidate> allc=gen.allCandidates(ca.uf);
		// infinite or empty candidate set: report an error
		if (allc.get(0).sf.equals(MapForm.InfiniteSet)) {
			// Gen signals these cases through a marker surface form on the first returned element;
			// the problem is reported both through return_err and as a GUI error.
			OTKit.return_err("Gen "+gen.name+" maps underlying form "+ca.uf+" to an infinite set.");
			OTKit.error("Gen "+gen.name+" maps underlying form "+ca.uf+" to an infinite set.");
		} else if (allc.get(0).sf.equals(MapForm.NoMapping)) {
			OTKit.return_err("Gen "+gen.name+" maps underlying form "+ca.uf+" to no candidate.");
			OTKit.error("Gen "+gen.name+" maps underlying form "+ca.uf+" to no candidate.");
		} else {
			Vector<Candidate> C=new Vector<Candidate>();
			if (h.type.equalsIgnoreCase("ot")) {
				// OT evaluation sorts the hierarchy by rank before comparing, which reorders h
				// itself; the HG branch passes h unchanged.
				h.sortByRank();
				// candidates maximally satisfying h
				C=Eval.CompareOT(allc, h);
			}
			else if (h.type.equalsIgnoreCase("hg")) {
				C=Eval.CompareHG(allc, h);
			}
			else {OTKit.error("Type of hierarchy "+h.name+" is neither OT nor HG.");}
			// Membership is decided by Vector.contains, so it relies on Candidate's equals.
			if (C.contains(ca)){
				out="grammatical";
			}
			else {out="ungrammatical";}
		}
		return out;
	}
	
	// same, but only considers candidates up to the number_candidates-th one
	public static String isGrammatical(Candidate ca, Gen gen, Hierarchy h, int number_candidates) {
		String out="";
		// calculate allc, i.e., candidates with underlying form ca.uf, at most number_candidates of them
		Vector<Candidate> allc=new Vector<Candidate>();
		// Only the first candidate is requested up front, so an infinite candidate set can still
		// be handled.
		allc.add(gen.firstCandidate(ca.uf));
		if (allc.get(0).sf.equals(MapForm.NoMapping)) {
			OTKit.return_err("Gen "+gen.name+" maps underlying form "+ca.uf+" to no candidate.");
			OTKit.error("Gen "+gen.name+" maps underlying form "+ca.uf+" to no candidate.");
			// Returns early here, unlike the uncapped overload, which falls through to return its
			// empty out.
			return "";
		}
		else {
			// Starts at 1 because the first candidate is already stored; each step asks Gen for
			// the successor of the last one kept. With number_candidates 3 and a Gen offering only
			// two forms: i=1 adds the second, i=2 gets NoMoreForm, which sets i to 3 and ends the
			// loop with two candidates. A count of 1 or less keeps just the first.
			for (int i=1; i<number_candidates; i++) {
				Candidate c=gen.nextCandidate(allc.lastElement());
				if (c.sf.equals(MapForm.NoMoreForm)) {
					i=number_candidates;
				} else {
					allc.add(c);
				}
			}
		}
		// calculate Cs
		Vector<Candidate> C=new Vector<Candidate>();
		if (h.type.equalsIgnoreCase("ot")) {
			h.sortByRank();
			// candidates maximally satisfying h
			C=Eval.CompareOT(allc, h);
		}
		else if (h.type.equalsIgnoreCase("hg")) {
			C=Eval.CompareHG(allc, h);
		}
		else {OTKit.error("Type of hierarchy "+h.name+" is neither OT nor HG.");}
		// The verdict is relative to the generated prefix only: a candidate beyond the first
		// number_candidates is reported ungrammatical even if it would be optimal in the full set.
		if (C.contains(ca)){
			out="grammatical";
		}
		else {out="ungrammatical";}
		return out;
	}
}
