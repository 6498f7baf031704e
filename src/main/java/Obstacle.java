/*
 * Draws and moves the hazards of each game stage, with a numeric type choosing the sprite sheet,
 * animation and motion. loadImages fills the static sheets for GameScreen.stage, and render for a
 * type needs the sheet that stage loads. Each frame, render cuts a strip from a sheet through
 * drawClip and advances static frame counters on TimerRegistry timers. update shifts the obstacle
 * down, left or with the stage 4 scroll, and sets clamped once it leaves the screen. Types 6 and 7
 * clear canvas.hitRecovering while drawn, type 25 reads canvas.rampUnit, and several scrolling
 * types read canvas.heroHit.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Position, size and the clamped flag come from Sprite; the type byte alone decides what render
 * draws and how update moves the obstacle.
 */
public final class Obstacle extends Sprite
{
	private static Image defaultImage = null;
	/**
	 * The sheets are static and shared by every obstacle; loadImages sets only those of the
	 * current stage and leaves the rest as they were.
	 */
	public static Image sharkImage = null;
	public static Image lighthouseImage = null;
	public static Image containerImage = null;
	/**
	 * Reassigned by stages 1, 4 and 5 from different files, so types 4, 13, 16 and 26 draw
	 * whatever sheet the current stage loaded.
	 */
	public static Image surviveImage = null;
	public static Image blocksImage = null;
	public static Image fireImage = null;
	public static Image kidImage = null;
	public static Image blastImage = null;
	public static Image obstacleImage = null;
	public static Image s3Image = null;
	public static Image carImage = null;
	public static Image brickImage = null;
	public static Image rampImage = null;
	public static Image boxImage = null;
	public static Image cementImage = null;
	
	/**
	 * render handles 1 to 18, 21 to 23, 25 to 29 and 32; any other value draws nothing but is
	 * still moved by update.
	 */
	public byte type;	
	/**
	 * -1 while the obstacle moves with the stage 4 climb scroll (updateScroll).
	 */
	public int moveState = -1;
	
	/**
	 * Loop positions 0 to 11 of the two type 1 sharks, with 12 as a rewind step; starting six
	 * apart puts them on opposite sides of the loop.
	 */
	public static byte step1 = 0;
	public static byte step2 = 6;
	/**
	 * Like the other static counters, one value serves every obstacle of its type, so all of them
	 * show the same frame and any one render call can advance it. This one cycles 0 to 4 for type
	 * 4.
	 */
	private static byte stuckFrame = 0;
	/**
	 * Frame 0 to 2 of the type 5 fire.
	 */
	public static byte fireFrame = 0;
	/**
	 * Which half of surviveImage type 13 shows, 0 or 1.
	 */
	private static byte surviveHalf;
	/**
	 * Frame 0 or 1 of type 6 blocks; blocksToggle2 does the same for type 7.
	 */
	private static byte blocksToggle = 0;
	private static byte blocksToggle2 = 0;
	/**
	 * Steps 0 to 6 of the type 9 blast, plus 7 for the pause between blasts.
	 */
	public static byte blastStep = 0;
	/**
	 * Left edge of the blast frame, set by render for steps 1 to 5.
	 */
	private int blastX;
	private GameScreen canvas;
	public static int[] offsets={-25, 90, 185, 230};
	/**
	 * Pairs of source x and width in blastImage for frames 0 to 3; frame 2, for example, starts at
	 * 65 and is 52 px wide.
	 */
	private static int[] blastOffsets = new int[] {0, 27, 27, 38, 65, 52, 117, 90};
	/**
	 * Pairs of source x and width in blocksImage: type 6 uses pairs 0 and 2, type 7 pairs 1 and 3,
	 * so type 7 first shows x 39 with width 70.
	 */
	public static int[] blocksOffsets = new int[]{0, 39, 39, 70, 109, 39, 148, 70};
	/**
	 * Sprite gets no image because render draws from the static sheets chosen by type.
	 */
	public Obstacle(int posX, int posY, int width, int height, int animSpeed, boolean isFinished, int boundsX,
			int boundsY, byte type, GameScreen canvas)
	{
		super(null, posX, posY, width, height, animSpeed,
				false, 0, 0, boundsX, boundsY);
		this.canvas = canvas;
		this.type = type;		
	}
	/**
	 * Loads only the sheets named for GameScreen.stage; a stage outside 1 to 5 loads nothing. On
	 * IOException the trace is printed and the remaining images of that stage stay as they were.
	 */
	public static void loadImages()
	{
		try
		{
			System.out.println("init res");
			switch(GameScreen.stage)
			{
			case 1:
				sharkImage = Image.createImage("/shark.png");
				lighthouseImage = Image.createImage("/lighthouse.png");
				containerImage = Image.createImage("/container.png");
				surviveImage = Image.createImage("/survive.png");
				break;
			case 2:
				blocksImage = Image.createImage("/blocks.png");
				fireImage = Image.createImage("/fire.png");
				kidImage = Image.createImage("/kid.png");
				blastImage = Image.createImage("/blast.png");
				break;
			case 3:
				obstacleImage = Image.createImage("/obs.png");
				s3Image = Image.createImage("/s3.png");
				break;
			case 4:
				brickImage = Image.createImage("/brick.png");
				rampImage = Image.createImage("/ramp.png");
				surviveImage = Image.createImage("/stuck.png");
				cementImage = Image.createImage("/cement.png");
				boxImage = Image.createImage("/box.png");
				break;	
			case 5:
				carImage = Image.createImage("/car.png");
				surviveImage = Image.createImage("/serv5.png");
				break;	
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Draws the obstacle for its type at (x, y). For animated types it steps the frame counter
	 * once its timer passes the interval, so the new frame shows from the next call. Returns true
	 * whatever drawClip reports.
	 */
	public final boolean render(Graphics g)
	{
		// Types 1, 4, 6, 7, 8, 9 and 13 all poll and restart the one Hurdles timer, so with
		// several on screen a restart by one delays the others' next frame.
		switch(type)
		{
		case 1:			
			// Cases 0 to 11 walk clockwise in quarter steps around a sharkLoopSize[0] by
			// sharkLoopSize[1] rectangle. Case k draws sharkImage segment (k+6)%12, whose source x is
			// the sum of sharkFrameWidths before it: case 0 starts at sharkFrameWidths[0..5] and shows segment
			// 6.
			switch(step1)
			{
			case 0:
				drawClip(g, x + (GameConfig.sharkLoopSize[0]/4 << 1), y, 
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2] +
						GameConfig.sharkFrameWidths[3]+GameConfig.sharkFrameWidths[4]+GameConfig.sharkFrameWidths[5], 0, 
						GameConfig.sharkFrameWidths[6], sharkImage.getHeight());
				break;
			case 1:
				drawClip(g, x + ((GameConfig.sharkLoopSize[0]/4) * 3), y,
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2] +
						GameConfig.sharkFrameWidths[3]+GameConfig.sharkFrameWidths[4]+GameConfig.sharkFrameWidths[5]+GameConfig.sharkFrameWidths[6],
						0, GameConfig.sharkFrameWidths[7], sharkImage.getHeight());
				break;
			case 2:
				drawClip(g, x + (GameConfig.sharkLoopSize[0]), y + (GameConfig.sharkLoopSize[1]/4),
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2] +
						GameConfig.sharkFrameWidths[3]+GameConfig.sharkFrameWidths[4]+GameConfig.sharkFrameWidths[5]+GameConfig.sharkFrameWidths[6] +
						GameConfig.sharkFrameWidths[7] , 0, GameConfig.sharkFrameWidths[8], sharkImage.getHeight());
				break;
			case 3:
				drawClip(g, x + (GameConfig.sharkLoopSize[0]), y + ((GameConfig.sharkLoopSize[1]/4) << 1),
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2] +
						GameConfig.sharkFrameWidths[3]+GameConfig.sharkFrameWidths[4]+GameConfig.sharkFrameWidths[5]+GameConfig.sharkFrameWidths[6] +
						GameConfig.sharkFrameWidths[7] + GameConfig.sharkFrameWidths[8], 0, GameConfig.sharkFrameWidths[9], sharkImage.getHeight());
				break;
			case 4:
				drawClip(g, x + (GameConfig.sharkLoopSize[0]), y + ((GameConfig.sharkLoopSize[1]/4) * 3),
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2] +
						GameConfig.sharkFrameWidths[3]+GameConfig.sharkFrameWidths[4]+GameConfig.sharkFrameWidths[5]+GameConfig.sharkFrameWidths[6] +
						GameConfig.sharkFrameWidths[7] + GameConfig.sharkFrameWidths[8] + GameConfig.sharkFrameWidths[9], 0,
						GameConfig.sharkFrameWidths[10], sharkImage.getHeight());
				break;
			case 5:
				drawClip(g, x + ((GameConfig.sharkLoopSize[0]/4) * 3), y + (GameConfig.sharkLoopSize[1]),
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2] +
						GameConfig.sharkFrameWidths[3]+GameConfig.sharkFrameWidths[4]+GameConfig.sharkFrameWidths[5]+GameConfig.sharkFrameWidths[6] +
						GameConfig.sharkFrameWidths[7] + GameConfig.sharkFrameWidths[8] + GameConfig.sharkFrameWidths[9] +
						GameConfig.sharkFrameWidths[10], 0, GameConfig.sharkFrameWidths[11],
						sharkImage.getHeight());
				break;
			case 6:
				drawClip(g, x + ((GameConfig.sharkLoopSize[0]/4) << 1), y + (GameConfig.sharkLoopSize[1]),
						sharkImage, 0, 0,
						GameConfig.sharkFrameWidths[0], sharkImage.getHeight());
				break;
			case 7:
				drawClip(g, x + (GameConfig.sharkLoopSize[0]/4), y + (GameConfig.sharkLoopSize[1]),
						sharkImage, GameConfig.sharkFrameWidths[0], 0,
						GameConfig.sharkFrameWidths[1], sharkImage.getHeight());
				break;
			case 8:
				drawClip(g, x, y + ((GameConfig.sharkLoopSize[1]/4) * 3),
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1], 0,
						GameConfig.sharkFrameWidths[2], sharkImage.getHeight());
				break;
			case 9:
				System.out.println("val " + (GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2]));
				drawClip(g, x, y + ((GameConfig.sharkLoopSize[1]/4) << 1),
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2],
						0, GameConfig.sharkFrameWidths[3], sharkImage.getHeight());
				break;
			case 10:
				System.out.println("val " + (GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2]+GameConfig.sharkFrameWidths[3]));
				drawClip(g, x, y + ((GameConfig.sharkLoopSize[1]/4)),
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2]+GameConfig.sharkFrameWidths[3],
						0, GameConfig.sharkFrameWidths[4], sharkImage.getHeight());
				break;
			case 11:
				drawClip(g, x + (GameConfig.sharkLoopSize[0]/4), y,
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2]+GameConfig.sharkFrameWidths[3] +
						GameConfig.sharkFrameWidths[4],
						0, GameConfig.sharkFrameWidths[5], sharkImage.getHeight());
				break;
			// Step 12 draws no shark and rewinds to 0; it is reached just after a tick restarts
			// the timer, so it normally lasts a single call.
			case 12:
				step1 = 0;
				break;
			}
			// The second shark reads the same twelve positions from step2.
			switch(step2)
			{
			case 0:
				drawClip(g, x + (GameConfig.sharkLoopSize[0]/4 << 1), y, 
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2] +
						GameConfig.sharkFrameWidths[3]+GameConfig.sharkFrameWidths[4]+GameConfig.sharkFrameWidths[5], 0, 
						GameConfig.sharkFrameWidths[6], sharkImage.getHeight());
				break;
			case 1:
				drawClip(g, x + ((GameConfig.sharkLoopSize[0]/4) * 3), y,
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2] +
						GameConfig.sharkFrameWidths[3]+GameConfig.sharkFrameWidths[4]+GameConfig.sharkFrameWidths[5]+GameConfig.sharkFrameWidths[6],
						0, GameConfig.sharkFrameWidths[7], sharkImage.getHeight());
				break;
			case 2:
				drawClip(g, x + (GameConfig.sharkLoopSize[0]), y + (GameConfig.sharkLoopSize[1]/4),
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2] +
						GameConfig.sharkFrameWidths[3]+GameConfig.sharkFrameWidths[4]+GameConfig.sharkFrameWidths[5]+GameConfig.sharkFrameWidths[6] +
						GameConfig.sharkFrameWidths[7] , 0, GameConfig.sharkFrameWidths[8], sharkImage.getHeight());
				break;
			case 3:
				drawClip(g, x + (GameConfig.sharkLoopSize[0]), y + ((GameConfig.sharkLoopSize[1]/4) << 1),
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2] +
						GameConfig.sharkFrameWidths[3]+GameConfig.sharkFrameWidths[4]+GameConfig.sharkFrameWidths[5]+GameConfig.sharkFrameWidths[6] +
						GameConfig.sharkFrameWidths[7] + GameConfig.sharkFrameWidths[8], 0, GameConfig.sharkFrameWidths[9], sharkImage.getHeight());
				break;
			case 4:
				drawClip(g, x + (GameConfig.sharkLoopSize[0]), y + ((GameConfig.sharkLoopSize[1]/4) * 3),
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2] +
						GameConfig.sharkFrameWidths[3]+GameConfig.sharkFrameWidths[4]+GameConfig.sharkFrameWidths[5]+GameConfig.sharkFrameWidths[6] +
						GameConfig.sharkFrameWidths[7] + GameConfig.sharkFrameWidths[8] + GameConfig.sharkFrameWidths[9], 0,
						GameConfig.sharkFrameWidths[10], sharkImage.getHeight());
				break;
			case 5:
				drawClip(g, x + ((GameConfig.sharkLoopSize[0]/4) * 3), y + (GameConfig.sharkLoopSize[1]),
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2] +
						GameConfig.sharkFrameWidths[3]+GameConfig.sharkFrameWidths[4]+GameConfig.sharkFrameWidths[5]+GameConfig.sharkFrameWidths[6] +
						GameConfig.sharkFrameWidths[7] + GameConfig.sharkFrameWidths[8] + GameConfig.sharkFrameWidths[9] +
						GameConfig.sharkFrameWidths[10], 0, GameConfig.sharkFrameWidths[11],
						sharkImage.getHeight());
				break;
			case 6:
				drawClip(g, x + ((GameConfig.sharkLoopSize[0]/4) << 1), y + (GameConfig.sharkLoopSize[1]),
						sharkImage, 0, 0,
						GameConfig.sharkFrameWidths[0], sharkImage.getHeight());
				break;
			case 7:
				drawClip(g, x + (GameConfig.sharkLoopSize[0]/4), y + (GameConfig.sharkLoopSize[1]),
						sharkImage, GameConfig.sharkFrameWidths[0], 0,
						GameConfig.sharkFrameWidths[1], sharkImage.getHeight());
				break;
			case 8:
				drawClip(g, x, y + ((GameConfig.sharkLoopSize[1]/4) * 3),
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1], 0,
						GameConfig.sharkFrameWidths[2], sharkImage.getHeight());
				break;
			case 9:
				System.out.println("val " + (GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2]));
				drawClip(g, x, y + ((GameConfig.sharkLoopSize[1]/4) << 1),
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2],
						0, GameConfig.sharkFrameWidths[3], sharkImage.getHeight());
				break;
			case 10:
				System.out.println("val " + (GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2]+GameConfig.sharkFrameWidths[3]));
				drawClip(g, x, y + ((GameConfig.sharkLoopSize[1]/4)),
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2]+GameConfig.sharkFrameWidths[3],
						0, GameConfig.sharkFrameWidths[4], sharkImage.getHeight());
				break;
			case 11:
				drawClip(g, x + (GameConfig.sharkLoopSize[0]/4), y,
						sharkImage, GameConfig.sharkFrameWidths[0]+GameConfig.sharkFrameWidths[1]+GameConfig.sharkFrameWidths[2]+GameConfig.sharkFrameWidths[3] +
						GameConfig.sharkFrameWidths[4],
						0, GameConfig.sharkFrameWidths[5], sharkImage.getHeight());
				break;
			case 12:
				step2 = 0;
				break;
			}
			// Both counters step on this one 700 ms tick and each rewinds the same way, so every
			// lap takes 12 ticks and the sharks stay six positions apart.
			if(TimerRegistry.elapsedSince("Hurdles") > 700)
			{
				TimerRegistry.restartTimer("Hurdles");
				step1 ++;
				step2 ++;
			}
			break;
		case 2:
			drawClip(g, x, y, lighthouseImage, 0, 0, lighthouseImage.getWidth(), lighthouseImage.getHeight());
			break;
		case 3:
			drawClip(g, x, y, containerImage, 0, 0, containerImage.getWidth(), containerImage.getHeight());
			break;
		case 4:
			// Frames 0 to 4 show the first strip, the middle strip, the first, the middle and the
			// last strip, each for over 500 ms.
			switch(stuckFrame)
			{
			case 0:
			case 2:
				drawClip(g, x, y,
						surviveImage, 0, 0,
						GameConfig.surviveFrameStarts[0], surviveImage.getHeight());
				break;				
			case 1:
			case 3:
				// The width reduces to surviveFrameStarts[1] - surviveFrameStarts[0], the span between the two
				// offsets.
				drawClip(g, (x - 35), y,
						surviveImage, GameConfig.surviveFrameStarts[0], 0,
						surviveImage.getWidth() - GameConfig.surviveFrameStarts[0] - 
						(surviveImage.getWidth() - GameConfig.surviveFrameStarts[1]), surviveImage.getHeight());
				break;
			// The last strip runs from surviveFrameStarts[1] to the right edge of the sheet.
			case 4:
				drawClip(g, x, y,
						surviveImage, GameConfig.surviveFrameStarts[1], 0,
						surviveImage.getWidth() - GameConfig.surviveFrameStarts[1], surviveImage.getHeight());
				break;
			}
			if(TimerRegistry.elapsedSince("Hurdles") > 500)
			{
				TimerRegistry.restartTimer("Hurdles");
				stuckFrame++;
				// After frame 4 the cycle restarts at 0, so the middle strip, drawn 35 px left,
				// appears twice in every five frames.
				if(stuckFrame == 5)
				{
					stuckFrame = 0;
				}
			}
			break;
		case 5:
			// Three equal strips: with a 90 px sheet each is 30 wide and frame 2 starts at 60.
			switch(fireFrame)
			{
			case 0:
				drawClip(g, x, y,
					fireImage, 0, 0,
					fireImage.getWidth()/3, fireImage.getHeight());
				break;
			case 1:
				drawClip(g, x, y,
						fireImage, fireImage.getWidth()/3, 0,
						fireImage.getWidth()/3, fireImage.getHeight());
				break;
			case 2:
				drawClip(g, x, y,
						fireImage, 2*fireImage.getWidth()/3, 0,
						fireImage.getWidth()/3, fireImage.getHeight());
				break;
			}
			// Fire has its own FireHurdles timer, so its 200 ms pace does not depend on the
			// Hurdles restarts.
			if(TimerRegistry.elapsedSince("FireHurdles") > 200)
			{
				TimerRegistry.restartTimer("FireHurdles");
				if(fireFrame == 2)
					fireFrame = 0;
				else
					fireFrame ++;
			}
			break;
		case 6:			
			// Drawing a type 6 block sets canvas.hitRecovering to false on every call while it is
			// visible.
			canvas.hitRecovering = false;
			{
				
				switch(blocksToggle)
				{
				case 0:
					drawClip(g, x, y,
						blocksImage, blocksOffsets[0], 0,
						blocksOffsets[1], blocksImage.getHeight());
					break;
				case 1:
					drawClip(g, x, y,
						blocksImage, blocksOffsets[4], 0,
						blocksOffsets[5], blocksImage.getHeight());
					break;
				}
				// Every 100 ms the frame flips and the block drops another 15 px, on top of the 7
				// px update adds per call.
				if(TimerRegistry.elapsedSince("Hurdles") > 100)
				{
					TimerRegistry.restartTimer("Hurdles");
					if(blocksToggle == 0)
					{
						blocksToggle = 1;
					}
					else
					{
						blocksToggle = 0;
					}
					// Once y passes canvasHeight the obstacle is flagged clamped, as in update.
					y += 15;
					if(y > GameConfig.canvasHeight)
					{
						clamped = true;
					}
				}
			}
			break;
		case 7:			
			// Same pattern as type 6 with the other two frames and its own toggle.
			canvas.hitRecovering = false;
			{
				
				switch(blocksToggle2)
				{
				case 0:
					drawClip(g, x, y,
						blocksImage, blocksOffsets[2], 0,
						blocksOffsets[3], blocksImage.getHeight());
					break;
				case 1:
					drawClip(g, x, y,
						blocksImage, blocksOffsets[6], 0,
						blocksOffsets[7], blocksImage.getHeight());
					break;
				}
				if(TimerRegistry.elapsedSince("Hurdles") > 100)
				{
					TimerRegistry.restartTimer("Hurdles");
					if(blocksToggle2 == 0)
					{
						blocksToggle2 = 1;
					}
					else
					{
						blocksToggle2 = 0;
					}
					y += 15;
					if(y > GameConfig.canvasHeight)
					{
						clamped = true;
					}
				}
			}
			break;
		// The left two thirds of kidImage is drawn every call: a 90 px sheet gives a 60 px body.
		case 8:
			drawClip(g, x, y,
					kidImage, 0, 0,
					2*kidImage.getWidth()/3, kidImage.getHeight());
			// The last third, raised by half the sheet height and placed at x plus two thirds, is
			// drawn only on the call where Hurdles passes 300 ms, so it flashes for one frame per
			// period.
			if(TimerRegistry.elapsedSince("Hurdles") > 300)
			{
				TimerRegistry.restartTimer("Hurdles");
				drawClip(g, x + 2*kidImage.getWidth()/3, y - kidImage.getHeight()/2,
						kidImage, 2*kidImage.getWidth()/3, 0,
						kidImage.getWidth() - 2*kidImage.getWidth()/3, kidImage.getHeight());
			}
			break;
		case 9:			
			// Steps 0 to 6 play frames 0, 1, 2, 3, 2, 1, 0 and move the left edge 0, 5, 15, 25,
			// 15, 5 and 0 px left as frames widen from 27 to 90 px; all sit 5 px above y.
			switch(blastStep)
			{
			case 0:
				drawClip(g, x, y - 5,
						blastImage, blastOffsets[0], 0,
						blastOffsets[1], blastImage.getHeight());
				break;
			case 1:
				blastX = x - 5;
				drawClip(g, blastX, y - 5,
						blastImage, blastOffsets[2], 0,
						blastOffsets[3], blastImage.getHeight());
				break;
			case 2:
				blastX = x - 15;
				drawClip(g, blastX, y - 5,
						blastImage, blastOffsets[4], 0,
						blastOffsets[5], blastImage.getHeight());
				break;
			case 3:
				blastX = x - 25;
				drawClip(g, blastX, y - 5,
						blastImage, blastOffsets[6], 0,
						blastOffsets[7], blastImage.getHeight());
				break;
			case 4:
				blastX = x - 15;
				drawClip(g, blastX, y - 5,
						blastImage, blastOffsets[4], 0,
						blastOffsets[5], blastImage.getHeight());
				break;
			case 5:
				blastX = x - 5;
				drawClip(g, blastX, y - 5,
						blastImage, blastOffsets[2], 0,
						blastOffsets[3], blastImage.getHeight());
				break;
			case 6:
				drawClip(g, x, y - 5,
						blastImage, blastOffsets[0], 0,
						blastOffsets[1], blastImage.getHeight());
				// Step 7 has no case, so after frame 0 shows once more nothing is drawn until the
				// 1000 ms pause below ends.
				blastStep = 7;
				break;
			}
			if(blastStep == 7)
			{
				if(TimerRegistry.elapsedSince("Hurdles") > 1000)
				{
					TimerRegistry.restartTimer("Hurdles");
					blastStep = 0;
				}
			}
			else
			{			
				// Steps 0 to 5 each last over 200 ms.
				if(TimerRegistry.elapsedSince("Hurdles") > 200)
				{
					TimerRegistry.restartTimer("Hurdles");
					blastStep ++;				
				}
			}
			break;
		case 10:
			// obstacleImage is split into consecutive obstacleFrameWidths segments: type 12 draws segment
			// 0, type 10 segment 1, type 17 segment 2 and type 18 segment 3.
			drawClip(g, x, y, obstacleImage, 
					GameConfig.obstacleFrameWidths[0], 0, GameConfig.obstacleFrameWidths[1], obstacleImage.getHeight());
			break;
		case 11:
			drawClip(g, x, y,
					s3Image, 0, 0,
					s3Image.getWidth(), s3Image.getHeight());
			break;
		case 12:
			// This segment is drawn 3 px lower than y.
			drawClip(g, x, y + 3, obstacleImage, 0,
					0, GameConfig.obstacleFrameWidths[0], obstacleImage.getHeight());
			break;
		case 13:
			// The two halves of surviveImage alternate every 300 ms.
			switch(surviveHalf)
			{
			case 0:
				drawClip(g, x, y,
						surviveImage, 0, 0,
						surviveImage.getWidth()/2, surviveImage.getHeight());		
				break;
			case 1:
				drawClip(g, x, y,
						surviveImage, surviveImage.getWidth()/2, 0,
						surviveImage.getWidth()/2, surviveImage.getHeight());
				break;			
			}
			if(TimerRegistry.elapsedSince("Hurdles") > 300)
			{
				TimerRegistry.restartTimer("Hurdles");
				if(surviveHalf == 1)
					surviveHalf = 0;
				else				
					surviveHalf = 1;						
			}
			
			break;
		case 14:
			// Type 14 shows carImage from 0 to firstCarSegmentEnds[4]; type 15 starts at that
			// column and is secondCarSegmentEnds[5] wide.
			drawClip(g, x, y,
					carImage, 0, 0,
					GameConfig.firstCarSegmentEnds[4], carImage.getHeight());
			break;
		case 15:
			drawClip(g, x, y,
					carImage, GameConfig.firstCarSegmentEnds[4], 0,
					GameConfig.secondCarSegmentEnds[5], carImage.getHeight());
			break;
		case 16:
			drawClip(g, x, y,
					surviveImage, 0, 0,
					surviveImage.getWidth(), surviveImage.getHeight());
			break;
		case 17:
			drawClip(g, x, y,
					obstacleImage, GameConfig.obstacleFrameWidths[0] + GameConfig.obstacleFrameWidths[1], 0,
					GameConfig.obstacleFrameWidths[2], obstacleImage.getHeight());
			break;
		case 18:
			drawClip(g, x, y,
					obstacleImage, GameConfig.obstacleFrameWidths[0] + 
					GameConfig.obstacleFrameWidths[1] + GameConfig.obstacleFrameWidths[2], 0,
					GameConfig.obstacleFrameWidths[3], obstacleImage.getHeight());
			break;
		case 21:
			// Types 21 and 29 both draw the whole brick sheet; type 23 draws the whole ramp, while
			// 22 draws only its left half.
			g.drawImage(brickImage, x, y, Graphics.TOP | Graphics.LEFT);
			break;
		case 22:
			drawClip(g, x, y,
					rampImage, 0, 0,
					rampImage.getWidth()/2, rampImage.getHeight());
			break;
		case 23:
			g.drawImage(rampImage, x, y, Graphics.TOP | Graphics.LEFT);
			break;
		// The visible width shrinks by half of canvas.rampUnit from the ramp's left half.
		case 25:
			drawClip(g, x, y, rampImage, 0, 0, rampImage.getWidth()/2 -
					canvas.rampUnit/2, rampImage.getHeight());
			break;
		case 26:
			g.drawImage(surviveImage, x, y, Graphics.TOP | Graphics.LEFT);
			break;
		case 27:
			g.drawImage(cementImage, x, y, Graphics.TOP | Graphics.LEFT);
			break;
		case 28:
			g.drawImage(boxImage, x, y, Graphics.TOP | Graphics.LEFT);
			break;
		case 29:
			g.drawImage(brickImage, x, y, Graphics.TOP | Graphics.LEFT);
			break;	
		case 32:
			// Type 32 clips the ramp sheet to the obstacle's own width and height.
			drawClip(g, x, y, rampImage, 0, 0, width, height);
			break;	
		}
		
		return true;
	}

	/**
	 * Moves the obstacle once per call by type and sets clamped when it leaves the screen; it
	 * never clears clamped and always returns true.
	 */
	public final boolean update() {

		
		switch(type)
		{
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:			
				// These drop 7 px per call; types 6 and 7 also drop 15 px per toggle in render.
				y = y + 7;
				if(y > GameConfig.canvasHeight)
				{
					clamped = true;
				}
				break;
			case 10:
			case 11:		
			case 12:	
			case 17:
			case 18:
				// While the hero is hit these scroll at a fixed 3 px. Otherwise the speed rises
				// with BgSpeed time: above 5000 ms groundScrollSpeeds[2], above 3000 ms groundScrollSpeeds[1], else
				// groundScrollSpeeds[0].
				if(canvas.heroHit == true)
				{
					x-=3;	
					
				}
				else
				{
					if(TimerRegistry.elapsedSince("BgSpeed") > 5000)
						x = x - GameConfig.groundScrollSpeeds[2];				
					else if(TimerRegistry.elapsedSince("BgSpeed") > 3000) 
						x = x - GameConfig.groundScrollSpeeds[1];	
					else
						x = x - GameConfig.groundScrollSpeeds[0];
				}
				// Flagged as soon as the left edge passes 0, before the right edge has left the
				// screen.
				if(x < 0)
				{
					clamped = true;
				}
				break;
			case 14:
			case 15:
			case 16:
				// These follow the same BgSpeed steps but keep scrolling while heroHit is true.
				if(TimerRegistry.elapsedSince("BgSpeed") > 5000)
					x = x - GameConfig.groundScrollSpeeds[2];				
				else if(TimerRegistry.elapsedSince("BgSpeed") > 3000) 
					x = x - GameConfig.groundScrollSpeeds[1];	
				else
					x = x - GameConfig.groundScrollSpeeds[0];
				// Flagged only once the whole width is off the left edge: with width 40, x of -39
				// stays and -41 is clamped.
				if(x + width < 0)
				{
					clamped = true;
				}
				break;
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 32:
				// Stage 4 pieces stand still while heroHit is true, and update never flags them
				// clamped.
				if(canvas.heroHit != true)
					x = x - GameConfig.stage4ScrollStep;
				break;
			default:
				// Types not listed above, including 1 to 4 and 13, fall by moveStep per call.
				y = y + GameConfig.moveStep;	
				if(y > GameConfig.canvasHeight)
				{
					clamped = true;
				}
				break;
		}
		
		return true;
	}
	// Draws the region of img starting at imgX through a clip window at (x, y), then restores the full-screen clip.
	private static boolean drawClip(Graphics g, int x, int y , 
			Image img, int imgX, int imgY, int clipWidth, int clipHeight)
	{
		boolean ret = true;
		try
		{
			// Example: x 50, imgX 109 and clipWidth 39 place the image at -59, so the window from
			// 50 to 88 shows sheet columns 109 to 147.
			g.setClip(x, y, clipWidth, clipHeight);
			g.drawImage(img, x - imgX, y, Graphics.TOP | Graphics.LEFT);
			// The clip is restored to the full page so later drawing on this Graphics is not cut
			// to the window.
			g.setClip(0, 0, GameConfig.pageWidth, GameConfig.canvasHeight);
		}
		catch(Exception e)
		{
			// Any exception from the clip or draw is logged and reported as false.
			ret = false;
			System.out.println("Eorr in drawClip" + e);
		}
		return ret;
	}

}
