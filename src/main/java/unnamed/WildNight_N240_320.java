package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import framework.LevelRules;

public class WildNight_N240_320 extends MIDlet {

  Display         display;
  MenuCanvas      mainCanvas;
  private RepaintThread   gameLoop;
  DanceCanvas     danceCanvas;
  Note[]          notes;
  ScorecardForm   scorecardForm;
  SpriteSet       submitForm;
  SoundManager    globalScoreForm;
  ResultScreen    resultScreen;

  String nick;
  String email;
  String country;


  Player introPlayer;
  Player technoPlayer;
  Player puzzlePlayer;

  Image rightBlueImage;
  Image leftBlueImage;
  Image upBlueImage;
  Image centreBlueImage;
  Image downBlueImage;

  Image rightYellowImage;
  Image leftYellowImage;
  Image upYellowImage;
  Image centreYellowImage;
  Image downYellowImage;

  Image yellowBarImage;
  Image blueBarImage;
  private boolean active;

  public WildNight_N240_320() {
    super();

    active = true;
    display = Display.getDisplay(this);
    mainCanvas = new MenuCanvas(this);
    gameLoop = new RepaintThread(this);
    danceCanvas = new DanceCanvas(this);

    // Five Note instances are built, each given a value from 320 to 480 in steps of 40; index 0
    // takes 320 and index 4 takes 480.
    notes = new Note[5];
    notes[0] = new Note(this, 320);
    notes[1] = new Note(this, 360);
    notes[2] = new Note(this, 400);
    notes[3] = new Note(this, 440);
    notes[4] = new Note(this, 480);

    submitForm = new SpriteSet(this);

    // Every image load shares one try block, so the first missing resource leaves that image and
    // all later ones null, and the catch prints the failure.
    try {
      System.out.println("Images initialised");
      // The null checks only matter if a field was already set; in a freshly built instance each
      // field is still null, so every load runs.
      if (leftBlueImage == null) {
        leftBlueImage = Image.createImage("/left_blue.png");
      }
      if (rightBlueImage == null) {
        rightBlueImage = Image.createImage("/right_blue.png");
      }
      if (upBlueImage == null) {
        upBlueImage = Image.createImage("/up_blue.png");
      }
      if (downBlueImage == null) {
        downBlueImage = Image.createImage("/down_blue.png");
      }
      if (centreBlueImage == null) {
        centreBlueImage = Image.createImage("/centre_blue.png");
      }

      if (leftYellowImage == null) {
        leftYellowImage = Image.createImage("/left_yellow.png");
      }
      if (rightYellowImage == null) {
        rightYellowImage = Image.createImage("/right_yellow.png");
      }
      if (upYellowImage == null) {
        upYellowImage = Image.createImage("/up_yellow.png");
      }
      if (downYellowImage == null) {
        downYellowImage = Image.createImage("/down_yellow.png");
      }
      if (centreYellowImage == null) {
        centreYellowImage = Image.createImage("/centre_yellow.png");
      }

      if (yellowBarImage == null) {
        yellowBarImage = Image.createImage("/yellow_bar.png");
      }
      if (blueBarImage == null) {
        blueBarImage = Image.createImage("/blue_bar.png");
      }



    }
    catch (Exception ex) {
      System.out.println("Images not created " + ex);
    }
  }

  public void startApp() {

    // The active flag is cleared once the first start has gone through, so a resume after
    // pauseApp repeats neither the launch check nor the player setup.
    if (active) {
      String contentNameVar = getAppProperty("IA-X-contentName");
      System.out.println("contentName = " + contentNameVar);
      byte retVal = 0;
      try {
        retVal = LevelRules.checkLaunch(this);
      System.out.println("retVal = " + retVal);
        // A result of 1 from LevelRules.checkLaunch ends the MIDlet before any player, thread or
        // screen is started.
        if (retVal == 1) {
          destroyApp(true);
          notifyDestroyed();
        }
        else {
          // Create the media player object for MIDI playback
          try {
            introPlayer = Manager.createPlayer(getClass().getResourceAsStream(
                "/intros_new.mid"), "audio/midi");
            // Only the intro player is prefetched and realized here; the techno and puzzle players
            // are left unrealized.
            introPlayer.prefetch();
            introPlayer.realize();
            technoPlayer = Manager.createPlayer(getClass().getResourceAsStream(
                "/techno_dance.mid"), "audio/midi");
            puzzlePlayer = Manager.createPlayer(getClass().getResourceAsStream(
                "/bjorg1_puzzle.mid"),
                                                "audio/midi");
          }
          catch (IOException e) {
            System.out.println("not created" + e);
          }
          catch (MediaException e) {
            System.out.println("not created" + e);
          }
          catch (Exception e) {
            System.out.println("created" + e);
          }
          // The loop thread is started on the first start only; a Thread can only be started
          // once.
          gameLoop.start();
          display.setCurrent(mainCanvas);
          active = false;
        }
      }
      catch (Throwable ex) {
        System.out.println("startApp failed " + ex);
      }
    }
  }

  public void pauseApp() {
    System.out.println("#############################");
    // Pausing sets the menu state to "submenu" and shows the main canvas, so a resumed app comes
    // back to that menu.
    mainCanvas.state = "submenu";
    display.setCurrent(mainCanvas);

  }

  public void destroyApp(boolean unconditional) {}

}
