import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Game canvas holding the play state and collision handling. It implements Runnable, so an
 * instance can be handed to a Thread.
 */
public final class GameScreen extends GameCanvas implements Runnable {

   private JHSMidlet midlet = null;

   private int counter = 0;

   private int counter2 =0;

   private int elapsedTime;

   public byte screenState;

   private Font font;

   /**
    * Static, so it is shared by every GameScreen instance. Type 26 reloads the stage held here.
    */
   public static byte stage=1;

   private int distanceTravelled;
   private int scrollX=0;
   private int bannerTimer =0;

   /**
    * These images are static, so one copy is shared by all instances rather than one per screen.
    */
   private static Image titleImage =null;
   private static Image skyImage =null;
   private static Image cloudImage =null;
   private static Image auxImageG =null;
   private static Image auxImageM =null;
   private static Image auxImageN =null;
   private static Image auxImageO =null;
   private static Image auxImageR =null;
   private static Image completeImage =null;
   private static Image cloudImage2 =null;
   public static Image arrowImage2 =null;
   private static Image scrollCursorImage =null;
   public static Image coinImage =null;

   private short hudMode=0;
   private byte frameIndex=0;

   short heroLane =1;

   private int bridgeOffset;

   private static Image colisAltImage =null;

   /**
    * Static and shared across instances. Many obstacle types decrement it, but only type 5 ends
    * the run, and only when it lands exactly on 0.
    */
   private static int healthLevel=0;
   private boolean forceEnd=false;
   private boolean isGameOver=false;
   public boolean isPaused=false;

   public Obstacle currentEntity;
   public Vector entities;
   public Hero hero;

   // Tests the hero against every obstacle in play and applies the effect of each hit.
   private void checkObstacles(Graphics g) {
      // The size is re-read on every pass. The currentEntity field still points at the last
      // obstacle examined once the loop ends.
      for (int i=0;i< entities.size();i++) {
         currentEntity = (Obstacle) entities.elementAt(i);

         switch (currentEntity.type){

            // For type 1, Obstacle.step1 and Obstacle.step2 each pick one of twelve anchor points.
            // The anchors sit at quarter steps of dialogSize around the rectangle's edge,
            // clockwise from top-middle (0) through the right side (2-4), the bottom (5-7) and the
            // left side (8-10) to top-quarter (11). The word table index is (step + 6) % 12, so
            // case 0 uses index 6 and case 6 uses index 0.
            case 1:
               switch (Obstacle.step1) {
                  case 0:
                     // dialogSize[0]/4<<1 is half the width after integer division, e.g. 100/4=25,
                     // then 25<<1=50. The hero box moves its left and top edges in by scoreSpacing
                     // but keeps its right and bottom edges: x=40, width=30, spacing=4 gives
                     // 44..70. The obstacle box starts wordHeights below the anchor and ends a
                     // full shark image height below it: image 40 and offset 12 give a box 28
                     // tall.
                     if(rectsOverlap(currentEntity.x+(GameConfig.dialogSize[0]/4<<1) , currentEntity.y+GameConfig.wordHeights[6],
                           GameConfig.wordWidths[6],
                           (Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[6]),
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing,  hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing
                     ))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 1:
                     if(rectsOverlap(currentEntity.x+GameConfig.dialogSize[0]/4*3 , currentEntity.y+ GameConfig.wordHeights[7], GameConfig.wordWidths[7],
                           (Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[7]),
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing,  hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 2:
                     if(rectsOverlap(currentEntity.x+GameConfig.dialogSize[0] , currentEntity.y+GameConfig.dialogSize[1]/4+ GameConfig.wordHeights[8], (Obstacle.sharkImage.getHeight()-GameConfig.wordWidths[8]),GameConfig.wordHeights[8],
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing,  hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing  )) {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 3:
                     if (rectsOverlap(currentEntity.x+GameConfig.dialogSize[0] , currentEntity.y+(GameConfig.dialogSize[1]/4<<1)+ GameConfig.wordHeights[9], (Obstacle.sharkImage.getHeight()-GameConfig.wordWidths[9]),GameConfig.wordHeights[9],
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing,  hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing)) {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 4:
                     if(rectsOverlap(currentEntity.x+GameConfig.dialogSize[0] , currentEntity.y+GameConfig.dialogSize[1]/4*3+ GameConfig.wordHeights[10], GameConfig.wordWidths[10],
                           (Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[10]),
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing,  hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing )) {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 5:
                     if(rectsOverlap(currentEntity.x+GameConfig.dialogSize[0]/4*3 , currentEntity.y+GameConfig.dialogSize[1]+ GameConfig.wordHeights[11], GameConfig.wordWidths[11],
                           (Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[11]),
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing, hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing)) {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 6:
                     if(rectsOverlap(currentEntity.x+(GameConfig.dialogSize[0]/4<<1) , currentEntity.y+GameConfig.dialogSize[1]+ GameConfig.wordHeights[0], GameConfig.wordWidths[0],
                           (Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[0]),
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing,  hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing)) {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 7:
                     if( rectsOverlap(currentEntity.x+GameConfig.dialogSize[0]/4 , currentEntity.y+GameConfig.dialogSize[1]+ GameConfig.wordHeights[1], GameConfig.wordWidths[1],
                           (Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[1]),
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing,  hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing)){
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 8:
                     if(rectsOverlap(currentEntity.x , currentEntity.y+GameConfig.dialogSize[1]/4*3 + GameConfig.wordHeights[2], GameConfig.wordWidths[2],
                           (Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[2]),
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing, hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing)) {
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 9:
                     if( rectsOverlap(currentEntity.x , currentEntity.y+ (GameConfig.dialogSize[1]/4<<1)+GameConfig.wordHeights[3], GameConfig.wordWidths[3],
                           (Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[3]),
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing,  hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing)) {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 10:
                     if( rectsOverlap(currentEntity.x , currentEntity.y+ GameConfig.dialogSize[1]/4+GameConfig.wordHeights[4],
                           GameConfig.wordWidths[4],
                           (Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[4]),
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing,  hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 11:
                     if(rectsOverlap(currentEntity.x+GameConfig.dialogSize[0]/4 , currentEntity.y+ GameConfig.wordHeights[5],
                           GameConfig.wordWidths[5],
                           (Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[5]),
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing, hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
               }
               // This second switch uses the same anchors, so two positions are tested each frame.
               // A hit from either one sets heroHit and frame 13.
               switch (Obstacle.step2) {
                  case 0:
                     if(rectsOverlap(currentEntity.x+(GameConfig.dialogSize[0]/4<<1) , currentEntity.y+ GameConfig.wordHeights[6], GameConfig.wordWidths[6],
                           Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[6],
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing, hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing)){
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 1:
                     if(rectsOverlap(currentEntity.x+GameConfig.dialogSize[0]/4*3 , currentEntity.y+ GameConfig.wordHeights[7],
                           GameConfig.wordWidths[7],
                           (Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[7]),
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing, hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing)){
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 2:
                     if(rectsOverlap(currentEntity.x+GameConfig.dialogSize[0] , currentEntity.y+GameConfig.dialogSize[1]/4+ GameConfig.wordHeights[8],
                           GameConfig.wordWidths[8],
                           Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[8],
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing, hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing)){
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 3:
                     if(rectsOverlap(currentEntity.x+GameConfig.dialogSize[0] , currentEntity.y+(GameConfig.dialogSize[1]/4<<1)+ GameConfig.wordHeights[9],
                           GameConfig.wordWidths[9],
                           Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[9],
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing, hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing)){
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 4:
                     if( rectsOverlap(currentEntity.x+GameConfig.dialogSize[0] , currentEntity.y+GameConfig.dialogSize[1]/4*3+ GameConfig.wordHeights[10],
                           GameConfig.wordWidths[10],
                           Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[10],
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing, hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 5:
                     if(rectsOverlap(currentEntity.x+GameConfig.dialogSize[0]/4*3 , currentEntity.y+ GameConfig.dialogSize[1]+GameConfig.wordHeights[11],
                           GameConfig.wordWidths[11],
                           Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[11],
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing, hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 6:
                     if(rectsOverlap(currentEntity.x+(GameConfig.dialogSize[0]/4<<1) , currentEntity.y+ GameConfig.dialogSize[1]+ GameConfig.wordHeights[0], GameConfig.wordWidths[0],
                           Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[0],
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing, hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 7:
                     if(rectsOverlap(currentEntity.x+GameConfig.dialogSize[0]/4 , currentEntity.y+GameConfig.dialogSize[1]+ GameConfig.wordHeights[1],
                           GameConfig.wordWidths[1],
                           Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[1],
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing, hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 8:
                     if(rectsOverlap(currentEntity.x , currentEntity.y+GameConfig.dialogSize[1]/4*3 + GameConfig.wordHeights[2],
                           GameConfig.wordWidths[2],
                           Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[2],
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing, hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing)) {
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 9:
                     if(rectsOverlap(currentEntity.x , currentEntity.y+(GameConfig.dialogSize[1]/4<<1)+GameConfig.wordHeights[3],
                           GameConfig.wordWidths[3],
                           Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[3],
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing, hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }

                     break;
                  case 10:
                     if(rectsOverlap(currentEntity.x , currentEntity.y+GameConfig.dialogSize[1]/4+ GameConfig.wordHeights[4],
                           GameConfig.wordWidths[4],
                           Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[4],
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing, hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
                  case 11:
                     if(rectsOverlap(currentEntity.x+GameConfig.dialogSize[0]/4 , currentEntity.y+ GameConfig.wordHeights[5],
                           GameConfig.wordWidths[5],
                           Obstacle.sharkImage.getHeight()-GameConfig.wordHeights[5],
                           hero.x + GameConfig.scoreSpacing, hero.y + GameConfig.scoreSpacing, hero.width-GameConfig.scoreSpacing, hero.height-GameConfig.scoreSpacing))
                     {
                        heroHit = true;
                        hero.frame = 13;
                     }
                     break;
               }
               break;

            case 2:
               // Once a type 14/15 block has set blockedFlag, types 2 and 3 are no longer tested.
               // The index i is passed so checkBlocked knows which obstacle matched.
               if (!blockedFlag) {
                  checkBlocked(hero.x,
                        hero.y +12,
                        (Hero.swimImage.getWidth()/4-15),
                        Hero.swimImage.getHeight(),
                        currentEntity.x,
                        currentEntity.y+84,
                        Obstacle.lighthouseImage.getWidth(),
                        21, i);
               }

               break;
            case 3:
               if(!blockedFlag)
                  checkBlocked( hero.x, hero.y +12, (Hero.swimImage.getWidth()/4-15), Hero.swimImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.containerImage.getWidth(), Obstacle.containerImage.getHeight(),i);
               break;

            case 4:
               // Type 4 fails on overlap, and also whenever the hero is above the obstacle's top
               // edge.
               if(rectsOverlap( hero.x,  hero.y, Hero.swimImage.getWidth()/4, Hero.swimImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.surviveImage.getWidth()/3, Obstacle.surviveImage.getHeight())){
                  failed=true;
               }
               // Whenever answerWrong is set here, the next test sets failed as well, because
               // hero.y is then already below currentEntity.y. It applies only while this is the
               // sole entity and the threshold is above 0.
               if (hero.y< currentEntity.y -  Hero.swimImage.getHeight() && currentEntity.y- Hero.swimImage.getHeight()>0 && entities.size()==1)
                  answerWrong =true;
               if(hero.y< currentEntity.y)
                  failed=true;
               break;

            case 5:
               // The three tests only raise hitPending. The shared block below applies the penalty
               // once per entity per frame, however many of the tests matched.
               if(rectsOverlap( hero.x, hero.y+10, 25,  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.fireImage.getWidth()/2, Obstacle.fireImage.getHeight()) && !forceEnd)
                  hitPending = true;

               // In frames 6 and 7 the hero box shifts right or left by half the gap between
               // neighbouring bar positions. For example, positions 80 and 120 give a shift of 20.
               // barGap must stay between 1 and length-2 for these lookups.
               if(  hero.frame==6 && rectsOverlap( hero.x+(GameConfig.barPositions[GameConfig.barGap] - GameConfig.barPositions[GameConfig.barGap-1])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight()-20) && !forceEnd)
                  hitPending = true;
               if(  hero.frame==7 && rectsOverlap( hero.x-(GameConfig.barPositions[GameConfig.barGap+1] - GameConfig.barPositions[GameConfig.barGap])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight()-20) && !forceEnd)
                  hitPending = true;
               // hitPending is cleared here, so the next obstacle starts from false.
               if (hitPending) {
                  healthLevel--;
                  counter = 1;
                  bridgeOffset = currentEntity.type;
                  isPaused = true;
                  hitPending = false;
                  // The test is equality. A level that was already below zero never sets forceEnd
                  // here. Once forceEnd is set, every test in this case is skipped, so health
                  // stops falling.
                  if(healthLevel==0){
                     forceEnd=true;
                  }

                  drawImagePart(g, hero.x, hero.y, arrowImage2, 0, 0, arrowImage2.getWidth(), arrowImage2.getHeight());
               }

               break;

            case 6:
               // Each of the three tests that matches calls startHeroFall and draws the marker, so
               // one frame can trigger up to three calls.
               if(rectsOverlap( hero.x, hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight()-20) && !forceEnd){
                  startHeroFall();
                  drawImagePart(g, hero.x, hero.y, arrowImage2, 0, 0, arrowImage2.getWidth(), arrowImage2.getHeight());
               }
               if(  hero.frame==6 && rectsOverlap( hero.x+(GameConfig.barPositions[GameConfig.barGap] - GameConfig.barPositions[GameConfig.barGap-1])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight()-20) && !forceEnd){
                  startHeroFall();
                  drawImagePart(g, hero.x, hero.y, arrowImage2, 0, 0, arrowImage2.getWidth(), arrowImage2.getHeight());
               }
               if(  hero.frame==7 && rectsOverlap( hero.x-(GameConfig.barPositions[GameConfig.barGap+1] - GameConfig.barPositions[GameConfig.barGap])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[1], Obstacle.blocksImage.getHeight()-20) && !forceEnd){
                  startHeroFall();
                  drawImagePart(g, hero.x, hero.y, arrowImage2, 0, 0, arrowImage2.getWidth(), arrowImage2.getHeight());
               }

               break;

            case 7:
               // Type 7 matches type 6 but uses blocksOffsets[3] and a height shortened by 25
               // instead of 20.
               if(rectsOverlap( hero.x,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y,  Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight()-25) && !forceEnd){
                  startHeroFall();
                  drawImagePart(g, hero.x, hero.y, arrowImage2, 0, 0, arrowImage2.getWidth(), arrowImage2.getHeight());
               }
               if(  hero.frame==6 && rectsOverlap( hero.x+(GameConfig.barPositions[GameConfig.barGap] - GameConfig.barPositions[GameConfig.barGap-1])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight()-25) && !forceEnd){
                  startHeroFall();
                  drawImagePart(g, hero.x, hero.y, arrowImage2, 0, 0, arrowImage2.getWidth(), arrowImage2.getHeight());
               }
               if(  hero.frame==7 && rectsOverlap( hero.x-(GameConfig.barPositions[GameConfig.barGap+1] - GameConfig.barPositions[GameConfig.barGap])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight()-25) && !forceEnd){
                  startHeroFall();
                  drawImagePart(g, hero.x, hero.y, arrowImage2, 0, 0, arrowImage2.getWidth(), arrowImage2.getHeight());
               }
               break;

            case 8:
               // The obstacle box starts at x=0 and spans the full page width, so only vertical
               // overlap matters.
               if(rectsOverlap( hero.x, hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), 0, currentEntity.y,  GameConfig.pageWidth, Obstacle.kidImage.getHeight()) && !forceEnd){
                  isGameOver=true;

               }

               break;

            case 9:

               // Overlap with the 37x44 core always ends the run.
               if(rectsOverlap( hero.x, hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y,  37,  44) && !forceEnd){
                  forceEnd=true;
               }
               // 87 = 25 + 37 + 25, so this is the core widened by 25 on each side. It ends the
               // run only while Obstacle.blastStep is 3.
               if(rectsOverlap( hero.x, hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x-25, currentEntity.y,  87,  44) && !forceEnd ){
                  if( Obstacle.blastStep ==3)
                     forceEnd=true;
               }
               if(  hero.frame==6 && rectsOverlap( hero.x+(GameConfig.barPositions[GameConfig.barGap] - GameConfig.barPositions[GameConfig.barGap-1])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight()-25) && !forceEnd){
                  forceEnd=true;

               }
               if(  hero.frame==7 && rectsOverlap( hero.x-(GameConfig.barPositions[GameConfig.barGap+1] - GameConfig.barPositions[GameConfig.barGap])/2,  hero.y,  Hero.ropeFrameOffsets[1],  Hero.ropeClimbImage.getHeight(), currentEntity.x, currentEntity.y, Obstacle.blocksOffsets[3], Obstacle.blocksImage.getHeight()-25) && !forceEnd){
                  forceEnd=true;

               }

               break;

            case 10:
               if (rectsOverlap(hero.x, hero.y, hero.width, hero.height, currentEntity.x, currentEntity.y, GameConfig.dropOffsets[1], currentEntity.height)) {

                  // Frames 2 and 10, heroHit and deathSoundPlayed all block the penalty. Setting
                  // frame 10 below keeps the same contact from counting again on the next frame.
                  if (hero.frame != 2 && !heroHit && hero.frame != 10 && !deathSoundPlayed) {

                     if (!deathSoundPlayed) {
                        healthLevel--;
                     }
                     System.out.println("her hel "+healthLevel);
                     heroHit = true;
                     deathSoundPlayed = true;

                     TimerRegistry.restartTimer("Hero");
                     hero.frame = 10;
                  }
               }
               break;

            case 11:
               if(rectsOverlap( hero.x, hero.y, hero.width, hero.height, currentEntity.x, currentEntity.y, Obstacle.s3Image.getWidth(), Obstacle.s3Image.getHeight()))
               {
                  failed = true;
               }

               break;

            case 12:
               // Both widths shrink by 10 before testing. After deathSoundPlayed is set, later
               // hits still switch to frame 10 and restart the "Hero" timer but cost no health.
               if(rectsOverlap( hero.x, hero.y,  hero.width - 10, hero.height, currentEntity.x, currentEntity.y, currentEntity.width - 10, currentEntity.height) && hero.frame != 2 && !heroHit && hero.frame != 10)
               {
                  if (!deathSoundPlayed) {
                     healthLevel--;
                  }
                  System.out.println("her hel "+healthLevel);

                  heroHit = true;
                  deathSoundPlayed = true;
                  TimerRegistry.restartTimer("Hero");
                  hero.frame = 10;
               }
               break;

            case 14:
            case 15:

               // The test is strict on both ends. insideObstacle is a single field shared by every
               // type 14/15 entity, so each one overwrites it.
               if (hero.x > currentEntity.x &&  hero.x < currentEntity.x+currentEntity.width ) {
                  insideObstacle = true;

               }
               // The probe is a 2-pixel strip at the obstacle's left edge covering its top half,
               // tested against a hero box shifted 25 left. It counts only in frame 1.
               if(rectsOverlap( hero.x-25, hero.y,  hero.width, hero.height, currentEntity.x, currentEntity.y,2, (currentEntity.height/2))
                     &&  hero.frame==1)
               {
                  System.out.println("Hero blocked");
                  // The penalty applies only if the hero has not already passed the left edge.
                  // Setting insideObstacle afterwards stops a repeat while contact lasts.
                  if (!insideObstacle) {
                     hero.frame=0;
                     heroHit = true;
                     healthLevel--;
                     // Setting blockedFlag turns off the type 2 and 3 checks above.
                     blockedFlag = true;
                     System.out.println("Hero blocked");
                     TimerRegistry.restartTimer("BgSpeed");
                  }
                  insideObstacle = true;

               } else {
                  insideObstacle = false;
               }

               break;

            case 16:

               if(rectsOverlap( hero.x, hero.y, hero.width, hero.height, currentEntity.x, currentEntity.y, Obstacle.surviveImage.getWidth(), Obstacle.surviveImage.getHeight()))
               {
                  failed = true;
               }

               break;

            case 17:
            case 18:
               if(rectsOverlap( hero.x, hero.y,  hero.width-10, hero.height, currentEntity.x, currentEntity.y, currentEntity.width-10, currentEntity.height) && hero.frame != 2 && !heroHit && hero.frame != 10)
               {
                  if (!deathSoundPlayed) {
                     healthLevel--;
                  }
                  System.out.println("her hel "+healthLevel);
                  heroHit = true;
                  deathSoundPlayed = true;
                  TimerRegistry.restartTimer("Hero");
                  hero.frame = 10;
               }
               break;

            case 21:
               if (rectsOverlap(hero.x, hero.y, hero.width, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height)) {
                  if (hero.frame == 15) {
                     // In frame 15 the marker is drawn 50 pixels higher, and the break skips the
                     // normal draw.
                     g.drawImage(colisAltImage, hero.x + (colisAltImage.getWidth() / 2), hero.y - 50 - (colisAltImage.getHeight() / 2), 0);
                     break;
                  }
                  g.drawImage(colisAltImage, hero.x + (colisAltImage.getWidth() / 2), hero.y - (colisAltImage.getHeight() / 2), 0);
               }
               break;

            case 22:
            case 25:
               // && binds tighter than ||, so this reads as (frame 1 and obstacle above the hero)
               // or (frame 15, hero right of the obstacle's x, and raised hero bottom below the
               // obstacle's top).
               if(hero.frame==1  && currentEntity.y < hero.y || hero.frame==15 && hero.x > currentEntity.x && hero.y-GameConfig.pageHeight/7 + hero.height > currentEntity.y)
               {


                  // Frame 15 treats the hero as raised by pageHeight/7, e.g. 320/7=45. Switching
                  // to frame 9 makes the frame tests below fail, so health drops at most once per
                  // entity per frame.
                  if(hero.frame==15 && hero.x > currentEntity.x && hero.y-GameConfig.pageHeight/7 + hero.height > currentEntity.y){
                     g.drawImage(colisAltImage, hero.x + (colisAltImage.getWidth() / 2), hero.y - GameConfig.pageHeight/7 - (colisAltImage.getHeight() / 2), 0);
                     animTick = i;
                     hero.frame = 9;
                     actionDone = false;
                     healthLevel--;
                  }
                  // Only the left half of the hero's width is tested.
                  if (rectsOverlap(hero.x, hero.y, (hero.width / 2), hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height)) {
                     if(hero.frame==1){
                        g.drawImage(colisAltImage, hero.x + (colisAltImage.getWidth() / 2), hero.y - (colisAltImage.getHeight() / 2), 0);
                        animTick = i;
                        hero.frame = 9;
                        actionDone = false;
                        healthLevel--;
                     } else if (hero.frame==15) {
                        g.drawImage(colisAltImage, hero.x + (colisAltImage.getWidth() / 2), hero.y - (colisAltImage.getHeight() / 2), 0);
                        animTick = i;
                        hero.frame = 9;
                        actionDone = false;
                        healthLevel--;
                     }
                  }
               }
               break;

            case 23:
               if(rectsOverlap( hero.x, hero.y, hero.width, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height))
               {
               }
               break;

            case 24:
               // A raised hero (frame 15) only switches to frame 9 on overlap and skips the
               // push-back below.
               if (hero.frame == 15) {
                  if (rectsOverlap(hero.x, hero.y - GameConfig.pageHeight/7, hero.width/2, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height)) {
                     hero.frame = 9;
                  }
                  break;
               }
               // Nothing happens if hero.x is strictly inside the obstacle's span, or if a strip
               // bonusSpacing wide just left of hero.x misses the obstacle.
               if (hero.x > currentEntity.x &&  hero.x < currentEntity.x+currentEntity.width
                     || !rectsOverlap( hero.x-GameConfig.bonusSpacing, hero.y, GameConfig.bonusSpacing,  hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height))
               {
                  break;
               }
               // The hero is pushed 10 pixels right per frame while the strip still touches the
               // obstacle.
               hero.x=hero.x+10;
               System.out.println( "---------------");
               System.out.println( "hero.xPosition : "+hero.x);
               System.out.println( "hero.yPosition : "+hero.y);
               System.out.println( "hero.width : "+ GameConfig.letterWidths[0]);
               System.out.println( "hero.height : "+ hero.height);
               System.out.println( "hurdles.xPosition : "+currentEntity.x);
               System.out.println( "hurdles.yPosition : "+currentEntity.y);
               System.out.println( "hurdles.width : "+currentEntity.width);
               System.out.println( "hurdles.height : "+currentEntity.height);
               System.out.println( "---------------");
               hero.frame=9;
               break;

            case 26:
               if (rectsOverlap(hero.x, hero.y, hero.width, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height)) {
                  failed = true;
                  // Contact restarts the stage: the stage data is cleared, the level is reset, the
                  // "MainGame" timer restarts, the current stage is reloaded, and screenState
                  // becomes 4, in that order.
                  GameConfig.stageData[2] = 0;
                  resetLevel();
                  TimerRegistry.restartTimer("MainGame");
                  // There is no return, so the loop carries on over entities after the reload.
                  loadStage(stage);
                  screenState = 4;
               }
               break;

            case 27:
            case 28:
            case 29:
               if (hero.frame == 15) {
                  // The animTick != i guard charges an obstacle once while contact lasts. It
                  // re-arms only after another entity takes animTick.
                  if (rectsOverlap(hero.x, hero.y - GameConfig.pageHeight/7, hero.width/2, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height) && animTick != i) {
                     animTick = i;
                     TimerRegistry.restartTimer("Hero");
                     hero.frame = 18;
                     healthLevel--;
                  }
                  break;
               }
               // On the ground, only frame 1 is charged, and the obstacle's width is reduced by
               // iconSize.
               if (rectsOverlap(hero.x, hero.y, hero.width/2, hero.height, currentEntity.x, currentEntity.y, currentEntity.width - GameConfig.iconSize, currentEntity.height) && animTick != i
                     && hero.frame == 1) {
                  animTick = i;
                  TimerRegistry.restartTimer("Hero");
                  hero.frame = 18;
                  healthLevel--;
               }
               break;

            case 30:
               if (hero.frame == 15) {
                  if (rectsOverlap(hero.x, hero.y - GameConfig.pageHeight/7, hero.width/2, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height)) {
                     hero.frame = 9;
                  }
                  break;
               }
               // Type 30 works like type 24 but uses a fixed 16-pixel strip and never pushes the
               // hero.
               if (hero.x > currentEntity.x &&  hero.x < currentEntity.x+currentEntity.width
                     || !rectsOverlap( hero.x-16, hero.y, 16,  hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height))
               {
                  break;
               }
               System.out.println( "---------------");
               System.out.println( "hero.xPosition : "+hero.x);
               System.out.println( "hero.yPosition : "+hero.y);
               System.out.println( "hero.width : "+ GameConfig.letterWidths[0]);
               System.out.println( "hero.height : "+ hero.height);
               System.out.println( "hurdles.xPosition : "+currentEntity.x);
               System.out.println( "hurdles.yPosition : "+currentEntity.y);
               System.out.println( "hurdles.width : "+currentEntity.width);
               System.out.println( "hurdles.height : "+currentEntity.height);
               System.out.println( "---------------");
               hero.frame=9;
               break;

            case 31:
               if (hero.frame == 15) {
                  if (rectsOverlap(hero.x, hero.y - GameConfig.pageHeight/7, hero.width/2, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height)) {
                     hero.frame = 9;
                  }
                  break;
               }
               if (hero.x > currentEntity.x &&  hero.x < currentEntity.x+currentEntity.width
                     || !rectsOverlap( hero.x-GameConfig.bonusSpacing, hero.y, GameConfig.bonusSpacing,  hero.height, currentEntity.x, currentEntity.y, currentEntity.width/2, currentEntity.height))
               {
                  break;
               }
               hero.x=hero.x+10;
               System.out.println( "---------------");
               System.out.println( "hero.xPosition : "+hero.x);
               System.out.println( "hero.yPosition : "+hero.y);
               System.out.println( "hero.width : "+ GameConfig.letterWidths[0]);
               System.out.println( "hero.height : "+ hero.height);
               System.out.println( "hurdles.xPosition : "+currentEntity.x);
               System.out.println( "hurdles.yPosition : "+currentEntity.y);
               System.out.println( "hurdles.width : "+currentEntity.width);
               System.out.println( "hurdles.height : "+currentEntity.height);
               System.out.println( "---------------");
               hero.frame=9;
               break;

            case 32:

               if (hero.frame==1  && currentEntity.y < hero.y || hero.frame==15 && hero.x > currentEntity.x && hero.y-GameConfig.pageHeight/7 + hero.height >currentEntity.y)
               {

                  if(hero.frame==15 && hero.x > currentEntity.x && hero.y-GameConfig.pageHeight/7 + hero.height > currentEntity.y){
                     g.drawImage(colisAltImage, hero.x + (colisAltImage.getWidth() / 2), hero.y -GameConfig.pageHeight/7 - (colisAltImage.getHeight() / 2), 0);
                     animTick = i;
                     hero.frame = 9;
                     actionDone = false;
                     healthLevel--;
                  }
                  // For type 32 the hero box is moved a full hero width to the left of hero.x.
                  if (rectsOverlap(hero.x -hero.width, hero.y, hero.width, hero.height, currentEntity.x, currentEntity.y, currentEntity.width, currentEntity.height)) {

                     if(hero.frame==1){

                        g.drawImage(colisAltImage, hero.x + (colisAltImage.getWidth() / 2), hero.y - (colisAltImage.getHeight() / 2), 0);
                        animTick = i;
                        hero.frame = 9;
                        actionDone = false;
                        healthLevel--;
                     } else if (hero.frame==15) {

                        g.drawImage(colisAltImage,hero.x + (colisAltImage.getWidth() / 2), hero.y - (colisAltImage.getHeight() / 2), 0);
                        animTick = i;
                        hero.frame = 9;
                        actionDone = false;
                        healthLevel--;
                     }
                  }
               }
               break;

            // Types not listed here have no effect.
            default:
               break;
         }
      }
   }

   /**
    * Index in entities of the obstacle that last caused a hit. It is used to avoid charging the
    * same obstacle twice.
    */
   private int animTick =0;
   private boolean hitPending = false;
   /**
    * Carries state between frames for type 14/15 contacts so one crossing costs health once.
    */
   private boolean insideObstacle=false;
   /**
    * Set only by type 4 when it is the sole entity, and always together with failed.
    */
   private boolean answerWrong=false;
   public boolean heroHit=false;
   public boolean blockedFlag=false;
   private boolean failed=false;
   public boolean actionDone=false;
   /**
    * Once true, type 10 is ignored, and types 12, 17 and 18 stop decrementing health.
    */
   public boolean deathSoundPlayed=false;
}
