package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws strings from a sprite sheet by setting a clip to one glyph cell and drawing the sheet
 * shifted so that cell lands at the pen position.
 */
public final class BitmapFont {
  public static Image fontImage;
  private static int charSpacing;
  private static int[] letterOffsets;
  private static int[] letterWidths;

  /**
   * Only fontImage is kept; the other two images are loaded into locals and dropped.
   */
  public BitmapFont() {
    charSpacing = 1;
    try {
      Image small_font_bold = Image.createImage("/text/txt1.png");
      fontImage = Image.createImage("/text/txt4.png");
      Image small_font_alphanum = Image.createImage("/text/txt3.png");
      System.out.println("loading font images...");
    }
    catch (Exception e) {
      System.out.println("Exception while loading font images...");
    }
  }

  static {
    // The start x of each lowercase letter in the sheet, indexed by ch - 'a'. Each entry equals
    // the previous one plus that letter's width, for example 30 + 4 = 34 for 'f'.
    letterOffsets = new int[] {
        0, 6, 12, 18, 24, 30, 34, 40, 46, 49, 52, 58, 62, 69, 74, 80, 86, 92,
        96, 101, 105, 110, 116, 123, 129, 135};
  }

  static {
    // Lowercase glyph widths indexed by ch - 'a'. They are used for both the clip width and the
    // advance.
    letterWidths = new int[] {
        6, 6, 6, 6, 6, 4, 6, 6, 3, 3, 6, 4, 7, 5, 6, 6, 6, 4, 5, 4, 5, 6, 7, 6,
        6, 6};
        
        int [] n = {
          6, 6, 6, 6, 6, 6, 6, 6, 5, 3, 5, 5, 7, 5, 6, 6, 6, 6, 6, 5, 6, 6, 7, 7, 7, 7, 5, 1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 4, 5, 5, 5, 5};
        
        int [] m = {
          0, 6 , 12 , 18 , 24 , 30 , 36, 42, 48, 53, 56, 61, 66, 73, 78, 84, 90, 96, 102, 108, 113, 119, 125, 132, 139, 146,
          };
        int [] map = {
          0, 5 , 6 , 11, 16 , 21 , 26, 31, 36, 41, 46, 51, 56, 61, 66
        };

  }

  static void drawText(Graphics g, String text, int destX, int destY,
                              int anchor, Image word) {

    int _x = destX;
    int _y = destY;

    // Only a TOP|LEFT anchor shifts the start left by half the measured width, so the text is
    // centred on destX. For example, "ab" measures 6 + 6 + 1 = 13, so the start moves 6 left.
    if (anchor == (Graphics.TOP | Graphics.LEFT)) {
      /* Calc the total width of the string */
      _x = destX - (getStringWidth(text) / 2);

    }

    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      // Digits use fixed 6-pixel cells in the row 10 pixels up, so '3' shifts the sheet 18 pixels
      // left. The clip is only 5 wide, which leaves a 1-pixel gap.
      if (ch >= '0' && ch < ':') {
        g.setClip(_x, _y, 5, 9);
        g.drawImage(word, _x - ( (ch - '0') * 6), _y - 10, 0);
        _x += 6;
      }
      else if (ch >= 'A' && ch < '[') {
        g.setClip(_x, _y, 5, 9);
        g.drawImage(word, _x - ( (ch - 'A') * 6), _y, 0);
        _x += 6;
      }
      else if (ch >= 'a' && ch < '{') {
        g.setClip(_x, _y, letterWidths[ (ch - 'a')], 12);
        g.drawImage(word, _x - letterOffsets[ (ch - 'a')],
                    _y - 30, 0);
        _x += letterWidths[ (ch - 'a')] + charSpacing;
      }
      else {
        switch (ch) {
          case '!':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 18, _y - 20, 0);
            _x += 6;
            break;

          case '?':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 12, _y - 20, 0);
            _x += 6;
            break;
          case '.':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x, _y - 20, 0);
            _x += 2;
            break;
          case ':':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 60, _y - 20, 0);
            _x += 6;
            break;
          case ';':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 66, _y - 20, 0);
            _x += 6;
            break;
          case ',':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 6, _y - 20, 0);
            _x += 6;
            break;
          case '@':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 24, _y - 20, 0);
            _x += 6;
            break;
          case '-':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 36, _y - 20, 0);
            _x += 6;
            break;
          case '_':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 42, _y - 20, 0);
            _x += 6;
            break;
          case '(':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 48, _y - 20, 0);
            _x += 6;
            break;
          case ')':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 54, _y - 20, 0);
            _x += 6;
            break;
          case '#':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 90, _y - 20, 0);
            _x += 6;
            break;
          case '/':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 72, _y - 20, 0);
            _x += 6;
            break;
          case '\'':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 30, _y - 20, 0);
            _x += 4;
            break;
          case '*':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 84, _y - 20, 0);
            _x += 6;
            break;
          case '+':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 96, _y - 20, 0);
            _x += 6;
            break;
          case '%':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 78, _y - 20, 0);
            _x += 6;
            break;
          case '$':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 126, _y - 20, 0);
            _x += 6;
            break;
          case '<':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 102, _y - 20, 0);
            _x += 6;
            break;
          case '>':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 114, _y - 20, 0);
            _x += 6;
            break;
          case '=':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 108, _y - 20, 0);
            _x += 6;
            break;
          case '^':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 138, _y - 20, 0);
            _x += 6;
            break;
          case '&':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 132, _y - 20, 0);
            _x += 6;
            break;
          // The two brace glyphs share one 8x4 cell column at x 143; '{' uses the part 5 pixels
          // lower.
          case '}':
            g.setClip(_x, _y, 8, 4);
            g.drawImage(word, _x - 143, _y - 20, 0);
            _x += 6;
            break;
          case '{':
            g.setClip(_x, _y, 8, 4);
            g.drawImage(word, _x - 143, _y - 25, 0);
            _x += 6;
            break;
          case '|':
            g.setClip(_x, _y, 5, 9);
            g.drawImage(word, _x - 120, _y - 20, 0);
            _x += 6;
            break;
          // Any unmapped character, including space, draws nothing and advances the pen 5 pixels.
          default:
            _x += 5;
            break;

        }
      }
    }
    /* Reset the clip to the full screen after the final character */
    g.setClip(0, 0, 240, 320);
  }

  /**
   * This width matches drawText only for lowercase letters. Other characters are counted as 3 for
   * a space or 5 for everything else, while drawText advances them 2 to 6. An empty string returns
   * -charSpacing.
   */
  private static int getStringWidth(String text) {

    int length = 0;
    for (int i = 0; i < text.length(); i++) {
      int ch = text.charAt(i);
      if (ch >= 'a' && ch < '{') {
        int index = 0;
        index = (text.charAt(i) - 'a');
        length += letterWidths[index];
      }
      else if (ch == ' ') {
        length += 3;
      }
      else {
        length += 5;
      }
    }
    length += (text.length() - 1) * charSpacing;
    return length;
  }
}
