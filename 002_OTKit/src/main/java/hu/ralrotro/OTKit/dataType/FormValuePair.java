package hu.ralrotro.OTKit.dataType;

/** A form and a weight, such as a neighbour and the value of the step leading to it. */
public class FormValuePair {
	public Form form;
	public double value;

	public FormValuePair(Form form, double value) {
		this.form = form;
		this.value = value;
	}
}
