/*
 * Animates a batsman sprite through one of eleven frame sequences, drawn either as stored or
 * mirrored. loadImages fills the shared static frame rows, using the colour tables chosen through
 * setPaletteMode, and every instance then reads them. setShot picks a sequence and resets the
 * counters. update advances them one step per call and, at a sequence's end, lets onShotEnd
 * restart or swap it. paint draws the current frame at the anchor plus a per-sequence base offset
 * and a per-frame offset, and each per-sequence table row has the same length as the matching
 * frameImageIndex row.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class BatsmanAnimation{
	/**
	 * Counts update calls, going back to 0 when it reaches 1000, so it stays within 0..999.
	 */
	int tick;
	/**
	 * Shared by all instances. loadImages sizes each row to one more than the largest entry in the
	 * matching frameImageIndex row, and never allocates row 9, so that row stays null.
	 */
	static Image[][] frames = new Image[11][];
	static Image runImage, runImage1;
	int x;
	/**
	 * Holds 7 less than the y passed to setPosition.
	 */
	int y;
	/**
	 * A value of 0 draws frames as stored and 1 draws them mirrored; paint draws nothing for any
	 * other value.
	 */
	byte shotType;
	/**
	 * Counts update calls since the last setShot and is compared against the cumulative thresholds
	 * in frameDurations.
	 */
	int frameIndex;
	int shot;
	/**
	 * Position within the current sequence, from 0 to frameCount - 1; it indexes frameImageIndex,
	 * offsetX, offsetY and frameDurations.
	 */
	int frameCursor;
	int frameCount;
	/**
	 * Becomes true on the first update that finds the cursor already on the last frame; only
	 * setShot clears it.
	 */
	boolean finished;
	// 11 rows of frames (stances)
	byte frameImageIndex[][] = new byte[][]{
			new byte[]{0, 1, 2, 3, 3},
			new byte[]{0, 1, 1},
			new byte[]{0, 1, 2, 3, 3},
			new byte[]{0, 1, 2, 2},
			new byte[]{0, 1, 2, 2},
			new byte[]{0, 1, 2, 3, 3},
			new byte[]{0, 1, 2, 2},
			new byte[]{0, 1, 2, 2},
			new byte[]{0, 1, 0, 1, 0, 1},
			new byte[]{0, 1, 0, 1},
			new byte[]{0, 1, 1},
		};
	/**
	 * Per-frame x shift added after the per-sequence baseX; paint negates both when mirroring.
	 */
	byte offsetX[][] = new byte[][]{
			new byte[]{0, -2, -2, -7, -7},
			new byte[]{0, 0, 0},
			new byte[]{0, 0, -1, -1, -1},
			new byte[]{0, -1, -1, -1},
			new byte[]{0, 2, 2, 2},
			new byte[]{0, 0, -8, -4, -4},
			new byte[]{0, -1, 0, 0},
			new byte[]{0, -1, 1, 1},
			new byte[]{0, 0, 0, 0, 0, 0},
			new byte[]{0, 0, 0, 0},
			new byte[]{0, -3, -3},
		};
	/**
	 * Per-frame y shift, applied the same way whether or not the frame is mirrored.
	 */
	byte offsetY[][] = new byte[][]{
			new byte[]{0, 1, 1, 2, 2},
			new byte[]{0, -1, -1},
			new byte[]{0, 8, 8, 8, 8},
			new byte[]{0, 11, 8, 8},
			new byte[]{0, 14, 6, 6},
			new byte[]{0, 3, 3, 2, 2},
			new byte[]{0, 14, 10, 10},
			new byte[]{0, 10, 5, 5},
			new byte[]{0, 0, 0, 0, 0, 0},
			new byte[]{0, 0, 0, 0},
			new byte[]{0, 3, 3},
		};
	/**
	 * Per-sequence anchor shift, indexed by shot like every other table here.
	 */
	byte baseX[] = new byte[]{-4, 2, 1, 0, -3, -3, 0, 1, 0, 0, -3};
	byte baseY[] = new byte[]{-11, -5, -13, -11, -10, -10, -11, -10, 0, 0, -7};
	/**
	 * Cumulative thresholds, not lengths: the cursor leaves frame k once frameIndex reaches entry
	 * k. With row 1, {3, 5, 25}, the update that sees frameIndex 3 moves to frame 1 and the one
	 * that sees 5 moves to frame 2. The next update marks the sequence finished, so the last entry
	 * of a row is never compared.
	 */
	byte frameDurations[][] = new byte[][]{
			new byte[]{  3, 5, 7, 9, 29},
			new byte[]{  3, 5, 25},
			new byte[]{  3, 5, 7, 9, 29},
			new byte[]{  3, 5, 7, 27},
			new byte[]{  3, 5, 7, 27},
			new byte[]{  3, 5, 7, 9, 29},
			new byte[]{  3, 5, 7, 27},
			new byte[]{  3, 5, 7, 27},
			new byte[]{  6, 22, 28, 36, 44, 64},
			new byte[]{  5, 10, 15, 20},
			new byte[]{  4, 8, 12},
		};
	public static final int shotVariants[][] = new int[][]{
			{2}, {1}, {1}, {1}, {1}, {1}, {1}, {1}, {0}, {0}, {0}
		};
	/**
	 * loadImages picks these from batsmanIndex and paletteMode and passes them to the loader; when
	 * no branch matches, they keep their earlier values.
	 */
	static int[] palette, basePalette;
	static int[] palette0 = new int[]{12641069, 8361483, 11850260, 11057202, 15464218, 15792148,
			16379730, 16770863, 16704404, 16637051, 16637051};
	static int[] palette1 = new int[]{173836, 21252, 31492, 1346323, 889856, 953088,
			4702506, 3062272, 10476667, 8966748, 12576415};
    static int[] palette2 = new int[]{4934475, 2894892, 4210752, 4276545, 5855577, 4868682,
    		5987163, 5460819, 7303023, 6842472, 7829367};
    static int[] palette3 = new int[]{5254627, 2231190, 3282130, 4338360, 2497271, 1840376,
    		5402617, 3104767, 16770566, 16111872, 16766747};	
    static int[] palette4 = new int[]{15671587, 10420744, 14550800, 12658997, 16716340, 16715061,
    		16735351, 16615066, 2132821, 1999183, 2332252};	
   	static int[] palette5 = new int[]{14891053, 9834251, 13768724, 12071476, 16194091, 16258090,
    		16279927, 16287377, 1513239, 1381653, 1579032};
    static int[] palette6 = new int[]{4626486, 2515479, 3770916, 4685109, 5350189, 5350185,
    		7763060, 5986649, 3355443, 1579032, 5789784};
    static int[] palette7 = new int[]{5189091, 2231190, 3216594, 4338360, 2431735, 1774840,
    		5397497, 3098623, 9744126, 8100861, 11717631};
    static int[] palette8 = new int[]{3305592, 999236, 1662050, 3565417, 2126961, 1732973,
    		5674637, 3507573, 9945267, 8302752, 11850438};
    static int[] palette9 = new int[]{2233186, 984385, 1378651, 1840719, 1051499, 788843,
    		2303851, 1318766, 16722747, 16717866, 15866940};    			
    static int[] palette10 = new int[]{11414854, 7211809, 10163251, 9515595, 11999822, 11932749,
    		13193862, 12791672, 14652611, 14121909, 15315673};		
    static int[] palette11 = new int[]{3768385, 1264664, 1993252, 4026686, 2784294, 2455839,
    		6856030, 5147708, 14680067, 13041669, 16449560};
    static int[] palette12 = new int[]{2487674, 52282, 57914, 9104009, 8187392, 8317440,
    		12844969, 11468032, 2304870, 1252710, 3555174};		
	static int[] palette13 = new int[]{16738833, 10565632, 15093248, 15353344, 16730642, 16728589,
    		16736844, 16727599, 2831178, 2370889, 3423050};		
	int frameOffset;
	/**
	 * Shared by all instances and read only in loadImages, so they must be set through
	 * setPaletteMode before loadImages runs for the choice to take effect.
	 */
	public static int batsmanIndex, paletteMode;
	
	public BatsmanAnimation(int x, int y, byte shotType){
		setPosition(x, y, shotType);
	}
	
	/**
	 * Moves the anchor and restarts the animation in sequence 8, dropping any shot in progress.
	 */
	public void setPosition(int x, int y, byte shotType){
		this.x = x;
		this.y = y - 7;
		this.shotType = shotType;
		setShot(8);//ready position
	}
	
	/**
	 * Changes only the drawing direction; the running sequence and its counters carry on.
	 */
	public void setShotType(byte shotType){
		this.shotType = shotType;
	}
	
	public static void setPaletteMode(int batsmanIndex, int paletteMode){
		BatsmanAnimation.batsmanIndex = batsmanIndex;
		BatsmanAnimation.paletteMode = paletteMode;
	}

	/**
	 * Each call makes fresh, empty rows, so every slot is loaded again from its resource. Any
	 * exception stops loading silently and leaves that slot and every later one null, including
	 * both run images.
	 */
	public static void loadImages() {
		try{
			// row 9 gets no images
			frames[0] = new Image[4];
			frames[1] = new Image[2];
			frames[2] = new Image[4];
			frames[3] = new Image[3];
			frames[4] = new Image[3];
			frames[5] = new Image[4];
			frames[6] = new Image[3];
			frames[7] = new Image[3];
			frames[8] = new Image[2];
			frames[10] = new Image[2];
			ImageLoader loader = new ImageLoader();
// Modes 0 and 1 pick the same table for each batsmanIndex from 0 to 13, and both use palette7 as
// the base; any other mode leaves both palette fields as they were.
if (BatsmanAnimation.paletteMode == 0){
		if (BatsmanAnimation.batsmanIndex == 0){
			 palette = palette0;
		} else if (BatsmanAnimation.batsmanIndex == 1){
			 palette = palette1;
		} else if (BatsmanAnimation.batsmanIndex == 2){
			 palette = palette2;
		} else if (BatsmanAnimation.batsmanIndex == 3){
			 palette = palette3;
		} else if (BatsmanAnimation.batsmanIndex == 4){
			 palette = palette4;
		} else if (BatsmanAnimation.batsmanIndex == 5){
			 palette = palette5;
		} else if (BatsmanAnimation.batsmanIndex == 6){
			 palette = palette6;
		} else if (BatsmanAnimation.batsmanIndex == 7){
			 palette = palette7;
		} else if (BatsmanAnimation.batsmanIndex == 8){
			 palette = palette8;
		} else if (BatsmanAnimation.batsmanIndex == 9){
			 palette = palette9;
		} else if (BatsmanAnimation.batsmanIndex == 10){
			 palette = palette10;
		} else if (BatsmanAnimation.batsmanIndex == 11){
			 palette = palette11;
		} else if (BatsmanAnimation.batsmanIndex == 12){
			 palette = palette12;
		} else if (BatsmanAnimation.batsmanIndex == 13){
			 palette = palette13;
		}
			 basePalette = palette7;
} else if (BatsmanAnimation.paletteMode == 1){
	if (BatsmanAnimation.batsmanIndex == 0){
		 palette = palette0;
	} else if (BatsmanAnimation.batsmanIndex == 1){
		 palette = palette1;
	} else if (BatsmanAnimation.batsmanIndex == 2){
		 palette = palette2;
	} else if (BatsmanAnimation.batsmanIndex == 3){
		 palette = palette3;
	} else if (BatsmanAnimation.batsmanIndex == 4){
		 palette = palette4;
	} else if (BatsmanAnimation.batsmanIndex == 5){
		 palette = palette5;
	} else if (BatsmanAnimation.batsmanIndex == 6){
		 palette = palette6;
	} else if (BatsmanAnimation.batsmanIndex == 7){
		 palette = palette7;
	} else if (BatsmanAnimation.batsmanIndex == 8){
		 palette = palette8;
	} else if (BatsmanAnimation.batsmanIndex == 9){
		 palette = palette9;
	} else if (BatsmanAnimation.batsmanIndex == 10){
		 palette = palette10;
	} else if (BatsmanAnimation.batsmanIndex == 11){
		 palette = palette11;
	} else if (BatsmanAnimation.batsmanIndex == 12){
		 palette = palette12;
	} else if (BatsmanAnimation.batsmanIndex == 13){
		 palette = palette13;
	} 
		basePalette = palette7;
	}

			// Gets the pair chosen above. If neither mode branch ran, these are the previous
			// values, or null before any selection.
			loader.loadPalettes(basePalette, palette, false);	
			for(int i=0; i<frames[0].length; ++i){
				if (frames[0][i] == null){
					frames[0][i] = loader.loadImage("/batsman_11032010/cut/cut"+i+".png"); 
				}
			}

			for(int i=0; i<frames[1].length; ++i){
				if (frames[1][i] == null){
					frames[1][i] = loader.loadImage("/batsman_11032010/defense/defense"+i+".png"); 
				}
			}

			for(int i=0; i<frames[2].length; ++i){
				if (frames[2][i] == null){
					frames[2][i] = loader.loadImage("/batsman_11032010/hook/hook"+i+".png"); 
				}
			}			

			for(int i=0; i<frames[3].length; ++i){
				if (frames[3][i] == null){
					frames[3][i] = loader.loadImage("/batsman_11032010/off_drive/offdrive"+i+".png"); 
				}
			}

			for(int i=0; i<frames[4].length; ++i){
				if (frames[4][i] == null){
					frames[4][i] = loader.loadImage("/batsman_11032010/on_drive/ondrive"+i+".png"); 
				}
			}

			for(int i=0; i<frames[5].length; ++i){
				if (frames[5][i] == null){
					frames[5][i] = loader.loadImage("/batsman_11032010/pull/pull"+i+".png"); 
				}
			}

			for(int i=0; i<frames[6].length; ++i){
				if (frames[6][i] == null){
					frames[6][i] = loader.loadImage("/batsman_11032010/square_drive/sqdrive"+i+".png"); 
				}
			}

			for(int i=0; i<frames[7].length; ++i){
				if (frames[7][i] == null){
					frames[7][i] = loader.loadImage("/batsman_11032010/straight_drive/stdrive"+i+".png"); 
				}
			}

			for(int i=0; i<frames[8].length; ++i){
				if (frames[8][i] == null){
					frames[8][i] = loader.loadImage("/batsman_11032010/stance/stance"+i+".png"); 
				}
			}
			for(int i=0; i<frames[10].length; ++i){
				if (frames[10][i] == null){
					frames[10][i] = loader.loadImage("/batsman_11032010/alert/alert"+i+".png"); 
				}
			}
			// Loaded apart from the frame table, so no shot index reaches them.
			runImage = loader.loadImage("/batsman_11032010/run.png"); 
			runImage1 = loader.loadImage("/batsman_11032010/run1.png"); 
		}
		catch(Exception e){}
	}


	/**
	 * Drops every frame and both run images but keeps the row arrays, so paint must not run until
	 * loadImages reloads them. It reads frames[0].length, so loadImages must have run at least
	 * once; row 9 is skipped because it is never allocated.
	 */
	public static void releaseImages() {
			for(int i=0; i<frames[0].length; ++i){
				if (frames[0][i] != null){
					frames[0][i] = null;
				} 
			}

			for(int i=0; i<frames[1].length; ++i){
				if (frames[1][i] != null){
					frames[1][i] = null;
				} 
			}

			for(int i=0; i<frames[2].length; ++i){
				if (frames[2][i] != null){
					frames[2][i] = null;
				} 
			}			

			for(int i=0; i<frames[3].length; ++i){
				if (frames[3][i] != null){
					frames[3][i] = null;
				} 
			}

			for(int i=0; i<frames[4].length; ++i){
				if (frames[4][i] != null){
					frames[4][i] = null;
				} 
			}

			for(int i=0; i<frames[5].length; ++i){
				if (frames[5][i] != null){
					frames[5][i] = null;
				} 
			}

			for(int i=0; i<frames[6].length; ++i){
				if (frames[6][i] != null){
					frames[6][i] = null;
				} 
			}

			for(int i=0; i<frames[7].length; ++i){
				if (frames[7][i] != null){
					frames[7][i] = null;
				} 
			}

			for(int i=0; i<frames[8].length; ++i){
				if (frames[8][i] != null){
					frames[8][i] = null;
				} 
			}
			for(int i=0; i<frames[10].length; ++i){
				if (frames[10][i] != null){
					frames[10][i] = null;
				} 
			}
			if (runImage != null){
				runImage = null;
			}
			runImage1 = null;
	}
	
	/**
	 * Restarts the given sequence from its first frame. Indexes 0 to 10 set frameCount to that
	 * sequence's length; any other index leaves frameCount unchanged and makes later table lookups
	 * go out of range, so callers pass 0 to 10.
	 */
	public void setShot(int index){
		shot = index;
		frameCursor = 0;
		frameIndex = 0;
		finished = false;
		
		switch(shot){
		case 0:
			frameCount = frameImageIndex[0].length;
			break;
		case 1:
			frameCount = frameImageIndex[1].length;
			break;
		case 2:
			frameCount = frameImageIndex[2].length;
			break;
		case 3:
			frameCount = frameImageIndex[3].length;
			break;
		case 4:
			frameCount = frameImageIndex[4].length;
			break;
		case 5:
			frameCount = frameImageIndex[5].length;
			break;
		case 6:
			frameCount = frameImageIndex[6].length;
			break;
		case 7:
			frameCount = frameImageIndex[7].length;
			break;
		case 8:
			frameCount = frameImageIndex[8].length;
			break;
		case 9:
			frameCount = frameImageIndex[9].length;
			break;
		case 10:
			frameCount = frameImageIndex[10].length;
			break;				
			
		}
	}
	
	/**
	 * Runs on every update once finished is set. Sequence 9 restarts itself, and sequence 10 hands
	 * over to sequence 8. Every other sequence, 8 included, stays finished on its last frame until
	 * setShot is called.
	 */
	public void onShotEnd(){
		switch(shot){
		case 9:
			setShot(9);
			break;
		case 10:
			setShot(8);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Moves the cursor forward by at most one frame per call.
	 */
	public void update() {
		this.tick++;
		if (tick >= 1000)
			tick = 0;
		// frameIndex is checked before the increment below, so the comparison sees the number of
		// earlier updates.
		if(this.frameCursor < this.frameCount - 1) {
			if (this.frameIndex >= this.frameDurations[this.shot][this.frameCursor])
				this.frameCursor++;
		} else {
			this.finished = true;
		}			
		this.frameIndex++;
		
		// For sequences 9 and 10, setShot resets the counters and clears finished within this same
		// call, so the next update starts the new sequence.
		if (finished){
			this.onShotEnd();
		}
	}
	
	/**
	 * Requires loadImages to have filled frames[shot].
	 */
	public void paint(Graphics graphics) {
		switch(shotType){
		case 0:
			// Example: sequence 0 at cursor 3 puts the image's left edge at x + (-4) + (-7) = x -
			// 11.
			graphics.drawImage(frames[this.shot][this.frameImageIndex[this.shot][this.frameCursor]],
					(this.x + this.baseX[this.shot] + this.offsetX[this.shot][this.frameCursor]),
					(this.y + this.baseY[this.shot] + this.offsetY[this.shot][this.frameCursor]), 
					Graphics.TOP | Graphics.LEFT);
			break;
		case 1:
			// Mirrors the image and anchors its right edge at the negated x offsets, so the sprite
			// is reflected around x. Sequence 0 at cursor 3 puts the right edge at x + 11.
			graphics.drawRegion(frames[this.shot][this.frameImageIndex[this.shot][this.frameCursor]],
					0, 0,
					frames[this.shot][this.frameImageIndex[this.shot][this.frameCursor]].getWidth(),
					frames[this.shot][this.frameImageIndex[this.shot][this.frameCursor]].getHeight(),
					Sprite.TRANS_MIRROR, 
					(this.x - this.baseX[this.shot] - this.offsetX[this.shot][this.frameCursor]),
					(this.y + this.baseY[this.shot] + this.offsetY[this.shot][this.frameCursor]), 
					Graphics.TOP | Graphics.RIGHT);
			break;
		}
	}
}
