/*
 * Runs the batting innings of a cricket match. A loader thread started by setState(0) fills in
 * players, palettes, keeper and meter images, both batters and the first delivery. After that,
 * updateGame and render are driven frame by frame, and each switches first on MainCanvas.nextState
 * (0 loading, 1 playing) and then on phase. A ball moves through phase 0 (aim), phase 1 (delivery
 * and stroke), then a result phase: 2 runs, 3 bowled, 4 caught, 5 four, 6 six, 7 wide or 8
 * no-ball. advanceDelivery either bowls the next ball or moves to phase 9, the batting-order card,
 * where the end of the innings and the match result are decided. Score, wickets, overs and target
 * are kept in static fields, and key input reaches updateGame through pending masks that
 * collectInput latches once per update.
 */
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Player;

public class BattingScreen implements Runnable {
   /**
    * Index into loadingBallImages while the loading screen shows. It advances on three of every
    * four rendered frames and wraps from 7 back to 0.
    */
   int loadFrame;

   /**
    * Counts render calls. It drives blinking text (hidden when frameCount % 4 is 0) and the
    * half-rate keeper animation in advanceAnimFrame, which steps only on even counts.
    */
   static int frameCount;
   /**
    * Cleared by startThread and set at the end of run's pass. updateGame polls it in state 0 and
    * switches to state 1 once loading has finished.
    */
   boolean threadDone;
   /**
    * Runs scored on the last scoring ball. In phase 2 an odd value swaps currentBatter, so the
    * batters change ends after 1 or 3 runs.
    */
   int lastRuns;
   /**
    * Always one of batter1 or batter2. Methods compare it by identity to decide which
    * batterIndices slot receives runs, dismissals and replacement.
    */
   BatsmanAnimation currentBatter;
   BatsmanAnimation batter1;
   BatsmanAnimation batter2;
   /**
    * Batter x positions indexed by style or shotType 0 and 1; the y position used alongside it is
    * always 48.
    */
   public static final int[] batterOffsets;
   /**
    * shotDirection is kept in 0..2 with wraparound by the 4 and 6 keys in phase 0; 1 is the middle
    * and is restored by resetShotDirection.
    */
   byte ballSpeed;
   byte shotDirection;
   /**
    * Set by pickShot to 0 or 1 and read by rollBallOutcome to choose a run table. A key 4 stroke
    * does not call pickShot, so the previous value carries over.
    */
   byte shotKind;
   /**
    * Results of the balls of the current over, read from index 0 up to ballsInOver - 1 by
    * drawScoreboard. -1 is drawn as W. Only the first six entries are cleared at the start of an
    * over or innings.
    */
   int[] overRuns;
   /**
    * Per-player dismissal kind: -2 is set on load for everyone, 0 means caught (set in
    * rollBallOutcome), 1 means bowled (set in phase 1). drawBattingOrder prints text only for 0
    * and 1.
    */
   int[] dismissals;
   /**
    * Number of overRuns entries drawn on the scoreboard. Each recording step increments it first
    * and then writes at index ballsInOver - 1; it wraps to 0 once it exceeds 6.
    */
   int ballsInOver;
   /**
    * The current Bowler. createDelivery builds a new one at load and at each over change, and
    * bowlDelivery restarts it with a new sequence for every ball.
    */
   Bowler delivery;
   /**
    * Base x,y per shot index 0..8, passed to delivery.launch with ±2 random jitter on each axis.
    * Shot 8 is the ready stance and has offset 0,0.
    */
   public static final int[][] shotOffsets;
   /**
    * Selects the stumps image in drawPose: 0 for the normal image and 1 for stumpsImages[2], set
    * when a missed ball is judged bowled.
    */
   byte pose;
   /**
    * fieldSetting picks the umpire image (0 normal, 1 after a wicket, 2 wide, 3 no-ball).
    * animFrame and animFrameMax are reset from fieldAnimations by setFieldSetting.
    */
   byte fieldSetting;
   byte animFrame;
   byte animFrameMax;
   /**
    * Palette pair handed to ImageLoader.loadPalettes before the keeper images load. teamColors
    * follows the team chosen in run, and baseColors is palette7 in both match modes.
    */
   static int[] teamColors;
   static int[] baseColors;
   static int[] palette0;
   static int[] palette1;
   static int[] palette2;
   static int[] palette3;
   static int[] palette4;
   static int[] palette5;
   static int[] palette6;
   static int[] palette7;
   static int[] palette8;
   static int[] palette9;
   static int[] palette10;
   static int[] palette11;
   static int[] palette12;
   static int[] palette13;
   boolean hintShown;
   /**
    * One animation list per field setting 0..3; setFieldSetting uses only its length.
    */
   public static int[][][][] fieldAnimations;
   /**
    * Keeper pixel offsets per animation group and frame. Their shape must match frameIndices row
    * for row, because drawKeeper indexes all three arrays with the same group and frame.
    */
   byte[][] xOffsets;
   byte[][] yOffsets;
   /**
    * Constant per-group keeper shift added on top of the per-frame offsets; it is subtracted in
    * the mirrored groups.
    */
   byte[] xShifts;
   byte[] yShifts;
   /**
    * For each keeper group 0..4, the keeperImages index to draw at each frame; groups 5..9 reuse
    * these rows mirrored.
    */
   public static final byte[][] frameIndices;
   Image[] keeperImages;
   /**
    * animGroup ranges over 0..9, and groupFrame climbs from 0 up to groupFrameMax without looping.
    */
   byte animGroup;
   byte groupFrame;
   byte groupFrameMax;
   /**
    * Indices into players of the two batters at the crease: 0 and 1 at the start, replaced by
    * wickets + 2 when one is out.
    */
   byte[] batterIndices;
   /**
    * Per-ball flags, all cleared by setPhase(0). shotPlayed means the bat connected, and bigShot
    * means contact on the exact hit frame 14.
    */
   boolean shotPlayed;
   boolean bigShot;
   boolean wicket;
   boolean wide;
   boolean noBall;
   /**
    * Wides rolled in the current over. It is reset when an over ends, and bowlDelivery rerolls
    * once it exceeds 2.
    */
   byte specialCount;
   /**
    * Ball flow state inside game state 1: 0 aim, 1 delivery, 2 runs, 3 bowled, 4 caught, 5 four, 6
    * six, 7 wide, 8 no-ball, 9 batting-order card.
    */
   byte phase;
   /**
    * Timing verdict of the current ball: 0 none yet, 1 hit, 2 hit on the exact frame, 3 missed.
    */
   byte ballResult;
   /**
    * Byte results of the balls in this over: runs, 0 dot, -1 wicket, -2 wide, 4 or 6 boundaries.
    * It is replaced by a fresh Vector when an over ends.
    */
   Vector ballLog;
   byte[] scratchBytes;
   boolean overBreak;
   String[] roundNames;
   String[] resultNames;
   byte[] bufferBytes;
   int teamIndex;
   int battingSide;
   /**
    * players, playerRuns and playerStatus have 11 slots in batting order. playerStatus is 0 for
    * yet to bat, 1 for at the crease and 2 for out.
    */
   PlayerInfo[] players;
   int[] playerRuns;
   byte[] playerStatus;
   /**
    * Innings totals kept as statics. ballIndex is -1 before the first ball of an over and is
    * incremented when a ball is resolved.
    */
   static int totalRuns;
   static int extras;
   static int wickets;
   static int overCount;
   static int ballIndex;
   /**
    * The score to beat: a win needs more than targetRuns, so screens show targetRuns + 1 as the
    * target.
    */
   static int targetRuns;
   static int maxOvers;
   static int lastRunValue;
   /**
    * Frame counter with a different meaning per phase: 8 or 40 before a missed ball is counted,
    * 1000 for the bowled screen, and 48 for a wide or no-ball.
    */
   int countdown;
   MainCanvas controller;
   Image meterImage;
   Image meterBallImage;
   /**
    * advanceDelivery sets endPending; render then counts endCounter up while phase 9 shows.
    * updateGame accepts key 5 on the card only after 30 rendered frames, so a held press cannot
    * skip it.
    */
   boolean endPending;
   int endCounter;
   /**
    * Cleared on entering phase 5 or 6 and incremented after the run sound starts, so the sound
    * plays once per four or six.
    */
   int celebrateA;
   int celebrateB;
   /**
    * Reset to 0 when the bat connects; render plays the hit sound while it is 0 and then
    * increments it, so the sound plays once per hit.
    */
   int hitDrawn;
   /**
    * Key bit masks. The pending values are written by pressKey and releaseKey and copied into
    * keysPressed and keysReleased by collectInput at the start of each update.
    */
   int keysPressed;
   int keysReleased;
   int keysHeld;
   int pendingPressed;
   int pendingReleased;
   /**
    * Shared generator behind randomInRange, created in the static initializer.
    */
   static Random random;

   /**
    * Sets defaults only. Players, images and batters stay null until setState(0) runs the loader
    * thread, so updateGame and render must not reach state 1 before that.
    */
   public BattingScreen(MainCanvas controller) {
      super();
      threadDone = false;
      ballSpeed = 3;
      shotDirection = 1;
      shotKind = 0;
      overRuns = new int[100];
      dismissals = new int[13];

      // Five groups, where group 1 has two frames; this matches the row lengths of frameIndices.
      byte[][] offsets = new byte[][]{{0}, {0, 0}, {0}, {0}, {0}};
      xOffsets = offsets;
      offsets = new byte[][]{{0}, {0, 0}, {0}, {0}, {0}};
      yOffsets = offsets;
      xShifts = new byte[]{0, 0, 10, 5, 0};
      yShifts = new byte[]{0, 0, 0, 0, 0};

      phase = 0;
      ballResult = 0;
      ballLog = new Vector();
      scratchBytes = new byte[4];
      overBreak = false;
      roundNames = new String[]{"KNOCKOUT", "QUARTER", "SEMI", "FINAL"};
      resultNames = new String[]{"LOSE", "WIN"};
      bufferBytes = new byte[4];
      endPending = false;
      endCounter = 0;
      keysPressed = 0;
      keysReleased = 0;
      keysHeld = 0;
      pendingPressed = 0;
      pendingReleased = 0;
      this.controller = controller;
   }

   /**
    * Records the previous state before switching and clears countdown. State 0 starts the loader
    * thread; state 1 needs no setup because run has already prepared everything.
    */
   public void setState(byte state) {
      MainCanvas.lastState = MainCanvas.nextState;
      MainCanvas.nextState = state;
      countdown = 0;
      switch(MainCanvas.nextState) {
      case 0:
         this.startThread();
         break;
      case 1:
      }

   }

   /**
    * threadDone is cleared before the thread starts, so updateGame cannot see a true value left
    * from an earlier load and switch to state 1 too early.
    */
   public void startThread() {
      threadDone = false;
      (new Thread(this)).start();
   }

   /**
    * The loop sets threadDone at the end of its first pass, so the body runs once per thread. If
    * nextState is not 0 at that moment, the thread loads nothing and just finishes.
    */
   public void run() {
      while(!threadDone) {
         switch(MainCanvas.nextState) {
         case 0:
            int i;
            // Clears the six visible over slots and the count of balls drawn.
            for(i = 0; i < 6; ++i) {
               overRuns[i] = 0;
            }

            ballsInOver = 0;

            for(i = 0; i < 13; ++i) {
               dismissals[i] = -2;
            }

            teamIndex = controller.midlet.gameCanvas.myTeam;
            battingSide = 0;
            // Reads the name table and builds PlayerInfo objects from the row for the batting
            // team. The row is expected to hold names for all 11 slots that the innings screens
            // read.
            String[][] names = readStringTable("/other_11032010/playernames.txt");
            players = new PlayerInfo[11];

            for(i = 0; i < names[teamIndex].length; ++i) {
               players[i] = new PlayerInfo(names[teamIndex][i]);
            }

            // Any failure while loading palettes or images is caught here and ignored, so the
            // images after the failing one remain null and setup continues below.
            try {
               controller.midlet.gameCanvas.loadPitchImages();
               MainCanvas.screenThree.loadAssets(controller.midlet.gameCanvas.oppTeam, controller.midlet.gameCanvas.matchMode);
               ImageLoader loader = new ImageLoader();
               // Match mode 0 colours the keeper with the player's team and mode 1 with the
               // opponent's. A team index outside 0..13 leaves teamColors as it was.
               if(controller.midlet.gameCanvas.matchMode == 0) {
                  if(controller.midlet.gameCanvas.myTeam == 0) {
                     teamColors = palette0;
                  } else if(controller.midlet.gameCanvas.myTeam == 1) {
                     teamColors = palette1;
                  } else if(controller.midlet.gameCanvas.myTeam == 2) {
                     teamColors = palette2;
                  } else if(controller.midlet.gameCanvas.myTeam == 3) {
                     teamColors = palette3;
                  } else if(controller.midlet.gameCanvas.myTeam == 4) {
                     teamColors = palette4;
                  } else if(controller.midlet.gameCanvas.myTeam == 5) {
                     teamColors = palette5;
                  } else if(controller.midlet.gameCanvas.myTeam == 6) {
                     teamColors = palette6;
                  } else if(controller.midlet.gameCanvas.myTeam == 7) {
                     teamColors = palette7;
                  } else if(controller.midlet.gameCanvas.myTeam == 8) {
                     teamColors = palette8;
                  } else if(controller.midlet.gameCanvas.myTeam == 9) {
                     teamColors = palette9;
                  } else if(controller.midlet.gameCanvas.myTeam == 10) {
                     teamColors = palette10;
                  } else if(controller.midlet.gameCanvas.myTeam == 11) {
                     teamColors = palette11;
                  } else if(controller.midlet.gameCanvas.myTeam == 12) {
                     teamColors = palette12;
                  } else if(controller.midlet.gameCanvas.myTeam == 13) {
                     teamColors = palette13;
                  }

                  baseColors = palette7;
               } else if(controller.midlet.gameCanvas.matchMode == 1) {
                  if(controller.midlet.gameCanvas.oppTeam == 0) {
                     teamColors = palette0;
                  } else if(controller.midlet.gameCanvas.oppTeam == 1) {
                     teamColors = palette1;
                  } else if(controller.midlet.gameCanvas.oppTeam == 2) {
                     teamColors = palette2;
                  } else if(controller.midlet.gameCanvas.oppTeam == 3) {
                     teamColors = palette3;
                  } else if(controller.midlet.gameCanvas.oppTeam == 4) {
                     teamColors = palette4;
                  } else if(controller.midlet.gameCanvas.oppTeam == 5) {
                     teamColors = palette5;
                  } else if(controller.midlet.gameCanvas.oppTeam == 6) {
                     teamColors = palette6;
                  } else if(controller.midlet.gameCanvas.oppTeam == 7) {
                     teamColors = palette7;
                  } else if(controller.midlet.gameCanvas.oppTeam == 8) {
                     teamColors = palette8;
                  } else if(controller.midlet.gameCanvas.oppTeam == 9) {
                     teamColors = palette9;
                  } else if(controller.midlet.gameCanvas.oppTeam == 10) {
                     teamColors = palette10;
                  } else if(controller.midlet.gameCanvas.oppTeam == 11) {
                     teamColors = palette11;
                  } else if(controller.midlet.gameCanvas.oppTeam == 12) {
                     teamColors = palette12;
                  } else if(controller.midlet.gameCanvas.oppTeam == 13) {
                     teamColors = palette13;
                  }

                  baseColors = palette7;
               }

               loader.loadPalettes(baseColors, teamColors, false);
               keeperImages = new Image[5];

               // Each of the five keeper frames is reloaded on every load, after loadPalettes has
               // set the colours they are drawn with.
               for(i = 0; i < keeperImages.length; ++i) {
                  keeperImages[i] = null;
                  if(keeperImages[i] == null) {
                     keeperImages[i] = loader.loadImage("/keeper_11032010/keeper" + i + ".png");
                  }
               }

               // The meter images do not depend on team colours, so they are loaded only on the
               // first pass and kept afterwards.
               if(meterImage == null) {
                  meterImage = Image.createImage("/other_11032010/meter.png");
               }

               if(meterBallImage == null) {
                  meterBallImage = Image.createImage("/other_11032010/meterball.png");
               }
            } catch (Exception e) {
               ;
            }

            playerRuns = new int[11];
            playerStatus = new byte[11];

            for(i = 0; i < 11; ++i) {
               playerRuns[i] = 0;
               playerStatus[i] = 0;
            }

            // Openers are players 0 and 1, both marked as at the crease; later batters come in at
            // index wickets + 2.
            batterIndices = new byte[2];
            batterIndices[0] = 0;
            batterIndices[1] = 1;
            playerStatus[batterIndices[0]] = 1;
            playerStatus[batterIndices[1]] = 1;
            // When pitchLoaded shows a previous match loaded images, they are released before the
            // new palette's images are loaded.
            BatsmanAnimation.setPaletteMode(controller.midlet.gameCanvas.myTeam, controller.midlet.gameCanvas.matchMode);
            if(controller.midlet.gameCanvas.pitchLoaded) {
               BatsmanAnimation.releaseImages();
            }

            BatsmanAnimation.loadImages();
            // Each batter is placed by its player's style index: style 0 at x 110, style 1 at x
            // 135, with y 48.
            batter1 = new BatsmanAnimation(batterOffsets[players[batterIndices[0]].styleIndex], 48, players[batterIndices[0]].styleIndex);
            batter2 = new BatsmanAnimation(batterOffsets[players[batterIndices[1]].styleIndex], 48, players[batterIndices[1]].styleIndex);
            // currentBatter must be set before bowlDelivery, which puts it into the ready stance.
            currentBatter = batter1;
            this.resetShotDirection();
            Bowler.setPalette(controller.midlet.gameCanvas.oppTeam, controller.midlet.gameCanvas.matchMode);
            if(controller.midlet.gameCanvas.pitchLoaded) {
               Bowler.releaseImages();
            }

            Bowler.loadImages();
            // createDelivery must come first, because bowlDelivery reads delivery.type, side and
            // mode to choose the ball's sequence.
            this.createDelivery();
            this.bowlDelivery();
            // Puts the umpire, keeper, stumps and ball flags into their pre-ball state and enters
            // the aiming phase.
            this.setFieldSetting((byte)0);
            this.setAnimGroup((byte)0);
            this.setPose((byte)0);
            this.setPhase((byte)0);
         }

         threadDone = true;
      }

   }

   /**
    * collectInput runs first so this update sees exactly the presses since the previous one. In
    * state 0 it waits for the loader thread, and in state 1 the 32768 key (codes 6 and -6) leaves
    * for the submenu before the phase logic runs.
    */
   public void updateGame() {
      this.collectInput();
      switch(MainCanvas.nextState) {
      case 0:
         if(threadDone) {
            this.setState((byte)1);
         }
         break;
      case 1:
         if((keysPressed & 32768) != 0) {
            controller.midlet.gameCanvas.selection = 0;
            controller.midlet.gameCanvas.screen = "submenu";
            MainMidlet.display.setCurrent(controller.midlet.gameCanvas);
         }

         switch(phase) {
         case 0:
            // Key 5 starts the delivery. overBreak is true only when starting the very first ball
            // of the innings (ballIndex -1 in over 0).
            if((keysPressed & 16416) != 0) {
               if(ballIndex == -1 && overCount == 0) {
                  overBreak = true;
               } else {
                  overBreak = false;
               }

               this.setPhase((byte)1);
            } else if((keysPressed & 4112) != 0) {
               if(currentBatter.shot == 8 && delivery.delay > 0) {
                  --shotDirection;
                  if(shotDirection < 0) {
                     shotDirection = 2;
                  }
               }
            } else if((keysPressed & 8256) != 0 && currentBatter.shot == 8 && delivery.delay > 0) {
               ++shotDirection;
               if(shotDirection > 2) {
                  shotDirection = 0;
               }
            }

            currentBatter.update();
            this.advanceAnimFrame();
            break;
         case 1:
            // A stroke is accepted once delivery.delay has reached 0, and only while the batter is
            // still in stance 8, so one stroke per ball. Key 4 plays the fixed shot 1, and keys 5
            // and 6 let pickShot choose with shotKind 0 or 1.
            if((keysPressed & 4112) != 0) {
               if(currentBatter.shot == 8 && delivery.delay == 0) {
                  currentBatter.setShot(1);
               }
            } else if((keysPressed & 16416) != 0) {
               if(currentBatter.shot == 8 && delivery.delay == 0) {
                  currentBatter.setShot(this.pickShot((byte)0));
               }
            } else if((keysPressed & 8256) != 0 && currentBatter.shot == 8 && delivery.delay == 0) {
               currentBatter.setShot(this.pickShot((byte)1));
            }

            currentBatter.update();
            // The keeper switches to group 1 when the delay reaches 4. Four frames before the end
            // of the ball's path, it moves to the group stored for this level in
            // Bowler.frameFlags.
            if(delivery.delay == 4) {
               this.setAnimGroup((byte)1);
            }

            if(delivery.view.frameIndex == delivery.view.xPositions[delivery.view.levelIndex].length - 1 - 4 && animGroup != Bowler.frameFlags[delivery.view.levelIndex][1]) {
               this.setAnimGroup((byte)Bowler.frameFlags[delivery.view.levelIndex][1]);
            }

            delivery.update();
            // delivery.state 3 is handled as the finished ball: it is counted and its outcome
            // applied. State 1 is where the stroke timing is judged.
            if(delivery.state == 3) {
               // After a hit, the ball is counted and rollBallOutcome decides it. A result of 0 is
               // a dot ball, logged before going straight to the next ball; anything else opens
               // its result phase.
               if(shotPlayed) {
                  ++ballIndex;
                  byte outcome = this.rollBallOutcome();
                  if(outcome == 0) {
                     ballLog.addElement(new Byte((byte)0));
                     this.advanceDelivery();
                  } else {
                     this.setPhase(outcome);
                  }
               } else if(wicket) {
                  if(countdown > 0) {
                     --countdown;
                  } else {
                     ++ballIndex;
                     controller.midlet.gameCanvas.danceTimer = 0;
                     controller.midlet.gameCanvas.danceFrame = 0;
                     this.setPhase((byte)3);
                  }

                  if(countdown == 1) {
                     ++ballsInOver;
                     overRuns[ballsInOver - 1] = -1;
                     if(ballsInOver > 6) {
                        ballsInOver = 0;
                     }

                     if(currentBatter == batter1) {
                        dismissals[batterIndices[0]] = 1;
                     } else if(currentBatter == batter2) {
                        dismissals[batterIndices[1]] = 1;
                     }
                  }
               } else if(wide) {
                  this.setPhase((byte)7);
               } else if(noBall) {
                  this.setPhase((byte)8);
               } else {
                  if(countdown > 0) {
                     --countdown;
                  } else {
                     ++ballIndex;
                     ballLog.addElement(new Byte((byte)0));
                     this.advanceDelivery();
                  }

                  if(countdown == 1) {
                     ++ballsInOver;
                     overRuns[ballsInOver] = 0;
                     if(ballsInOver > 6) {
                        ballsInOver = 0;
                     }
                  }
               }

               // Steps the delivery's view once per update after the result logic, so the frame
               // numbers tested above move on by one each update.
               delivery.view.advance();
            } else if(delivery.state == 1) {
               // Frames 12 to 14 of the ball's path form the hit window. Reaching frame 15 without
               // a stroke (and without a wide) is a miss: bowled if the level's first frameFlags
               // entry is 1, otherwise beaten. Inside the window, contact happens only when the
               // batter's animation is on the first frame listed in shotVariants for its shot.
               ballResult = 0;
               if(!shotPlayed) {
                  int hitFrame = 14;
                  if(delivery.view.frameIndex != hitFrame && delivery.view.frameIndex != hitFrame - 1 && delivery.view.frameIndex != hitFrame - 2) {
                     if(delivery.view.frameIndex == 15 && !wide) {
                        if(Bowler.frameFlags[delivery.view.levelIndex][0] == 1) {
                           wicket = true;
                           shotPlayed = false;
                           wide = false;
                           bigShot = false;
                           countdown = 8;
                           this.setPose((byte)1);
                           delivery.state = 3;
                        } else {
                           wicket = false;
                           shotPlayed = false;
                           wide = false;
                           bigShot = false;
                           countdown = 40;
                           delivery.state = 3;
                        }

                        ballResult = 3;
                     }
                  } else if(currentBatter.frameCursor == BatsmanAnimation.shotVariants[currentBatter.shot][0]) {
                     // Example: shot 7 has base offset 0,10, so the ball launches with x between
                     // -2 and 2 and y between 8 and 12. The shot type passed along tells the
                     // delivery which side the batter is on.
                     int offsetX = randomInRange(shotOffsets[currentBatter.shot][0] - 2, shotOffsets[currentBatter.shot][0] + 2, false);
                     int offsetY = randomInRange(shotOffsets[currentBatter.shot][1] - 2, shotOffsets[currentBatter.shot][1] + 2, false);
                     delivery.launch(offsetX, offsetY, currentBatter.shotType);
                     this.shotPlayed = true;
                     this.hitDrawn = 0;
                     this.wide = false;
                     this.ballResult = 1;
                     // Contact on exactly frame 14 makes a big shot, which selects the
                     // boundary-heavy tables in rollBallOutcome and vibrates for 200 ms instead of
                     // 100.
                     if(delivery.view.frameIndex == 14) {
                        this.ballResult = 2;
                        this.bigShot = true;
                        MainCanvas.vibrate(200);
                     } else {
                        MainCanvas.vibrate(100);
                     }
                  }

                  // A wide that was not hit ends at frame 18 with no wicket. The state-3 branch on
                  // the next update then sees wide and enters phase 7.
                  if(this.wide && delivery.view.frameIndex == 18) {
                     this.wicket = false;
                     this.shotPlayed = false;
                     this.bigShot = false;
                     this.delivery.state = 3;
                  }
               }
            }

            this.advanceAnimFrame();
            break;
         case 2:
            if((keysPressed & 16416) != 0) {
               // Odd runs swap strike before the chase check. When chasing (battingFirst or
               // matchDone) and the total now exceeds the target, the win screen is shown at once
               // with the wicket margin 10 - wickets.
               if(lastRuns % 2 != 0) {
                  if(currentBatter == batter1) {
                     currentBatter = batter2;
                  } else {
                     currentBatter = batter1;
                  }
               }

               if(controller.midlet.gameCanvas.battingFirst || controller.midlet.gameCanvas.matchDone) {
                  System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
                  if(totalRuns > targetRuns) {
                     controller.midlet.gameCanvas.commentaryStage = 6;
                     ++controller.midlet.gameCanvas.stage;
                     controller.midlet.gameCanvas.screen = "winmatch";
                     controller.midlet.gameCanvas.wicketMargin = 10 - wickets;
                     controller.midlet.gameCanvas.score += totalRuns;
                     controller.midlet.gameCanvas.wonByRuns = false;

                     for(int i = 0; i < 6; ++i) {
                        overRuns[i] = 0;
                     }

                     ballsInOver = 0;
                     MainMidlet.display.setCurrent(controller.midlet.gameCanvas);
                  }
               }

               // The next ball is set up whether or not the match screen was just shown.
               this.advanceDelivery();
            }
            break;
         // The bowled screen closes either on key 5 or when its 1000-update countdown runs out.
         // Both paths bring in the next batter and then move on.
         case 3:
            if((keysPressed & 16416) != 0) {
               this.handleWicket();
               this.advanceDelivery();
            }

            if(countdown > 0) {
               --countdown;
            } else {
               this.handleWicket();
               this.advanceDelivery();
            }

            currentBatter.update();
            this.advanceAnimFrame();
            break;
         // The caught screen waits for key 5 and has no timeout.
         case 4:
            if((keysPressed & 16416) != 0) {
               this.handleWicket();
               this.advanceDelivery();
            }
            break;
         // Closing the four screen also stops the run sound started by render. The chase check is
         // the same as for ordinary runs, but strike is not changed.
         case 5:
            if((keysPressed & 16416) != 0) {
               if(controller.midlet.gameCanvas.battingFirst || controller.midlet.gameCanvas.matchDone) {
                  System.out.println("bbbbbbbbbbbbbbbbbbbbb");
                  if(totalRuns > targetRuns) {
                     controller.midlet.gameCanvas.commentaryStage = 6;
                     ++controller.midlet.gameCanvas.stage;
                     controller.midlet.gameCanvas.screen = "winmatch";
                     controller.midlet.gameCanvas.wicketMargin = 10 - wickets;
                     controller.midlet.gameCanvas.score += totalRuns;

                     for(int i = 0; i < 6; ++i) {
                        overRuns[i] = 0;
                     }

                     ballsInOver = 0;
                     controller.midlet.gameCanvas.wonByRuns = false;
                     MainMidlet.display.setCurrent(controller.midlet.gameCanvas);
                  }
               }

               this.advanceDelivery();
               controller.midlet.gameCanvas.stopSound(controller.midlet.runSound);
            }
            break;
         case 6:
            if((keysPressed & 16416) != 0) {
               if(controller.midlet.gameCanvas.battingFirst || controller.midlet.gameCanvas.matchDone) {
                  System.out.println("cccccccccccccccccccccc");
                  if(totalRuns > targetRuns) {
                     controller.midlet.gameCanvas.commentaryStage = 6;
                     ++controller.midlet.gameCanvas.stage;
                     controller.midlet.gameCanvas.screen = "winmatch";
                     controller.midlet.gameCanvas.wicketMargin = 10 - wickets;
                     controller.midlet.gameCanvas.score += totalRuns;

                     for(int i = 0; i < 6; ++i) {
                        overRuns[i] = 0;
                     }

                     ballsInOver = 0;
                     controller.midlet.gameCanvas.wonByRuns = false;
                     MainMidlet.display.setCurrent(controller.midlet.gameCanvas);
                  } else {
                     System.out.println("ddddddddd");
                  }
               }

               this.advanceDelivery();
               controller.midlet.gameCanvas.stopSound(controller.midlet.runSound);
            }
            break;
         // A wide closes on key 5 or after 48 updates. Both paths run the same chase check,
         // because the extra run added in setPhase(7) can win the match.
         case 7:
            if((keysPressed & 16416) != 0) {
               if(controller.midlet.gameCanvas.battingFirst || controller.midlet.gameCanvas.matchDone) {
                  System.out.println("ddddddddddddddddd");
                  if(totalRuns > targetRuns) {
                     controller.midlet.gameCanvas.commentaryStage = 6;
                     ++controller.midlet.gameCanvas.stage;
                     controller.midlet.gameCanvas.screen = "winmatch";
                     controller.midlet.gameCanvas.wicketMargin = 10 - wickets;
                     controller.midlet.gameCanvas.score += totalRuns;
                     controller.midlet.gameCanvas.wonByRuns = false;

                     for(int i = 0; i < 6; ++i) {
                        overRuns[i] = 0;
                     }

                     ballsInOver = 0;
                     MainMidlet.display.setCurrent(controller.midlet.gameCanvas);
                  }
               }

               this.advanceDelivery();
            }

            if(countdown > 0) {
               --countdown;
            } else {
               if(controller.midlet.gameCanvas.battingFirst || controller.midlet.gameCanvas.matchDone) {
                  System.out.println("eeeeeeeeeeeeeeeeeeeee");
                  if(totalRuns > targetRuns) {
                     controller.midlet.gameCanvas.commentaryStage = 6;
                     ++controller.midlet.gameCanvas.stage;
                     controller.midlet.gameCanvas.screen = "winmatch";
                     controller.midlet.gameCanvas.wicketMargin = 10 - wickets;
                     controller.midlet.gameCanvas.score += totalRuns;
                     controller.midlet.gameCanvas.wonByRuns = false;

                     for(int i = 0; i < 6; ++i) {
                        overRuns[i] = 0;
                     }

                     ballsInOver = 0;
                     MainMidlet.display.setCurrent(controller.midlet.gameCanvas);
                  }
               }

               this.advanceDelivery();
            }

            currentBatter.update();
            break;
         // During a no-ball only the countdown and the batter animation advance.
         case 8:
            if((keysPressed & 16416) != 0) {
               ;
            }

            if(countdown > 0) {
               --countdown;
            }

            currentBatter.update();
            break;
         // On the card after 30 frames, key 5 settles the innings in this order: all out, chase
         // won with ballIndex 6, overs used up, otherwise the next ball.
         case 9:
            if((keysPressed & 16416) != 0 && endPending && endCounter >= 30) {
               if(wickets == 10) {
                  // Under commentary stage 7, one toss combination is the first innings, which
                  // initMatch started with targetRuns 0; its end prepares screenTwo's match and
                  // switches screens. The other combination is the chase, and all out there is a
                  // loss by targetRuns - totalRuns.
                  if(controller.midlet.gameCanvas.commentaryStage == 7) {
                     if(controller.midlet.gameCanvas.wonToss == 0 && controller.midlet.gameCanvas.oppChoice == 1 || controller.midlet.gameCanvas.wonToss == 1 && controller.midlet.gameCanvas.chosenSide == 0) {
                        MainCanvas.screenTwo.setupMatch();
                        controller.midlet.gameCanvas.matchMode = 0;
                        if(!controller.midlet.gameCanvas.pitchLoaded) {
                           controller.midlet.gameCanvas.pitchLoaded = true;
                        }

                        this.controller.switchScreen((byte)2, (byte)0);
                        MainMidlet.display.setCurrent(controller);
                     } else if(controller.midlet.gameCanvas.wonToss == 0 && controller.midlet.gameCanvas.oppChoice == 0 || controller.midlet.gameCanvas.wonToss == 1 && controller.midlet.gameCanvas.chosenSide == 1) {
                        controller.midlet.gameCanvas.commentaryStage = 100;
                        controller.midlet.gameCanvas.screen = "loosematch";
                        controller.midlet.gameCanvas.score += targetRuns;
                        controller.midlet.gameCanvas.wonByRuns = true;
                        controller.midlet.gameCanvas.runMargin = targetRuns - totalRuns;
                        MainMidlet.display.setCurrent(controller.midlet.gameCanvas);
                        System.out.println("1111111111111111111");
                     }
                  } else {
                     // All out outside stage 7 is a loss by runs.
                     controller.midlet.gameCanvas.commentaryStage = 5;
                     controller.midlet.gameCanvas.screen = "loosematch";
                     controller.midlet.gameCanvas.runMargin = targetRuns - totalRuns;
                     controller.midlet.gameCanvas.wonByRuns = true;
                     MainMidlet.display.setCurrent(controller.midlet.gameCanvas);
                  }
               } else if(totalRuns > targetRuns && ballIndex == 6) {
                  controller.midlet.gameCanvas.commentaryStage = 6;
                  ++controller.midlet.gameCanvas.stage;
                  controller.midlet.gameCanvas.screen = "winmatch";
                  controller.midlet.gameCanvas.score += totalRuns;

                  for(int i = 0; i < 6; ++i) {
                     overRuns[i] = 0;
                  }

                  ballsInOver = 0;
                  controller.midlet.gameCanvas.wonByRuns = false;
                  controller.midlet.gameCanvas.wicketMargin = 10 - wickets;
               } else if(overCount == maxOvers) {
                  if(controller.midlet.gameCanvas.commentaryStage == 7) {
                     if(controller.midlet.gameCanvas.wonToss == 0 && controller.midlet.gameCanvas.oppChoice == 1 || controller.midlet.gameCanvas.wonToss == 1 && controller.midlet.gameCanvas.chosenSide == 0) {
                        MainCanvas.screenTwo.setupMatch();
                        controller.midlet.gameCanvas.matchMode = 0;
                        if(!controller.midlet.gameCanvas.pitchLoaded) {
                           controller.midlet.gameCanvas.pitchLoaded = true;
                        }

                        this.controller.switchScreen((byte)2, (byte)0);
                        MainMidlet.display.setCurrent(controller);
                     } else if(controller.midlet.gameCanvas.wonToss == 0 && controller.midlet.gameCanvas.oppChoice == 0 || controller.midlet.gameCanvas.wonToss == 1 && controller.midlet.gameCanvas.chosenSide == 1) {
                        controller.midlet.gameCanvas.myWickets = wickets;
                        controller.midlet.gameCanvas.oppWickets = MatchScreen.wickets;
                        if(totalRuns == targetRuns) {
                           if(controller.midlet.gameCanvas.myWickets <= controller.midlet.gameCanvas.oppWickets) {
                              controller.midlet.gameCanvas.onWicketDifference = true;
                              ++controller.midlet.gameCanvas.stage;
                              controller.midlet.gameCanvas.screen = "winmatch";
                              controller.midlet.gameCanvas.wonByRuns = false;
                              controller.midlet.gameCanvas.wicketMargin = 10 - wickets;
                              MainMidlet.display.setCurrent(controller.midlet.gameCanvas);
                           } else {
                              controller.midlet.gameCanvas.onWicketDifference = true;
                              controller.midlet.gameCanvas.screen = "loosematch";
                              controller.midlet.gameCanvas.runMargin = targetRuns - totalRuns;
                              controller.midlet.gameCanvas.wonByRuns = true;
                              System.out.println("eeeeeeeeeeeeeeeeeeeeee");
                              MainMidlet.display.setCurrent(controller.midlet.gameCanvas);
                           }
                        } else {
                           controller.midlet.gameCanvas.commentaryStage = 100;
                           controller.midlet.gameCanvas.screen = "loosematch";
                           controller.midlet.gameCanvas.score += targetRuns;
                           controller.midlet.gameCanvas.wonByRuns = true;
                           controller.midlet.gameCanvas.runMargin = targetRuns - totalRuns;
                           System.out.println("yyyyyyyyyyyyyyyyyyyyyyyyyy1111");
                           MainMidlet.display.setCurrent(controller.midlet.gameCanvas);
                        }
                     }
                  } else {
                     // Outside stage 7 the result is decided here, and the target is added to
                     // score for every result in this branch.
                     controller.midlet.gameCanvas.commentaryStage = 5;
                     if(totalRuns > targetRuns) {
                        ++controller.midlet.gameCanvas.stage;
                        controller.midlet.gameCanvas.screen = "winmatch";
                        controller.midlet.gameCanvas.wonByRuns = false;
                        controller.midlet.gameCanvas.wicketMargin = 10 - wickets;
                     } else {
                        controller.midlet.gameCanvas.myWickets = wickets;
                        controller.midlet.gameCanvas.oppWickets = MatchScreen.wickets;
                        if(totalRuns == targetRuns) {
                           if(controller.midlet.gameCanvas.myWickets <= controller.midlet.gameCanvas.oppWickets) {
                              controller.midlet.gameCanvas.onWicketDifference = true;
                              ++controller.midlet.gameCanvas.stage;
                              controller.midlet.gameCanvas.screen = "winmatch";
                              controller.midlet.gameCanvas.wonByRuns = false;
                              controller.midlet.gameCanvas.wicketMargin = 10 - wickets;
                           } else {
                              controller.midlet.gameCanvas.onWicketDifference = true;
                              controller.midlet.gameCanvas.screen = "loosematch";
                              controller.midlet.gameCanvas.runMargin = targetRuns - totalRuns;
                              controller.midlet.gameCanvas.wonByRuns = true;
                              System.out.println("eeeeeeeeeeeeeeeeeeeeee");
                           }
                        } else {
                           controller.midlet.gameCanvas.screen = "loosematch";
                           controller.midlet.gameCanvas.runMargin = targetRuns - totalRuns;
                           controller.midlet.gameCanvas.wonByRuns = true;
                           System.out.println("zzzzzzzzzzzzzzzzzzzzzzzzzzz");
                        }
                     }

                     controller.midlet.gameCanvas.score += targetRuns;
                     MainMidlet.display.setCurrent(controller.midlet.gameCanvas);
                  }
               } else {
                  this.bowlDelivery();
                  this.setPhase((byte)0);
               }

               // Re-arms the gate so the next card again needs 30 rendered frames before key 5
               // works.
               endPending = false;
               endCounter = 0;
            }
         }
      }

   }

   /**
    * Clears to white, then draws the loading screen or the current phase. Any exception is caught
    * and the rest of that frame is not drawn.
    */
   public void render(Graphics graphics) {
      try {
         ++frameCount;
         graphics.setColor(16777215);
         graphics.fillRect(0, 0, 240, 320);
         switch(MainCanvas.nextState) {
         case 0:
            graphics.setClip(0, 0, 240, 320);
            graphics.setColor(0);
            graphics.fillRect(0, 0, 240, 320);
            graphics.drawImage(controller.midlet.gameCanvas.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(controller.midlet.gameCanvas.menuGrid, 0, 320, Graphics.LEFT | Graphics.BOTTOM);
            graphics.drawImage(controller.midlet.gameCanvas.menuTitle, 120, 25, Graphics.HCENTER | Graphics.TOP);
            graphics.setColor(16777215);
            graphics.drawImage(controller.midlet.gameCanvas.ballGlowImage, 120, 160, Graphics.HCENTER | Graphics.VCENTER);
            // The ball animation advances on three frames of every four. The LOADING text is
            // skipped when frameCount % 4 is 0, which makes it blink.
            if(frameCount % 4 != 0) {
               ++loadFrame;
            }

            if(loadFrame > 7) {
               loadFrame = 0;
            }

            graphics.drawImage(controller.midlet.gameCanvas.loadingBallImages[loadFrame], 120, 160, Graphics.HCENTER | Graphics.VCENTER);
            if(frameCount % 4 != 0) {
               TextRenderer.drawOutlinedText(graphics, "LOADING", 113, 240, 20, 0, TextRenderer.fontTitle, 0);
               graphics.setClip(0, 0, 240, 320);
            }

            graphics.setClip(0, 0, 240, 320);
            break;
         case 1:
            switch(phase) {
            // Draw order sets layering: pitch, keeper, fielder, stumps, batter, aim arrows,
            // crease, ball, run indicator, umpire, scoreboard, and the hint on top.
            case 0:
               graphics.drawImage(controller.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
               this.drawKeeper(graphics);
               this.drawFielder(graphics);
               this.drawPose(graphics);
               currentBatter.paint(graphics);
               if(currentBatter.shot == 8) {
                  this.drawShotArrows(graphics);
               }

               this.drawCrease(graphics);
               delivery.draw(graphics);
               this.drawOverIndicator(graphics, delivery.mode);
               this.drawFieldSetting(graphics);
               if((controller.midlet.gameCanvas.matchMode != 1 || controller.midlet.gameCanvas.instructionMode != 2)
                     && (controller.midlet.gameCanvas.wonToss != 0 || controller.midlet.gameCanvas.oppChoice != 1)
                     && (controller.midlet.gameCanvas.wonToss != 1 || controller.midlet.gameCanvas.chosenSide != 0)) {
                  graphics.setClip(0, 0, 240, 320);
               }

               this.drawScoreboard(graphics);
               // Hint text appears while hintShown is false; initMatch and advanceDelivery set it
               // back to false.
               if(!this.hintShown) {
                  TextRenderer.drawText(graphics, "Press 4, 6 to", 136, 257, 20, 0, TextRenderer.font, 0);
                  TextRenderer.drawText(graphics, "select the angle", 136, 270, 20, 0, TextRenderer.font, 0);
                  TextRenderer.drawText(graphics, "Press 5 to proceed", 136, 283, 20, 0, TextRenderer.font, 0);
                  graphics.setClip(0, 0, 240, 320);
               } else if(this.hintShown) {
                  graphics.setClip(0, 0, 240, 320);
               }
               break;
            case 1:
               graphics.drawImage(controller.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
               this.drawKeeper(graphics);
               this.drawFielder(graphics);
               this.drawPose(graphics);
               currentBatter.paint(graphics);
               if(currentBatter.shot == 8) {
                  this.drawShotArrows(graphics);
               }

               this.drawCrease(graphics);
               delivery.draw(graphics);
               this.drawOverIndicator(graphics, delivery.mode);
               this.drawFieldSetting(graphics);
               if((controller.midlet.gameCanvas.matchMode != 1 || controller.midlet.gameCanvas.instructionMode != 2)
                     && (controller.midlet.gameCanvas.wonToss != 0 || controller.midlet.gameCanvas.oppChoice != 1)
                     && (controller.midlet.gameCanvas.wonToss != 1 || controller.midlet.gameCanvas.chosenSide != 0)) {
                  graphics.setClip(0, 0, 240, 320);
               }

               if(!this.hintShown) {
                  TextRenderer.drawText(graphics, "Press 4, 5 or 6", 136, 269, 20, 0, TextRenderer.font, 0);
                  TextRenderer.drawText(graphics, "to hit the ball", 139, 282, 20, 0, TextRenderer.font, 0);
                  graphics.setClip(0, 0, 240, 320);
               }

               // The first frame after contact stops the run sound if it is still playing and
               // starts the hit sound; hitDrawn keeps it from repeating on later frames.
               if(shotPlayed && hitDrawn == 0) {
                  if(controller.midlet.runSound.getState() == Player.STARTED) {
                     controller.midlet.gameCanvas.stopSound(controller.midlet.runSound);
                  }

                  controller.midlet.gameCanvas.playSound(controller.midlet.hitSound);
                  ++hitDrawn;
               }

               this.drawScoreboard(graphics);
               break;
            case 2:
               graphics.drawImage(controller.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
               this.drawKeeper(graphics);
               this.drawFielder(graphics);
               this.drawPose(graphics);
               currentBatter.paint(graphics);
               this.drawFieldSetting(graphics);

               // Dim the scene with a grid of translucent tiles
               int col;
               int row;
               // 13 by 18 tiles of 20 px cover 260 by 360 px, enough to shade the whole 240 by 320
               // screen under the result banner.
               for(col = 0; col < 13; ++col) {
                  for(row = 0; row < 18; ++row) {
                     graphics.drawImage(controller.midlet.gameCanvas.transTile, col * 20, row * 20, Graphics.TOP | Graphics.LEFT);
                  }
               }

               // screenThree draws the runs banner using the values setPhase(2) reset.
               MainCanvas.screenThree.renderRuns(graphics, lastRunValue, frameCount);
               this.drawScoreboard(graphics);
               break;
            case 3:
               graphics.drawImage(controller.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
               this.drawKeeper(graphics);
               this.drawFielder(graphics);
               this.drawPose(graphics);
               currentBatter.paint(graphics);
               this.drawCrease(graphics);
               this.drawOverIndicator(graphics, delivery.mode);
               delivery.draw(graphics);
               this.drawFieldSetting(graphics);

               for(col = 0; col < 13; ++col) {
                  for(row = 0; row < 18; ++row) {
                     graphics.drawImage(controller.midlet.gameCanvas.transTile, col * 20, row * 20, Graphics.TOP | Graphics.LEFT);
                  }
               }

               MainCanvas.screenThree.renderDance(graphics, frameCount);
               graphics.setColor(0);
               // Blinking prompt, hidden when frameCount % 4 is 0.
               if(frameCount % 4 != 0) {
                  TextRenderer.drawText(graphics, "PRESS 5", 120, 275, 20, 0, TextRenderer.font, 0);
                  graphics.setClip(0, 0, 240, 320);
               }

               this.drawScoreboard(graphics);
               break;
            case 4:
               // The caught screen draws only pitch and batter under the shading, with no keeper,
               // fielder, stumps or ball.
               graphics.drawImage(controller.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
               currentBatter.paint(graphics);

               for(col = 0; col < 13; ++col) {
                  for(row = 0; row < 18; ++row) {
                     graphics.drawImage(controller.midlet.gameCanvas.transTile, col * 20, row * 20, Graphics.TOP | Graphics.LEFT);
                  }
               }

               MainCanvas.screenThree.renderCaught(graphics, frameCount);
               this.drawScoreboard(graphics);
               graphics.setColor(0);
               break;
            case 5:
               graphics.drawImage(controller.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
               this.drawKeeper(graphics);
               this.drawFielder(graphics);
               this.drawPose(graphics);
               currentBatter.paint(graphics);
               this.drawCrease(graphics);
               this.drawOverIndicator(graphics, delivery.mode);
               delivery.draw(graphics);
               this.drawFieldSetting(graphics);

               for(col = 0; col < 13; ++col) {
                  for(row = 0; row < 18; ++row) {
                     graphics.drawImage(controller.midlet.gameCanvas.transTile, col * 20, row * 20, Graphics.TOP | Graphics.LEFT);
                  }
               }

               MainCanvas.screenThree.renderFour(graphics, lastRunValue, frameCount);
               this.drawScoreboard(graphics);
               graphics.setColor(0);
               // celebrateA was cleared by setPhase(5), so the hit sound is stopped and the run
               // sound started on the first frame only.
               if(celebrateA == 0) {
                  if(controller.midlet.hitSound.getState() == Player.STARTED) {
                     controller.midlet.gameCanvas.stopSound(controller.midlet.hitSound);
                  }

                  controller.midlet.gameCanvas.playSound(controller.midlet.runSound);
                  ++celebrateA;
               }
               break;
            case 6:
               graphics.drawImage(controller.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
               this.drawKeeper(graphics);
               this.drawFielder(graphics);
               this.drawPose(graphics);
               currentBatter.paint(graphics);
               this.drawCrease(graphics);
               this.drawOverIndicator(graphics, delivery.mode);
               delivery.draw(graphics);
               this.drawFieldSetting(graphics);

               for(col = 0; col < 13; ++col) {
                  for(row = 0; row < 18; ++row) {
                     graphics.drawImage(controller.midlet.gameCanvas.transTile, col * 20, row * 20, Graphics.TOP | Graphics.LEFT);
                  }
               }

               MainCanvas.screenThree.renderSix(graphics, lastRunValue, frameCount);
               this.drawScoreboard(graphics);
               // Same one-shot sound switch for a six, using celebrateB.
               if(celebrateB == 0) {
                  if(controller.midlet.hitSound.getState() == Player.STARTED) {
                     controller.midlet.gameCanvas.stopSound(controller.midlet.hitSound);
                  }

                  controller.midlet.gameCanvas.playSound(controller.midlet.runSound);
                  ++celebrateB;
               }
               break;
            case 7:
               graphics.drawImage(controller.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
               this.drawKeeper(graphics);
               this.drawFielder(graphics);
               this.drawPose(graphics);
               currentBatter.paint(graphics);
               this.drawCrease(graphics);
               delivery.draw(graphics);
               this.drawOverIndicator(graphics, delivery.mode);
               this.drawFieldSetting(graphics);
               this.drawScoreboard(graphics);
               graphics.setColor(0);
               if(frameCount % 4 != 0) {
                  TextRenderer.drawText(graphics, "PRESS 5", 120, 275, 20, 0, TextRenderer.font, 0);
                  graphics.setClip(0, 0, 240, 320);
               }
               break;
            case 8:
               graphics.drawImage(controller.midlet.gameCanvas.pitchImage, 0, 0, Graphics.TOP | Graphics.LEFT);
               this.drawKeeper(graphics);
               this.drawFielder(graphics);
               this.drawPose(graphics);
               currentBatter.paint(graphics);
               this.drawCrease(graphics);
               delivery.draw(graphics);
               this.drawOverIndicator(graphics, delivery.mode);
               this.drawFieldSetting(graphics);
               this.drawScoreboard(graphics);
               graphics.setColor(0);
               if(frameCount % 4 != 0) {
                  TextRenderer.drawText(graphics, "PRESS 5", 120, 275, 20, 0, TextRenderer.font, 0);
                  graphics.setClip(0, 0, 240, 320);
               }
               break;
            case 9:
               // While endPending is set, each rendered card frame counts toward the 30 that
               // updateGame requires before key 5 is accepted.
               this.drawBattingOrder(graphics);
               if(this.endPending) {
                  ++this.endCounter;
               }
            }
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Resets the umpire animation to its first frame. The setting must be 0..3 to index
    * fieldAnimations; each setting holds one animation, so animFrameMax comes out as 0.
    */
   public void setFieldSetting(byte setting) {
      fieldSetting = setting;
      animFrame = 0;
      animFrameMax = (byte)(fieldAnimations[fieldSetting].length - 1);
   }

   /**
    * Mode 0 draws the run image unflipped at x 150, and other modes draw it mirrored at x 55.
    * Bowler.frameIndex below 6 picks runImage, otherwise runImage1.
    */
   public static void drawOverIndicator(Graphics graphics, byte mode) {
      if(mode == 0) {
         if(Bowler.frameIndex < 6) {
            graphics.drawImage(BatsmanAnimation.runImage, 150, 152, Graphics.TOP | Graphics.LEFT);
         } else {
            graphics.drawImage(BatsmanAnimation.runImage1, 150, 152, Graphics.TOP | Graphics.LEFT);
         }
      } else if(Bowler.frameIndex < 6) {
         graphics.drawRegion(BatsmanAnimation.runImage, 0, 0, BatsmanAnimation.runImage.getWidth(), BatsmanAnimation.runImage.getHeight(), Sprite.TRANS_MIRROR, 55, 152, Graphics.TOP | Graphics.LEFT);
      } else {
         graphics.drawRegion(BatsmanAnimation.runImage1, 0, 0, BatsmanAnimation.runImage.getWidth(), BatsmanAnimation.runImage.getHeight(), Sprite.TRANS_MIRROR, 55, 152, Graphics.TOP | Graphics.LEFT);
      }

   }

   /**
    * Draws umpireImages[fieldSetting] centred at x 120; a setting outside 0..3 draws nothing.
    */
   public void drawFieldSetting(Graphics graphics) {
      if(fieldSetting == 0) {
         graphics.drawImage(controller.midlet.gameCanvas.umpireImages[0], 120, 210, Graphics.HCENTER | Graphics.TOP);
      } else if(fieldSetting == 1) {
         graphics.drawImage(controller.midlet.gameCanvas.umpireImages[1], 120, 210, Graphics.HCENTER | Graphics.TOP);
      } else if(fieldSetting == 2) {
         graphics.drawImage(controller.midlet.gameCanvas.umpireImages[2], 120, 210, Graphics.HCENTER | Graphics.TOP);
      } else if(fieldSetting == 3) {
         graphics.drawImage(controller.midlet.gameCanvas.umpireImages[3], 120, 210, Graphics.HCENTER | Graphics.TOP);
      }

   }

   /**
    * Draws the fielder image at the left for shot type 0 and mirrored at the right (x 175) for
    * shot type 1, so it matches the batter's side.
    */
   public void drawFielder(Graphics graphics) {
      switch(currentBatter.shotType) {
      case 0:
         graphics.drawImage(MainCanvas.screenThree.sleepImage, 7, 2, Graphics.TOP | Graphics.LEFT);
         break;
      case 1:
         graphics.drawRegion(MainCanvas.screenThree.sleepImage, 0, 0, MainCanvas.screenThree.sleepImage.getWidth(), MainCanvas.screenThree.sleepImage.getHeight(), Sprite.TRANS_MIRROR, 175, 2, Graphics.TOP | Graphics.LEFT);
      }

   }

   /**
    * Starts the keeper group from frame 0. Example: group 6 uses frameIndices[1], which has two
    * frames, so groupFrameMax is 1. Groups above 9 would index past the tables.
    */
   public void setAnimGroup(byte group) {
      animGroup = group;
      groupFrame = 0;
      // Groups from 5 upward reuse the first five groups, mirrored
      if(animGroup < 5) {
         groupFrameMax = (byte)(frameIndices[animGroup].length - 1);
      } else {
         groupFrameMax = (byte)(frameIndices[animGroup - 5].length - 1);
      }

   }

   /**
    * Steps the keeper frame on even frameCount values, so it runs at half the render rate. It
    * stops on the last frame instead of looping.
    */
   public void advanceAnimFrame() {
      if(frameCount % 2 == 0 && groupFrame < groupFrameMax) {
         ++groupFrame;
      }

   }

   /**
    * Groups 0..4 draw at x 75 plus offsets and y -10 plus offsets. Groups 5..9 draw the same frame
    * mirrored with the x shift and offset subtracted, reflecting around x 75. Example: group 3
    * draws at x 80, and group 8 mirrored draws at x 70.
    */
   public void drawKeeper(Graphics graphics) {
      if(animGroup < 5) {
         graphics.drawImage(keeperImages[frameIndices[animGroup][groupFrame]], 75 + xOffsets[animGroup][groupFrame] + xShifts[animGroup], -10 + yOffsets[animGroup][groupFrame] + yShifts[animGroup], Graphics.TOP | Graphics.LEFT);
      } else {
         graphics.drawRegion(keeperImages[frameIndices[animGroup - 5][groupFrame]], 0, 0, keeperImages[frameIndices[animGroup - 5][groupFrame]].getWidth(), keeperImages[frameIndices[animGroup - 5][groupFrame]].getHeight(), Sprite.TRANS_MIRROR, 75 - xShifts[animGroup - 5] - xOffsets[animGroup - 5][groupFrame], -10 + yShifts[animGroup - 5] + yOffsets[animGroup - 5][groupFrame], Graphics.TOP | Graphics.LEFT);
      }

   }

   public void setPose(byte newPose) {
      pose = newPose;
   }

   /**
    * Pose 0 draws stumpsImages[0] at 120,69; pose 1 draws stumpsImages[2] at 115,64. Other values
    * draw no stumps.
    */
   public void drawPose(Graphics graphics) {
      switch(pose) {
      case 0:
         graphics.drawImage(controller.midlet.gameCanvas.stumpsImages[0], 120, 69, Graphics.TOP | Graphics.LEFT);
         break;
      case 1:
         graphics.drawImage(controller.midlet.gameCanvas.stumpsImages[2], 115, 64, Graphics.TOP | Graphics.LEFT);
      }

   }

   public void drawCrease(Graphics graphics) {
      graphics.drawImage(controller.midlet.gameCanvas.stumpsImages[1], 105, 210, Graphics.TOP | Graphics.LEFT);
   }

   /**
    * Puts the aim back in the middle, which pickShot maps to shot 7.
    */
   public void resetShotDirection() {
      shotDirection = 1;
   }

   /**
    * The arrow for shotDirection is drawn with the meter. For shot type 1 the left and right
    * images are swapped, so direction 0 points to the batter's own side for both stances.
    */
   public void drawShotArrows(Graphics graphics) {
      switch(currentBatter.shotType) {
      case 0:
         if(shotDirection == 0) {
            graphics.drawImage(controller.midlet.gameCanvas.arrowLeftSmall, 90, 110, Graphics.TOP | Graphics.LEFT);
         } else if(shotDirection == 1) {
            graphics.drawImage(controller.midlet.gameCanvas.arrowMid, 125, 115, Graphics.HCENTER | Graphics.TOP);
         } else if(shotDirection == 2) {
            graphics.drawImage(controller.midlet.gameCanvas.arrowRightSmall, 145, 109, Graphics.TOP | Graphics.LEFT);
         }

         graphics.drawImage(this.meterImage, 125, 102, Graphics.HCENTER | Graphics.TOP);
         break;
      case 1:
         graphics.drawImage(this.meterImage, 125, 102, Graphics.HCENTER | Graphics.TOP);
         if(shotDirection == 0) {
            graphics.drawImage(controller.midlet.gameCanvas.arrowRightSmall, 145, 109, Graphics.TOP | Graphics.LEFT);
         } else if(shotDirection == 1) {
            graphics.drawImage(controller.midlet.gameCanvas.arrowMid, 125, 115, Graphics.HCENTER | Graphics.TOP);
         } else if(shotDirection == 2) {
            graphics.drawImage(controller.midlet.gameCanvas.arrowLeftSmall, 90, 110, Graphics.TOP | Graphics.LEFT);
         }

         graphics.drawImage(this.meterImage, 125, 102, Graphics.HCENTER | Graphics.TOP);
      }

   }

   /**
    * Draws the score bars, the score line, the over count, the innings label and this over's
    * balls. With ballIndex 5 the over shows as complete: overCount 2 gives "Over 3 . 0", while
    * ballIndex 2 gives "Over 2 . 3".
    */
   public void drawScoreboard(Graphics graphics) {
      graphics.drawImage(controller.midlet.gameCanvas.upperScorebar, 240, 0, Graphics.TOP | Graphics.RIGHT);
      graphics.drawImage(controller.midlet.gameCanvas.hudImage, 240, 320 - controller.midlet.gameCanvas.hudImage.getHeight(), Graphics.TOP | Graphics.RIGHT);
      TextRenderer.drawText(graphics, controller.midlet.gameCanvas.teamCodes[controller.midlet.gameCanvas.myTeam] + "   " + totalRuns + "-" + wickets, 170, 2, 0, 0, TextRenderer.font, 0);
      if(ballIndex + 1 == 6) {
         TextRenderer.drawText(graphics, "Over " + (overCount + 1) + " . 0", 170, 14, 0, 0, TextRenderer.font, 0);
      } else {
         TextRenderer.drawText(graphics, "Over " + overCount + " . " + (ballIndex + 1), 170, 14, 0, 0, TextRenderer.font, 0);
      }

      // These are the cases where initMatch sets no real target, so "1st Inning" is shown instead
      // of the target.
      if(controller.midlet.gameCanvas.matchMode == 1 && controller.midlet.gameCanvas.instructionMode == 2 || controller.midlet.gameCanvas.wonToss == 0 && controller.midlet.gameCanvas.oppChoice == 1 || controller.midlet.gameCanvas.wonToss == 1 && controller.midlet.gameCanvas.chosenSide == 0) {
         TextRenderer.drawText(graphics, "1st Inning", 7, 320 - controller.midlet.gameCanvas.hudImage.getHeight() + 8, 0, 0, TextRenderer.font, 0);
         graphics.setClip(0, 0, 240, 320);
      } else {
         TextRenderer.drawText(graphics, "Target " + (targetRuns + 1), 1, 320 - controller.midlet.gameCanvas.hudImage.getHeight() + 8, 0, 0, TextRenderer.font, 0);
         graphics.setClip(0, 0, 240, 320);
      }

      // Ball results are spaced 24 px apart from x 102; W is drawn 3 px further left.
      for(int ball = 0; ball < ballsInOver; ++ball) {
         if(overRuns[ball] == -1) {
            TextRenderer.drawText(graphics, "W", 99 + ball * 24, 320 - controller.midlet.gameCanvas.hudImage.getHeight() + 7, 0, 0, TextRenderer.font, 0);
         } else {
            TextRenderer.drawText(graphics, "" + overRuns[ball], 102 + ball * 24, 320 - controller.midlet.gameCanvas.hudImage.getHeight() + 7, 0, 0, TextRenderer.font, 0);
         }
      }

      graphics.setClip(0, 0, 240, 320);
   }

   /**
    * Sets overs and target for the innings, then zeroes the totals. A chase takes overs and target
    * from MatchScreen; a first innings uses oversLimit with target 0; matchMode 1 with
    * instructionMode 2 allows 500 overs and 5000 runs. Otherwise it is 10 overs with a target of
    * 90 + 5..15, so 95..105. A stage-7 call matching neither toss case keeps the previous overs
    * and target.
    */
   public void initMatch() {
      hintShown = false;
      if(controller.midlet.gameCanvas.commentaryStage == 7) {
         if(controller.midlet.gameCanvas.wonToss == 0 && controller.midlet.gameCanvas.oppChoice == 0 || controller.midlet.gameCanvas.wonToss == 1 && controller.midlet.gameCanvas.chosenSide == 1) {
            maxOvers = MatchScreen.maxOvers;
            targetRuns = MatchScreen.totalRuns;
            System.out.println("0,0 or 1,1 .. initgammode of GS..");
         } else if(controller.midlet.gameCanvas.wonToss == 0 && controller.midlet.gameCanvas.oppChoice == 1 || controller.midlet.gameCanvas.wonToss == 1 && controller.midlet.gameCanvas.chosenSide == 0) {
            maxOvers = controller.midlet.gameCanvas.oversLimit;
            targetRuns = 0;
            System.out.println("0,1 or 1,0 .. initgamemode of GS..");
         }
      } else if(controller.midlet.gameCanvas.matchMode == 1 && controller.midlet.gameCanvas.instructionMode == 2) {
         maxOvers = 500;
         targetRuns = 5000;
      } else {
         maxOvers = 10;
         targetRuns = 9 * maxOvers + randomInRange(5, 15, true);
      }

      totalRuns = 0;
      wickets = 0;
      overCount = 0;
      // -1 means no ball of the current over has been counted yet.
      ballIndex = -1;
      extras = 0;
   }

   /**
    * Applies the entry actions of the new phase. Phase 0 clears every per-ball flag and resets
    * batter, keeper, stumps, umpire and ball. Result phases log the ball and reset screenThree's
    * animation. A wide adds one run and one extra, while a no-ball adds none. Phase 1 puts the
    * batter into stance 8, which the stroke keys require.
    */
   public void setPhase(byte newPhase) {
      phase = newPhase;
      switch(phase) {
      case 0:
         this.setAnimGroup((byte)0);
         currentBatter.setPosition(batterOffsets[currentBatter.shotType], 48, currentBatter.shotType);
         currentBatter.setShot(10);
         this.setPose((byte)0);
         this.setFieldSetting((byte)0);
         delivery.reset();
         this.shotPlayed = false;
         this.bigShot = false;
         this.wide = false;
         this.noBall = false;
         this.wicket = false;
         this.ballResult = 0;
         lastRunValue = 0;
         break;
      case 1:
         currentBatter.setShot(8);
         break;
      case 2:
         ballLog.addElement(new Byte((byte)lastRunValue));
         MainCanvas.screenThree.step = 0;
         MainCanvas.screenThree.runs = 0;
         MainCanvas.screenThree.tick = 0;
         MainCanvas.screenThree.initialized = false;
         break;
      case 3:
         ballLog.addElement(new Byte((byte)-1));
         this.setFieldSetting((byte)1);
         this.setAnimGroup((byte)4);
         countdown = 1000;
         MainCanvas.screenThree.initialized = false;
         overBreak = true;
         break;
      case 4:
         ballLog.addElement(new Byte((byte)-1));
         overBreak = true;
         MainCanvas.screenThree.runs = 0;
         MainCanvas.screenThree.initialized = false;
         break;
      case 5:
         ballLog.addElement(new Byte((byte)4));
         MainCanvas.screenThree.runs = 0;
         MainCanvas.screenThree.initialized = false;
         celebrateA = 0;
         break;
      case 6:
         ballLog.addElement(new Byte((byte)6));
         MainCanvas.screenThree.runs = 0;
         MainCanvas.screenThree.initialized = false;
         celebrateB = 0;
         break;
      case 7:
         ballLog.addElement(new Byte((byte)-2));
         ++totalRuns;
         ++extras;
         this.setFieldSetting((byte)2);
         countdown = 48;
         break;
      case 8:
         this.setFieldSetting((byte)3);
         countdown = 48;
         break;
      case 9:
      default:
         break;
      }

   }

   /**
    * Picks runs uniformly from a table chosen by shotKind and bigShot, where -1 is a catch. For
    * example, shotKind 1 without a big shot uses {2, 1, 1, 2, -1, -1}, giving a 2 in 6 chance of
    * being caught. It returns the next phase: 0 dot, 2 for 1 to 3 runs, 4 caught, 5 four, 6 six.
    */
   public byte rollBallOutcome() {
      int outcome = 0;
      int[] table;
      // -1 in a table stands for a catch
      switch(shotKind) {
      case 0:
         if(bigShot) {
            table = new int[]{4, 4, 3, 4, 6, 6, 6};
         } else {
            table = new int[]{1, 1, -1, 2, 1, 2};
         }
         break;
      case 1:
         if(bigShot) {
            table = new int[]{4, 4, 3, 4, 6, 6, 6};
         } else {
            table = new int[]{2, 1, 1, 2, -1, -1};
         }
         break;
      case 3:
         table = new int[]{0, 0, 0, 0, 0, 0};
         break;
      default:
         if(bigShot) {
            table = new int[]{4, 1, 3, 4, 2, 2, 6};
         } else {
            table = new int[]{0, 0, 1, 1, 1, 1};
         }

         System.out.println("defaultdefaultdefaultdefaultdefaultdefaultdefault");
         break;
      }

      // bigShot is cleared before the roll so that the next ball starts without it.
      this.bigShot = false;
      // randomInRange includes both ends, so 0..length-1 covers every table entry.
      int runs = table[randomInRange(0, table.length - 1, true)];
      if(runs == -1) {
         if(currentBatter == batter1) {
            dismissals[batterIndices[0]] = 0;
            System.out.println("00000000000000000000000000000000000");
         } else if(currentBatter == batter2) {
            dismissals[batterIndices[1]] = 0;
            System.out.println("1111111111111111111111111111111111111");
         }
      }

      // Every rolled ball, a catch included, takes the next scoreboard slot; -1 is drawn as W.
      ++ballsInOver;
      overRuns[ballsInOver - 1] = runs;
      if(ballsInOver > 6) {
         ballsInOver = 0;
      }

      System.out.println("runs  " + runs);
      if(runs == -1) {
         MainCanvas.screenThree.batterX = 195;
         outcome = 4;
      } else if(runs == 0) {
         outcome = 0;
      } else if(runs > 0) {
         lastRunValue = runs;
         totalRuns += runs;
         if(runs < 4) {
            outcome = 2;
         } else if(runs == 4) {
            outcome = 5;
         } else if(runs == 6) {
            outcome = 6;
         }

         // Runs go to the striker's frameOffset and to the personal score of whichever batter slot
         // is on strike; lastRuns keeps them for the strike change in phase 2.
         currentBatter.frameOffset += runs;
         if(currentBatter == batter1) {
            playerRuns[batterIndices[0]] += runs;
         } else if(currentBatter == batter2) {
            playerRuns[batterIndices[1]] += runs;
         }

         this.lastRuns = runs;
      }

      return (byte)outcome;
   }

   /**
    * Marks the striker out and brings in the next player at index wickets + 2, counting wickets
    * before this dismissal. Example: with 3 down, player 5 comes in. At 9 down no replacement
    * exists, and wickets then reaches 10, which ends the innings in advanceDelivery.
    */
   public void handleWicket() {
      if(wickets < 10) {
         if(currentBatter == batter1) {
            playerStatus[batterIndices[0]] = 2;
            if(wickets < 9) {
               batterIndices[0] = (byte)(wickets + 2);
               playerStatus[batterIndices[0]] = 1;
            }

            batter1.setShot(players[batterIndices[0]].styleIndex);
            batter1.frameOffset = 0;
         } else if(currentBatter == batter2) {
            playerStatus[batterIndices[1]] = 2;
            if(wickets < 9) {
               batterIndices[1] = (byte)(wickets + 2);
               playerStatus[batterIndices[1]] = 1;
            }

            batter2.setShot(players[batterIndices[1]].styleIndex);
            batter2.frameOffset = 0;
         }

         ++wickets;
      }

   }

   /**
    * Decides what follows a finished ball: all out or a reached target opens the card. Otherwise
    * the sixth ball (ballIndex 5) ends the over, clearing the over state, counting the over,
    * building a new bowler and swapping strike. The next over starts at once only when
    * instructionMode is 2; otherwise the card is shown. Any other ball simply bowls again, and
    * endPending is set in every case.
    */
   public void advanceDelivery() {
      hintShown = false;
      if(wickets == 10) {
         this.setPhase((byte)9);
      } else if(totalRuns >= targetRuns && ballIndex == 6) {
         this.setPhase((byte)9);
      } else if(ballIndex == 5) {
         ballLog = new Vector();

         for(int i = 0; i < 6; ++i) {
            overRuns[i] = 0;
         }

         ballsInOver = 0;
         specialCount = 0;
         ballIndex = -1;
         ++overCount;
         if(overCount == maxOvers) {
            this.setPhase((byte)9);
         } else {
            this.createDelivery();
            this.bowlDelivery();
            if(currentBatter == batter1) {
               currentBatter = batter2;
            } else if(currentBatter == batter2) {
               currentBatter = batter1;
            }

            if(controller.midlet.gameCanvas.instructionMode == 2) {
               this.setPhase((byte)0);
            } else {
               this.setPhase((byte)9);
            }
         }
      } else {
         System.out.println("gggggggggggggggggggggggggggggggggggggggggggggg");
         this.bowlDelivery();
         this.setPhase((byte)0);
      }

      if(!this.endPending) {
         this.endPending = true;
      }

   }

   /**
    * kind is 0 or 1. Kind 0 also rolls variant and subVariant, while kind 1 rolls only subVariant;
    * all three go to the new Bowler.
    */
   public void createDelivery() {
      byte kind = (byte)randomInRange(0, 1, true);
      byte variant = 0;
      byte subVariant = 0;
      if(kind == 0) {
         variant = (byte)randomInRange(0, 1, true);
         subVariant = (byte)randomInRange(0, 1, true);
      } else if(kind == 1) {
         subVariant = (byte)randomInRange(0, 1, true);
      }

      this.delivery = new Bowler((byte)0, kind, variant, subVariant);
   }

   /**
    * Chooses the ball's sequence from a range set by the bowler's type, side and mode, with both
    * ends included. Sequences 11, 21, 28 and 62 in their ranges are wides, and each one counts
    * toward specialCount. Example: type 1 in mode 0 rolls 21 with two wides already bowled, so
    * specialCount becomes 3 and the roll is repeated until it is neither 21 nor 28, with wide
    * cleared.
    */
   public void bowlDelivery() {
      this.wide = false;
      this.noBall = false;
      byte sequence = 0;
      if(delivery.type == 0 && delivery.side == 0) {
         if(delivery.mode == 0) {
            sequence = (byte)randomInRange(0, 4, true);
         } else {
            sequence = (byte)randomInRange(31, 38, true);
         }
      } else if(delivery.type == 0 && delivery.side == 1) {
         if(delivery.mode == 0) {
            sequence = (byte)randomInRange(5, 11, true);
            if(sequence == 11) {
               this.wide = true;
               ++this.specialCount;
               // Allow at most two wides per over
               if(this.specialCount > 2) {
                  while((sequence = (byte)randomInRange(5, 11, true)) == 11) {
                     ;
                  }

                  this.wide = false;
               }
            }
         } else {
            sequence = (byte)randomInRange(39, 44, true);
         }
      } else if(delivery.type == 1) {
         if(delivery.mode == 0) {
            sequence = (byte)randomInRange(12, 30, true);
            if(sequence == 21 || sequence == 28) {
               this.wide = true;
               ++this.specialCount;
               if(this.specialCount > 2) {
                  while(sequence == 21 || sequence == 28) {
                     sequence = (byte)randomInRange(12, 30, true);
                  }

                  this.wide = false;
               }
            }
         } else {
            sequence = (byte)randomInRange(45, 62, true);
            if(sequence == 62) {
               this.wide = true;
               ++this.specialCount;
               if(this.specialCount > 2) {
                  while((sequence = (byte)randomInRange(45, 62, true)) == 62) {
                     ;
                  }

                  this.wide = false;
               }
            }
         }
      }

      // Starts the ball and puts the batter in the ready stance 8, which the aim and stroke keys
      // check.
      delivery.start(sequence);
      currentBatter.setShot(8);
   }

   /**
    * The middle direction always gives shot 7. The outer directions roll one of three shots, with
    * the sets swapped between the two stances so each direction keeps its side. Example: direction
    * 0 gives 0, 3 or 4 for shot type 0 and 2, 4 or 5 for shot type 1. A direction outside 0..2
    * returns the stance value 8.
    */
   public byte pickShot(byte kind) {
      shotKind = kind;
      int shot = 8;
      if(shotDirection == 0) {
         if(currentBatter.shotType == 0) {
            int roll = randomInRange(0, 2, true);
            if(roll == 0) {
               shot = 0;
            } else if(roll == 1) {
               shot = 3;
            } else if(roll == 2) {
               shot = 4;
            }
         } else {
            int roll = randomInRange(0, 2, true);
            if(roll == 0) {
               shot = 2;
            } else if(roll == 1) {
               shot = 4;
            } else if(roll == 2) {
               shot = 5;
            }
         }
      } else if(shotDirection == 1) {
         shot = 7;
      } else if(shotDirection == 2) {
         if(currentBatter.shotType == 0) {
            int roll = randomInRange(0, 2, true);
            if(roll == 0) {
               shot = 2;
            } else if(roll == 1) {
               shot = 4;
            } else if(roll == 2) {
               shot = 5;
            }
         } else {
            int roll = randomInRange(0, 2, true);
            if(roll == 0) {
               shot = 0;
            } else if(roll == 1) {
               shot = 3;
            } else if(roll == 2) {
               shot = 4;
            }
         }
      }

      return (byte)shot;
   }

   /**
    * Lists the 11 players in rows 21 px apart from y 55, so the last row is at y 265. Out players
    * get the out button, bold text and their dismissal; players at the crease get the select
    * button in the regular font. The totals footer sits at y 286 and 306.
    */
   public void drawBattingOrder(Graphics graphics) {
      int top = 55;
      int rowHeight = 21;
      graphics.drawImage(controller.midlet.gameCanvas.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
      graphics.drawImage(controller.midlet.gameCanvas.headImage, 0, 15, Graphics.TOP | Graphics.LEFT);
      TextRenderer.drawText(graphics, "Batting    :    " + controller.midlet.gameCanvas.teamNames[controller.midlet.gameCanvas.myTeam], 5, 21, 0, 0, TextRenderer.fontBold, 0);
      graphics.setClip(0, 0, 240, 320);

      for(int number = 1; number <= players.length; ++number) {
         if(playerStatus[number - 1] == 2) {
            graphics.drawImage(controller.midlet.gameCanvas.nameOutButton, 240 - controller.midlet.gameCanvas.nameOutButton.getWidth(), top + (number - 1) * rowHeight, Graphics.TOP | Graphics.LEFT);
            if(playerRuns[number - 1] != -1) {
               TextRenderer.drawText(graphics, "" + playerRuns[number - 1], 210, top + (number - 1) * rowHeight + 4, 0, 0, TextRenderer.fontBold, 0);
            }

            TextRenderer.drawText(graphics, players[number - 1].name, 30, top + (number - 1) * rowHeight + 4, 0, 0, TextRenderer.fontBold, 0);
            if(dismissals[number - 1] == 0) {
               TextRenderer.drawText(graphics, "catch out", 125, top + (number - 1) * rowHeight + 4, 0, 0, TextRenderer.fontBold, 0);
            }

            if(dismissals[number - 1] == 1) {
               TextRenderer.drawText(graphics, "bowled", 125, top + (number - 1) * rowHeight + 4, 0, 0, TextRenderer.fontBold, 0);
            }
         } else if(playerStatus[number - 1] == 1) {
            graphics.drawImage(controller.midlet.gameCanvas.nameSelectButton, 240 - controller.midlet.gameCanvas.nameSelectButton.getWidth(), top + (number - 1) * rowHeight, Graphics.TOP | Graphics.LEFT);
            if(playerRuns[number - 1] != -1) {
               TextRenderer.drawText(graphics, "" + playerRuns[number - 1], 210, top + (number - 1) * rowHeight + 4, 0, 0, TextRenderer.font, 0);
            }

            TextRenderer.drawText(graphics, players[number - 1].name, 30, top + (number - 1) * rowHeight + 4, 0, 0, TextRenderer.font, 0);
         } else {
            graphics.drawImage(controller.midlet.gameCanvas.nameButton, 240 - controller.midlet.gameCanvas.nameButton.getWidth(), top + (number - 1) * rowHeight, Graphics.TOP | Graphics.LEFT);
            if(playerRuns[number - 1] != -1) {
               TextRenderer.drawText(graphics, "" + playerRuns[number - 1], 210, top + (number - 1) * rowHeight + 4, 0, 0, TextRenderer.fontBold, 0);
            }

            TextRenderer.drawText(graphics, players[number - 1].name, 30, top + (number - 1) * rowHeight + 4, 0, 0, TextRenderer.fontBold, 0);
         }

         graphics.setClip(0, 0, 240, 320);
      }

      graphics.drawImage(controller.midlet.gameCanvas.bigButton, 8, top + 231, Graphics.TOP | Graphics.LEFT);
      // battingFirst marks the chase, so the target is shown; otherwise the card is labelled as
      // the first innings.
      if(controller.midlet.gameCanvas.battingFirst) {
         TextRenderer.drawText(graphics, "Target : " + (targetRuns + 1), 30, top + 236, 0, 0, TextRenderer.fontBold, 0);
      } else {
         TextRenderer.drawText(graphics, "1st INNING", 30, top + 236, 0, 0, TextRenderer.fontBold, 0);
      }

      TextRenderer.drawText(graphics, "TOTAL " + totalRuns + " - " + wickets, 125, top + 236, 0, 0, TextRenderer.fontBold, 0);
      TextRenderer.drawText(graphics, "EXTRAS : " + extras, 30, top + 251, 0, 0, TextRenderer.fontBold, 0);
      TextRenderer.drawText(graphics, "OVERS : " + overCount + " . " + (ballIndex + 1), 125, top + 251, 0, 0, TextRenderer.fontBold, 0);
      graphics.setClip(0, 0, 240, 320);
   }

   /**
    * Only the last press between two updates is kept, because each call overwrites the pending
    * mask.
    */
   public void pressKey(int keyCode) {
      this.pendingPressed = keyCodeToMask(keyCode);
   }

   public void releaseKey(int keyCode) {
      this.pendingReleased = keyCodeToMask(keyCode);
   }

   /**
    * Turns pending events into one-update edges: keysPressed and keysReleased hold only this
    * update's events, while keysHeld gains pressed bits and loses released ones. A key pressed and
    * released between two updates still shows in keysPressed but is gone from keysHeld.
    */
   void collectInput() {
      this.keysPressed = this.pendingPressed;
      this.keysReleased = this.pendingReleased;
      this.keysHeld |= this.pendingPressed;
      this.keysHeld &= ~this.pendingReleased;
      this.pendingPressed = 0;
      this.pendingReleased = 0;
   }

   // Keys 4, 5 and 6 also carry the bits of left, fire and right
   static int keyCodeToMask(int keyCode) {
      // Negative and positive codes map to the same bit. Key 5 gives 16416, which is 16384 + 32,
      // so a test with mask 16416 matches either key 5 or code -5/5. Keys 4 and 6 combine in the
      // same way with 4096 and 8192. Unknown codes give 0.
      switch(keyCode) {
      case -7:
      case 7:
         return 65536;
      case -6:
      case 6:
         return 32768;
      case -5:
      case 5:
         return 16384;
      case -4:
      case 4:
         return 8192;
      case -3:
      case 3:
         return 4096;
      case -2:
      case 2:
         return 2048;
      case -1:
      case 1:
         return 1024;
      case Canvas.KEY_POUND:
         return 524288;
      case Canvas.KEY_STAR:
         return 262144;
      case Canvas.KEY_NUM0:
         return 1;
      case Canvas.KEY_NUM1:
         return 2;
      case Canvas.KEY_NUM2:
         return 4;
      case Canvas.KEY_NUM3:
         return 8;
      case Canvas.KEY_NUM4:
         return 4112;
      case Canvas.KEY_NUM5:
         return 16416;
      case Canvas.KEY_NUM6:
         return 8256;
      case Canvas.KEY_NUM7:
         return 128;
      case Canvas.KEY_NUM8:
         return 256;
      case Canvas.KEY_NUM9:
         return 512;
      default:
         return 0;
      }
   }

   // Reads a group count, then for each group a line count followed by that many lines
   public static String[][] readStringTable(String path) {
      // Any failure is printed and swallowed, and the method returns null if the first count
      // cannot be read, otherwise a table that may be only partly filled.
      String[][] table = null;

      try {
         InputStream input = BattingScreen.class.getResourceAsStream(path);
         DataInputStream stream = new DataInputStream(input);
         table = new String[Integer.parseInt(readLine(stream))][];

         for(int group = 0; group < table.length; ++group) {
            table[group] = new String[Integer.parseInt(readLine(stream))];

            for(int line = 0; line < table[group].length; ++line) {
               table[group][line] = readLine(stream);
            }
         }
         stream.close();
      } catch (Exception e) {
         System.out.println("Factory.readCopyFromFile(String url) error :- url =" + path + ", error = " + e);
      }

      return table;
   }

   /**
    * Reads one byte per character until a newline or the end of the stream; trim drops a trailing
    * carriage return and spaces. At the end of the stream it returns an empty string, which makes
    * parseInt fail in readStringTable.
    */
   public static String readLine(DataInputStream stream) {
      StringBuffer buffer = new StringBuffer();

      try {
         int ch;
         while((ch = stream.read()) != -1 && ch != '\n') {
            buffer.append((char)ch);
         }
      } catch (Exception e) {
         System.out.println("Error in Factory.readLineFromFile(DataInputStream dis) = " + e);
      }

      return buffer.toString().trim();
   }

   /**
    * Returns a value from min to max, both included. Example: randomInRange(5, 15, true) is 5 + n
    * % 11, giving 5..15. With absolute false, negative ranges survive: (-12, -8) yields -12..-8.
    */
   public static int randomInRange(int min, int max, boolean absolute) {
      int value = min + Math.abs(random.nextInt()) % (max - min + 1);
      return absolute ? Math.abs(value) : value;
   }

   static {
      // The shot offset table holds nine x,y pairs, one for each shot index 0..8 that the batter
      // can hold.
      batterOffsets = new int[]{110, 135};
      shotOffsets = new int[][]{{-10, -2}, {0, 10}, {20, -8}, {-10, 6}, {4, 10}, {20, -8}, {-10, -5}, {0, 10}, {0, 0}};
      // Fourteen colour palettes, one per team index 0..13, each with 11 entries.
      palette0 = new int[]{12641069, 8361483, 11850260, 11057202, 15464218, 15792148, 16379730, 16770863, 16704404, 16637051, 16637051};
      palette1 = new int[]{173836, 21252, 31492, 1346323, 889856, 953088, 4702506, 3062272, 10476667, 8966748, 12576415};
      palette2 = new int[]{4934475, 2894892, 4210752, 4276545, 5855577, 4868682, 5987163, 5460819, 7303023, 6842472, 7829367};
      palette3 = new int[]{5254627, 2231190, 3282130, 4338360, 2497271, 1840376, 5402617, 3104767, 16770566, 16111872, 16766747};
      palette4 = new int[]{15671587, 10420744, 14550800, 12658997, 16716340, 16715061, 16735351, 16615066, 2132821, 1999183, 2332252};
      palette5 = new int[]{14891053, 9834251, 13768724, 12071476, 16194091, 16258090, 16279927, 16287377, 1513239, 1381653, 1579032};
      palette6 = new int[]{4626486, 2515479, 3770916, 4685109, 5350189, 5350185, 7763060, 5986649, 3355443, 1579032, 5789784};
      palette7 = new int[]{5189091, 2231190, 3216594, 4338360, 2431735, 1774840, 5397497, 3098623, 9744126, 8100861, 11717631};
      palette8 = new int[]{3305592, 999236, 1662050, 3565417, 2126961, 1732973, 5674637, 3507573, 9945267, 8302752, 11850438};
      palette9 = new int[]{2233186, 984385, 1378651, 1840719, 1051499, 788843, 2303851, 1318766, 16722747, 16717866, 15866940};
      palette10 = new int[]{11414854, 7211809, 10163251, 9515595, 11999822, 11932749, 13193862, 12791672, 14652611, 14121909, 15315673};
      palette11 = new int[]{3768385, 1264664, 1993252, 4026686, 2784294, 2455839, 6856030, 5147708, 14680067, 13041669, 16449560};
      palette12 = new int[]{2487674, 52282, 57914, 9104009, 8187392, 8317440, 12844969, 11468032, 2304870, 1252710, 3555174};
      palette13 = new int[]{16738833, 10565632, 15093248, 15353344, 16730642, 16728589, 16736844, 16727599, 2831178, 2370889, 3423050};
      // One animation entry per field setting 0..3, so setFieldSetting sets animFrameMax to 0 for
      // each of them.
      fieldAnimations = new int[][][][]{{{{0, 0, 0}, {1, 0, 0}}}, {{{0, 0, 0}, {2, 0, 0}}}, {{{0, 0, 0}, {3, 0, 0}}}, {{{0, 0, 0}, {4, 0, 0}}}};
      // Group 1 is the only keeper group with two frames; xOffsets and yOffsets in the constructor
      // have the same shape.
      frameIndices = new byte[][]{{0}, {0, 1}, {2}, {3}, {4}};
      random = new Random();
   }
}
