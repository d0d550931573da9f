/*
 * Holds menu font position and width tables as locals in a static initializer, and loads three
 * font images on construction, discarding each image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class MenuFonts {

	  static {
		  int font[] = {216,222,228,230,236,239,242,248,254,
			  260,266,272,274,277,280,286,289,291,299};
		  int fontW[] = {5,5,1,5,2,2,5,5,5,
			  5,5,1,2,2,5,2,1,7,7};
		  int fontindexS[] = {0,10,20,29,39,49,58,68,78,
			  83,92,101,110,123,133,143,153,163,173,183,192,202,212,225,236,246,
			  257,269,273,284,296,307,317,329,339,350,362,368,373,379,384};
		  int fontW2[] = {10,10,9,10,10,9,10,10,5,9,9,9,13,10,10,10,10,10,
			  10,9,10,10,13,11,10,10,12,5,12,12,12,11,12,10,12,12,6,5,6,5,9};
	  }
	public MenuFonts() {
		  // The empty catch means a missing or unreadable image does not stop construction.
		  try {
			  Image.createImage("/MenuFont.png");
			  Image.createImage("/MenuFont1.png");
			  Image.createImage("/descrFont.png");
		  } catch (Exception ex) { }
	}
}
