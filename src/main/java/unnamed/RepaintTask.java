package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;

import framework.LevelRules;

/**
 * Each time it runs, this asks the canvas that LevelRules reports to repaint; any exception is
 * dropped, so a failed tick is simply skipped.
 */
public final class RepaintTask extends TimerTask {

    public final void run()
    {
        try
        {
            ((Canvas)LevelRules.getCanvas()).repaint();
        }
        catch(Exception exception) { }
    }


}
