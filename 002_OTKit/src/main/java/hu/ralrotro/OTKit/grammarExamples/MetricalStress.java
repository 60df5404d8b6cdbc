package hu.ralrotro.OTKit.grammarExamples;

/**
 * Metrical stress: the vowels and consonants of its strings, and the characters that mark the
 * end of a syllable, the beginning and end of a foot, primary and secondary stress, a long
 * segment, a mora and a syllable.
 */
public class MetricalStress {
	public char[] vowels;
	public char[] consonants;
	public char EOS = '.';
	public char BOF = '[';
	public char EOF = ']';
	public char PRS = '1';
	public char SCS = '2';
	public char LONG = ':';
	public char MORA = '\u00b5';
	public char SYLL = '\u03c3';

	/** No vowels and no consonants. */
	public MetricalStress() {
		this(new char[0], new char[0]);
	}

	public MetricalStress(char[] vowels, char[] consonants) {
		this.vowels = vowels;
		this.consonants = consonants;
	}
}
