package hu.ralrotro.OTKit.otBuildingBlocks;

/** A grammar: a Gen, a hierarchy and a topology on the candidates. */
public class Grammar {
	public Gen gen;
	public Hierarchy hierarchy;
	public Topology topology;
}
