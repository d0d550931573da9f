/*
 * Draws text from bitmap font strips: loadImages sets the spacing metrics and loads the colour
 * strip images, and drawString paints one string into a Graphics using whichever strip it is
 * given. Each glyph is drawn by clipping to its width at the pen position and drawing the whole
 * strip shifted left by that glyph's offset, so only that glyph shows; the pen then moves on by
 * the width plus letterGap. Letters come from the strip's top row, while digits and punctuation
 * come from a second row reached by drawing 8 pixels higher. loadImages must run before
 * drawString, since the metrics stay zero until then.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont2 {
	
	/**
	 * Pen advance for characters without a glyph, and the width counted for every non-letter when
	 * centring.
	 */
	private static int spaceWidth;
	/**
	 * Clip height of every glyph.
	 */
	private static int lineHeight;
	/**
	 * Extra pixels added after every glyph.
	 */
	private static int letterGap;

	
	/**
	 * Assigned in order inside one try, so if one load throws, it and every strip after it keep
	 * their previous value, null on a first call.
	 */
	public static Image whiteImage;
	public static Image yellowCapsImage;
	public static Image redImage;
	public static Image blackImage;
	
	// Glyph widths and x offsets in the font strip: 'A'-'Z', then '0'-'9', then punctuation
	private static int[] charWidths = 		{6,6,6,6,6,6,6,6,
		5,3,5,5,7,5,6,6,6,6,6,5,6,6,7,7,7,7,5,1,5,5,
		5,5,5,5,5,5,1,1,2,6,3,4,2,2,1,6,1,7,4,1,5};		
	/**
	 * Glyph x positions, indexed like charWidths. The count restarts at 0 at index 26 because
	 * digits and punctuation sit on the second row; index 27 starts at 5, right after the 5-wide
	 * index 26.
	 */
	private static int[] charOffsets = 		{0,6,12,18,24,30,36,42,
		48,53,56,61,66,73,78,84,90,96,102,108,113,119,125,132,139,146,
		0,5,6,11,16,21,26,31,36,41,46,47,48,50,56,59,63,65,67,68,74,76,83,87,88};

	/**
	 * Load failures are printed and not rethrown.
	 */
	static void loadImages() {
		spaceWidth = 6;
		lineHeight = 7;
		letterGap = 1;
		try {
            whiteImage = Image.createImage("/text/white.png");
            yellowCapsImage = Image.createImage("/text/yellowcaps.png");
            Image.createImage("/text/gametext.png");
            redImage = Image.createImage("/text/red.png");
            blackImage = Image.createImage("/text/black.png");

            System.out.println("Image of Fontclass created");

        } catch (Exception e) {
            System.out.println("Exception while loading font images...");
        }
	}
	/**
	 * Lowercase is drawn with the uppercase glyphs. The clip on g is left set to the last glyph's
	 * rectangle.
	 */
	static void drawString(Graphics g, String s, int x, int y, int anchorId, int type, Image fontImage) 
	{
		try {
			int xx = x;
    
			// Centring pass: it sums the letter widths, counts every other character as
			// spaceWidth, adds one letterGap between each pair of characters, and moves the start
			// left by half. For "AB" this gives 6+6+1 = 13, so drawing starts at x-6.
			if (anchorId == (Graphics.TOP | Graphics.LEFT)) {			// 20
				int width = 0;
				int str = 0;
				String s1 = s.toUpperCase();
				for (int i = 0; i < s1.length(); i++) {
					if (s1.charAt(i) >= 65 && s1.charAt(i) <= 90)//Ascii begins from 65 to 90 for Uppercase A To Z
					{
						str = s1.charAt(i) - 65;//Uppercase 
					
						width += charWidths[str];
					} else {
					
						width += spaceWidth;
					}
				}

				// An empty string gives -1 here, and -1/2 is 0 in integer division, so x is
				// unchanged.
				width += (s1.length() - 1) * letterGap;
				xx -= width / 2;
			}
			int ascii = spaceWidth;
			int lh = lineHeight;
        
			int fontincrement = 0;
			String s1 = s.toUpperCase();
			for (int i = 0; i < s1.length(); i++) {

           
				char ch = s1.charAt(i), ch1 = s1.charAt(i);

				if (ch >= 65 && ch <= 90)//Ascii begins from 65 to 90 for Uppercase A To Z
				{
					// For 'C' the index is 2, so the clip is 6 wide at xx and the strip is drawn
					// at xx-12, showing strip columns 12 to 17.
					fontincrement = ch - 65;//Uppercase 

					g.setClip(xx, y, charWidths[fontincrement], lh);
				try {
                    g.drawImage(fontImage, xx-charOffsets[fontincrement], y, anchorId);
				}catch (Exception e) {
                    System.out.println("65-90 "+e);
					}
					// The pen advances even when the draw failed, so later glyphs keep their
					// places.
					xx += charWidths[fontincrement] + letterGap;
				} 
				else if (ch > 47 && ch < 58)//Ascii begins from 48 to 57 for digits
				{
					// '0' (48) maps to 26 and '9' to 35, the start of the second-row offsets.
					fontincrement = ch - 22;//Digits follow the 26 uppercase characters ('A'-'Z')

					g.setClip(xx, y, charWidths[(fontincrement)], lh);
					try {
						// Drawing 8 pixels higher brings the second row of the strip into the clip
						// at y.
						g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					}
					catch (Exception e) 
					{
                        System.out.println("12"+ e);
					}
					xx += charWidths[(fontincrement)] + letterGap;
				}
				else if (ch == 46)// '.' TAKN FRO BMP
				{
					// Punctuation uses fixed indexes 36 to 50 and has no inner try, so an
					// exception here ends the whole string through the outer catch.
					g.setClip(xx, y, charWidths[(fontincrement = 36)], lh);
                    g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					xx += charWidths[(fontincrement ) ] + letterGap;
        
				}
				else if (ch == 44)// ',' TAKN FRO BMP
				{
					g.setClip(xx, y, charWidths[(fontincrement = 37)], lh);
					g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					xx += charWidths[(fontincrement ) ] + letterGap;
        
				} else if (ch == 59)// ';' TAKN FRO BMP
				{
					g.setClip(xx, y, charWidths[(fontincrement = 38)], lh);
					g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					xx += charWidths[(fontincrement ) ] + letterGap;
        
				} else if (ch == 38)// '&' TAKN FRO BMP
				{
					g.setClip(xx, y, charWidths[(fontincrement = 39)], lh);
					g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					xx += charWidths[(fontincrement ) ] + letterGap;
        
				} else if (ch == 45)// '-' TAKN FRO BMP
				{
					g.setClip(xx, y, charWidths[(fontincrement = 40)], lh);
					g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					xx += charWidths[(fontincrement ) ] + letterGap;
        
				} else if (ch == 47)// '/' TAKN FRO BMP
				{
					g.setClip(xx, y, charWidths[(fontincrement = 41)], lh);
					g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					xx += charWidths[(fontincrement ) ] + letterGap;
        
				} else if (ch == 40)// '(' TAKN FRO BMP
				{
					g.setClip(xx, y, charWidths[(fontincrement = 42)], lh);
					g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					xx += charWidths[(fontincrement ) ] + letterGap;
        
				} else if (ch == 41)// ')' TAKN FRO BMP
				{
					g.setClip(xx, y, charWidths[(fontincrement = 43)], lh);
					g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					xx += charWidths[(fontincrement ) ] + letterGap;
        
				} else if (ch == 33)// '!' TAKN FRO BMP
				{
					g.setClip(xx, y, charWidths[(fontincrement = 44)], lh);
					g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					xx += charWidths[(fontincrement ) ] + letterGap;
        
				} else if (ch == 174)// '\u00ae' TAKN FRO BMP
				{
					g.setClip(xx, y, charWidths[(fontincrement = 45)], lh);
					g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					xx += charWidths[(fontincrement ) ] + letterGap;
        
				} else if (ch1 == 39)// '\'' TAKN FRO BMP
				{
					g.setClip(xx, y, charWidths[(fontincrement = 46)], lh);
					g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					xx += charWidths[(fontincrement ) ] + letterGap;
        
				} else if (ch == 64)// '@' TAKN FRO BMP
				{
					g.setClip(xx, y, charWidths[(fontincrement = 47)], lh);
					g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					xx += charWidths[(fontincrement ) ] + letterGap;
        
				} else if (ch == 63)// '?' TAKN FRO BMP
				{
					g.setClip(xx, y, charWidths[(fontincrement = 48)], lh);
					g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					xx += charWidths[(fontincrement ) ] + letterGap;
        
				} else if (ch == 58)// ':' TAKN FRO BMP
				{
					g.setClip(xx, y, charWidths[(fontincrement = 49)], lh);
					g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					xx += charWidths[(fontincrement ) ] + letterGap;
        
				} else if (ch == 36)// '$' TAKN FRO BMP
				{
					g.setClip(xx, y, charWidths[(fontincrement = 50)], lh);
					g.drawImage(fontImage, xx-charOffsets[fontincrement], y-8, anchorId);
					xx += charWidths[(fontincrement ) ] + letterGap;
        
				}
				else { // Unsupported character: advance by a space
					s1.indexOf(ch);
					// Space characters take this branch, leaving a gap of 7 pixels once loadImages
					// has run.
					xx += ascii + letterGap;

				}

			}
		}

		catch (Exception wordo) {
			// Reached, for example, when fontImage is null and a punctuation glyph is drawn.
			System.out.println("1"+wordo);
		}
	}

}
