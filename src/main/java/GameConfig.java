/**
 * All values are public, static and non-final, so any class can change them at runtime, and every
 * user shares the same arrays.
 */
public final class GameConfig {

    public static short pageWidth = 100;
    public static short canvasWidth = 240;
    public static short canvasHeight = 320;
    public static int[] splashLogoSizes = new int[]{94, 83, 78, 23};
    public static int[] menuArtPositions = new int[]{6, 10, 78, 70};
    public static int[] titleOffsets = new int[]{68, 171};
    public static int[] gameTitleFrames = new int[]{0, 0, 115, 109, 116, 0, 115, 109, 0, 110, 115, 109, 116, 110, 115, 109};
    public static int[] resumeButtonFrame = new int[]{0, 0, 91, 20};
    /**
     * Same x, width and height as resumeButtonFrame, with y moved down by 113.
     */
    public static int[] highlightedResumeButtonFrame = new int[]{0, 113, 91, 20};
    public static int[] buttonFrames = new int[]{0, 20, 91, 18, 0, 38, 91, 20, 0, 58, 91, 20, 0, 78, 91, 19, 0, 97, 91, 16};
    /**
     * Each entry matches buttonFrames with y plus 113, for example 20 becomes 133. The two arrays
     * must stay the same length.
     */
    public static int[] highlightedButtonFrames = new int[]{0, 133, 91, 18, 0, 151, 91, 20, 0, 171, 91, 20, 0, 191, 91, 19, 0, 210, 91, 16};
    public static int[] resumeButtonPosition = new int[]{22, 138};
    public static int[] menuButtonPositions = new int[]{22, 158, 22, 176, 22, 196, 22, 216, 22, 235};
    public static int[] softkeyPositions = new int[]{0, 299, 184, 299};
    public static int[] softkeyLabelFrames = new int[]{0, 126, 56, 18, 0, 144, 56, 18, 0, 162, 56, 18, 0, 180, 56, 17, 0, 198, 56, 18};
    public static int[] sharkLoopSize = new int[]{148, 148};
    /**
     * sharkFrameWidths and sharkHitTopOffsets each hold 12 entries and go together by index, so change them in
     * pairs.
     */
    public static int[] sharkFrameWidths = new int[]{57, 65, 40, 30, 25, 41, 41, 48, 35, 20, 20, 35};
    public static int[] sharkHitTopOffsets = new int[]{12, 12, 3, 3, 3, 12, 17, 19, 14, 8, 8, 11};
    public static int moveStep = 10;
    public static int defaultMoveStep = 10;
    public static int[] surviveFrameStarts = new int[]{58, 132};
    public static int heroHitInset = 25;
    public static int[] stuckEffectFrameSizes = new int[]{15, 12, 39};
    /**
     * ropeXPositions and ropeSliceWidths both have three entries and go together by index.
     */
    public static int[] ropeXPositions = new int[]{37, 108, 178};
    public static int[] ropeSliceWidths = new int[]{6, 6, 5};
    public static int heroRopeIndex = 1;
    public static int[] runFrameWidths = new int[]{23, 34, 41, 35, 31, 25, 34, 43, 32, 29};
    public static int[] jumpPoseFrame = new int[]{16, 65, 43, 52};
    public static int pushBackStripWidth = 16;
    public static int[] stageLocks = new int[]{1, 1, 1, 1, 1};
    public static String recordStoreName = "JHS";
    public static int[] fallFrameWidths = new int[]{24, 23};
    public static int stage4ScrollStep = 6;
    public static int obstacleHitTrim = 16;
    public static int[] stumbleFrameWidths = new int[]{42, 37, 39, 41};
    public static int[] hurdleJumpFrameWidths = new int[]{18, 24, 35};
    public static int[] hurdleJumpLifts = new int[] {30, 40};
    public static int platformDrop = 50;
    public static int platformGap = 80;
    public static int[] obstacleFrameWidths = new int[] {26, 14, 18, 29};
    public static int jumpPoseRise = 50;
    /**
     * groundScrollSpeeds and stage5ScrollSpeeds pair up by index, three entries each.
     */
    public static int[] groundScrollSpeeds = new int[] {8, 10, 12};
    public static int[] stage5ScrollSpeeds = new int[] {10, 12, 14};
    public static int fallEdgeMargin = 45;
    public static int[] leapFrameWidths = new int[] {18, 25, 35};
    public static int[] leapFrameSourceY = new int[] {17, 44};
    public static int columnSpacing = 20;
    public static int[] leapFrameYOffsets = new int[] {70, 40, 35};
    public static int[] stumbleFrameStarts = new int[] {42, 79, 118};
    public static int bridgeLeftShift = 25;
    public static int bridgeSpacing = 60;
    public static int stage5JumpPoseRise = 40;
    /**
     * firstCarSegmentEnds and firstCarRoofHeights have five entries, while secondCarSegmentEnds and secondCarRoofHeights have six, so
     * these pairs do not share one index range.
     */
    public static int[] firstCarSegmentEnds = new int[] {31, 49, 100, 120, 170};
    public static int[] secondCarSegmentEnds = new int[] {19, 45, 62, 80, 145, 164};
    public static int[] firstCarRoofHeights = new int[] {38, 45, 51, 47, 40};
    public static int[] secondCarRoofHeights = new int[] {37, 45, 54, 63, 63, 49};
    public static int[] panelFrames = new int[] {0, 104, 104, 104, 101, 102, 0, 221, 106};
    public static int[] speechPointerFrame = new int[] {207, 22, 27};
    /**
     * Width of the stand pose at the left of h_stand_jump.png.
     */
    public static int standFrameWidth = 16;
    /**
     * Half the pixels the swimmer moves on one key press.
     */
    public static int stepSize = 3;
    /**
     * Only [2] and [3] are read: the x and y of the play menu list.
     */
    public static int[] menuListBounds = new int[] {0, 0, 78, 23};
}
