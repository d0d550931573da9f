/*
 * Timer task that caps challengeCount at 20, so the first value passed to check is at most 100,
 * and shuts the midlet down when check returns 1.
 */
package unnamed;

final class LevelOverTask extends java.util.TimerTask
{
    private final DanceCanvas game;

    LevelOverTask(DanceCanvas game)
    {
        super();
        this.game = game;
    }
    public final void run()
    {
        try
        {
        if(game.challengeCount >= 20)
        {
            game.challengeCount = 20;
        }
	    // Passes five times the capped count, the summed dance and puzzle scores, and the cleared
	    // challenges.
	    if(framework.LevelRules.check(game.challengeCount * 5 ,game.danceScore + game.puzzleScore, game.clearedChallenges) == 1)
	    {
    		    game.midlet.destroyApp(true);
			    game.midlet.notifyDestroyed();
	    }
    }
    catch(Throwable e)
        {
            System.out.println("level Over "+e);
        }
    }
}
