package unnamed;

import java.util.TimerTask;

final class GameTickTask
    extends TimerTask
{

    GameTickTask(MenuCanvas menucanvas)
    {
        super();
        canvas = menucanvas;
    }
    private final MenuCanvas canvas;

    /**
     * This ends the game when the timer fires. Throwables are caught and logged so that the Timer
     * thread does not die.
     */
    public final void run()
    {
	    try{
        	canvas.exitGame();
        }
		catch(Throwable throwable)
        {
			System.out.println("Game Over "+throwable);
        }
    }


}
