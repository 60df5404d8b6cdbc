/*
 * Holds the program's fixed name and location strings and resolves where its bundled files live.
 * Each instance locates the help, logo, universe, demo and DTD files through findFile and loads
 * the logo as an image. The static block builds the website URL that findFile falls back to; class
 * initialization runs it before any instance field is set.
 */
package hu.ralrotro.OTKit.userInterface;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/** Describes program data and misc. URL-s. */
public final class Impressum {

	/** Date of last modification. DON'T FORGET TO UPDATE IT. */
	static final String date = "June 7, 2010";
	/** Current version number. DON'T FORGET TO UPDATE IT. */
	static final String version = "1.1.2";
	
	/** Program name */
	static final String programName = "OTKit";
	/** Author. */
	static final String author = "Alex Example";
	/** Name of JAR file, if the program is packaged. */
	static final String jarFile = programName+".jar";
	/** URL of the website. */
	static URL urlWebsite;
	/** URL of the version file. */
	static URL latestVersion;
	
	/** Help file URL.
	 * We try to find it in different locations, then fall back to the website.
	 */
	final URL helpfile = findFile("OTKit-manual.html");
	
	/** Logo file. */ 
	final URL logofile = findFile("OTKit-logo.jpg");

	/** Inital universe file. */ 
	final URL universefile = findFile("univ.xml");

	/** Demo universe file. */ 
	final URL metricalstressfile = findFile("MetricalStress.xml");
		
	/** URI of currently used DTD. */
	final URL currentdtd = findFile("OTKit.dtd");
	
	/** URI of the program. */
	static final String uri = "http://www.author.example/OTKit";
	
	/** URL of default dtd, it is used for export. */
	static final String dtd = "http://www.author.example/OTKit/files/OTKit.dtd";

	/** Logo as Image, where type is different from URL. */
	final Image icon =  Toolkit.getDefaultToolkit().getImage(logofile);
	
	/** Sets web page URL.
	*/
	static {
		try {
			urlWebsite = new URL("http://www.author.example/OTKit/");
		} catch (MalformedURLException e) {}
		// Runs after the first block because it is built by appending a file name to urlWebsite.
		try {
			latestVersion = new URL(urlWebsite+"version.txt");
		} catch (MalformedURLException e) {}
	}

	/** Tries to locate a file.
	 * Local candidates are checked for being readable; the website fallback is not tested.
	 * @param fileName file name (without any extra "files/" prefix
	 * @return URL of the file, or its URL on the website if not found locally.
	 */
	private static URL findFile(String fileName) {
		URL url = null;
		// First looks for the file on the class path under files/.
		url = ClassLoader.getSystemResource("files/"+fileName);
		if (url == null) { // not found
			// Then relative to the working directory, then in its files/ subdirectory.
			if (new File(fileName).exists() ) { // exists in current dir
				try {
					url = new URL("file:"+fileName);
				} catch (MalformedURLException e) {
					System.err.println("Malformed URL exception 1: file:"+fileName);
					url = null;
				}
			} else if (new File("files/"+fileName).exists() ) { // exists in files/ dir
				try {
					url = new URL("file:files/"+fileName);
				} catch (MalformedURLException e) {
					System.err.println("Malformed URL exception 2: file:files/"+fileName);
					url = null;
				}
			} else {
				try {
					// Last local guess: inside the JAR named jarFile in the working directory; the
					// read test below decides whether it exists.
					url = new URL("jar:file:"+jarFile+"!/files/"+fileName);
				} catch (MalformedURLException e) {
					System.err.println("Malformed URL exception 4: jar:file:"+jarFile+"!/files/"+fileName);
					url = null;
				}
			}
		}
		if (url!= null) { //try if accessible
			try {
				InputStream is = url.openStream();
				// Reading one byte confirms the resource can be opened; an empty file counts as
				// missing.
				if (is.read() == -1) url = null; // no file
				is.close();
			} catch (IOException e) {
				url=null;
			}
		}
		// The web fallback is never tested, so the method returns null only if this URL cannot be
		// built.
		if (url==null) {//try the web
			try {
				url = new URL(urlWebsite + "files/"+fileName);
			} catch (MalformedURLException e) {
				System.err.println("Malformed URL exception 5: "+urlWebsite + "files/"+fileName);
			}
		}
		return url;
	}

}
