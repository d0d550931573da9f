package unnamed;

/**
 * Repaints whichever canvas is current, at roughly 20 frames per second. Its 50 ms period also
 * sets how fast held-key frame counts advance.
 */
final class RepaintThread extends Thread
{
	private WildNight_N240_320 game;
		
	RepaintThread(WildNight_N240_320 wn)
	{
		game = wn;
	}
	
	public final void run()
	{
		//repeating forever...
		while (true)
		{
         	// Any exception is printed and the loop continues, so one failed repaint does not stop
         	// the updates.
         	try
         	{
				//by finding out which Canvas instance is currently being
				//displayed, we invoke their respective repaint() methods:
			 			
				if (game.display.getCurrent() == game.mainCanvas)
				{
					// Only these two screens are repainted. Forms and alerts are left alone.
					game.mainCanvas.repaint();
				}
				
				else if(game.display.getCurrent() == game.danceCanvas)
				{
					game.danceCanvas.repaint();
				}
				
         	  	//sleep for one-twentieth of a second between repaints
				Thread.sleep(50);
         	}
         
			catch (Exception e)
			{
				System.out.println("Exception caught " + e);
			} 					
		}
		 
	}

}
