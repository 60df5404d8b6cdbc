package hu.ralrotro.OTKit.userInterface;

import hu.ralrotro.OTKit.uiMyElements.Universe;

/**
 * The tableau window of the Actions menu: the window of {@link FrameActionGrammatical}, which
 * draws tableaux, under its own title.
 */
public class FrameActionTableau extends FrameActionGrammatical {
	private static final long serialVersionUID = 1L;

	public FrameActionTableau(Universe u) {
		super(u);
		setTitle("OTKit: Tableau for underlying form, gen and hierarchy");
	}
}
