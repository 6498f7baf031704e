import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameCanvas implements Runnable
{
private JHSMidlet	midlet	=	null;

	private Thread	gameThread;
	public	byte	screenState;
	public	static	byte	stage	=	1;
	public int		animTick2	=	0;
	private int		counter2	=	0,animTick3;

	private static	Image		wallBigImage			=	null;
	private static	Image		skyImage				=	null;
	private static	Image		wallSmallImage			=	null;
	private static	Image		auxImageG				=	null;
	private static	Image		auxImageH				=	null;
	public static	Image		groundImage				=	null;
	private static	Image		fontImage				=	null;
	private static	Image		auxImageL				=	null;
	private static	Image		auxImageM				=	null;
	private static	Image		auxImageN				=	null;
	private static	Image		auxImageO				=	null;
	private static	Image		auxImageP				=	null;
	private static	Image		auxImageQ				=	null;
	private static	Image		auxImageR				=	null;
	private static	Image		auxImageS				=	null;
	private static	Image		completeImage			=	null;
	private static	Image		auxImageX				=	null;
	private static	Image		rollImage				=	null;
	short	heroLane				=	1;
	private static	int			screenHeight			=	GameConfig.bannerWidth;
	private static	int 		bestTime				=	0;
	private static	int 		healthLevel				=	0;
	public	boolean				boosting				=	false;
	private boolean				answerSubmitted 		=	false;
	public	Obstacle			currentEntity;
	private static	int [] charOffsets;
	public	Hero				hero;
	public	boolean				heroHit;
	private	boolean				leftBlocked,rightBlocked;
    public	boolean				blockedFlag				=	false;
	public	boolean				isBoosted;
	private static		int			charSize				=	12;
	private static	int				lineHeight				=	charSize- 2;
	private	int					fallSpeed;
	private	Image				helpImage				=	null;
	private	int					cursorX;
	private	boolean				hitFlag					=	false;
	private	int					animTick				=	0;
	private	Image				completeBgImage			=	null;
    private	Random				random					=	new Random();



	private	int					columnIndex2			=	0,rowIndex				=	0,columnX	=	0;
    private	int[]  				laneOffsets;
	private	static	int				charCount;
	/**
	 * Character order here fixes each glyph's index into the font strip.
	 */
	private static	String			charSet					=	" 1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ,.:;'\"!\u00A9&()+-/?*@";
	/**
	 * Used as the line limit in textBreak3.
	 */
	private static	int				charSpacingY			=	15 - 10;
	private static	int				maxLineCount;
	private static	boolean			introPlayed				=	false;
	private static	String			pendingText2			=	"";
	private static	String			currentString;
	private static	short			pageCounter				=	0,lineStart	=	0,lineWidth	=	0;
	private static	byte			lineNumber				=	1;

	private int funnyRandom ( int upper, int lower ) {
		// Returns a value from the first argument to the second, both included; e.g. (0, 2) gives
		// 0, 1 or 2. The shift clears the sign bit, so the remainder is never negative.
		return (upper + Math.abs	(random.nextInt()	>>>	1)	%	(lower-upper+1));
	}

	protected final void keyRepeated ( int keyCode ) {


		switch	(screenState)	{
		    case	3	:				
	            	switch	(stage)	{
					    case	1:                        
                               switch	(keyCode)	{
							    case	(-4)	:
								    case	(54)	:
                                    // Movement repeats only in screen state 3 of stage 1, and not
                                    // while the hero is on frame 13 or blocked on that side.
                                    if(rightBlocked == false && hero.frame != 13)
								    hero.advanceRight ();
								    break;
								    case	(-3)	:
								    case	(52)	:                                 
                                    if(leftBlocked == false && hero.frame != 13)
								    hero.retreatLeft ();
								    break;
									 case  (-2): 
									 case (56):                   
									default  :
									break;
							 

                               }
                               break;

						default:
                        break;
                  }
            break;

            default	:
            break;


		}


	}


	protected	final	void	keyReleased	(	int	keyCode	)	{

		switch	(stage)	{
			case	1:
                        switch	(keyCode)	{
						    case	(-4):
						    case	(-3):
						    case	(52):
						    case	(54):
                            // Releasing any left or right key returns heroLane to 1.
                            heroLane =	1;
                            break;
						    case	(-2):
                            case (56):
                            isBoosted=false;
                            break;

							default  :
						    break;


						}
            break;

			default  :
			break;


		}


	}






	/**
	 * METHOD checks for collision detection with prop
	 */
	private	void	checkBlocked(	int	x,	int	y,	int	w,	int	h,	int	bx,	int	by,	int	bw,	int	bh,	int	gh	)	{


		// When currentEntity.y is not positive, every flag keeps its value from the previous call.
		if(currentEntity.y > 0)	{
		// The side probes sit a quarter of the width outside each edge, at half height; strict
		// comparisons mean touching an edge does not count.
		if (((x - w/4 > bx)&&(x - w/4 < bx + bw))&&((y + h/2 > by)&&(y + h/2 < by + bh)))	{
			leftBlocked =	true;
		}	else	{
			leftBlocked =	false;
		}

		//check for collision
		if (((x + w + w/4 > bx)&&(x + w + w/4 < bx + bw))&&((y + h/2 > by)&&(y + h/2 < by + bh)))	{
			rightBlocked =	true;
		}	else	{
			rightBlocked =	false;
		}




		if(((y > by)	&& 	(y < by	+ bh))	&&	((x >=	bx	- w)	&&	( x	<	bx	+	bw	)))	{                     
				// Health drops once per distinct gh, so repeated calls with the same gh while
				// still overlapping do not drain it again.
				if(animTick != gh){
							
					animTick = gh;
					healthLevel--;
					Hero.drawnFrame	=	0;
				}
         
			blockedFlag	=	true;
			cursorX	=	wallSmallImage.getHeight();
			fallSpeed =  0;
			heroHit	=	true;
			hitFlag = true;
			System.out.println("Hero Is Blocked");
			return;
		}
			blockedFlag = false;
		}
	}				//	endof	checkBlocked method






	/*Used	to	clip	from	an	image*/
	private	static	boolean	drawClip	(Graphics srg,int	x,int	y,Image	aImage,	int	imageX,
											int	imageY,	int	imageW,	int	imageH	)	{
		boolean	done	=	true;
		try	{
			// The drawn image is shifted by (imageX, imageY) so that only the clipped region lands
			// at (x, y).
			srg.setClip	(x,	y,imageW,	imageH	);
			srg.drawImage	(aImage,x - 	imageX,	y	- imageY,0);
			// The clip is restored to GameConfig.pageHeight by GameConfig.bannerWidth so later
			// draws are not cut.
			srg.setClip	(0,	0,GameConfig.pageHeight,	GameConfig.bannerWidth);
		}	catch	(Exception	e)	{
			done	=	false;
			System.out.println("Eorr in drawClip"+e);
		}
		return	done;
	}



	private	void	clearImages	()	{

		auxImageN				=	null;
		auxImageS				=	null;
		auxImageO				=   null;
		auxImageG				=	null;
		auxImageH				=   null;
		auxImageL				=	null;
		auxImageM				=   null;
		auxImageQ				=	null;
		auxImageP				=	null;
		helpImage				=	null;
		auxImageX				=	null;
		completeBgImage			=	null;
		completeImage			=	null;

	}






	private	static	int[]	computeRange(	int	direction,	int	height	)	{
		int	range[]	=	new int[2];
		try	{
			// Gives the first and last tile rows covering the scrolled view, one row of margin
			// each side; e.g. direction -50 and height 20 give a first row of 1. A zero height is
			// caught and leaves {0, 0}.
			int temp	= (-direction	/	height	-	1);
			int temp2	=	(-direction	+ GameConfig.bannerWidth) / height	+	1;
			range[0] =	temp;
			range[1] =	temp2;
		}	catch	(Exception e)	{

		}
		return	range;
	}


	private		boolean	drawBackground	(Graphics g,int	yy,int	y1,int	y2	)	{
        
		boolean	done	=	false;
		try	{
			for	(int	y	=	y1;	y	<	y2;	y++)	{
				// bestTime is only scratch here; each sky tile sits one screenHeight below the
				// last, starting at yy.
				bestTime	=	(y	*	screenHeight)	+	yy;
				g.drawImage	(skyImage,	0,	bestTime,	0);                
			}

			// Lanes are rerolled at most once per 200 ms on this timer, whatever the frame rate.
			if	(GameTimer.getElapsed("Level2RopeAnimation")	>	200L)	{
				GameTimer.restart("Level2RopeAnimation");

				// laneOffsets must have at least barPositions.length entries, because drawRopes
				// indexes it by bar.
				for	(int	i	=	0;	i	<	laneOffsets.length;	i++)	{
					laneOffsets[i]	=	funnyRandom(0,	2);
				}
			}

			drawRopes(g);
			done	=	true;
		}	catch	(Exception e)	{

		}
		return done;
	}


	private void drawRopes(Graphics g) {

		try	{
			columnIndex2=0;
			while ( columnIndex2<GameConfig.barPositions.length){
				switch	(laneOffsets[columnIndex2])	{
					case	0	:
						columnX	=	0;
						break;
					case	1	:
						columnX	=	GameConfig.barSizes[0];
						break;
					case	2	:
						columnX	=	GameConfig.barSizes[0]	+	GameConfig.barSizes[1];
						break;
				}

			    rowIndex=0;
			    // One extra row covers a partly visible last tile; e.g. bannerWidth 320 and a
			    // 60-pixel image give 5 + 1 = 6 rows.
			    while ( rowIndex<	(	GameConfig.bannerWidth	/ rollImage.getHeight()) +	1 ){                  
					// The lane value picks both the source x in rollImage (0, barSizes[0], or
					// barSizes[0]+barSizes[1]) and the slice width barSizes[value], so values must
					// stay in 0..2.
					g.drawRegion(rollImage,columnX, 0, GameConfig.barSizes[laneOffsets[columnIndex2]],
							rollImage.getHeight(),0,GameConfig.barPositions[columnIndex2] + 8,
							rowIndex * rollImage.getHeight() ,0);
							rowIndex++;
					}

				columnIndex2++;
			}
		}	catch (Exception e){
			System.out.println("Error : " +e.toString());
		}

	}







	private static boolean drawCharsLine(Graphics g,char[] chars,int x,int y)	{

		drawTextBlock(chars,g,2,x,y);
		return false;
	}


	private	static	boolean	drawString(String s,Graphics	g,	int	x,	int	y	)	{
		boolean	done	=	false;
		try	{		
			int	len	=	s.length	();		//get	string	length
			int[]	charImageIndexes	=	new int[len];		//hold	index	of	each	char

			//get	the	indexes	of	each	char	in	the	string
			for	(int	i	=	0;	i	<	len;	i++)	{
				// Characters missing from charSet give -1 and are skipped with no width, so
				// lowercase letters vanish unless uppercased first.
				charImageIndexes[i]	=	charIndex	(s.charAt	(i));
			}

			int	xPos	=	0;

			for	(int	i	=	0;	i	<	charImageIndexes.length;	i++)	{
				int	n	=	charImageIndexes[i];
				if	(	n	!=	-1	)	{
                    drawClip(g,x	+	xPos,	y,	fontImage,	charOffsets[n],	0,	charWidths[n],	fontImage.getHeight());                                                        
					xPos	+=	charWidths[n];
				}
			}
			done	=	true;
		}	catch	(Exception	e)	{
			System.out.println("Err in get_Char_Image "+e.toString());
		}
		return	done;
	}








	/**
	 * Splits text into lines of at most 88 characters and draws every line at the same x and y.
	 */
	private	static	boolean	drawTextBlock(char[] inputChars,Graphics g,int	anchor,int	x,int	y	)	{
		int	currentChar2	=	0;
		int	currentCharS	=	0;//lastSpaceIndex
		int	lineLength	=	0;
		int	currentOffset1	=	0;
		boolean	isSpace	=	true;
		boolean	done1	=	false;
		boolean	lineBreak	=	false;
		charCount	=	0;
		int	charsPerCol	=	88;
		char[] normalChars	=	new char[charsPerCol];
		char []	cutChars	=	new char[charsPerCol];
		String newLine;

		try	{
			while	(true)	{

				for	(int	k	=	0;	k	<	charsPerCol;	k++)	{
					if	(currentOffset1	>	inputChars.length	-	1){
						lineLength	=	k;
						done1	=	true;
						break;
					}

					//'~'	forces	a	line	break
					if	(inputChars[currentOffset1]	==	'~')	{
						lineLength	=	k;
						lineBreak	=	true;
						break;
					}

					normalChars[k]	=	inputChars[currentOffset1];

					if	(normalChars[k]	==	' ')	{
						//set	spaceIndex	to	index	of	this	char

						currentCharS	=	k;
						currentChar2	=	currentOffset1;

						//we've	found	a	space	in	this	line
						isSpace	=	true;

					}
					currentOffset1++;
				}

				//now	transfer	chars	to	string	of	chars
				char[] c;

				if	(lineBreak)	{
					for	(int	i	=	0;	i	<	lineLength;	i++)	{
						cutChars[i]	=	normalChars[i];
					}

					currentOffset1++;	//skip	the	'~'
					lineBreak	=	false;
				}	else if	(done1)	{

					for	(int	i	=	0;	i	<	lineLength;	i++)
					{
						cutChars[i]	=	normalChars[i];
					}

				}	else if	(isSpace)	{	//we've	found	a	space	so	copy	chars	up	to	the	space	over	to	array
					for	(int	i	=	0;	i	<	currentCharS;	i++)	{
						cutChars[i]	=	normalChars[i];
					}

					currentOffset1	=	currentChar2	+1;	//currentOffset1	=	index	of	this	char+1
				}	else	{

					int	i;
					for	(i	=	0;	i	<	charsPerCol-1;	i++)
					{
						cutChars[i]	=	normalChars[i];
					}
					cutChars[i]	=	'-';

					// All 88 slots were read but only 87 were kept before the hyphen, so step back
					// one to re-read the last character.
					currentOffset1--;		//don't	skip	this	char,	copy	it	to	next	line

				}

				c	=	new	char[charsPerCol];
				for	(int	i	=	0;	i	<	charsPerCol;	i++)
				{
					c[i]	=	cutChars[i];
				}

				String tempString = null;
				newLine	=	new String(c);
				for	(int	i	=	0;	i	<	charsPerCol;	i++)
				{
					cutChars[i]	=	' ';		//clear	array	for	the	next	line
				}


				charCount++;			//we've	converted	a	line	into	a	char[],	so	inc	counter

				tempString = newLine.trim();
				// maxLineCount keeps the largest count over all calls; charCount is reset per
				// call.
				if	(charCount > maxLineCount) {
					maxLineCount = charCount;		//set	cumulative	count
				}
				drawString(tempString,g,x,y);

				if	(done1)	{
					return	false;
				}
				isSpace	=	false;
			}
		}	catch	(Exception	ex)	{
			System.out.println("exception in textBreak1 "+ex.toString());
		}

	return	false;
	}








	private	static	int		stringWidth(String s)	{
		int	width=0;
		// Uppercased first because charSet holds only capital letters.
		String	s2	=	s.toUpperCase();
		try	{
			int	len	=	s2.length	();		//get	string	length

			for	(int	i	=	0;	i	<	len;	i++)	{
				int	n	=	charIndex(s2.charAt	(i));
				if	(	n	!=	-1	)	{
					width	+=	charWidths[n];
				}
			}
		}	catch	(Exception	e)	{
		System.out.println	("Err in getStringWidth "+e.toString());
		}
		return	width;
	}

	/**
	 * Get	index	of	char	in	String
	 */
	private	static	int	charIndex	(char a)	{

		int	index	=	0;
		boolean	foundIt	=	false;
			   // Linear search; the index is the position in charSet, which must match charOffsets
			   // and charWidths.
			   while	(!foundIt	&&	(index	<	charSet.length()	))	{
			if	(charSet.charAt	(index)	==	a	)	{
				foundIt	=	true;
				continue;		//	will	exit	loop	as	foundIt	is	true
			}
			index++;
		}
		if	(!foundIt)	{
			//	cannot	find	char	so	return	-1	to	indicate	char	not	found
			index	=	-1;
		}
			return	index;
	}





	private	boolean textBreak3	(String	message,	Graphics	g,	int	anchor,	int	x,	int	y	)	{
		char[] inputChars	=	message.toCharArray();
		int	currentChar1	=	0;
		int	spaceIndex	=	0;
		int	lineLength	=	0;
		int	currentOffset1	=	0;
		boolean	isSpace	=	true;
		boolean	done1	=	false;
		int	charsPerLine	=	88;
		char[] normalChars;
		String newLine;
		int	currentY	=	y;
		charCount	=	0;
		int	textX	=	10;
		normalChars =	new char[charsPerLine];
			char [] cutChars	=	new char[charsPerLine];
			char[] charsForDrawing;
		try	{
			while	(true)	{
				for	(int	i	=	0;	i	<	charsPerLine;	i++)	{
					//if	we	reach	end	of	message,	make	it	last	line
					if	(currentOffset1	>	inputChars.length	-	1){
						lineLength	=	i;
						done1	=	true;
						break;
					}	else	{
						//transfer	this	char	from	input	string	to	normal	array
						normalChars[i]	=	inputChars[currentOffset1];

						if	(normalChars[i]	==	' ')	{
							spaceIndex	=	i;
							currentChar1	=	currentOffset1;


							//we've	found	a	space	in	this	line
							isSpace	=	true;
						}
					}
					currentOffset1++;
				}
				//now	transfer	chars	to	string	of	chars
				char[] c;
				// done1 is checked first, so the final short chunk is kept whole instead of cut at
				// its last space.
				if	(isSpace	&&	!	done1)	{	//we've	found	a	space	so	copy	chars	up	to	the	space	over	to	array
					for	(int	i	=	0;	i	<	spaceIndex;	i++)	{
						cutChars[i]	=	normalChars[i];
					}
					currentOffset1	=	currentChar1	+1;	//currentOffset1	=	index	of	this	char+1
				}	else if	(done1)	{
					for	(int	i	=	0;	i	<	lineLength;	i++)	{
						cutChars[i]	=	normalChars[i];
					}
				}	else	{
					int	i;
					for	(i	=	0;	i	<	charsPerLine-1;	i++)	{
						cutChars[i]	=	normalChars[i];
					}
					cutChars[i]	=	'-';
					currentOffset1--;		//don't	skip	this	char,	copy	it	to	next	line
				}


				c	=	new	char[charsPerLine];
				for	(int	i	=	0;	i	<	charsPerLine;	i++)	{
					c[i]	=	cutChars[i];
				}

				String tempString = null;
				newLine	=	new String(c);
				for	(int	i	=	0;	i	<	charsPerLine;	i++)	{
					cutChars[i]	=	' ';		//clear	array	for	the	next	line
				}
				charCount++;			//we've	converted	a	line	into	a	char[],	so	inc	counter

				tempString = newLine.trim();
				if	(charCount > maxLineCount) {

					maxLineCount = charCount;					//set	cumulative	count
				}

				// With charSpacingY at 5, only lines 1 to 4 are drawn; later lines are counted but
				// not shown.
				if	((charCount > 0 )	&&	(charCount < charSpacingY))	{
					if	(charCount > 1) {

						if	(!answerSubmitted) {
							textX = 18;
						}
						// From the second line a half-line gap is added; with y = 0 and lineHeight
						// 10 lines land at 0, 15, 30 and 45.
						currentY += (lineHeight / 2);

					}

                       	if(stage==6)
						{
						charsForDrawing =	tempString.toCharArray();
						// Smaller sizes apply only while this line is drawn and are reset to 10
						// and 12 right after, so the next step uses 10.
						charSize = 8;
						lineHeight = 8;
						drawTextBlock(charsForDrawing,g,2,textX,currentY);
						lineHeight	=	10;
						charSize = 12;

						}else{
						drawCharsLine(g,tempString.toCharArray(),textX,currentY);
						}


					currentY+=lineHeight;
					}
				if	(done1)	{
					return	false;
				}
				isSpace	=	false;
			}
		}	catch	(Exception	ex)	{
			}
		return	false;
	}



	private	void	drawMessage(Graphics g,String message,short ypos)	{

		//check	if	rendered
		if	(!introPlayed){
			pageCounter		=	0;
			lineStart		=	0;
			lineWidth		=	5;
			lineNumber		=	1;
			while ((message.indexOf	(" ",pageCounter) != -1)	&&	(lineStart	<=	pageCounter))	{
				pageCounter			=	(short)message.indexOf	(" ",pageCounter);
				currentString		=	message.substring(lineStart,pageCounter+1);
				lineStart			=	(short)(pageCounter	+	1);
				//line	width	up	to	max	then	split
				if	((lineWidth+=stringWidth(currentString))	>	GameConfig.pageHeight-(26-4))	{
					lineWidth	=	(short)stringWidth(currentString);

					pendingText2	=	pendingText2	+	"~ "	+	currentString;
					lineNumber++;
				}	else	{
					if	(currentString.indexOf("~")	!=	-1)	{
						lineWidth		=	0;
					}

					pendingText2		=	pendingText2+currentString;
				}
				pageCounter			=	(short)message.indexOf(" ",pageCounter	+	1);
			}
			introPlayed	=	true;
		}
		int charCount1	=	0;
		int	lineCou	=	0;
		for	(int	j=0;	j	<	pendingText2.length();	j++)	{
			// Each '~' or the last character ends a line; lines step down by the font image
			// height.
			if	((pendingText2.substring(j,	j	+	1).equals("~"))	||	j==pendingText2.length()-1)	{
				drawCharsLine(g,pendingText2.substring(charCount1,	j).toUpperCase().toCharArray(),
								(15-4)+4,ypos+lineCou*fontImage.getHeight());
				lineCou++;
				charCount1=(j+1);
			}
		}
	}






}
