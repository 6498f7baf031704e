/*
 * Draws and animates the player sprite as a state machine driven by the inherited frame field.
 * Each render call draws the pose for the current state from a sprite sheet and advances that
 * state's frame counter when its timer expires; it may also switch frame or change flags on the
 * owning GameScreen. loadImages fills the static sheets for GameScreen.stage and must run before
 * render reaches a state that uses them, because a sheet not loaded for the stage stays null or
 * holds an earlier stage's image. Most states time themselves on the shared "Hero" timer in
 * TimerRegistry, so a state that restarts it also resets the wait of whichever state follows,
 * while states 15, 17 and 18 use the static lastFrameTime instead. Frame counters and sheets are
 * static and shared by every Hero instance, and drawClipped shows one frame by clipping to its
 * rectangle and offsetting the whole sheet.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Hero extends Sprite {
	private static Image spareImage;
	/**
	 * Each sheet is static and set only by loadImages for the stage in play; nothing here clears
	 * them, so a field can still hold a sheet from an earlier stage.
	 */
	public static Image runImage = null;
	public static Image swimImage = null;
	public static Image jumpImage = null;
	public static Image fallImage = null;
	public static Image ropeClimbImage = null;
	public static Image stumbleImage = null;
	public static Image drawnImage = null;
	public static Image swimLeftImage = null;
	public static Image swimRightImage = null;
	public static Image waterEffectImage = null;
	public static Image standJumpImage = null;
	/**
	 * The owning screen, stored by the constructor. render reads currentEntity, entities, the
	 * platform positions, heroLane, rampUnit and cellSize from it, and writes its flags such as
	 * heroHit, actionDone, jumpKeyHeld, heroLeaping and screenState.
	 */
	private GameScreen world;
	
	/**
	 * How long the jump pose holds. State 2 sets it on every call to 1000 or 700, state 15 sets it
	 * to 1100 and state 17 to 300 or 200, so its value carries over from whichever of these ran
	 * last.
	 */
	private static long jumpTimeout = 1000L;
	/**
	 * How long the jump key must stay held in state 2 before the held pose is drawn: 750 ms, or
	 * 500 ms once the five-second BgSpeed rule applies.
	 */
	private static long landingDelay = 750L;
	/**
	 * Interval between run frames, reset on every state 1 call to 100 ms or 50 ms.
	 */
	private static long frameDelay = 100L;
	/**
	 * Clock reading taken for the lastFrameTime checks in states 15, 17 and 18.
	 */
	private static long currentTime = 0L;
	/**
	 * Time stamp for the timing of states 15, 17 and 18, kept apart from the "Hero" timer; state
	 * 17 also stamps it when it lands.
	 */
	public static long lastFrameTime = 0L;
	/**
	 * Current run frame, cycling 0 to 9 in state 1.
	 */
	private static int runFrame = 0;
	private static int jumpFrame = 0;
	/**
	 * Vertical position used for the run pose; it equals y except in stage 5 over a listed car
	 * segment.
	 */
	private int drawY = 0;
	/**
	 * Swim frame 0 to 3, each one quarter of the chosen swim sheet.
	 */
	private static int swimFrame = 0;
	/**
	 * Frame of state 4, counting from 0 up to 2 and then holding there; render does not reset it.
	 */
	public static int drawnFrame = 0;
	/**
	 * Step counter shared by states 5, 11, 16, 17 and 18, so a state entered while it holds a
	 * leftover value starts partway through its sequence.
	 */
	public static int animFrame = 0;
	private static int waterFrame = 0;
	/**
	 * Fall frame in stages 3 to 5, toggling between 0 and 1.
	 */
	private static int fallFrame = 0;
	/**
	 * Set on every state 10 call. In stage 3 the next state 1 call clears it instead of stepping x
	 * back by 5.
	 */
	public boolean stumbled;
	/**
	 * Stumble frame 0 to 6 for state 10; reaching 7 returns to running and resets it.
	 */
	private static int stumbleFrame = 0;
	/**
	 * Pairs of (source x, width) in the rope climb sheet. Climb frames 0 to 3 use the first four
	 * pairs; for example, frame 1 starts at x 22 and is 26 wide. The last pair (89, 31) is the
	 * rope-to-rope pose of states 6 and 7.
	 */
	public static int[] ropeFrameOffsets = new int[] {
		0, 22, 22, 26, 46, 23, 68, 21, 89, 31
	};

	/**
	 * Passes the fixed values 100, 240, 63, 50, 1 and false to the Sprite constructor in place of
	 * its own first six arguments, along with a null image, since render draws from the static
	 * sheets. Only maxX, maxY and canvas are used.
	 */
	public Hero(int startX, int startY, int frameWidth, int frameHeight, int frameCount, boolean visible, int maxX, int maxY, GameScreen canvas) {
		super(null, 100, 240, 63, 50, 1, false, 0, 0, maxX, maxY);
		this.world = canvas;
		// Starts in state 0, the stand pose.
		this.frame = 0;
	}

	/**
	 * Loads the sheets each stage needs, chosen by GameScreen.stage; a stage outside 0 to 5 loads
	 * nothing. Stages share field names, so stages 3 and 4 load jumpImage from different files
	 * into the same field.
	 */
	public static void loadImages() {
		try {
			switch (GameScreen.stage) {
			case 0:
				runImage = Image.createImage(("/hrun.png"));
				break;
			case 1:
				Hero.swimImage = Image.createImage(("/swim.png"));
				Hero.drawnImage = Image.createImage(("/drawn.png"));
				Hero.swimLeftImage = Image.createImage(("/swim_left.png"));
				Hero.swimRightImage = Image.createImage(("/swim_right.png"));
				Hero.waterEffectImage = Image.createImage(("/water_eff.png"));
				break;
			case 2:
				ropeClimbImage = Image.createImage(("/ropeclimb.png"));
				Hero.fallImage = Image.createImage(("/fall.png"));
				break;
			case 3:
				Hero.runImage = Image.createImage(("/hrun.png"));
				Hero.jumpImage = Image.createImage(("/jump.png"));
				Hero.fallImage = Image.createImage(("/fall.png"));
				Hero.stumbleImage = Image.createImage(("/stumble.png"));
				Hero.standJumpImage = Image.createImage(("/h_stand_jump.png"));
				break;
			case 4:
				Hero.runImage = Image.createImage(("/hrun.png"));
				Hero.standJumpImage = Image.createImage(("/h_stand_jump.png"));
				Hero.jumpImage = Image.createImage(("/L4jump.png"));
				Hero.fallImage = Image.createImage(("/fall.png"));
				Hero.stumbleImage = Image.createImage(("/stumble.png"));
				break;
			case 5:
				Hero.runImage = Image.createImage(("/hrun.png"));
				Hero.fallImage = Image.createImage(("/fall.png"));
				Hero.standJumpImage = Image.createImage(("/h_stand_jump.png"));
				break;
			}
		} catch (IOException iOException) {
			// A failed load prints its stack trace. The loads after it in the same case are
			// skipped, and those fields keep their previous values.
			iOException.printStackTrace();
		}
	}

	/**
	 * Draws the current state's pose and steps its animation, switching frame when a sequence
	 * ends. Returns true on every path that completes; the result of drawClipped is not passed on.
	 */
	public final boolean render(Graphics graphics) {
		// Each case is one state. A frame value with no case, such as 12, draws nothing and
		// returns true.
		switch (this.frame) {
		case 0: {
			// width and height are set only by some states. States that leave them alone keep the
			// size from the last state that set it.
			this.width = 23;
			this.height = 90;
			// Outside stage 5 the stand pose is drawn at x. Stage 5 draws it 10 pixels right and
			// raises it to the top of the car segment under x+10.
			if (GameScreen.stage != 5) {
					// drawRegion with transform 0 and anchor 0 draws the region untransformed with
					// its top-left at the given point. Unlike drawClipped, it does not change the
					// clip.
					graphics.drawRegion(standJumpImage, 0, 0, GameConfig.standFrameWidth, standJumpImage.getHeight(), 0, this.x, this.y, 0);
				} else {
					if (this.world.currentEntity.type == 14) {
						// Segment bounds are entity.x plus firstCarSegmentEnds[i], and firstCarRoofHeights[i] is the
						// rise. For example, firstCarSegmentEnds[0] 20 and firstCarRoofHeights[0] 30 draw the hero 20
						// pixels above y when x+10 is in [entity.x, entity.x+20). Past the listed
						// segments the hero is drawn at y.
						if (this.x + 10 >= this.world.currentEntity.x && this.x+10 < this.world.currentEntity.x + GameConfig.firstCarSegmentEnds[0]) {
							graphics.drawRegion(standJumpImage, 0, 0, GameConfig.standFrameWidth, standJumpImage.getHeight(), 0, this.x+10, this.y - GameConfig.firstCarRoofHeights[0] + 10, 0);
						} else if (this.x + 10 >= this.world.currentEntity.x + GameConfig.firstCarSegmentEnds[0] && this.x+10 < this.world.currentEntity.x + GameConfig.firstCarSegmentEnds[1]) {
							graphics.drawRegion(standJumpImage, 0, 0, GameConfig.standFrameWidth, standJumpImage.getHeight(), 0, this.x+10, this.y - GameConfig.firstCarRoofHeights[1] + 10, 0);
						} else if (this.x + 10 >= this.world.currentEntity.x + GameConfig.firstCarSegmentEnds[1] && this.x+10 < this.world.currentEntity.x + GameConfig.firstCarSegmentEnds[2]) {
							graphics.drawRegion(standJumpImage, 0, 0, GameConfig.standFrameWidth, standJumpImage.getHeight(), 0, this.x+10, this.y - GameConfig.firstCarRoofHeights[2] + 10, 0);
						} else {
							graphics.drawRegion(standJumpImage, 0, 0, GameConfig.standFrameWidth, standJumpImage.getHeight(), 0, this.x + 10, this.y, 0);
						}
					} else if (this.world.currentEntity.type == 15) {
						// Type 15 works the same way, with secondCarSegmentEnds as bounds and secondCarRoofHeights as
						// the rise.
						if (this.x + 10 >= this.world.currentEntity.x && this.x+10 < this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[0]) {
							graphics.drawRegion(standJumpImage, 0, 0, GameConfig.standFrameWidth, standJumpImage.getHeight(), 0, this.x+10, this.y - GameConfig.secondCarRoofHeights[0] + 10, 0);
						} else if (this.x + 10 >= this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[0] && this.x+10 < this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[1]) {
							graphics.drawRegion(standJumpImage, 0, 0, GameConfig.standFrameWidth, standJumpImage.getHeight(), 0, this.x+10, this.y - GameConfig.secondCarRoofHeights[1] + 10, 0);
						} else if (this.x + 10 >= this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[1] && this.x+10 < this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[2]) {
							graphics.drawRegion(standJumpImage, 0, 0, GameConfig.standFrameWidth, standJumpImage.getHeight(), 0, this.x+10, this.y - GameConfig.secondCarRoofHeights[2] + 10, 0);
						} else {
							graphics.drawRegion(standJumpImage, 0, 0, GameConfig.standFrameWidth, standJumpImage.getHeight(), 0, this.x + 10, this.y, 0);
						}
					} else {	
							graphics.drawRegion(standJumpImage, 0, 0, GameConfig.standFrameWidth, standJumpImage.getHeight(), 0, this.x + 10, this.y, 0);
					}
				}
				// A hit while standing is handled on the "Hero" timer every 100 ms. Outside stage
				// 5 it clears heroHit and starts running in state 1. In stage 5 heroHit stays set
				// and the hero keeps standing; only actionDone is cleared, and only when
				// blockedFlag is false.
				if (this.world.heroHit) {
					if (TimerRegistry.elapsedSince("Hero") > 100L) {
						TimerRegistry.restartTimer("Hero");
						if (GameScreen.stage != 5) {
							this.world.heroHit = false;
							this.frame = 1;
						} else {
							if (!this.world.blockedFlag) {
								this.world.actionDone = false;
							}
						}
						
					}
				}
				break;
		}
		case 1: {
			// Stage 4 sizes the running sprite to run frame 1 and prints the height on every call.
			// Stages 3 and 5 add 10 to that width, and other stages use a fixed 50 by 90.
			if (GameScreen.stage == 4) {
				this.width = GameConfig.runFrameWidths[1];
				this.height = runImage.getHeight();
				System.out.println(new StringBuffer().append("height : ").append(this.height).toString());
			} else if (GameScreen.stage == 3) {
				this.width = GameConfig.runFrameWidths[1] + 10;
				this.height = runImage.getHeight();
			} else if (GameScreen.stage == 5) {
				this.width = GameConfig.runFrameWidths[1] + 10;
				this.height = runImage.getHeight();
			} else {
				this.width = 50;
				this.height = 90;
			}
			// In stage 3 outside screenState 17 the hero drifts back 5 pixels per call while x is
			// at least 20, so x 22 becomes 17 and then stays. The first call after a stumble only
			// clears stumbled and does not step back.
			if (GameScreen.stage == 3 && this.world.screenState != 17) {
				if (this.stumbled) {
					this.stumbled = false;
				} else {
					if (this.x >= 20) {
						this.x -= 5;
					}

				}
			}
		
			this.world.actionDone = false;
			
			// In stages 3 and 5 outside screenState 17, once more than five seconds have passed on
			// the BgSpeed timer, run frames switch every 50 ms instead of 100. State 10 restarts
			// BgSpeed, so a stumble brings back the slower rate for the next five seconds.
			if (TimerRegistry.elapsedSince("BgSpeed") > 5000L && (GameScreen.stage == 3 || GameScreen.stage == 5) && (this.world.screenState != 17)) {
				frameDelay = 50L;
			} else {
				frameDelay = 100L;
			}
			
			// Stage 5 lifts the run pose by the same car segment rule as state 0, with five
			// segments for type 14 and six for type 15. currentEntity is read only when entities
			// is not empty.
			if (GameScreen.stage == 5  && this.world.entities.size() > 0 && this.world.screenState != 17) {	
				// If currentEntity is neither type 14 nor type 15, drawY is not assigned here and
				// keeps the value from the previous call.
				if (this.world.currentEntity.type == 14) {
					if (this.x + 10 >= this.world.currentEntity.x && this.x+10 < this.world.currentEntity.x + GameConfig.firstCarSegmentEnds[0]) {
						drawY = this.y - GameConfig.firstCarRoofHeights[0] + 10;
						System.out.println("1");
					} else if (this.x + 10 >= this.world.currentEntity.x + GameConfig.firstCarSegmentEnds[0] && this.x+10 < this.world.currentEntity.x + GameConfig.firstCarSegmentEnds[1]) {
						drawY = this.y - GameConfig.firstCarRoofHeights[1] + 10;	
						System.out.println("2");
					} else if (this.x + 10 >= this.world.currentEntity.x + GameConfig.firstCarSegmentEnds[1] && this.x+10 < this.world.currentEntity.x + GameConfig.firstCarSegmentEnds[2]) {
						drawY = this.y - GameConfig.firstCarRoofHeights[2] + 10;
						System.out.println("3");
					} else if (this.x + 10 >= this.world.currentEntity.x + GameConfig.firstCarSegmentEnds[2] && this.x+10 < this.world.currentEntity.x + GameConfig.firstCarSegmentEnds[3]) {
						drawY = this.y - GameConfig.firstCarRoofHeights[3] + 10;
						System.out.println("4");
					} else if (this.x + 10 >= this.world.currentEntity.x + GameConfig.firstCarSegmentEnds[3] && this.x+10 < this.world.currentEntity.x + GameConfig.firstCarSegmentEnds[4]) {
						drawY = this.y - GameConfig.firstCarRoofHeights[4] + 10;
						System.out.println("5");
					} else {
						drawY = this.y;
					}
				} else if (this.world.currentEntity.type == 15) {
					if (this.x + 10 >= this.world.currentEntity.x && this.x+10 < this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[0]) {
						drawY = this.y - GameConfig.secondCarRoofHeights[0] + 10;
					System.out.println("-1");
					} else if (this.x + 10 >= this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[0] && this.x+10 < this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[1]) {
						drawY = this.y - GameConfig.secondCarRoofHeights[1] + 10;
					System.out.println("-2");
					} else if (this.x + 10 >= this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[1] && this.x+10 < this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[2]) {
						drawY = this.y - GameConfig.secondCarRoofHeights[2] + 10;
					System.out.println("-3");
					} else if (this.x+10 >= this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[2] && this.x+10 < this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[3]) {
						drawY = this.y - GameConfig.secondCarRoofHeights[3] + 10;
					System.out.println("-4");
					} else if (this.x + 10 >= this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[3] && this.x+10 < this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[4]) {
						drawY = this.y - GameConfig.secondCarRoofHeights[4] + 10;
					System.out.println("-5");
					} else if (this.x + 10 >= this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[4] && this.x+10 < this.world.currentEntity.x + GameConfig.secondCarSegmentEnds[5]) {
						drawY = this.y - GameConfig.secondCarRoofHeights[5] + 10;
					System.out.println("-6");
					} else {
						drawY = this.y;
					}
				}
			} else {
				drawY = this.y;
			}
			// Cleared on each running call, together with actionDone above, so both are false
			// again after the first running frame.
			this.world.hitCounted = false;
			// Run frame n starts at the sum of runFrameWidths[0..n-1] and is runFrameWidths[n] wide;
			// frame 2 starts at runFrameWidths[0] + runFrameWidths[1]. Each frame also has its own x
			// shift, from 0 to -15.
			switch (Hero.runFrame) {
			case 0: {
				Hero.drawClipped(graphics, this.x, drawY, Hero.runImage, 0, 0, GameConfig.runFrameWidths[0], Hero.runImage.getHeight());
				break;
			}
			case 1: {
				Hero.drawClipped(graphics, this.x - 11, drawY, Hero.runImage, GameConfig.runFrameWidths[0], 0, GameConfig.runFrameWidths[1], Hero.runImage.getHeight());
				break;
			}
			case 2: {
				Hero.drawClipped(graphics, this.x - 14, drawY, Hero.runImage, GameConfig.runFrameWidths[0] + GameConfig.runFrameWidths[1], 0, GameConfig.runFrameWidths[2], Hero.runImage.getHeight());
				break;
			}
			case 3: {
				Hero.drawClipped(graphics, this.x - 10, drawY, Hero.runImage, GameConfig.runFrameWidths[0] + GameConfig.runFrameWidths[1] + GameConfig.runFrameWidths[2], 0, GameConfig.runFrameWidths[3], Hero.runImage.getHeight());
				break;
			}
			case 4: {
				Hero.drawClipped(graphics, this.x - 6, drawY, Hero.runImage, GameConfig.runFrameWidths[0] + GameConfig.runFrameWidths[1] + GameConfig.runFrameWidths[2] + GameConfig.runFrameWidths[3],
						0, GameConfig.runFrameWidths[4], Hero.runImage.getHeight());
				break;
			}
			case 5: {
				Hero.drawClipped(graphics, this.x - 3, drawY, Hero.runImage,
						GameConfig.runFrameWidths[0] + GameConfig.runFrameWidths[1] + GameConfig.runFrameWidths[2] + GameConfig.runFrameWidths[3] + GameConfig.runFrameWidths[4], 0, GameConfig.runFrameWidths[5],
						Hero.runImage.getHeight());
				break;
			}
			case 6: {
				Hero.drawClipped(graphics, this.x - 12, drawY, Hero.runImage,
						GameConfig.runFrameWidths[0] + GameConfig.runFrameWidths[1] + GameConfig.runFrameWidths[2] + GameConfig.runFrameWidths[3] + GameConfig.runFrameWidths[4] + GameConfig.runFrameWidths[5], 0, GameConfig.runFrameWidths[6],
						Hero.runImage.getHeight());
				break;
			}
			case 7: {
				Hero.drawClipped(graphics, this.x - 15, drawY, Hero.runImage, GameConfig.runFrameWidths[0] + GameConfig.runFrameWidths[1] + GameConfig.runFrameWidths[2] + GameConfig.runFrameWidths[3] + GameConfig.runFrameWidths[4]
						+ GameConfig.runFrameWidths[5] + GameConfig.runFrameWidths[6], 0, GameConfig.runFrameWidths[7], Hero.runImage.getHeight());
				break;
			}
			case 8: {
				Hero.drawClipped(graphics, this.x - 9, drawY, Hero.runImage, GameConfig.runFrameWidths[0] + GameConfig.runFrameWidths[1] + GameConfig.runFrameWidths[2] + GameConfig.runFrameWidths[3] + GameConfig.runFrameWidths[4] + GameConfig.runFrameWidths[5]
						+ GameConfig.runFrameWidths[6] + GameConfig.runFrameWidths[7], 0, GameConfig.runFrameWidths[8], Hero.runImage.getHeight());
				break;
			}
			case 9: {
				Hero.drawClipped(graphics, this.x - 6, drawY, Hero.runImage,
						GameConfig.runFrameWidths[0] + GameConfig.runFrameWidths[1] + GameConfig.runFrameWidths[2] + GameConfig.runFrameWidths[3] + GameConfig.runFrameWidths[4] + GameConfig.runFrameWidths[5] + GameConfig.runFrameWidths[6] + GameConfig.runFrameWidths[7] + GameConfig.runFrameWidths[8], 0, GameConfig.runFrameWidths[9],
						Hero.runImage.getHeight());
				
			}
			}
			// runFrame advances after frameDelay and wraps after 9. Ten frames at just over 100 ms
			// each take a little more than a second per cycle, or about half that at 50 ms.
			if (TimerRegistry.elapsedSince("Hero") > frameDelay) {
				TimerRegistry.restartTimer("Hero");
					if (++Hero.runFrame == 10) {
						Hero.runFrame = 0;
					}
			}
			break;
		}
		case 2: {
			// In stage 3 the jump sprite is jumpPoseFrame[1] + 10 wide and jumpPoseFrame[2] tall;
			// elsewhere it is a fixed 50 by 75.
			if (GameScreen.stage == 3) {
				this.width = GameConfig.jumpPoseFrame[1] + 10;
				this.height = GameConfig.jumpPoseFrame[2];
			} else {
				this.width = 50;
				this.height = 75;
			}
			if (GameScreen.stage == 5) {
				jumpTimeout = 1000L;
			}

			// The same 5-second rule holds the jump 700 ms instead of 1000, and the jump-key-held
			// pose needs 500 ms instead of 750. This overwrites the stage 5 value set just above.
			if (TimerRegistry.elapsedSince("BgSpeed") > 5000L &&(GameScreen.stage == 3 || GameScreen.stage == 5)) {
				jumpTimeout = 700L;
				landingDelay = 500L;
			} else {
				jumpTimeout = 1000L;
				landingDelay =  750L;
			}
			
			// Any hit flagged while in state 2 is cleared on the next call.
			if (this.world.heroHit) {
				this.world.heroHit = false;
			}
			
			// Holding the jump key for longer than landingDelay draws the pose at y-5. Otherwise it is
			// raised by jumpPoseRise, or by stage5JumpPoseRise in stage 5.
			if (this.world.jumpKeyHeld && TimerRegistry.elapsedSince("Hero") > landingDelay) {
				System.out.println("in jump");
				// The pose is the jumpPoseFrame[2] by jumpPoseFrame[3] region at source x
				// jumpPoseFrame[0], taken from the bottom rows of standJumpImage. A sheet 100 tall
				// with jumpPoseFrame[3] 60 gives rows 40 to 99.
				graphics.drawRegion(standJumpImage, GameConfig.jumpPoseFrame[0], standJumpImage.getHeight() - GameConfig.jumpPoseFrame[3], GameConfig.jumpPoseFrame[2], GameConfig.jumpPoseFrame[3], 0, this.x, this.y - 5, 0);
			} 
			else if (GameScreen.stage != 5) { 
					graphics.drawRegion(standJumpImage, GameConfig.jumpPoseFrame[0], standJumpImage.getHeight() - GameConfig.jumpPoseFrame[3], GameConfig.jumpPoseFrame[2], GameConfig.jumpPoseFrame[3], 0, this.x, this.y - GameConfig.jumpPoseRise, 0);
			} else {
				graphics.drawRegion(standJumpImage, GameConfig.jumpPoseFrame[0], standJumpImage.getHeight() - GameConfig.jumpPoseFrame[3], GameConfig.jumpPoseFrame[2], GameConfig.jumpPoseFrame[3], 0, this.x, this.y - GameConfig.stage5JumpPoseRise, 0);
			}

			// When the hold expires, a released jump key returns to running. If it is still
			// held and the hero is not falling, the landing spot is checked and then the state 11
			// leap begins.
			if (TimerRegistry.elapsedSince("Hero") > jumpTimeout) {
				// Restarting here, before the key is checked, starts the next state's wait from
				// now in both outcomes.
				TimerRegistry.restartTimer("Hero");
				jumpFrame = 0;
				if (!this.world.jumpKeyHeld) {
					this.frame = 1;
				} else {
					if (this.world.jumpKeyHeld && !this.world.isFalling) {
						if (this.world.leftPlatformLeads) {
							// While the left platform leads, the hero falls if x plus fallEdgeMargin stays short of
							// leftPlatformX, or if x lies past the first third of the ground image
							// after leftPlatformX but before rightPlatformX.
							if ((this.world.hero.x + GameConfig.fallEdgeMargin) < this.world.leftPlatformX) {
								this.world.startHeroFall();
							}
							if (this.world.hero.x > this.world.leftPlatformX + (GameScreen.groundImage.getWidth()/3) && this.world.hero.x < this.world.rightPlatformX) {
								this.world.startHeroFall();
							}
						} else if (this.world.rightPlatformLeads) {
							// While the right platform leads, the same two tests run with leftPlatformX and rightPlatformX
							// swapped.
							if ((this.world.hero.x + GameConfig.fallEdgeMargin) < this.world.rightPlatformX) {
									this.world.startHeroFall();
							}
							if (this.world.hero.x > this.world.rightPlatformX + (GameScreen.groundImage.getWidth()/3) && this.world.hero.x < this.world.leftPlatformX) {
								this.world.startHeroFall();
							}
						}
						
						// Checked again after the tests, so the leap to state 11 begins only while
						// isFalling is still false.
						if (!this.world.isFalling) {
							this.world.heroLeaping = true;
							this.frame = 11;
						}
					}
				}
			}
			break;
		}
		case 3: {
			// The swim sprite is one quarter of swimImage; each swim sheet holds four equal frames
			// side by side.
			this.width = swimImage.getWidth() / 4;
			this.height = swimImage.getHeight();
			// heroLane 0, 1 and 2 choose swimLeftImage, swimImage and swimRightImage. Any other
			// lane draws nothing, but the frame still advances.
			switch (this.world.heroLane) {
			case 0: {
				switch (swimFrame) {
				case 0: {
					Hero.drawClipped(graphics, this.x, this.y, swimLeftImage, 0, 0, swimLeftImage.getWidth() / 4, swimLeftImage.getHeight());
					break;
				}
				case 1: {
					// Frame n starts at n quarters of the sheet, so a sheet 200 wide puts frame 2
					// at source x 100, 50 pixels wide.
					Hero.drawClipped(graphics, this.x, this.y, swimLeftImage, swimLeftImage.getWidth() / 4 * swimFrame, 0, swimLeftImage.getWidth() / 4, swimLeftImage.getHeight());
					break;
				}
				case 2: {
					Hero.drawClipped(graphics, this.x, this.y, swimLeftImage, swimLeftImage.getWidth() / 4 * swimFrame, 0, swimLeftImage.getWidth() / 4, swimLeftImage.getHeight());
					break;
				}
				case 3: {
					Hero.drawClipped(graphics, this.x, this.y, swimLeftImage, swimLeftImage.getWidth() / 4 * swimFrame, 0, swimLeftImage.getWidth() / 4, swimLeftImage.getHeight());
					}
				
				}
				break;
			}
			case 1: {
				switch (swimFrame) {
				case 0: {
					Hero.drawClipped(graphics, this.x, this.y, swimImage, 0, 0, swimImage.getWidth() / 4, swimImage.getHeight());
					break;
				}
				case 1: {
					Hero.drawClipped(graphics, this.x, this.y, swimImage, swimImage.getWidth() / 4 * swimFrame, 0, swimImage.getWidth() / 4, swimImage.getHeight());
					break;
				}
				case 2: {
					Hero.drawClipped(graphics, this.x, this.y, swimImage, swimImage.getWidth() / 4 * swimFrame, 0, swimImage.getWidth() / 4, swimImage.getHeight());
					break;
				}
				case 3: {
					Hero.drawClipped(graphics, this.x, this.y, swimImage, swimImage.getWidth() / 4 * swimFrame, 0, swimImage.getWidth() / 4, swimImage.getHeight());
					}
				
				}
				break;
			}
			case 2: {
				switch (swimFrame) {
				case 0: {
					Hero.drawClipped(graphics, this.x, this.y, swimRightImage, 0, 0, swimRightImage.getWidth() / 4, swimRightImage.getHeight());
					break;
				}
				case 1: {
					Hero.drawClipped(graphics, this.x, this.y, swimRightImage, swimRightImage.getWidth() / 4 * swimFrame, 0, swimRightImage.getWidth() / 4, swimRightImage.getHeight());
					break;
				}
				case 2: {
					Hero.drawClipped(graphics, this.x, this.y, swimRightImage, swimRightImage.getWidth() / 4 * swimFrame, 0, swimRightImage.getWidth() / 4, swimRightImage.getHeight());
					break;
				}
				case 3: {
					Hero.drawClipped(graphics, this.x, this.y, swimRightImage, swimRightImage.getWidth() / 4 * swimFrame, 0, swimRightImage.getWidth() / 4, swimRightImage.getHeight());
				}
				}
				break;
			}
			}
			// Swim frames change every 200 ms and wrap after 3, so a full stroke takes just over
			// 800 ms.
			if (TimerRegistry.elapsedSince("Hero") > 200L) {
				TimerRegistry.restartTimer("Hero");
					if (++swimFrame == 4) {
						swimFrame = 0;
					}
			}
			break;
		}
		case 4: {
			switch (drawnFrame) {
			case 0: {
				// Every frame of state 4 draws the first quarter of drawnImage, 10 pixels left of
				// x and 22 below y. Frames 0 and 1 add the stuck effect on top.
				graphics.drawRegion(drawnImage, 0, 0, drawnImage.getWidth() / 4, drawnImage.getHeight(), 0, this.x - 10, this.y + 22, 0);
				// The stuck effect overlay shows only in frames 0 and 1.
				Hero.drawClipped(graphics, this.x + 10, this.y + 30, GameScreen.stuckEffectImage, 0, 0, GameConfig.stuckEffectFrameSizes[0], GameConfig.stuckEffectFrameSizes[1]);
				break;
			}
			case 1: {
				graphics.drawRegion(drawnImage, 0, 0, drawnImage.getWidth() / 4, drawnImage.getHeight(), 0, this.x - 10, this.y + 22, 0);
				// The second effect frame starts where the first ends, at
				// stuckEffectFrameSizes[0]. It is stuckEffectFrameSizes[2] wide and full height,
				// and is drawn 10 pixels left of the first.
				Hero.drawClipped(graphics, this.x, this.y + 30, GameScreen.stuckEffectImage, GameConfig.stuckEffectFrameSizes[0], 0, GameConfig.stuckEffectFrameSizes[2], GameScreen.stuckEffectImage.getHeight());
				break;
			}
			case 2: {
				graphics.drawRegion(drawnImage, 0, 0, drawnImage.getWidth() / 4, drawnImage.getHeight(), 0, this.x - 10, this.y + 22, 0);
				break;
			}
			}
			// After two 200 ms steps the frame holds at 2, so from then on state 4 shows only the
			// body with no effect. State 4 has no exit of its own.
			if (TimerRegistry.elapsedSince("Hero") > 200L) {
				TimerRegistry.restartTimer("Hero");
					if (drawnFrame != 2) {
						drawnFrame++;
					}
			}
			break;
		}
		case 9: {
			switch (GameScreen.stage) {
			case 2: {
				// Stage 2 draws ropeClimbImage from source x 37 to its right edge and returns at
				// once, without touching the Hero timer.
				Hero.drawClipped(graphics, this.x, this.y, ropeClimbImage, 37, 0, ropeClimbImage.getWidth() - 37, ropeClimbImage.getHeight());
				return true;
			}
			case 3:
			case 4:
			case 5:  
				// Stages 3 to 5 alternate two fall frames every 400 ms. Frame 0 is the first
				// fallFrameWidths[0] pixels; frame 1 starts there and is fallFrameWidths[1] wide.
				switch (fallFrame) {
					case 0: 
						Hero.drawClipped(graphics, this.x, this.y, fallImage, 0, 0, GameConfig.fallFrameWidths[0], Hero.fallImage.getHeight());
						break;
					case 1:
						Hero.drawClipped(graphics, this.x, this.y, fallImage, GameConfig.fallFrameWidths[0], 0, GameConfig.fallFrameWidths[1], Hero.fallImage.getHeight());
						break;
				}
				// The two fall frames alternate every 400 ms. State 9 never leaves itself.
				if (TimerRegistry.elapsedSince("Hero") > 400L) {
					TimerRegistry.restartTimer("Hero");
						if (fallFrame == 0) {
							fallFrame = 1;
						} else {
							fallFrame = 0;
						}
				}
				return true;
			// Stages outside 2 to 5 draw nothing in state 9.
			default: {
				return true;
			}
			}
		
		}
		case 5: {
			// Climb frame n uses pair n of ropeFrameOffsets as source x and width.
			switch (animFrame) {
			case 0: {
				Hero.drawClipped(graphics, this.x, this.y, ropeClimbImage, ropeFrameOffsets[0], 0, ropeFrameOffsets[1], ropeClimbImage.getHeight());
				break;
			}
			case 1: {
				Hero.drawClipped(graphics, this.x, this.y, ropeClimbImage, ropeFrameOffsets[2], 0, ropeFrameOffsets[3], ropeClimbImage.getHeight());
				break;
			}
			case 2: {
				Hero.drawClipped(graphics, this.x, this.y, ropeClimbImage, ropeFrameOffsets[4], 0, ropeFrameOffsets[5], ropeClimbImage.getHeight());
				break;
			}
			case 3: {
				Hero.drawClipped(graphics, this.x, this.y, ropeClimbImage, ropeFrameOffsets[6], 0, ropeFrameOffsets[7], ropeClimbImage.getHeight());
				}
			}
			if (TimerRegistry.elapsedSince("Hero") > 300L) {
				TimerRegistry.restartTimer("Hero");
					// Resetting to 0 and then incrementing makes the sequence after the first pass
					// 1, 2, 3, 1, 2, 3. Frame 0 shows only when state 5 is entered with animFrame
					// 0.
					if (animFrame == 3) {
						animFrame = 0;
					}
					++animFrame;
			}
			break;
		}
		case 6: {
			// Drawn halfway between rope heroRopeIndex-1 and rope heroRopeIndex; ropes at 100 and 140 put it 20
			// pixels right of x. After 200 ms, x snaps onto rope heroRopeIndex and climbing resumes. Needs
			// heroRopeIndex of at least 1.
			Hero.drawClipped(graphics, this.x + (GameConfig.ropeXPositions[GameConfig.heroRopeIndex] - GameConfig.ropeXPositions[GameConfig.heroRopeIndex - 1]) / 2, this.y, ropeClimbImage, ropeFrameOffsets[8], 0, ropeFrameOffsets[9], Hero.ropeClimbImage.getHeight());
			// Both rope-to-rope states hold their pose for 200 ms, then return to climbing in
			// state 5. x is set exactly onto the rope at heroRopeIndex, so any earlier offset in x
			// is discarded.
			if (TimerRegistry.elapsedSince("Hero") > 200L) {
				TimerRegistry.restartTimer("Hero");
				this.frame = 5;
				this.x = GameConfig.ropeXPositions[GameConfig.heroRopeIndex];
			}
			break;
		}
		case 7: {
			// Mirror of state 6: drawn half the gap to rope heroRopeIndex+1 to the left. heroRopeIndex+1 must be
			// a valid index into ropeXPositions.
			Hero.drawClipped(graphics, this.x - (GameConfig.ropeXPositions[GameConfig.heroRopeIndex + 1] - GameConfig.ropeXPositions[GameConfig.heroRopeIndex]) / 2, this.y, ropeClimbImage, ropeFrameOffsets[8], 0, ropeFrameOffsets[9], Hero.ropeClimbImage.getHeight());
			if (TimerRegistry.elapsedSince("Hero") > 200L) {
				TimerRegistry.restartTimer("Hero");
				this.frame = 5;
				this.x = GameConfig.ropeXPositions[GameConfig.heroRopeIndex];
			}
			break;
		}
		case 8: {
			// Holds climb frame 1 with no timer and no exit, so state 8 lasts until frame is
			// changed.
			Hero.drawClipped(graphics, this.x, this.y, ropeClimbImage, ropeFrameOffsets[2], 0, ropeFrameOffsets[3], Hero.ropeClimbImage.getHeight());
			break;
		}
		case 10: {
			stumbled = true;
			// Frames 4 to 6 replay strips 2, 1 and 0 in reverse, and the hit marker shows only on
			// frames 0 to 3. Stage 3 keeps the pose in place; other stages shift it right by 5,
			// 10, 15, 30, 25 and 20 pixels. The y offset lines up the bottom of the stumble sheet
			// with the bottom of the run sheet.
			switch (GameScreen.stage) {
			case 3: {
				switch (stumbleFrame) {
				case 0: {
					// The pose shifts right by a third of the obstacle image, so an obstacle 60
					// wide gives 20 pixels. With runImage 100 tall and stumbleImage 80, the y
					// offset is 20. The hit marker's bottom edge sits 10 pixels below y.
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3), this.y + (Hero.runImage.getHeight() - Hero.stumbleImage.getHeight()), stumbleImage, 0, 0, GameConfig.stumbleFrameStarts[0], Hero.stumbleImage.getHeight());
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3), this.y - GameScreen.hitMarkerImage.getHeight() + 10, GameScreen.hitMarkerImage, 0, 0, GameScreen.hitMarkerImage.getWidth(), GameScreen.hitMarkerImage.getHeight());
					break;
				}
				case 1: {
					// stumbleFrameStarts holds the end of each strip, so strip n runs from
					// stumbleFrameStarts[n-1] to stumbleFrameStarts[n]. With values 30 and 65,
					// strip 1 is 35 wide.
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3), this.y + (Hero.runImage.getHeight() - Hero.stumbleImage.getHeight()), Hero.stumbleImage, GameConfig.stumbleFrameStarts[0], 0, GameConfig.stumbleFrameStarts[1] - GameConfig.stumbleFrameStarts[0], Hero.stumbleImage.getHeight());
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3), this.y - GameScreen.hitMarkerImage.getHeight() + 10, GameScreen.hitMarkerImage, 0, 0, GameScreen.hitMarkerImage.getWidth(), GameScreen.hitMarkerImage.getHeight());
					break;
				}
				case 2: {
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3), this.y + (Hero.runImage.getHeight() - Hero.stumbleImage.getHeight()), stumbleImage, GameConfig.stumbleFrameStarts[1], 0, GameConfig.stumbleFrameStarts[2] - GameConfig.stumbleFrameStarts[1], Hero.stumbleImage.getHeight());
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3), this.y - GameScreen.hitMarkerImage.getHeight() + 10, GameScreen.hitMarkerImage, 0, 0, GameScreen.hitMarkerImage.getWidth(), GameScreen.hitMarkerImage.getHeight());
					break;
				}
				case 3: {
					// The last strip runs from stumbleFrameStarts[2] to the right edge of the
					// sheet.
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3), this.y + (Hero.runImage.getHeight() - Hero.stumbleImage.getHeight()), stumbleImage, GameConfig.stumbleFrameStarts[2],
							0, stumbleImage.getWidth() - GameConfig.stumbleFrameStarts[2], Hero.stumbleImage.getHeight());
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3), this.y - GameScreen.hitMarkerImage.getHeight() + 10, GameScreen.hitMarkerImage, 0, 0, GameScreen.hitMarkerImage.getWidth(), GameScreen.hitMarkerImage.getHeight());
					break;
				}
				case 4: {
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3), this.y + (Hero.runImage.getHeight() - Hero.stumbleImage.getHeight()), stumbleImage, GameConfig.stumbleFrameStarts[1], 0, GameConfig.stumbleFrameStarts[2] - GameConfig.stumbleFrameStarts[1], Hero.stumbleImage.getHeight());
					break;
				}
				case 5: {
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3), this.y + (Hero.runImage.getHeight() - Hero.stumbleImage.getHeight()), stumbleImage, GameConfig.stumbleFrameStarts[0], 0, GameConfig.stumbleFrameStarts[1] - GameConfig.stumbleFrameStarts[0], Hero.stumbleImage.getHeight());
					break;
				}
				case 6: {
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3), this.y + (Hero.runImage.getHeight() - Hero.stumbleImage.getHeight()), stumbleImage, 0, 0, GameConfig.stumbleFrameStarts[0], Hero.stumbleImage.getHeight());
					}
				
				}
				break;
			}
			default: {
				switch (stumbleFrame) {
				case 0: {
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3), this.y + (Hero.runImage.getHeight() - Hero.stumbleImage.getHeight()), stumbleImage, 0, 0, GameConfig.stumbleFrameStarts[0], Hero.stumbleImage.getHeight());
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3), this.y - GameScreen.hitMarkerImage.getHeight() + 10, GameScreen.hitMarkerImage, 0, 0, GameScreen.hitMarkerImage.getWidth(), GameScreen.hitMarkerImage.getHeight());
					break;
				}
				case 1: {
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3) + 5, this.y + (Hero.runImage.getHeight() - Hero.stumbleImage.getHeight()), Hero.stumbleImage, GameConfig.stumbleFrameStarts[0], 0, GameConfig.stumbleFrameStarts[1] - GameConfig.stumbleFrameStarts[0], Hero.stumbleImage.getHeight());
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3) + 5, this.y - GameScreen.hitMarkerImage.getHeight() + 10, GameScreen.hitMarkerImage, 0, 0, GameScreen.hitMarkerImage.getWidth(), GameScreen.hitMarkerImage.getHeight());
					break;
				}
				case 2: {
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3) + 10, this.y + (Hero.runImage.getHeight() - Hero.stumbleImage.getHeight()), stumbleImage, GameConfig.stumbleFrameStarts[1], 0, GameConfig.stumbleFrameStarts[2] - GameConfig.stumbleFrameStarts[1], Hero.stumbleImage.getHeight());
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3) + 10, this.y - GameScreen.hitMarkerImage.getHeight() + 10, GameScreen.hitMarkerImage, 0, 0, GameScreen.hitMarkerImage.getWidth(), GameScreen.hitMarkerImage.getHeight());
					break;
				}
				case 3: {
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3) + 15, this.y + (Hero.runImage.getHeight() - Hero.stumbleImage.getHeight()), stumbleImage, GameConfig.stumbleFrameStarts[2],
							0, stumbleImage.getWidth() - GameConfig.stumbleFrameStarts[2], Hero.stumbleImage.getHeight());
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3) + 15, this.y - GameScreen.hitMarkerImage.getHeight() + 10, GameScreen.hitMarkerImage, 0, 0, GameScreen.hitMarkerImage.getWidth(), GameScreen.hitMarkerImage.getHeight());
					break;
				}
				case 4: {
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3) + 30, this.y + (Hero.runImage.getHeight() - Hero.stumbleImage.getHeight()), stumbleImage, GameConfig.stumbleFrameStarts[1], 0, GameConfig.stumbleFrameStarts[2] - GameConfig.stumbleFrameStarts[1], Hero.stumbleImage.getHeight());
					break;
				}
				case 5: {
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3) + 25, this.y + (Hero.runImage.getHeight() - Hero.stumbleImage.getHeight()), stumbleImage, GameConfig.stumbleFrameStarts[0], 0, GameConfig.stumbleFrameStarts[1] - GameConfig.stumbleFrameStarts[0], Hero.stumbleImage.getHeight());
					break;
				}
				case 6: {
					Hero.drawClipped(graphics, this.x + (Obstacle.obstacleImage.getWidth() / 3) + 20, this.y + (Hero.runImage.getHeight() - Hero.stumbleImage.getHeight()), stumbleImage, 0, 0, GameConfig.stumbleFrameStarts[0], Hero.stumbleImage.getHeight());
					}
				
				}
				break;
			}
			}
			// Stumble frames change every 20 ms, so the seven frames pass in a little over 140 ms
			// before running resumes. Each step also clears heroHit and restarts BgSpeed, so the
			// faster run pace waits another five seconds.
			if (TimerRegistry.elapsedSince("Hero") > 20L) {
				TimerRegistry.restartTimer("Hero");
				if (++stumbleFrame == 7) {
					this.frame = 1;
					stumbleFrame = 0;
					System.out.println("Action completed");
				}
				
				this.world.heroHit = false;
				
				TimerRegistry.restartTimer("BgSpeed");
			}
			break;
		}
		case 11: {
			// Steps 0 to 5 show three strip frames, each held for two steps.
			switch (animFrame) {
			case 0:
			case 1: {
				if (this.world.leftPlatformLeads) {
					// The leap is drawn from leftPlatformX or rightPlatformX, not from the hero's own x.
					// Each strip frame shows for two 200 ms steps, and its source rows skip
					// leapFrameSourceY pixels at the top.
					Hero.drawClipped(graphics, this.world.leftPlatformX - GameConfig.moveStep, this.y + GameConfig.leapFrameYOffsets[0], Hero.jumpImage, 0, 0, GameConfig.leapFrameWidths[0], Hero.jumpImage.getHeight());
				} else {
					Hero.drawClipped(graphics, this.world.rightPlatformX - GameConfig.moveStep, this.y + GameConfig.leapFrameYOffsets[0], Hero.jumpImage, 0, 0, GameConfig.leapFrameWidths[0], Hero.jumpImage.getHeight());
				}
				break;
			}
			case 2:
			case 3: {
				if (this.world.leftPlatformLeads) {
					// The source rectangle starts leapFrameSourceY[0] rows down and is shortened
					// by the same amount, so it ends at the bottom of the sheet. A sheet 120 tall
					// with leapFrameSourceY[0] 20 reads rows 20 to 119.
					Hero.drawClipped(graphics, this.world.leftPlatformX - GameConfig.moveStep, this.y + GameConfig.leapFrameYOffsets[1], Hero.jumpImage, GameConfig.leapFrameWidths[0], GameConfig.leapFrameSourceY[0], GameConfig.leapFrameWidths[1], Hero.jumpImage.getHeight() - GameConfig.leapFrameSourceY[0]);
				} else {
					Hero.drawClipped(graphics, this.world.rightPlatformX - GameConfig.moveStep, this.y + GameConfig.leapFrameYOffsets[1], Hero.jumpImage, GameConfig.leapFrameWidths[0], GameConfig.leapFrameSourceY[0], GameConfig.leapFrameWidths[1], Hero.jumpImage.getHeight() - GameConfig.leapFrameSourceY[0]);
				}
				break;
			}
			case 4:
			case 5: {
				if (this.world.leftPlatformLeads) {
					// The third strip starts at the sum of the first two widths and skips
					// leapFrameSourceY[1] rows.
					Hero.drawClipped(graphics, this.world.leftPlatformX - GameConfig.moveStep, this.y + GameConfig.leapFrameYOffsets[2], Hero.jumpImage, GameConfig.leapFrameWidths[0] + GameConfig.leapFrameWidths[1], GameConfig.leapFrameSourceY[1], GameConfig.leapFrameWidths[2], Hero.jumpImage.getHeight() - GameConfig.leapFrameSourceY[1]);
				} else {
					Hero.drawClipped(graphics, this.world.rightPlatformX - GameConfig.moveStep, this.y + GameConfig.leapFrameYOffsets[2], Hero.jumpImage, GameConfig.leapFrameWidths[0] + GameConfig.leapFrameWidths[1], GameConfig.leapFrameSourceY[1], GameConfig.leapFrameWidths[2], Hero.jumpImage.getHeight() - GameConfig.leapFrameSourceY[1]);
				}
				break;
			}
			// Ends the leap: back to running with jumpKeyHeld and heroLeaping both cleared. Restarting the timer
			// here keeps the increment below from firing in the same call.
			case 6: {
				Hero.animFrame = 0;
				this.frame = 1;
				TimerRegistry.restartTimer("Hero");
				this.world.jumpKeyHeld = false;
				this.world.heroLeaping = false;
			}
			}
			// One step per 200 ms, so six steps take about 1.2 seconds before step 6 ends the
			// leap.
			if (TimerRegistry.elapsedSince("Hero") > 200L) {
				TimerRegistry.restartTimer("Hero");
				++Hero.animFrame;
			}
			break;
		}
		case 13: {
			// waterFrame steps by 3 while under 9 and by 1 after, so it goes 0, 3, 6, 9, 10, 11.
			// That shows three drawnImage frames and then three water effect frames, 300 ms each.
			switch (waterFrame) {
			case 0: {
				graphics.drawRegion(Hero.drawnImage, 0, 0, Hero.drawnImage.getWidth() / 4, drawnImage.getHeight(), 0, this.x - 10, this.y + 22, 0);
				break;
			}
			case 1:
			case 2:
			case 3:
			case 4: {
				graphics.drawRegion(Hero.drawnImage, Hero.drawnImage.getWidth() / 4, 0, Hero.drawnImage.getWidth() / 4, drawnImage.getHeight(), 0, this.x - 10, this.y + 22, 0);
				break;
			}
			case 5:
			case 6:
			case 7:
			case 8: {
				graphics.drawRegion(Hero.drawnImage, 2 * Hero.drawnImage.getWidth() / 4, 0, Hero.drawnImage.getWidth() / 4, drawnImage.getHeight(), 0, this.x - 10, this.y + 22, 0);
				break;
			}
			case 9: {
				Hero.drawClipped(graphics, this.x, this.y, Hero.waterEffectImage, 0, 0, waterEffectImage.getWidth() / 4, Hero.waterEffectImage.getHeight());
				break;
			}
			case 10: {
				Hero.drawClipped(graphics, this.x, this.y, Hero.waterEffectImage, waterEffectImage.getWidth() / 4, 0, waterEffectImage.getWidth() / 4, Hero.waterEffectImage.getHeight());
				break;
			}
			case 11: {
				Hero.drawClipped(graphics, this.x, this.y, Hero.waterEffectImage, 2 * Hero.waterEffectImage.getWidth() / 4, 0, waterEffectImage.getWidth() / 4, Hero.waterEffectImage.getHeight());
				break;
			}
			case 12: {
				Hero.drawClipped(graphics, this.x, this.y, Hero.waterEffectImage, 2 * Hero.waterEffectImage.getWidth() / 4 + Hero.waterEffectImage.getWidth() / 4, 0, waterEffectImage.getWidth() / 4, Hero.waterEffectImage.getHeight());
				}
			
			}
			if (TimerRegistry.elapsedSince("Hero") > 300L) {
				TimerRegistry.restartTimer("Hero");
				if (waterFrame < 9) {
					waterFrame += 3;
				} else {
					++waterFrame;
				}
				// Reaching 12 resets the frame to 0 and sets screenState 5 in the same call, about
				// 1.8 seconds after the sequence starts at 0.
				if (waterFrame == 12) {
					waterFrame = 0;
					this.world.screenState = 5;
				}
			}
			break;
		}
		case 14: {
			// Stand pose sized to the stand frame, with no timer and no exit.
			this.width = GameConfig.standFrameWidth;
			this.height = standJumpImage.getHeight();
			graphics.drawRegion(standJumpImage, 0, 0, this.width, standJumpImage.getHeight(), 0, this.x, this.y, 0);
			break;
		}
		case 15: {
			this.width = GameConfig.jumpPoseFrame[2];
			this.height = GameConfig.jumpPoseFrame[3];
			jumpTimeout = 1100L;
			if (this.world.heroHit) {
				this.world.heroHit = false;
			}

			// Draws the bottom-right jumpPoseFrame[2] by jumpPoseFrame[3] region of
			// standJumpImage, raised by a seventh of canvasHeight. canvasHeight 320 gives 45
			// pixels by integer division.
			graphics.drawRegion(standJumpImage, standJumpImage.getWidth() - this.width, standJumpImage.getHeight() - this.height, this.width, this.height, 0, this.x, this.y - GameConfig.canvasHeight / 7, 0);

			// Measured on lastFrameTime rather than the Hero timer, so entering state 15 needs a
			// fresh lastFrameTime, or the wait counts from an older stamp. While the jump key stays held,
			// the pose repeats for another 1100 ms.
			currentTime = System.currentTimeMillis();
			if (currentTime - lastFrameTime > jumpTimeout) {
				lastFrameTime = System.currentTimeMillis();
				jumpFrame = 0;
				if (!this.world.jumpKeyHeld) {
					this.frame = 1;
				}
			}
			break;
		}
		case 16: {
			
			// Height is taken from fallImage for every step, including the steps that draw from
			// jumpImage.
			this.height = Hero.fallImage.getHeight();

			switch (animFrame) {

			case 0: {
				this.width = GameConfig.fallFrameWidths[0];
				Hero.drawClipped(graphics, this.x, this.y - GameConfig.canvasHeight / 7, fallImage, GameConfig.fallFrameWidths[0], 0, this.width, this.height);
				break;
			}
			case 1: {
				// Step 1 draws the first hurdle frame 10 pixels right of x and 90 below y. Steps 2
				// and 3 take the next strips at x and y.
				Hero.drawClipped(graphics, this.x + 10, this.y + 90, jumpImage, 0, 0, GameConfig.hurdleJumpFrameWidths[0], this.height);
				break;
			}
			case 2: {
				Hero.drawClipped(graphics, this.x, this.y, jumpImage, GameConfig.hurdleJumpFrameWidths[0], 0, GameConfig.hurdleJumpFrameWidths[1], this.height);
				break;
			}
			case 3: {
				Hero.drawClipped(graphics, this.x, this.y, jumpImage, GameConfig.hurdleJumpFrameWidths[0] + GameConfig.hurdleJumpFrameWidths[1], 0, GameConfig.hurdleJumpFrameWidths[2], this.height);
				break;
			}
			case 4: {
				// Step 4 ends the jump and returns to running with heroHit, jumpKeyHeld and
				// heroLeaping cleared. The timer restart keeps the increment below from firing in
				// this call.
				Hero.animFrame = 0;
				this.frame = 1;
				TimerRegistry.restartTimer("Hero");
				this.world.heroHit = false;
				this.world.jumpKeyHeld = false;
				this.world.heroLeaping = false;
			}
			}
			// Steps change every 200 ms, so the jump runs about 800 ms before step 4.
			if (TimerRegistry.elapsedSince("Hero") > 200L) {
				TimerRegistry.restartTimer("Hero");
				++Hero.animFrame;
			}
			break;
		}
		case 17: {

			this.height = Hero.fallImage.getHeight();

			// Each pose holds for two steps. Steps 0 to 3 draw half a rampUnit plus 5 to the
			// right; steps 4 to 7 draw a full rampUnit to the right.
			switch (animFrame) {
			case 0:
			case 1: {
				this.width = GameConfig.fallFrameWidths[0];
				Hero.drawClipped(graphics, this.x + this.world.rampUnit / 2 + 5, this.y - this.height / 4 - 5, fallImage, GameConfig.fallFrameWidths[0], 0, this.width, this.height);
				break;
			}
			case 2:
			case 3: {
				this.width = GameConfig.hurdleJumpFrameWidths[0];
				Hero.drawClipped(graphics, this.x + this.world.rampUnit / 2 + 5, this.y - 5, jumpImage, 0, 0, GameConfig.hurdleJumpFrameWidths[0], this.height);
				break;
			}
			case 4:
			case 5: {
				this.width = GameConfig.hurdleJumpFrameWidths[1];
				Hero.drawClipped(graphics, this.x + this.world.rampUnit, this.y, jumpImage, GameConfig.hurdleJumpFrameWidths[0], 0, GameConfig.hurdleJumpFrameWidths[1], this.height);
				break;
			}
			case 6:
			case 7: {
				this.width = GameConfig.hurdleJumpFrameWidths[2];
				Hero.drawClipped(graphics, this.x + this.world.rampUnit, this.y, jumpImage, GameConfig.hurdleJumpFrameWidths[0] + GameConfig.hurdleJumpFrameWidths[1], 0, GameConfig.hurdleJumpFrameWidths[2], this.height);
				break;
			}
			case 8: {
				Hero.animFrame = 0;
				// Lands past the column: x moves by rampUnit plus three stage4ScrollStep. Stamping
				// lastFrameTime here keeps the timer below from advancing the reset frame in this
				// call.
				this.x += this.world.rampUnit + GameConfig.stage4ScrollStep * 3;
				this.world.heroHit = false;
				Hero.lastFrameTime = System.currentTimeMillis();
				this.frame = 1;
				this.world.sceneScrolling = true;
			}
			}
			currentTime = System.currentTimeMillis();
			// The first step waits 300 ms and the rest 200 ms, so step 8 is reached after about
			// 300 + 7 × 200 = 1700 ms.
			if (animFrame == 0) {
				jumpTimeout = 300;
			} else {
				jumpTimeout = 200;
			}
			if (currentTime - lastFrameTime > jumpTimeout) {
				lastFrameTime = System.currentTimeMillis();
				++Hero.animFrame;
				// Step 4 lifts the hero by hurdleJumpLifts[1]. Step 8 puts that back and lifts by
				// cellSize, so the net move is cellSize up; cellSize 30 ends 30 pixels higher.
				if (animFrame == 4) {
					this.y -= GameConfig.hurdleJumpLifts[1];
				}
				if (animFrame == 8) {
					this.y += GameConfig.hurdleJumpLifts[1];
					this.y -= this.world.cellSize;
				}
			}
			break;
		}
		case 18: {
			currentTime = System.currentTimeMillis();
			// Height follows the stumble sheet, and each step sets width to its own strip.
			this.height = Hero.stumbleImage.getHeight();

			
			switch (animFrame) {
			case 0: {
				this.width = GameConfig.stumbleFrameWidths[0];
				// The hit marker is drawn its own height above the sprite's top.
				Hero.drawClipped(graphics, this.x + (this.width - GameScreen.hitMarkerImage.getWidth()/2), this.y - GameScreen.hitMarkerImage.getHeight(), GameScreen.hitMarkerImage, 0, 0, GameScreen.hitMarkerImage.getWidth(), GameScreen.hitMarkerImage.getHeight());
				// Strip n starts at the sum of stumbleFrameWidths[0..n-1], unlike state 10, whose
				// stumbleFrameStarts holds end positions.
				Hero.drawClipped(graphics, this.x, this.y, stumbleImage, 0, 0, GameConfig.stumbleFrameWidths[0], this.height);
				break;
			}
			case 1: {
				this.width = GameConfig.stumbleFrameWidths[1];
				Hero.drawClipped(graphics, this.x + (this.width - GameScreen.hitMarkerImage.getWidth()/2), this.y - GameScreen.hitMarkerImage.getHeight(), GameScreen.hitMarkerImage, 0, 0, GameScreen.hitMarkerImage.getWidth(), GameScreen.hitMarkerImage.getHeight());
				Hero.drawClipped(graphics, this.x, this.y, stumbleImage, GameConfig.stumbleFrameWidths[0], 0, GameConfig.stumbleFrameWidths[1], this.height);
				break;
			}
			case 2: {
				this.width = GameConfig.stumbleFrameWidths[2];
				Hero.drawClipped(graphics, this.x + (this.width - GameScreen.hitMarkerImage.getWidth()/2), this.y - GameScreen.hitMarkerImage.getHeight(), GameScreen.hitMarkerImage, 0, 0, GameScreen.hitMarkerImage.getWidth(), GameScreen.hitMarkerImage.getHeight());
				Hero.drawClipped(graphics, this.x, this.y, stumbleImage, GameConfig.stumbleFrameWidths[0] + GameConfig.stumbleFrameWidths[1], 0, GameConfig.stumbleFrameWidths[2], this.height);
				break;
			}
			case 3: {
				this.width = GameConfig.stumbleFrameWidths[3];
				Hero.drawClipped(graphics, this.x + (this.width - GameScreen.hitMarkerImage.getWidth()/2), this.y - GameScreen.hitMarkerImage.getHeight(), GameScreen.hitMarkerImage, 0, 0, GameScreen.hitMarkerImage.getWidth(), GameScreen.hitMarkerImage.getHeight());
				Hero.drawClipped(graphics, this.x, this.y, stumbleImage, GameConfig.stumbleFrameWidths[0] + GameConfig.stumbleFrameWidths[1] + GameConfig.stumbleFrameWidths[2], 0, GameConfig.stumbleFrameWidths[3], this.height);
				break;
			}
			}
			// Four 200 ms steps, then back to running, with lastFrameTime stamped again on exit.
			if (currentTime - lastFrameTime > 200L) {
				lastFrameTime = System.currentTimeMillis();
				if (++animFrame == 4) {
					lastFrameTime = System.currentTimeMillis();
					this.frame = 1;
					animFrame = 0;
				}
			}
			break;
		}
		case 19: {
			
			graphics.drawRegion(runImage, 327, 0, 34, runImage.getHeight(), 0, this.x, this.y, 0);
			// Leaves for state 1 once the Duck timer passes a second, restarting it. If Duck was
			// last restarted more than a second before entering, state 19 lasts one call.
			if (TimerRegistry.elapsedSince("Duck") > 1000L) {
				TimerRegistry.restartTimer("Duck");
					this.frame = 1;
			}
		}
		}
		return true;
	}

	/**
	 * Moves 2*stepSize right while x is at most canvasWidth - swimImage width/5 - 10, so the last
	 * step can pass that bound by up to 2*stepSize. With limit 190 and stepSize 3, x goes from 190
	 * to 196. Needs swimImage, which only stage 1 loads.
	 */
	public final void moveRight() {
		if (this.x <= GameConfig.canvasWidth - (Hero.swimImage.getWidth()/5) - 10) {
			this.x += GameConfig.stepSize << 1;
		}
	}

	/**
	 * Moves left by 2*stepSize while x is above 0, so x can end below 0: x 4 with stepSize 3
	 * becomes -2. Unlike moveRight, it needs no sheet.
	 */
	public final void moveLeft() {
		if (this.x > 0) {
			this.x -= GameConfig.stepSize << 1;
		}
	}

	/**
	 * Same bound, step and swimImage need as moveRight.
	 */
	public final void advanceRight() {
		if (this.x <= GameConfig.canvasWidth - (Hero.swimImage.getWidth()/ 5) - 10) {
			this.x += GameConfig.stepSize << 1;
		}
	}

	/**
	 * Same rule as moveLeft.
	 */
	public final void retreatLeft() {
		if (this.x > 0) {
			this.x -= GameConfig.stepSize << 1;
		}
	}

	// Draws the region (srcX, srcY, clipWidth, clipHeight) of image at (x, y) through a clip rectangle.
	private static boolean drawClipped(Graphics graphics, int x, int y, Image image, int srcX, int srcY, int clipWidth, int clipHeight) {
		// Holds the result, which stays true unless drawing throws.
		boolean drawn = true;

		try {
			// setClip replaces the current clip rather than intersecting it. The sheet is drawn at
			// (x - srcX, y - srcY) with anchor 0, top-left, so the source point lands on (x, y)
			// and the clip hides the rest. For example, srcX 40 at x 100 places the sheet at 60
			// and shows clipWidth pixels from source column 40.
			graphics.setClip(x, y, clipWidth, clipHeight);
			graphics.drawImage(image, x - srcX, y - srcY, 0);
			// Restores a full-screen clip, canvasWidth wide and canvasHeight tall, so later drawing
			// is not cut to this frame. If drawImage throws, this line is skipped and the clip
			// stays at the frame rectangle.
			graphics.setClip(0, 0, GameConfig.canvasWidth, GameConfig.canvasHeight);
		} catch (Exception exception) {
			// On any exception the message is printed and false is returned.
			drawn = false;
			System.out.println(new StringBuffer().append("Eorr in drawClip").append(exception).toString());
		}
		return drawn;
	}
}
