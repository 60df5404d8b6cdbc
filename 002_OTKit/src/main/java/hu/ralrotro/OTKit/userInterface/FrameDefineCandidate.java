/*
 * Provides a Swing window for defining one candidate from a named scheme and its parameter
 * strings, then adding it to the shared MyUniverse or saving it as XML. The candidate held in myc
 * is the working model. update() copies it into the name, scheme and description fields and
 * rebuilds the parameter grid, and every button or list choice reaches actionPerformed keyed by
 * its action command. A starting candidate can come from the scheme list, from a candidate already
 * in MyUniverse, or from a file opened through FrameOrganizeUniverse with this frame as target.
 * Add and Save validate the visible fields by calling cand() against MyUniverse before storing
 * anything.
 */
package hu.ralrotro.OTKit.userInterface;

import hu.ralrotro.OTKit.uiMyElements.MyCandidate;
import hu.ralrotro.OTKit.uiMyElements.Scheme_cand;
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
 * Four-column editor window; the third column holds the candidate being built, and the other three
 * columns feed it or act on it.
 */
public class FrameDefineCandidate extends OTKFrame{
  private static final long serialVersionUID = 1L;
  /**
   * Candidate shown by update(); replaced whole by scheme choice, existing-candidate choice,
   * Apply, Add and Save, never edited in place.
   */
  public MyCandidate myc;
  
  protected JComboBox CandSchemeTypes=new JComboBox();
  protected JComboBox CandSchemes=new JComboBox();
  protected JComboBox existingCand=new JComboBox();
  protected JPanel    Params = new JPanel();
  /**
   * ParamLabel and ParamValue are parallel: index i is parameter i of the shown scheme, and both
   * are cleared and refilled together by update().
   */
  protected Vector<JLabel>     ParamLabel=new Vector<JLabel>();
  protected Vector<JTextField> ParamValue=new Vector<JTextField>();
  protected JTextField  scheme=new JTextField();
  protected JTextField  name=new JTextField();
  protected JTextArea   Description=new JTextArea();
  
  /**
   * Maps each name listed in existingCand to its candidate, filled from MyUniverse at construction
   * and extended by Add.
   */
  protected HashMap<String,MyCandidate> name2mc=new HashMap<String,MyCandidate>();
  final static      String selectAllCandidates="All candidates";
  /**
   * One placeholder with empty name and scheme, shared by every instance; update() never reads its
   * params because its scheme is empty.
   */
  protected static  MyCandidate empty_mc=new MyCandidate("","");

  /**
   * A null argument opens the window on the blank placeholder; otherwise the given candidate is
   * shown.
   */
  public FrameDefineCandidate(MyCandidate mc){
    super(900,350,"Define a new candidate");
    if(mc==null){myc=empty_mc;}else{myc=mc;}
    // The leading empty entry lets the box show no selection. Choosing it finds nothing in
    // name2mc, so myc becomes null and update() is skipped; the fields keep what they show.
    existingCand.addItem("");
    for(String name:OTKit.MyUniverse.MyCandidates.keySet()){
      MyCandidate c=OTKit.MyUniverse.MyCandidates.get(name);
      existingCand.addItem(c.name());
      name2mc.put(c.name(),c);
    }
    // Both scheme lists start with a blank or all-inclusive first entry, so the full scheme list
    // is shown before any type is picked.
    CandSchemeTypes.setEditable(false);
    CandSchemeTypes.addItem(selectAllCandidates);
    for(int i=0;i<Scheme_cand.Scheme_types.length;i++){CandSchemeTypes.addItem(Scheme_cand.Scheme_types[i]);}
    CandSchemes.setEditable(false);
    CandSchemes.addItem("");CandSchemes.setSelectedItem("");
    for(int i=0;i<Scheme_cand.S.length;i++){CandSchemes.addItem(Scheme_cand.S[i].name);}
    CandSchemes.setLayout(new FlowLayout());

    // Fills the fields before they are laid out, so the window opens already showing myc.
    update();
    
    // One row of four equal columns: sources, scheme description, candidate fields, actions.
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
    panel3.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));

    JButton toFile=new JButton("Open file");
    existingCand.setActionCommand("existingCand");
    toFile.setActionCommand("fromFile");
    CandSchemeTypes.setActionCommand("candSchemeTypes");
    CandSchemes.setActionCommand("cand_scheme");
    // Listeners are attached only after the combo boxes are filled, so populating them fires none
    // of the handlers below.
    existingCand.addActionListener(this);
    toFile.addActionListener(this);
    CandSchemeTypes.addActionListener(this);
    CandSchemes.addActionListener(this);
    panel1.add(new JLabel("Candidate scheme types:",SwingConstants.LEFT));
    panel1.add(CandSchemeTypes);
    panel1.add(new JLabel(" "));
    panel1.add(new JLabel("Candidate schemes:",SwingConstants.LEFT));
    panel1.add(CandSchemes);
    panel1.add(new JLabel(" "));
    panel1.add(new JLabel("Candidates in MyUniverse:",SwingConstants.LEFT));
    panel1.add(existingCand);
    panel1.add(new JLabel(" "));
    panel1.add(new JLabel("Load from file:",SwingConstants.LEFT));
    panel1.add(toFile);
    panel1.add(new JLabel(" "));
    
    panel2.add(new JLabel(" "));
    panel2.add(new JLabel("Description os scheme:",SwingConstants.LEFT));
    
    JScrollPane jScrollPane2=new JScrollPane(Description);
    panel2.add(jScrollPane2);
    Description.setColumns(20);
    Description.setRows(8);
    Description.setLineWrap(true);
    Description.setWrapStyleWord(true);
    panel2.add(new JLabel(" "));
    
    panel3.add(new JLabel("Name of the candidate:",SwingConstants.CENTER));
    name.setMaximumSize(new Dimension(400,30));
    panel3.add(name);
    panel3.add(new JLabel(" "));
    panel3.add(new JLabel("Scheme used:",SwingConstants.LEFT));
    panel3.add(scheme);
    // Read-only, so the scheme text only comes from update(); Apply, Add and Save rely on it
    // naming a known scheme or being empty.
    scheme.setEditable(false);
    scheme.setMaximumSize(new Dimension(400,30));
    panel3.add(new JLabel(" "));
    panel3.add(new JLabel("Parameter(s) of the candidate: ",SwingConstants.LEFT));
    panel3.add(new JLabel(" "));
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
   * Copies myc into the form and rebuilds the parameter grid as label/field pairs in two columns.
   */
  public void update(){
    name.setText(myc.name());
    scheme.setText(myc.scheme());
    // For an empty or unknown scheme the description is left as it was, not cleared.
    if(!myc.scheme().equals("") && Scheme_cand.name2scheme.get(myc.scheme())!=null){
      Description.setText(Scheme_cand.name2scheme.get(myc.scheme()).description);
    }
    Params.removeAll();
    ParamLabel.clear();
    ParamValue.clear();
    if(myc.scheme().equals("")){
      // Three blank rows keep the grid from collapsing when no scheme is chosen.
      for(int i=0;i<3;i++){Params.add(new JLabel(" "));Params.add(new JLabel(" "));}
    }else if(Scheme_cand.name2scheme.get(myc.scheme())!=null){
      for(int i=0;i<Scheme_cand.name2scheme.get(myc.scheme()).nr_param;i++){
        ParamLabel.add(new JLabel("Param "+(i+1)));
        // Needs myc.params to hold at least nr_param entries; the scheme-choice branch pre-fills
        // them with empty strings for that reason.
        JTextField jt=new JTextField(myc.params.get(i));
        ParamValue.add(jt);
        Params.add(ParamLabel.get(i));
        Params.add(ParamValue.get(i));
      }
      // Pads the grid to five rows; with nr_param 2 this adds 3 blank rows, and with more than 5
      // parameters the count is negative and nothing is added.
      for(int i=0;i<5-Scheme_cand.name2scheme.get(myc.scheme()).nr_param;i++){
        Params.add(new JLabel(" "));Params.add(new JLabel(" "));
      }
    }else{
      OTKit.error("Candidate scheme '"+myc.scheme()+"' does not exists!");
      // Clearing the unknown scheme makes Add and Save stop at their empty-scheme check, which
      // matters because no parameter fields were built.
      scheme.setText("");
    }
    setVisible(true);
  }
  
  /**
   * Dispatches on the action command set in the constructor; each branch either reloads the form
   * through update() or reads the form's current fields.
   */
  public void actionPerformed(ActionEvent e) {
    String what = e.getActionCommand();
    if(what.equals("getHelp")){
      OTKit.help(helpText);
    }else if(what.equals("existingCand")){
      // This may leave myc null when the empty entry is selected. Add and Save read the fields,
      // not myc, and Apply builds a new myc.
      myc=name2mc.get(existingCand.getSelectedItem());
      if(myc!=null){
        update();
      }
    }else if(what.equals("fromFile")){
      String[] str=OTKit_GUI.readFile("Load file",XMLstuff.xmlfilter);
      // Any non-null value in slots 4 to 6 of the returned array ends the load with nothing
      // opened.
      if(str[4]!=null || str[5]!=null || str[6]!=null){return;}
      // Slot 0 is parsed as the file's XML and slot 1 goes into the temporary universe's name;
      // nothing is added to MyUniverse here.
      Universe U=new Universe("Universe "+str[1]);
      U.fromXML(XMLstuff.string2xml(str[0]));
      FrameOrganizeUniverse org_univ=new FrameOrganizeUniverse(U);
      // The organizer is restricted to the my_candidate tag type and handed this frame as its
      // target.
      org_univ.tag_type="my_candidate";
      org_univ.target=this;
      org_univ.refreshList();
	  }else if(what.equals("candSchemeTypes")){
      // Each scheme is removed and then re-added, so no name appears twice and the list order
      // follows Scheme_cand.S. The leading empty entry is never removed. The list's listener is
      // off meanwhile, so myc and the parameter fields stay, and the chosen scheme stays chosen
      // if it is still listed.
      Object sel=CandSchemes.getSelectedItem();
      CandSchemes.removeActionListener(this);
      if(CandSchemeTypes.getSelectedItem().equals(selectAllCandidates)){
        for(int i=0;i<Scheme_cand.S.length;i++){
          CandSchemes.removeItem(Scheme_cand.S[i].name);
          CandSchemes.addItem(Scheme_cand.S[i].name);
        }
      }else{
        for(int i=0;i<Scheme_cand.S.length;i++){
          CandSchemes.removeItem(Scheme_cand.S[i].name);
          if(CandSchemeTypes.getSelectedItem().toString().equals(Scheme_cand.S[i].type)){
            CandSchemes.addItem(Scheme_cand.S[i].name);
          }
        }
      }
      CandSchemes.setSelectedItem(sel);
      CandSchemes.addActionListener(this);
    }else if(what.equals("cand_scheme")){
      // The list is non-editable and filled only with names, so the selection is the blank entry
      // or a key of name2scheme.
      String sel=CandSchemes.getSelectedItem().toString();
      if(!sel.equals("")){
        Scheme_cand.Candidate_scheme cs=Scheme_cand.name2scheme.get(sel);
        // Starts a fresh candidate with an empty name and one empty string per parameter, so
        // update() can build a blank field for each.
        myc=new MyCandidate("",cs.name);
        myc.params=new Vector<String>();
        for(int i=0;i<cs.nr_param;i++){myc.params.add("");}
      }else{
        myc=empty_mc;
      }
      update();
    }else if(what.equals("apply")){
      // Uses the scheme in the text field, not the list selection; if that field is empty, Apply
      // does nothing.
      Scheme_cand.Candidate_scheme cs=Scheme_cand.name2scheme.get(scheme.getText());
      if(cs!=null){
        String cname=cs.name;
        myc=new MyCandidate(cname,cs.name);
        myc.params=new Vector<String>();
        for(int i=0;i<cs.nr_param;i++){
          myc.params.add(ParamValue.get(i).getText());
        }
        // Generates the candidate from the typed parameters and uses its string form as the
        // suggested name, then copies the same parameters onto the renamed candidate for update()
        // to show.
        myc=new MyCandidate(myc.cand(OTKit.MyUniverse).toString(),cs.name);
        for(int i=0;i<cs.nr_param;i++){
          myc.params.add(ParamValue.get(i).getText());
        }
        update();
      }
    }else if(what.equals("add_to_universe")){
      if(scheme.getText().equals("")){
        OTKit.error("Candidate scheme is empty! Specify a proper scheme.");
        OTKit_GUI.printText("Error in creating candidate. No scheme specified. "+
          "Not added to MyUniverse.");
        return;
      }
      // The name is trimmed here and below, so a name of only spaces is refused and surrounding
      // spaces are never stored.
      if(this.name.getText().trim().equals("")){
        OTKit.error("Candidate name is empty or white space! Specify a name.");
        OTKit_GUI.printText("Error in creating candidate. "+
          "Not added to MyUniverse.");
        return;
      }
      myc=new MyCandidate(this.name.getText().trim(),scheme.getText());
      myc.params=new Vector<String>();
      // Non-null because the scheme field only keeps names found by update(), which also built
      // exactly nr_param value fields for that scheme.
      for(int i=0;i<Scheme_cand.name2scheme.get(myc.scheme()).nr_param;i++){
        myc.params.add(ParamValue.get(i).getText());
      }
      // Compared by identity with the shared error object; on failure nothing in MyUniverse
      // changes.
      if(myc.cand(OTKit.MyUniverse)==Scheme_cand.error){
        OTKit_GUI.printText("Error in creating candidate.");
        return;
      }
      String name=myc.name();
      if(OTKit.MyUniverse.MyCandidates.keySet().contains(name)){
        MyCandidate old=OTKit.MyUniverse.MyCandidates.get(name);
        // The copy is stored under the plain name but carries the name with ':old' appended, and
        // it shares the old parameter vector rather than a copy.
        MyCandidate toTrash=new MyCandidate(name+":old",old.scheme());
        toTrash.params=old.params;
        OTKit.TrashUniverse.MyCandidates.put(name,toTrash);
        OTKit.MyUniverse.MyCandidates.remove(name);
        // The clash is reported through both calls, but the method goes on, so the new candidate
        // still replaces the old one.
        OTKit.error("Candidate with name "+name+" already existed in MyUniverse.\n"+
        " Earlier one moved to Trash Universe.");
        OTKit.return_err("Candidate with name "+name+" already existed in MyUniverse.\n"+
        " Earlier one moved to Trash Universe.");
      }
      OTKit.MyUniverse.MyCandidates.put(name,myc);
      name2mc.put(name,myc);
      // Removing before adding keeps the combo box and name2mc free of duplicates when a name is
      // redefined. Selecting it again brings myc back to this candidate.
      existingCand.removeItem(name);
      existingCand.addItem(name);
      existingCand.setSelectedItem(name);
      OTKit_GUI.printText("Candidate '"+name+"' added to MyUniverse.");
      // Records a script line that recreates this candidate, in the global history and in the
      // output text.
      String h="add2MyUniverse( "+myc.longScript()+" )";
      OTKit.history+=h+"\n";
      OTKit_GUI.printText("> "+h);
    }else if(what.equals("save")){
      if(scheme.getText().equals("")){
        OTKit.error("Candidate scheme is empty! Specify a proper scheme.");
        OTKit_GUI.printText("Error in creating candidate. No scheme specified. "+
          "Not saved.");
        return;
      }
      if(this.name.getText().trim().equals("")){
        OTKit.error("Candidate name is empty or white space! Specify a name.");
        OTKit_GUI.printText("Error in creating candidate. "+
          "Not saved.");
        return;
      }
      myc=new MyCandidate(this.name.getText().trim(),scheme.getText());
      myc.params=new Vector<String>();
      for(int i=0;i<Scheme_cand.name2scheme.get(myc.scheme()).nr_param;i++){
        myc.params.add(ParamValue.get(i).getText());
      }
      if(myc.cand(OTKit.MyUniverse)==Scheme_cand.error){
        OTKit_GUI.printText("Error in creating candidate. Not saved.");
        return;
      }
      // Wraps the candidate in a one-candidate universe so the file uses the same XML form as a
      // full universe.
      Universe U=new Universe("single candidate");
      U.MyCandidates.put(myc.name(),myc);
      String f=OTKit_GUI.printToFile(XMLstuff.xml2string(U.toXML()),"Save candidate",XMLstuff.xmlfilter);
      // History is written only when a path comes back from printToFile.
      if(f!=null){
        OTKit_GUI.printText("Candidate successfully saved to file.");
        // Backslashes in the path become forward slashes before the path is quoted in the script
        // line.
        String h="save( \""+f.replace('\\','/')+"\", "+myc.longScript()+" )";
        OTKit.history+=h+"\n";
        OTKit_GUI.printText("> "+h);
      }
    }else if(what.equals("close")){
      // Sends a window-closing event through the frame's own event handling, the same route as the
      // title-bar close button.
      processEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
	}
  }
  
  /**
   * Shown by the Get help button through OTKit.help.
   */
  public static final String helpText=
  "How to define a new candidate?\n"+
  "\n"+
  "In OTKit, a candidate consists of\n"+
  "  1. a name;\n"+
  "  2. forms: a surface form, optionally an underlying form, other forms or a chain;\n"+
  "\n"+
  "The third column in this field defines the name and the form(s). "+
  "Remember that the name is the unique identifier of a candidate: if you give a name "+
  "that already exists, then the earlier candidate with that name will be deleted from "+
  "MyUniverse, and moved temporarily to TrashUniverse.\n"+
  "\n"+
  "To define the forms, you need a scheme together with one or more parameters. "+
  "Schemes typically determine two factors: first, how many forms the candidate contain, "+
  "and second, how those forms are determined. "+
  "A candidate can contain a single form, the surface form (that is, the underlying "+
  "form is uninteresting or trivial); or of more forms: an underlying form-surface form pair, "+
  "a chain of surface forms, an underlying form-surface form-auditory form-articulatory "+
  "form quatruplet (cf. Paul Boersma's model), etc.\n"+
  "\n"+
  "The forms within the candidate can also be determined in several ways. "+
  "Some schemes see their parameters as mere strings. "+
  "In other cases, the parameters are seen as the names of Forms that "+
  "should be present (loaded, defined) in MyUniverse.\n"+
  "\n"+
  "The leftmost column contains a list of available schemes; "+
  "choose one of them and fill in the parameters in the third column. "+
  "Explanation of the schemes appears in the second column. "+
  "By choosing a \"scheme type\", you can restrict the list of schemes.\n"+
  "\n"+
  "In the first column you will also find two other ways to start creating a new candidate: "+
  "you can load the specifications of a candidate already available "+
  "either in MyUniverse or in some file. "+
  "Do not forget to give the new candidate a new name, "+
  "unless you want to rewrite the old one. "+
  "Moreover, saving an old candidate under a new name "+
  "and then deleting the old one in \"organize MyUniverse\" "+
  "is the way to rename a candidate. \n"+
  "\n"+
  "Pressing the Apply button tests if the candidate can be created, and also suggests a name. "+
  "Once you have checked the values in the third column, "+
  "press a button in the rightmost one, either to add the candidate just created "+
  "to MyUniverse, or to save it to file. "+
  "Both employ the current values of the fields in the third column. "+
  "Closing the window without saving the candidate "+
  "(to file or to MyUniverse) results in losing it.\n"+
  "\n";

}
