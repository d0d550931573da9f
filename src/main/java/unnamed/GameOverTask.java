/*
 * Timer task that calls exitGame on its MenuCanvas when it fires, printing any Throwable instead
 * of propagating it.
 */
package unnamed;

final class GameOverTask extends java.util.TimerTask 
{
    private final MenuCanvas engine;

    GameOverTask(MenuCanvas engine)
    {
        super();
        this.engine = engine;
    }
    public final void run()
    {
        try
        {
        	engine.exitGame();
        }
        catch(Throwable e)
        {
            System.out.println("Game Over "+e);
        }
    }
}
