import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class GameScreen extends GameCanvas implements Runnable{

	private JHSMidlet midlet = null;
	private static Image titleImage = null;
	private int heroX = 0, bounceOffset = 0, heroVelocity = 0;
	private boolean expanded = false;
	private int menuIndex = 0;
	private int cursorY = 0;

	private static Image auxImageG = null, auxImageH = null, auxImageL = null, auxImageM = null, auxImageN = null, auxImageO = null, auxImageQ = null, auxImageS = null, textImage = null;
	private Image helpImage = null;

	/**
	 * Glyph order in the dtext.png strip is 2, 4, 5, 6, 8 and comma. With a 60 px wide strip each
	 * glyph is 10 px, so '8' is cut from x=40. The image is loaded once and kept in a static
	 * field.
	 */
	private static void drawDigitString(Graphics g2, char[] c, int x, int y){
		try {
			if(textImage == null)
				textImage = Image.createImage("/dtext.png");

		} catch (IOException e) {
			e.printStackTrace();
		}

		// each glyph occupies one sixth of the strip in dtext.png
		for(int i=0; i<c.length; i++){
			// Any other character draws nothing but still takes up its slot, because x advances by
			// the index i.
			switch(c[i]){
			case '2':
				drawClip(g2, x+(textImage.getWidth()/6)*i, y,
						textImage, 0, 0,
						textImage.getWidth()/6, textImage.getHeight());
				break;
			case '4':
				drawClip(g2, x+(textImage.getWidth()/6)*i, y,
						textImage, (textImage.getWidth()/6)*1, 0,
						textImage.getWidth()/6, textImage.getHeight());
				break;
			case '5':
				drawClip(g2, x+(textImage.getWidth()/6)*i, y,
						textImage, (textImage.getWidth()/6)*2, 0,
						textImage.getWidth()/6, textImage.getHeight());
				break;
			case '6':
				drawClip(g2, x+(textImage.getWidth()/6)*i, y,
						textImage, (textImage.getWidth()/6)*3, 0,
						textImage.getWidth()/6, textImage.getHeight());
				break;
			case ',':
				drawClip(g2, x+(textImage.getWidth()/6)*i, y,
						textImage, (textImage.getWidth()/6)*5, 0,
						textImage.getWidth()/6, textImage.getHeight());
				break;
			case '8':
				drawClip(g2, x+(textImage.getWidth()/6)*i, y,
						textImage, (textImage.getWidth()/6)*4, 0,
						textImage.getWidth()/6, textImage.getHeight());
				break;
			}
		}
	}

	private void paintLocked(Graphics g){
		g.drawImage(auxImageG, 0, 0, 0);

		if(helpImage == null){
			try {
				helpImage = Image.createImage("/lock.png");
			} catch (Exception e1) {
				System.out.println("Erroro Image Not Found");
			}
		}

		g.drawRegion(auxImageS, GameData.hudRegions[8], GameData.hudRegions[9], GameData.hudRegions[10], GameData.hudRegions[11], Sprite.TRANS_NONE,
				GameData.hudPositions[0], GameData.hudPositions[1], 0);

		g.drawRegion(auxImageS, GameData.hudRegions[12], GameData.hudRegions[13], GameData.hudRegions[14], GameData.hudRegions[15], Sprite.TRANS_NONE,
				GameData.hudPositions[2], GameData.hudPositions[3], 0);

		// menuIndex is reused here as an x offset: 0 for the panels, then 148 for the lock column.
		// It still holds 148 after this method returns.
		menuIndex = 0;

		g.drawImage(auxImageM, (GameData.screenWidth/2)-(auxImageM.getWidth()/2), 75,  0);

		// bounceOffset 0 selects the third quarter of auxImageL, and 1 selects the fourth.
		g.drawRegion(auxImageL, 0, (auxImageL.getHeight()/2)+(auxImageL.getHeight()/4)*bounceOffset, auxImageL.getWidth(), auxImageL.getHeight()/4, Sprite.TRANS_NONE,
				0, 75+(auxImageL.getHeight()/8), 0);

		g.drawRegion(auxImageN, 0, 0, auxImageN.getWidth(), auxImageN.getHeight()/6, Sprite.TRANS_NONE,
				(GameData.screenWidth/2)-(auxImageN.getWidth()/2)+menuIndex, 75+(auxImageN.getHeight()/2),  0);

		// Source rows 2 to 5 of auxImageN are drawn one row below row 0, so row 1 is never shown.
		g.drawRegion(auxImageN, 0, (auxImageN.getHeight()/6)*2, auxImageN.getWidth(), (auxImageN.getHeight()/6)*4, Sprite.TRANS_NONE,
				(GameData.screenWidth/2)-(auxImageN.getWidth()/2)+menuIndex, 75+(auxImageN.getHeight()/6)+(auxImageN.getHeight()/2),  0);
		// heroVelocity picks the source row, and the row is drawn one line higher. Velocity 0 and
		// 1 therefore both land on the first line.
		if(heroVelocity == 0)
			g.drawRegion(auxImageO, 0, (auxImageO.getHeight()/6)*heroVelocity, auxImageO.getWidth(), auxImageO.getHeight()/6, Sprite.TRANS_NONE,
					(GameData.screenWidth/2)-(auxImageO.getWidth()/2)+menuIndex, 75+(auxImageO.getHeight()/2)+((auxImageO.getHeight()/6)*(heroVelocity)),  0);	
		else
			g.drawRegion(auxImageO, 0, (auxImageO.getHeight()/6)*heroVelocity, auxImageO.getWidth(), auxImageO.getHeight()/6, Sprite.TRANS_NONE,
					(GameData.screenWidth/2)-(auxImageO.getWidth()/2)+menuIndex, 75+(auxImageO.getHeight()/2)+((auxImageO.getHeight()/6)*(heroVelocity-1)),  0);	

		// The first lock sits 5 px below the top row of auxImageN. Each following lock moves down
		// one sixth of that image.
		int y=75+auxImageN.getHeight()/2+5;
		menuIndex = 8*18+4;
		// one lock icon per level: right half when locked, left half when open
		for(cursorY=0; cursorY<GameData.levelStatus.length; cursorY++){
			if(GameData.levelStatus[cursorY] == 0)
				g.drawRegion(helpImage, helpImage.getWidth()/2, 0, helpImage.getWidth()/2, helpImage.getHeight(), Sprite.TRANS_NONE,
						(GameData.screenWidth/2)-(auxImageN.getWidth()/2)+menuIndex, y, 0);	
			else
				g.drawRegion(helpImage, 0, 0, helpImage.getWidth()/2, helpImage.getHeight(), Sprite.TRANS_NONE,
						(GameData.screenWidth/2)-(auxImageN.getWidth()/2)+menuIndex, y, 0);
			y += auxImageN.getHeight()/6;
		}
	}

	private void paintMenu(final Graphics g){
		// The background goes first so every later region is drawn over it.
		g.drawImage(auxImageG, 0, 0, 0);

		for(cursorY=0; cursorY<5; cursorY++)
			g.drawRegion(auxImageH, GameData.menuRegions[(cursorY*4)], GameData.menuRegions[(cursorY*4)+1], GameData.menuRegions[(cursorY*4)+2], GameData.menuRegions[(cursorY*4)+3], Sprite.TRANS_NONE,
					GameData.menuPositions[(cursorY*2)], GameData.menuPositions[(cursorY*2)+1], 0);

		// wrap the selection around the five entries
		if(expanded == false && heroX == 5)
			heroX = 0;
		else if(expanded == false && heroX == -1)
			heroX = 4;
		
		if(expanded == true && heroX == 0)
			g.drawRegion(auxImageH, GameData.expandedSelectedRegion[0], GameData.expandedSelectedRegion[1], GameData.expandedSelectedRegion[2], GameData.expandedSelectedRegion[3], Sprite.TRANS_NONE,
					GameData.expandedPosition[0], GameData.expandedPosition[1], 0);
		else if(expanded == true)
			g.drawRegion(auxImageH, GameData.expandedRegion[0], GameData.expandedRegion[1], GameData.expandedRegion[2], GameData.expandedRegion[3], Sprite.TRANS_NONE,
					GameData.expandedPosition[0], GameData.expandedPosition[1], 0);
		// When expanded, heroX 0 means the expanded item itself. A higher value n highlights menu
		// entry n-1.
		if(expanded == true && heroX != 0)
			g.drawRegion(auxImageH, GameData.menuHighlightRegions[( (heroX-1)*4 )+0], GameData.menuHighlightRegions[( (heroX-1)*4 )+1], GameData.menuHighlightRegions[( (heroX-1)*4 )+2], GameData.menuHighlightRegions[( (heroX-1)*4 )+3], Sprite.TRANS_NONE,
					GameData.menuPositions[(heroX-1)*2], GameData.menuPositions[((heroX-1)*2)+1], 0);
		else if(expanded == false)
			g.drawRegion(auxImageH, GameData.menuHighlightRegions[(heroX*4)+0], GameData.menuHighlightRegions[(heroX*4)+1], GameData.menuHighlightRegions[(heroX*4)+2], GameData.menuHighlightRegions[(heroX*4)+3], Sprite.TRANS_NONE,
					GameData.menuPositions[heroX*2], GameData.menuPositions[(heroX*2)+1], 0);

		g.drawRegion(auxImageS, GameData.hudRegions[8], GameData.hudRegions[9], GameData.hudRegions[10], GameData.hudRegions[11], Sprite.TRANS_NONE,
				GameData.hudPositions[0], GameData.hudPositions[1], 0);

		g.drawImage(auxImageQ, GameData.footerRect[2], GameData.footerRect[3], 0);
	}

}
