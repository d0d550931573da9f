package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Note is a class that is used by the game to represent a note that moves
 * down the screen in a specific lane. It is the main component of the game
 * as the player is required to press the correct key when the note is in the
 * correct place.
 */
public final class Note
{
	/*
	 * Main game reference.
	 */
	WildNight_N240_320 game;

	/*
	 * Y component for Note. This Y position reflects the top-left most corner
	 * of the Note image.
	 */
	int y;
	
	/*
	 * Whether or not the Note has been pressed. In other words, if the value
	 * is true then the Note has not been hit (and thus drawing of the Note
	 * will occur), if the value is false then the Note has been hit and is thus
	 * invisible.
	 */
	boolean spawned;

	/*
	 * This value represents the type of this Note: 1 to 10 in Normal mode and
	 * 11 to 20 in Hard mode. Types 6 to 10 and 16 to 20 are notes that have
	 * to be held down.
	 */
	private int kind;

	/*
	 * This value represents the 'hit' offset factor for when the note is part
	 * of a 'passage'. In other words, if the note is a challenging passage
	 * where it requires the user to hold down the button then the 'offset'
	 * values are used to determine when to remove parts of the note lane image
	 * (thus successfully giving the illusion that the note is shrinking).
	 */
    private int offset0;
    /**
     * offset1 goes with kinds 7 and 17 in the 155 lane, offset2 with 10 and 20 at x 200, offset3
     * with 9 and 19 at x 20, and offset4 with 8 and 18 at x 110.
     */
    private int offset1;
    private int offset2;
    private int offset3;
    private int offset4;

    /*
     * Boolean value to record whether or not the Note can be hit.
     */
    private boolean hittable;
    
    /**
	 * Constructor for the Note class. This constructor sets up a new instance
	 * of Note depending on the current difficulty level set by the user.
	 * <p>
	 * @param inGame The main instance of the game class.
	 * @param noteY	The initial y value of this Note.
	 */
	Note(WildNight_N240_320 inGame, int noteY)
	{
		// The game reference is needed before anything else, because the counters and random
		// source below all live in game.danceCanvas.
		game = inGame;
		
		kind = 0;
		
		//initalising values:
		offset0 = -20;
		// These start values must match the ones set in respawn(), so that a new note and a reused
		// note shrink the same way.
		offset1 = -10;
		offset2 = -10;
		offset3 = -10;
		offset4 = -10;
		
		y = noteY;
		
		//increment the note count:
		game.danceCanvas.noteCount++;
		// Both counters go up for every note created, and respawn() increments them again when a
		// note is reused.
		game.danceCanvas.spawnCount++;
		
		spawned = true;	//assume the Note has just been spawned.
		hittable = true;
		
		//randomly select a Note image to display depending on the currently
		//selected difficulty level and score value:
		if(game.danceCanvas.difficulty == 1)	//if the mode is normal
		{
			// The 500 score threshold is also used in respawn(). The two copies have to be changed
			// together or the spawn rules will differ.
			if(game.danceCanvas.score < 500)	//if the user's score is still below 500
			{
				//pick a note that still does not require hold keys to be pressed
	    		kind = 1 + ((Math.abs(game.danceCanvas.random.nextInt()) % 5));
			}
	        
	        else
	        {
	        	//since the user has accumulated a really high score, it is time
	        	//to challenge the player with some new types of notes:
	        	
	        	kind = 1 + ((Math.abs(game.danceCanvas.random.nextInt()) % 10));
	        }
		}
		
		else if(game.danceCanvas.difficulty == 2)	//if the mode is hard
		{
			// Hard mode maps onto the yellow kinds. 16 - (1..5) gives 11..15, which are taps only.
			// 21 - (1..10) gives 11..20, which can include held notes.
			if(game.danceCanvas.score < 500)	//if the user's score is still below 500
			{
				//since the user has not reached a high score, the Note is
				//to be one that does not require holding:
				
				kind = 16 - (1 + ((Math.abs(game.danceCanvas.random.nextInt()) % 5)));
			}
			
			else
			{
				//since the user has accumulated a really high score, it is time
	        	//to challenge the player with some new types of notes:
				
				kind = 21 - (1 + ((Math.abs(game.danceCanvas.random.nextInt()) % 10)));
			}
		}
	    
	}
	
	/**
	 * Resets the hold offsets on every call. The note is only moved and given a new kind once the
	 * shared tick counter passes 40. ticks lives in game.danceCanvas, so every note that calls this
	 * advances the same count.
	 */
	public final void respawn()
	{
		game.danceCanvas.ticks++;
		
		//if the Note has been alive for too long without being 'hit':
        if(game.danceCanvas.ticks > 40)
	    {
	    	// y is placed at 360, and the note is hittable and spawned again. ticks is set back to
	    	// 0, so the next reuse needs another 41 calls.
	    	y = 360; //finish position for note (i.e. "no hit")
			
			if(hittable)	//a note that was hit is no miss
				game.danceCanvas.missCount++;	//increase miss count by 1
			hittable = true;
			spawned = true;	//allow the respawn
			game.danceCanvas.noteCount++;
			game.danceCanvas.spawnCount++;
			game.danceCanvas.ticks = 0;
			
			//decide which note to respawn depending on the current difficulty
			//level as well as the current score value:
			if(game.danceCanvas.difficulty == 1)	//if current mode is Normal
			{
				if(game.danceCanvas.score < 500)	//if player's score is still below 500
				{
					//pick a note that still does not require holding:
		    		kind = 1 + ((Math.abs(game.danceCanvas.random.nextInt()) % 5));
				}
		        
		        else
		        {
		        	//spawn a Note that may require the key to be held down:
		        	
		        	kind = 1 + ((Math.abs(game.danceCanvas.random.nextInt()) % 10));
		        }
			}
			
			else if(game.danceCanvas.difficulty == 2)	//if current mode is Hard
			{
				//choosing the place that the note is to be spawned in:
				if(game.danceCanvas.score < 500)
				{
					//spawn the Note within the first 5 lanes of the play
					kind = 16 - (1 + ((Math.abs(game.danceCanvas.random.nextInt()) % 5)));
				}
				
				else	//spawn a difficult Note
				{
					// Same kind mapping as the constructor: 11..15 below a score of 500, 11..20 at
					// 500 or above.
					kind = 21 - (1 + ((Math.abs(game.danceCanvas.random.nextInt()) % 10)));
				}
			}
	    }
		
		//reset the offset values:
		offset0 = -20;
		// Resetting here discards any hold progress. Because of that, respawn() must only be
		// called once a hold has finished.
		offset1 = -10;
		offset2 = -10;
		offset3 = -10;
		offset4 = -10;
	}
	
	/**
	 * Draw this instance of the Note to the specified graphics context. This
	 * method uses the type of this Note to decide what Note sprite to draw.
	 * @param g The graphics context to draw to.
	 */
	public final void draw(Graphics g)
	{
		//draw the appropriate note depending on the lane that is specified:
		switch(kind)
		{
		
			// A kind outside 1 to 20, including the initial 0 when difficulty is neither 1 nor 2,
			// matches no case and draws nothing.
			case 1:
			{
				g.drawImage(game.leftBlueImage, 20, y, g.TOP | g.LEFT);
				break;
			}
			
			case 2:
			{
				g.drawImage(game.upBlueImage, 65, y, g.TOP | g.LEFT);
				break;
			}
			
			case 3:
			{
				g.drawImage(game.centreBlueImage, 110, y, g.TOP | g.LEFT);
				break;
			}
			
			case 4:
			{
				g.drawImage(game.downBlueImage, 155, y, g.TOP | g.LEFT);
				break;
			}
			
			case 5:
			{
				g.drawImage(game.rightBlueImage, 200, y, g.TOP | g.LEFT);
				break;
			}
			
			// Held note: it draws a head, a bar clipped to what is left, and a second head that
			// moves with the offset.
			case 6:
			{	
			  	//the bar is clipped by the offset so that it shrinks while
				//the note is held:
				g.drawImage(game.upBlueImage, 65, y, g.TOP | g.LEFT);

				// At offset0 -20 the clip covers y-10 for 20 px. Each +2 step moves the top down 2
				// and grows the height by 2. At -4 the clip is y+6 with a height of 36.
				g.setClip(65, (y - 10 + 20 + offset0), 20, 40 + offset0);
				g.drawImage(game.blueBarImage, 65, y - 10, g.TOP | g.LEFT);
				
				// The clip is restored to the full screen so that later draws in this frame are
				// not cut off by the bar clip.
				g.setClip(0,0,game.danceCanvas.screenWidth, game.danceCanvas.screenHeight);
				
				g.drawImage(game.upBlueImage, 65, y + offset0, g.TOP | g.LEFT);
				
				break;
			}
			
			case 7:
			{
				g.drawImage(game.downBlueImage, 155, y + 10, g.TOP | g.LEFT);
				
				// At offset1 -10 the clip starts at y with a height of 20. At the finishing value
				// of 4 it starts at y+14 with a height of 34.
				g.setClip(155, (y + 10 + offset1), 20, 30 + offset1);
				g.drawImage(game.blueBarImage, 155, y, g.TOP | g.LEFT);
				
				g.setClip(0,0,game.danceCanvas.screenWidth, game.danceCanvas.screenHeight);
				g.drawImage(game.downBlueImage, 155, y + offset1, g.TOP | g.LEFT);
				
				break;
			}
			
			case 8:
			{
				g.drawImage(game.centreBlueImage, 110, y + 10, g.TOP | g.LEFT);
				
				g.setClip(110, (y + 10 + offset4), 20, 30 + offset4);
				g.drawImage(game.blueBarImage, 110, y, g.TOP | g.LEFT);
				
				g.setClip(0,0,game.danceCanvas.screenWidth, game.danceCanvas.screenHeight);
				g.drawImage(game.centreBlueImage, 110, y + offset4, g.TOP | g.LEFT);
				
				break;
			}
			
			case 9:
			{
				g.drawImage(game.leftBlueImage, 20, y + 10, g.TOP | g.LEFT);
				
				g.setClip(20, (y + 10 + offset3), 20, 30 + offset3);
				g.drawImage(game.blueBarImage, 20, y, g.TOP | g.LEFT);
				
				g.setClip(0,0,game.danceCanvas.screenWidth, game.danceCanvas.screenHeight);
				
				g.drawImage(game.leftBlueImage, 20, y + offset3, g.TOP | g.LEFT);
				
				break;
			}
			
			case 10:
			{
				g.drawImage(game.rightBlueImage, 200, y + 10, g.TOP | g.LEFT);
				
				g.setClip(200, (y + offset2 + 10), 20, 30 + offset2);
				g.drawImage(game.blueBarImage, 200, y, g.TOP | g.LEFT);
				
				g.setClip(0,0,game.danceCanvas.screenWidth, game.danceCanvas.screenHeight);
				
				g.drawImage(game.rightBlueImage, 200, y + offset2, g.TOP | g.LEFT);
				
				break;
			}
			
			// The yellow cases repeat the blue layout one for one, lanes and offsets included.
			// Changes must be mirrored in both sets.
			case 11:
			{
				g.drawImage(game.leftYellowImage, 20, y, g.TOP | g.LEFT);
				break;
			}
			
			case 12:
			{
				g.drawImage(game.upYellowImage, 65, y, g.TOP | g.LEFT);
				break;
			}
			
			case 13:
			{
				g.drawImage(game.centreYellowImage, 110, y, g.TOP | g.LEFT);
				break;
			}
			
			case 14:
			{
				g.drawImage(game.downYellowImage, 155, y, g.TOP | g.LEFT);
				break;
			}
			
			case 15:
			{
				g.drawImage(game.rightYellowImage, 200, y, g.TOP | g.LEFT);
				break;
			}
			
			case 16:
			{
				g.drawImage(game.upYellowImage, 65, y, g.TOP | g.LEFT);

				// Same clip arithmetic as case 6, using the yellow bar image.
				g.setClip(65, (y - 10 + 20 + offset0), 20, 40 + offset0);
				g.drawImage(game.yellowBarImage, 65, y - 10, g.TOP | g.LEFT);

				g.setClip(0,0,game.danceCanvas.screenWidth, game.danceCanvas.screenHeight);				

				g.drawImage(game.upYellowImage, 65, y + offset0, g.TOP | g.LEFT);

				break;
			}
			
			case 17:
			{
				g.drawImage(game.downYellowImage, 155, y + 10, g.TOP | g.LEFT);
				
				g.setClip(155, (y + 10 + offset1), 20, 30 + offset1);
				g.drawImage(game.yellowBarImage, 155, y, g.TOP | g.LEFT);

				g.setClip(0,0,game.danceCanvas.screenWidth, game.danceCanvas.screenHeight);				

				g.drawImage(game.downYellowImage, 155, y + offset1, g.TOP | g.LEFT);

				break;
			}
			
			case 18:
			{
				g.drawImage(game.centreYellowImage, 110, y + 10, g.TOP | g.LEFT);
				
				g.setClip(110, (y + 10 + offset4), 20, 30 + offset4);
				g.drawImage(game.yellowBarImage, 110, y, g.TOP | g.LEFT);

				g.setClip(0,0,game.danceCanvas.screenWidth, game.danceCanvas.screenHeight);				

				g.drawImage(game.centreYellowImage, 110, y + offset4, g.TOP | g.LEFT);

				break;
			}
			
			case 19:
			{
				g.drawImage(game.leftYellowImage, 20, y + 10, g.TOP | g.LEFT);
				
				g.setClip(20, (y + 10 + offset3), 20, 30 + offset3);
				g.drawImage(game.yellowBarImage, 20, y, g.TOP | g.LEFT);
				
				g.setClip(0,0,game.danceCanvas.screenWidth, game.danceCanvas.screenHeight);				

				g.drawImage(game.leftYellowImage, 20, y + offset3, g.TOP | g.LEFT);

				break;
			}
			
			case 20:
			{
				g.drawImage(game.rightYellowImage, 200, y + 10, g.TOP | g.LEFT);
				
				g.setClip(200, (y + offset2 + 10), 20, 30 + offset2);
				g.drawImage(game.yellowBarImage, 200, y, g.TOP | g.LEFT);
				
				g.setClip(0,0,game.danceCanvas.screenWidth, game.danceCanvas.screenHeight);				

				g.drawImage(game.rightYellowImage, 200, y + offset2, g.TOP | g.LEFT);

				break;
			}
			
		}
	}
	
	/**
	 * Check if this instance of the Note has been hit. If the Note has been
	 * hit then it will be removed from the active game logic with the user
	 * being rewarded.
	 * @param g The graphics context.
	 */
	public final void checkHit(Graphics g)
	{
		//here we test if the current note has been hit and if so we relay
		//information to draw a text sprite to indicate if the hit was "Perfect"
		//or "Good":
	
		if(game.danceCanvas.hitTop && game.danceCanvas.hitMiddle && game.danceCanvas.hitBottom)
		{
			//since all three of the hit flags are true, we will not perform
			//a hit detection to the lane(s) with this iteration of the loop.
		}
		
		else	//otherwise we continue with hit detection
		{
			//if the note can still be hit:
			if(hittable)
			{
				// Each lane tests the note point (laneX + lane shift + 10, y + 10) against three
				// bands: top at laneY height 6, middle at laneY+6 height 8, and bottom at laneY+14
				// height 6.
				if(kind == 1 || kind == 11)
				{
					game.danceCanvas.hitTop = inHitZone(game.danceCanvas.laneX, game.danceCanvas.laneY, 20, 6, 30, y+10, 2, 2);
					game.danceCanvas.hitMiddle = inHitZone(game.danceCanvas.laneX, game.danceCanvas.laneY + 6, 20, 8, 30, y+10, 2, 2);
					game.danceCanvas.hitBottom = inHitZone(game.danceCanvas.laneX, game.danceCanvas.laneY + 14, 20, 6, 30, y+10, 2, 2);
				}
				else if (kind == 2 || kind == 12)
				{
					game.danceCanvas.hitTop = inHitZone(game.danceCanvas.laneX + 45, game.danceCanvas.laneY, 20, 6, 75, y + 10, 2, 2);
					game.danceCanvas.hitMiddle = inHitZone(game.danceCanvas.laneX + 45, game.danceCanvas.laneY + 6, 20, 8, 75, y + 10, 2, 2);
					game.danceCanvas.hitBottom = inHitZone(game.danceCanvas.laneX + 45, game.danceCanvas.laneY + 14, 20, 6, 75, y + 10, 2, 2);
				}
				else if (kind == 3 || kind == 13)
				{
					game.danceCanvas.hitTop = inHitZone(game.danceCanvas.laneX+90, game.danceCanvas.laneY, 20, 6, 120, y+10, 2, 2);
					game.danceCanvas.hitMiddle = inHitZone(game.danceCanvas.laneX+90, game.danceCanvas.laneY + 6, 20, 8, 120, y+10, 2, 2);
					game.danceCanvas.hitBottom = inHitZone(game.danceCanvas.laneX+90, game.danceCanvas.laneY + 14, 20, 6, 120, y+10, 2, 2);
				}
				else if (kind == 4 || kind == 14)
				{
					game.danceCanvas.hitTop = inHitZone(game.danceCanvas.laneX + 135, game.danceCanvas.laneY, 20, 6, 165, y+10, 2, 2);
					game.danceCanvas.hitMiddle = inHitZone(game.danceCanvas.laneX + 135, game.danceCanvas.laneY + 6, 20, 8, 165, y+10, 2, 2);
					game.danceCanvas.hitBottom = inHitZone(game.danceCanvas.laneX + 135, game.danceCanvas.laneY + 14, 20, 6, 165, y+10, 2, 2);
				}
				else if (kind == 5 || kind == 15)
				{
					game.danceCanvas.hitTop = inHitZone(game.danceCanvas.laneX + 180, game.danceCanvas.laneY, 20, 6, 210, y+10, 2, 2);
					game.danceCanvas.hitMiddle = inHitZone(game.danceCanvas.laneX + 180, game.danceCanvas.laneY + 6, 20, 8, 210, y+10, 2, 2);
					game.danceCanvas.hitBottom = inHitZone(game.danceCanvas.laneX + 180, game.danceCanvas.laneY + 14, 20, 6, 210, y+10, 2, 2);
				}
				
				else if(kind == 6 || kind == 16)
				{
					// For held kinds the test point follows the moving head, so the hit position
					// tracks the offset.
					game.danceCanvas.hitTop = inHitZone(game.danceCanvas.laneX+45, game.danceCanvas.laneY, 20, 6, 75, y+offset0+10, 2, 2);
					game.danceCanvas.hitMiddle = inHitZone(game.danceCanvas.laneX+45, game.danceCanvas.laneY + 6, 20, 8, 75, y+offset0+10, 2, 2);
					game.danceCanvas.hitBottom = inHitZone(game.danceCanvas.laneX+45, game.danceCanvas.laneY + 14, 20, 6, 75, y+offset0+10, 2, 2);
				}
				
				else if(kind == 7 || kind == 17)
				{
					game.danceCanvas.hitTop = inHitZone(game.danceCanvas.laneX+135, game.danceCanvas.laneY, 20, 6, 165, y+offset1+10, 2, 2);
					game.danceCanvas.hitMiddle = inHitZone(game.danceCanvas.laneX+135, game.danceCanvas.laneY + 6, 20, 8, 165, y+offset1+10, 2, 2);
					game.danceCanvas.hitBottom = inHitZone(game.danceCanvas.laneX+135, game.danceCanvas.laneY + 14, 20, 6, 165, y+offset1+10, 2, 2);
				}
				
				else if(kind == 8 || kind == 18)	//centre button
				{
					game.danceCanvas.hitTop = inHitZone(game.danceCanvas.laneX+90, game.danceCanvas.laneY, 20, 6, 120, y+offset4+10, 2, 2);
					game.danceCanvas.hitMiddle = inHitZone(game.danceCanvas.laneX+90, game.danceCanvas.laneY + 6, 20, 8, 120, y+offset4+10, 2, 2);
					game.danceCanvas.hitBottom = inHitZone(game.danceCanvas.laneX+90, game.danceCanvas.laneY + 14, 20, 6, 120, y+offset4+10, 2, 2);
				}
				
				else if(kind == 9 || kind == 19)
				{
					game.danceCanvas.hitTop = inHitZone(game.danceCanvas.laneX, game.danceCanvas.laneY, 20, 6, 30, y+offset3+10, 2, 2);
					game.danceCanvas.hitMiddle = inHitZone(game.danceCanvas.laneX, game.danceCanvas.laneY + 6, 20, 8, 30, y+offset3+10, 2, 2);
					game.danceCanvas.hitBottom = inHitZone(game.danceCanvas.laneX, game.danceCanvas.laneY + 14, 20, 6, 30, y+offset3+10, 2, 2);
				}
				
				else if(kind == 10 || kind == 20)
				{
					game.danceCanvas.hitTop = inHitZone(game.danceCanvas.laneX+180, game.danceCanvas.laneY, 20, 6, 210, y+offset2+10, 2, 2);
					game.danceCanvas.hitMiddle = inHitZone(game.danceCanvas.laneX+180, game.danceCanvas.laneY + 6, 20, 8, 210, y+offset2+10, 2, 2);
					game.danceCanvas.hitBottom = inHitZone(game.danceCanvas.laneX+180, game.danceCanvas.laneY + 14, 20, 6, 210, y+offset2+10, 2, 2);
				}
			}
		}
		
		//next the game will check if anything has changed to do with the hit flags:
		if((kind == 1 || kind == 11) && game.danceCanvas.key4Held == 1)
		{
			// A hit counts as perfect only when the middle band alone is true. If top or bottom is
			// true instead, the hit counts as good.
			if(game.danceCanvas.hitTop == false && game.danceCanvas.hitBottom == false)
			{
				if(game.danceCanvas.hitMiddle == true)
				{					
					// hittable is cleared before respawn(), and respawn() does not set it again
					// until the tick count passes 40.
					hittable = false;
					game.danceCanvas.perfectHit = true;
					game.danceCanvas.hitMade = true;
					game.danceCanvas.key4Held = 0;
					game.danceCanvas.hitTotal++;
					game.danceCanvas.streak++;
					game.danceCanvas.multiplier++;
					spawned = false;	//Note has now been hit!
					// Only the flag that triggered this hit is cleared, so another band still set
					// can carry into the next call.
					respawn();
					game.danceCanvas.hitMiddle = false;
				}
			}
			
			else	//one of the hit flags was true
			{
				hittable = false;
				game.danceCanvas.goodHit = true;
				game.danceCanvas.hitMade = true;
				game.danceCanvas.key4Held = 0;
				game.danceCanvas.hitTotal++;
				game.danceCanvas.streak++;
				game.danceCanvas.multiplier++;
				spawned = false;
				respawn();
				
				// When both top and bottom are set, only hitTop is cleared and hitBottom stays
				// true.
				if(game.danceCanvas.hitTop)
				{
					game.danceCanvas.hitTop = false;
				}
				
				else
				{
					game.danceCanvas.hitBottom = false;
				}
			}
		}
		
		else if((kind == 5 || kind == 15) && game.danceCanvas.key6Held == 1)
		{
			if(game.danceCanvas.hitTop == false && game.danceCanvas.hitBottom == false)
			{
				if(game.danceCanvas.hitMiddle == true)
				{
					hittable = false;
					game.danceCanvas.perfectHit = true;
					game.danceCanvas.hitMade = true;
					game.danceCanvas.key6Held = 0;
					game.danceCanvas.hitTotal++;
					game.danceCanvas.streak++;
					game.danceCanvas.multiplier++;
					spawned = false;	//Note has now been hit!
					respawn();
					game.danceCanvas.hitMiddle = false;
				}
			}
			
			else	//one of the hit flags was true
			{
				hittable = false;
				game.danceCanvas.goodHit = true;
				game.danceCanvas.hitMade = true;
				game.danceCanvas.key6Held = 0;
				game.danceCanvas.hitTotal++;
				game.danceCanvas.streak++;
				game.danceCanvas.multiplier++;
				spawned = false;
				respawn();
				
				if(game.danceCanvas.hitTop)
				{
					game.danceCanvas.hitTop = false;
				}
				
				else
				{
					game.danceCanvas.hitBottom = false;
				}
			}
		}
		
		else if((kind == 2 || kind == 12) && game.danceCanvas.key2Held == 1)
		{
			if(game.danceCanvas.hitTop == false && game.danceCanvas.hitBottom == false)
			{
				if(game.danceCanvas.hitMiddle == true)
				{
					hittable = false;
					game.danceCanvas.perfectHit = true;
					game.danceCanvas.hitMade = true;
					game.danceCanvas.key2Held = 0;
					game.danceCanvas.hitTotal++;
					game.danceCanvas.streak++;
					game.danceCanvas.multiplier++;
					spawned = false;	//Note has now been hit!
					respawn();
					game.danceCanvas.hitMiddle = false;
				}
			}
			
			else	//one of the hit flags was true
			{
				hittable = false;
				game.danceCanvas.goodHit = true;
				game.danceCanvas.hitMade = true;
				game.danceCanvas.key2Held = 0;
				game.danceCanvas.hitTotal++;
				game.danceCanvas.streak++;
				game.danceCanvas.multiplier++;
				spawned = false;
				respawn();
				
				if(game.danceCanvas.hitTop)
				{
					game.danceCanvas.hitTop = false;
				}
				
				else
				{
					game.danceCanvas.hitBottom = false;
				}
			}
		}
		
		else if((kind == 4 || kind == 14) && game.danceCanvas.key8Held == 1)
		{
			if(game.danceCanvas.hitTop == false && game.danceCanvas.hitBottom == false)
			{
				if(game.danceCanvas.hitMiddle == true)
				{
					hittable = false;
					game.danceCanvas.perfectHit = true;
					game.danceCanvas.hitMade = true;
					game.danceCanvas.key8Held = 0;
					game.danceCanvas.hitTotal++;
					game.danceCanvas.streak++;
					game.danceCanvas.multiplier++;
					spawned = false;	//Note has now been hit!
					respawn();
					game.danceCanvas.hitMiddle = false;
				}
			}
			
			else	//one of the hit flags was true
			{
				hittable = false;
				game.danceCanvas.goodHit = true;
				game.danceCanvas.hitMade = true;
				game.danceCanvas.key8Held = 0;
				game.danceCanvas.hitTotal++;
				game.danceCanvas.streak++;
				game.danceCanvas.multiplier++;
				spawned = false;
				respawn();
				
				if(game.danceCanvas.hitTop)
				{
					game.danceCanvas.hitTop = false;
				}
				
				else
				{
					game.danceCanvas.hitBottom = false;
				}
			}
		}
		
		else if((kind == 3 || kind == 13) && game.danceCanvas.key5Held == 1)
		{
			if(game.danceCanvas.hitTop == false && game.danceCanvas.hitBottom == false)
			{
				if(game.danceCanvas.hitMiddle == true)
				{
					hittable = false;
					game.danceCanvas.perfectHit = true;
					game.danceCanvas.hitMade = true;
					game.danceCanvas.key5Held = 0;
					game.danceCanvas.hitTotal++;
					game.danceCanvas.streak++;
					game.danceCanvas.multiplier++;
					spawned = false;	//Note has now been hit!
					respawn();
					game.danceCanvas.hitMiddle = false;
				}
			}
			
			else	//one of the hit flags was true
			{
				hittable = false;
				game.danceCanvas.goodHit = true;
				game.danceCanvas.hitMade = true;
				game.danceCanvas.key5Held = 0;
				game.danceCanvas.hitTotal++;
				game.danceCanvas.streak++;
				game.danceCanvas.multiplier++;
				spawned = false;
				respawn();
				
				if(game.danceCanvas.hitTop)
				{
					game.danceCanvas.hitTop = false;
				}
				
				else
				{
					game.danceCanvas.hitBottom = false;
				}
			}
		}
		
		else if((kind == 6 || kind == 16) && game.danceCanvas.key2Held == 1)
		{
			if(game.danceCanvas.hitTop == false && game.danceCanvas.hitBottom == false)
			{
				if(game.danceCanvas.hitMiddle == true)
				{
					// Each frame the key is held advances the hold by 2. From -20 it takes 8
					// frames to reach -4 and finish.
					offset0 = offset0 + 2;
					
					if( offset0 >= -4 )
					{
						hittable = false;
						// respawn() runs before the scoring flags here, and it resets offset0 to
						// -20 for the next note.
						respawn();
						game.danceCanvas.perfectHit = true;
						game.danceCanvas.hitMade = true;
						game.danceCanvas.key2Held = 0;
						game.danceCanvas.hitTotal++;
						game.danceCanvas.streak++;
						game.danceCanvas.multiplier++;
						spawned = false;	//Note has now been hit!
						
						game.danceCanvas.hitMiddle = false;
					}
				}
			}
			
			else	//one of the hit flags was true
			{
				offset0 = offset0 + 2;
				
				if( offset0 >= -4 )
				{
					hittable = false;
					respawn();
					game.danceCanvas.goodHit = true;
					game.danceCanvas.hitMade = true;
					game.danceCanvas.key2Held = 0;
					game.danceCanvas.hitTotal++;
					game.danceCanvas.streak++;
					game.danceCanvas.multiplier++;
					spawned = false;
					
					if(game.danceCanvas.hitTop)
					{
						game.danceCanvas.hitTop = false;
					}
					
					else
					{
						game.danceCanvas.hitBottom = false;
					}
				
				}
			}
		}
		
		else if((kind == 7 || kind == 17) && game.danceCanvas.key8Held == 1)
		{
			if(game.danceCanvas.hitTop == false && game.danceCanvas.hitBottom == false)
			{
				if(game.danceCanvas.hitMiddle == true)
				{
					// From -10 in steps of 2, offset1 reaches 4 after 7 held frames.
					offset1 = offset1 + 2;
					
					if( offset1 >= 4 )
					{
						hittable = false;
						respawn();
						game.danceCanvas.perfectHit = true;
						game.danceCanvas.hitMade = true;
						game.danceCanvas.key8Held = 0;
						game.danceCanvas.hitTotal++;
						game.danceCanvas.streak++;
						game.danceCanvas.multiplier++;
						spawned = false;	//Note has now been hit!
						game.danceCanvas.hitMiddle = false;
					}
				}
			}
			
			else	//one of the hit flags was true
			{
				offset1 = offset1 + 2;
				
				if( offset1 >= 4 )
				{
					hittable = false;
					respawn();
					game.danceCanvas.goodHit = true;
					game.danceCanvas.hitMade = true;
					game.danceCanvas.key8Held = 0;
					game.danceCanvas.hitTotal++;
					game.danceCanvas.streak++;
					game.danceCanvas.multiplier++;
					spawned = false;
					
					if(game.danceCanvas.hitTop)
					{
						game.danceCanvas.hitTop = false;
					}
					
					else
					{
						game.danceCanvas.hitBottom = false;
					}
				}
			}
		}
		
		else if((kind == 8 || kind == 18) && game.danceCanvas.key5Held == 1)
		{
			if(game.danceCanvas.hitTop == false && game.danceCanvas.hitBottom == false)
			{
				if(game.danceCanvas.hitMiddle == true)
				{
					// Same hold rule as offset1: 7 held frames from -10 to 4.
					offset4 = offset4 + 2;
					
					if( offset4 >= 4 )
					{
						hittable = false;
						respawn();
						game.danceCanvas.perfectHit = true;
						game.danceCanvas.hitMade = true;
						game.danceCanvas.key5Held = 0;
						game.danceCanvas.hitTotal++;
						game.danceCanvas.streak++;
						game.danceCanvas.multiplier++;
						spawned = false;	//Note has now been hit!
						game.danceCanvas.hitMiddle = false;
					}
				}
			}
			
			else	//one of the hit flags was true
			{
				offset4 = offset4 + 2;
				
				if( offset4 >= 4 )
				{
					hittable = false;
					respawn();
					game.danceCanvas.goodHit = true;
					game.danceCanvas.hitMade = true;
					game.danceCanvas.key5Held = 0;
					game.danceCanvas.hitTotal++;
					game.danceCanvas.streak++;
					game.danceCanvas.multiplier++;
					spawned = false;
					
					if(game.danceCanvas.hitTop)
					{
						game.danceCanvas.hitTop = false;
					}
					
					else
					{
						game.danceCanvas.hitBottom = false;
					}
				}
			}
		}
		
		else if((kind == 9 || kind == 19) && game.danceCanvas.key4Held == 1)
		{
			if(game.danceCanvas.hitTop == false && game.danceCanvas.hitBottom == false)
			{
				if(game.danceCanvas.hitMiddle == true)
				{
					// Same hold rule: 7 held frames from -10 to 4.
					offset3 = offset3 + 2;
					
					if( offset3 >= 4 )
					{
						hittable = false;
						respawn();
						game.danceCanvas.perfectHit = true;
						game.danceCanvas.hitMade = true;
						game.danceCanvas.key4Held = 0;
						game.danceCanvas.hitTotal++;
						game.danceCanvas.streak++;
						game.danceCanvas.multiplier++;
						spawned = false;	//Note has now been hit!
						game.danceCanvas.hitMiddle = false;
					}
				}
			}
			
			else	//one of the hit flags was true
			{
				offset3 = offset3 + 2;
				
				if( offset3 >= 4 )
				{
					hittable = false;
					respawn();
					game.danceCanvas.goodHit = true;
					game.danceCanvas.hitMade = true;
					game.danceCanvas.key4Held = 0;
					game.danceCanvas.hitTotal++;
					game.danceCanvas.streak++;
					game.danceCanvas.multiplier++;
					spawned = false;
					
					if(game.danceCanvas.hitTop)
					{
						game.danceCanvas.hitTop = false;
					}
					
					else
					{
						game.danceCanvas.hitBottom = false;
					}
				}
			}
		}
		
		else if((kind == 10 || kind == 20) && game.danceCanvas.key6Held == 1)
		{
			if(game.danceCanvas.hitTop == false && game.danceCanvas.hitBottom == false)
			{
				if(game.danceCanvas.hitMiddle == true)
				{
					// Same hold rule: 7 held frames from -10 to 4.
					offset2 = offset2 + 2;
					
					if( offset2 >= 4 )
					{
						hittable = false;
						respawn();
						game.danceCanvas.perfectHit = true;
						game.danceCanvas.hitMade = true;
						game.danceCanvas.key6Held = 0;
						game.danceCanvas.hitTotal++;
						game.danceCanvas.streak++;
						game.danceCanvas.multiplier++;
						spawned = false;	//Note has now been hit!
						game.danceCanvas.hitMiddle = false;
					}
				}
			}
			
			else	//one of the hit flags was true
			{
				offset2 = offset2 + 2;
				
				if( offset2 >= 4 )
				{
					hittable = false;
					respawn();
					game.danceCanvas.goodHit = true;
					game.danceCanvas.hitMade = true;
					game.danceCanvas.key6Held = 0;
					game.danceCanvas.hitTotal++;
					game.danceCanvas.streak++;
					game.danceCanvas.multiplier++;
					spawned = false;
					
					if(game.danceCanvas.hitTop)
					{
						game.danceCanvas.hitTop = false;
					}
					
					else
					{
						game.danceCanvas.hitBottom = false;
					}
				}
			}
		}
		
		//while a key is flagged as held, count the frames and clear the
		//held flag once the frame delay has passed:
		
		if(game.danceCanvas.key2Held == 1 && (kind == 1 || kind == 2 || kind == 3 || kind == 4 || kind == 5 ||
									kind == 11 || kind == 12 || kind == 13 || kind == 14 || kind == 15))
		{
			// Hold timing only applies to tap kinds. After more than 1 frame input is allowed
			// again. After more than 14 frames the key is treated as released. Only the first held
			// key in this chain is advanced per call.
			game.danceCanvas.key2Frames++;
			
			if(game.danceCanvas.key2Frames > 1)
			{
				game.danceCanvas.inputEnabled = true;
			}
			
			if(game.danceCanvas.key2Frames > 14)
			{

				// Clearing key2Frames lets the next press count from 0.
				game.danceCanvas.key2Held = 0;
				game.danceCanvas.key2Frames = 0;
			}
		}
		
		else if(game.danceCanvas.key8Held == 1 && (kind == 1 || kind == 2 || kind == 3 || kind == 4 || kind == 5 ||
									kind == 11 || kind == 12 || kind == 13 || kind == 14 || kind == 15))
		{
			game.danceCanvas.key8Frames++;
			
			if(game.danceCanvas.key8Frames > 1)
			{
				game.danceCanvas.inputEnabled = true;
			}
			
			if(game.danceCanvas.key8Frames > 14)
			{
				// inputEnabled is set here as well as above, so any path past 14 frames
				// leaves input enabled.
				game.danceCanvas.inputEnabled = true;
				
				game.danceCanvas.key8Held = 0;
				game.danceCanvas.key8Frames = 0;
			}
		}
		
		else if(game.danceCanvas.key4Held == 1 && (kind == 1 || kind == 2 || kind == 3 || kind == 4 || kind == 5 ||
									kind == 11 || kind == 12 || kind == 13 || kind == 14 || kind == 15))
		{
			game.danceCanvas.key4Frames++;
			
			if(game.danceCanvas.key4Frames > 1)
			{
				game.danceCanvas.inputEnabled = true;
			}
			
			if(game.danceCanvas.key4Frames > 14)
			{
				game.danceCanvas.inputEnabled = true;
				game.danceCanvas.key4Held = 0;
				game.danceCanvas.key4Frames = 0;
			}
		}
		
		else if(game.danceCanvas.key6Held == 1 && (kind == 1 || kind == 2 || kind == 3 || kind == 4 || kind == 5 ||
									kind == 11 || kind == 12 || kind == 13 || kind == 14 || kind == 15))
		{
			game.danceCanvas.key6Frames++;
			
			if(game.danceCanvas.key6Frames > 1)
			{
				game.danceCanvas.inputEnabled = true;
			}
			
			if(game.danceCanvas.key6Frames > 14)
			{
				game.danceCanvas.inputEnabled = true;
				game.danceCanvas.key6Held = 0;
				game.danceCanvas.key6Frames = 0;
			}
		}
		
		else if(game.danceCanvas.key5Held == 1 && (kind == 1 || kind == 2 || kind == 3 || kind == 4 || kind == 5 ||
									kind == 11 || kind == 12 || kind == 13 || kind == 14 || kind == 15))
		{
			game.danceCanvas.key5Frames++;
			
			if(game.danceCanvas.key5Frames > 1)
			{
				game.danceCanvas.inputEnabled = true;
			}
			
			if(game.danceCanvas.key5Frames > 14)
			{
				game.danceCanvas.inputEnabled = true;
				game.danceCanvas.key5Held = 0;
				game.danceCanvas.key5Frames = 0;
			}
		}
		
	}
	
	/**
	 * Return boolean value as to whether or not the corners or the centre of
	 * the note at (hitZoneMidX, hitZoneMidY) lie within the specified hit zone.
	 * The hit zone starts at (hitZoneX, hitZoneY), is 20 pixels wide and
	 * extraYBottom pixels high.
	 * <p>
	 * The result of this method will be used to set a flag for each "hit"
	 * regions (i.e. 'hitTop', 'hitMiddle', 'hitBottom') to be either true or
	 * false.
	 * @param hitZoneX The X position of the hit zone
	 * @param hitZoneY The Y position of the hit zone
	 * @param extraYTop Not used
	 * @param extraYBottom The height of the hit zone
	 * @param hitZoneMidX The X position of the note to test
	 * @param hitZoneMidY The Y position of the note to test
	 * @param xoffset Not used
	 * @param yoffset Not used
	 * @return true if the note is within the hit zone
	 */
	private static boolean inHitZone(int hitZoneX, int hitZoneY, int extraYTop, int extraYBottom,
										int hitZoneMidX, int hitZoneMidY, int xoffset, int yoffset)
	{
		// The note is treated as a 2x2 square at (hitZoneMidX, hitZoneMidY). The checks cover its
		// four corners and then its centre, and the first match wins. Bounds are strict, so a
		// point exactly on a zone edge does not count. extraYTop, xoffset and yoffset are not
		// read.
		boolean result = false;
		
		//this if statement will test for the top left corner of the note and
		//see if it is inside the actual target image residing on the screen:
		if( hitZoneMidX > hitZoneX && hitZoneMidX < hitZoneX + 20 &&
				hitZoneMidY > hitZoneY && hitZoneMidY < hitZoneY + extraYBottom )
		{
			// Example: a zone at x 10 takes note x 11 to 29. Note x 9 also passes, because its
			// right corner at 11 falls inside.
			result = true;
		}
		
		//here we test for the top right corner
		else if( hitZoneMidX + 2 > hitZoneX && hitZoneMidX + 2 < hitZoneX + 20 &&
						hitZoneMidY > hitZoneY && hitZoneMidY < hitZoneY + extraYBottom )
		{
			result = true;
		}
		
		//here we test for the bottom right corner
		else if( hitZoneMidX + 2 > hitZoneX && hitZoneMidX + 2 < hitZoneX + 20 &&
						hitZoneMidY + 2 > hitZoneY && hitZoneMidY + 2< hitZoneY + extraYBottom )
		{
			result = true;
		}
		
		//here we test for the bottom left corner
		else if( hitZoneMidX > hitZoneX && hitZoneMidX < hitZoneX + 20 &&
						hitZoneMidY + 2 > hitZoneY && hitZoneMidY + 2< hitZoneY + extraYBottom )
		{
			result = true;
		}
		
		//here we test for the centre of the note:
		else if( hitZoneMidX + 1 > hitZoneX && hitZoneMidX + 1 < hitZoneX + 20 &&
						hitZoneMidY + 1 > hitZoneY && hitZoneMidY + 1< hitZoneY + extraYBottom )
		{
			result = true;
		}
		
		return result;
	}
	
}
