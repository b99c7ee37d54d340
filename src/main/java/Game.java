import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.TextField;
import java.net.URLEncoder;

public class Game extends Applet implements Runnable {

    int winWidth=420,winHeight=420;        // always size the applet at 420x420
    Thread runner;                        // main game loop
    Graphics offG;                        // offscreen graphics for doublebuffer
    Image offI;                        // doublebuffer image
    MediaTracker mt;                        // tracker to see when images are ready

    Font font0 = new Font("Helvetica",Font.BOLD,14);        // small font
    Font font1 = new Font("Helvetica",Font.BOLD,24);        // large font
    TextField name;                        // name textfield
    Image title;                        // ROADKILL title image
    String playerName;                    // name entered into name textfield
    Image paveImg,roadImg;                    // used for the pavement and road tile images
    int scoreX=winWidth;                        // x position for "Hi-Score" scroll

    int stage=0;                        // Which stage of the game play are we
    boolean saveScores=false;                // should the score be uploaded
    int level,score,deathDelay=-1,levelDelay=-1,collected;

    LevelEngine levelEngine;                    // the level engine
    Sprite hog;                        // our porcupine
    Image hogImg[] = new Image[4];                // image for up, down, left and right
    int moveDelay,oldX,oldY,resizer=-1;            // used to save previous position if we hit a tree
                                    // or prevent the user from turning really fast
    int lives=4,stopTime,fastTime;                // our lives, if stopTime/fastTime > 0 then that power is active
    boolean sunk=false;                    // is the player in the river and not on a log
    Sprite death;                        // used for our sprite death smush
    Image deathImg[] = new Image[4];            // our death animation

    public void init() {
        title = getImage(getCodeBase(),"roadkill.gif");
        levelEngine = new LevelEngine(this);

        mt = new MediaTracker(this);

        hogImg[0] = getImage(getCodeBase(),"bury0.gif");    // get the player image
        hogImg[1] = getImage(getCodeBase(),"bury1.gif");    // get the player image
        hog = new Sprite(10,10,0,hogImg[0]);            // make the player sprite
        hog.speed=3;
        hog.size=30;
        hog.height=30;
        hog.width=30;
        hog.current=0;

        deathImg[0] = getImage(getCodeBase(),"death0.gif");        // set up the death animation
        deathImg[1] = getImage(getCodeBase(),"death1.gif");
        // A size of 0 or less means no death is active. The run loop and key handlers test this.
        death = new Sprite();                    // no death active yet
        death.current=0;
        death.draw=false;
        death.size=0;

        name = new TextField("Name",18);
        add(name);
    }

    // paint the applet
    public void paint(Graphics g) {
        if(stage == 0) {    // loading screen
            g.setColor(levelEngine.water);
            g.fillRect(0,0,winWidth,winHeight);        // paint the backfground
            g.setColor(java.awt.Color.white);
            g.fillRect(0,20,winWidth,130);
            g.drawImage(title,130,40,this);
            g.setColor(java.awt.Color.black);
            g.setFont(font1);
            g.drawString("Loading ROADKILL",91,101);
            g.setColor(java.awt.Color.orange);
            g.drawString("Loading ROADKILL",89,99);
            g.setColor(java.awt.Color.red);
            g.drawString("Loading ROADKILL",90,100);
            g.setColor(java.awt.Color.white);
            g.drawString("Please wait...",130,200);
            g.drawString("~20kb",155,260);
            g.setColor(java.awt.Color.black);
            g.drawString("www.game.example",71,301);
            g.setColor(java.awt.Color.white);
            g.drawString("www.game.example",69,299);
            g.setColor(java.awt.Color.blue);
            g.drawString("www.game.example",70,300);
        }

        if(stage == 1) {    // paint the intro screen
            g.setColor(java.awt.Color.white);
            g.fillRect(0,0,winWidth,200);
            g.setColor(levelEngine.water);
            g.fill3DRect(0,30,winWidth,24,true);
            g.drawImage(roadImg,0,210,this);
            g.setFont(font0);
            // The scrolling hi-score line restarts at the right edge after moving 300 pixels past the
            // left.
            scoreX--;
            if(scoreX<-300) scoreX=winWidth;
            g.drawImage(paveImg,0,0,this);
            g.drawImage(title,150,55,this);
            g.setColor(levelEngine.grey);
            g.fillRect(-1,209,421,5);
            g.setFont(font0);
            g.setColor(java.awt.Color.white);
            g.drawString("Enter your name and hit ENTER to play!",81,190);
            g.drawString("Enter your name and hit ENTER to play!",79,190);
            g.setColor(java.awt.Color.red);
            g.drawString("Enter your name and hit ENTER to play!",80,190);
            g.setFont(font1);
            g.drawString("Hi-Score: "+levelEngine.names[0]+" with "+levelEngine.scores[0],scoreX,300);
            g.setColor(java.awt.Color.black);
            g.drawRect(-1,209,421,5);
        }

        if(stage == 2) {    // paint the game itself
            levelEngine.paint(g);        // paint all the levels stuff

            if(hog.Yinc!=0)
                g.drawImage(hogImg[hog.current], hog.x, hog.y,30,hog.size, this);
            else
                g.drawImage(hogImg[hog.current], hog.x, hog.y,this);        // paint the player

            g.setFont(font0);
            g.drawImage(hogImg[0], 0, 0,this);        // lives image
            if (fastTime > 0) {                // if powerup active
                g.setColor(java.awt.Color.yellow);
                g.drawImage(levelEngine.fastImg, 10, 365,this);        // icon
                // The bar width equals the ticks left: 150 pixels at pickup, shrinking by one each
                // tick.
                g.fillRect(39,365,fastTime, 15);                // timer
            }
            g.setColor(java.awt.Color.red);
            if (stopTime > 0) {
                g.drawImage(levelEngine.clockImg, 10, 385,this);        // icon
                g.fillRect(39,390,stopTime, 15);                // timer
            }
            // Drawn in red at x=10 and x=14 with white at x=12 between them, giving an outlined
            // number.
            g.drawString(String.valueOf(lives), 10, 15);
            g.drawString(String.valueOf(lives), 14, 15);
            g.drawString("Score:"+score, 40, 15);
            g.drawString(String.valueOf(playerName), 200, 15);
            g.setColor(java.awt.Color.white);
            g.drawString(String.valueOf(lives), 12, 15);

            if (death.size > 0)                // if we are dead
                g.drawImage(deathImg[death.current], death.x - death.size / 2,death.y - death.size / 2, death.size, death.size,this);

            if (levelDelay > 0) {
                g.setColor(levelEngine.water);
                // The wipe uses levelDelay ticks from 42: 42 gives width 0 and 1 gives 410. The
                // porcupine runs from x=471, off screen, down to x=-21.
                g.fillRect(0, 0, winWidth-levelDelay*10, winHeight);
                g.setColor(java.awt.Color.white);
                g.setFont(font1);
                g.drawString("Loading Level", 120, 100);
                g.drawImage(hogImg[1],levelDelay*12-33, 95,this);
            }
        }

        if(stage == 3) {     // game over screen
            if (deathDelay == 0) {
                name.setVisible(true);
                setScore();
            }
            // deathDelay counts down once per paint, not in the run loop. The wipe below starts at
            // width 0 (420-42*10) and covers the full 420 pixels once it reaches 0.
            if (deathDelay > 0) {
                levelEngine.paint(g);
                deathDelay--;
            }
            g.setColor(levelEngine.water);
            g.fillRect(0, 0, winWidth-deathDelay*10, winHeight);
            g.setColor(java.awt.Color.white);
            g.setFont(font1);
            g.drawString("GAME OVER!", 135, 100);
        }
    }

    // sets the save score to the servers
    public void setScore() {
        // The upload happens only when the score made the list. It is sent as an image request and
        // waited on under its own tracker ID, so it finishes before the scores are reloaded.
        if (saveScores) {
            Image img;
            img = getImage(getCodeBase(),"scoremake.cgi/save,name="+URLEncoder.encode(playerName)+"&score="+score);
            mt.addImage(img,10);
            try { mt.waitForID(10); } catch (InterruptedException e) { }
        }
        levelEngine.getScores();
        scoreX = winWidth;
        stage=1;
    }

    // initializes the deathAnimation
    public void killHog(int c) {
        death.current = c;
        death.speed=+5;
        death.size=1;
        death.x=hog.x+14;
        death.y=hog.y+14;
        hog.Xinc=hog.Yinc=0;
        // Scores are saved only if they beat the 30th entry, so the score list must hold at least
        // 30 entries.
        if(lives==0) {
            stage=3;
            saveScores=score>levelEngine.scores[29];
            deathDelay=42;
        }
    }

    // waits until the image "img" is loaded through the MediaTracker "mt"
    public void loadImage(Image img) {
        // All images share tracker ID 0, so each wait also covers any images added earlier.
        mt.addImage(img,0);
        try { mt.waitForID(0); } catch (InterruptedException e) { }
    }

    // sets the player name and starts the game at the first level
    public void newGame() {
        playerName = name.getText();
        score=level=collected=stopTime=fastTime=0;
        hog.speed=3;
        lives=4;
        startGame();
    }

    // starts the levels level#
    public void startGame() {
        levelEngine.makeLevel(level);
        hog.x=levelEngine.startX;
        hog.y=levelEngine.startY;
    }

    // main loop: load the stuff, then update the game every 25 miliseconds
    public void run() {
        while(true) {
            if(stage==0) {
                name.setVisible(false);
                // Each image is waited on before flipping, because the flipper reads width and
                // height, which are -1 until the image has loaded.
                loadImage(hogImg[0]);
                loadImage(hogImg[1]);
                loadImage(deathImg[0]);
                loadImage(deathImg[1]);
                // Index 2 is the back view (vertical flip of the front) and 3 is the right side
                // (horizontal flip of the left). Key handlers select sprites by these indices.
                hogImg[2] = levelEngine.imageFlipper.flipV(hogImg[0]);        // flip the front image for back
                hogImg[3] = levelEngine.imageFlipper.flipH(hogImg[1]);        // flip the side image for the other side
                hog.current=2;
                levelEngine.loadAll();
                // Both tiles are 420x210: pavement fills the top half, and road is drawn from
                // y=210.
                roadImg = levelEngine.imageFlipper.makeTile(levelEngine.roadImg,winWidth,210);
                paveImg = levelEngine.imageFlipper.makeTile(levelEngine.paveImg,winWidth,210);
                name.setVisible(true);
                levelEngine.getScores();
                stage++;
            }

            if(stage==2) {
                oldX=hog.x;
                oldY=hog.y;
                sunk=false;
                hog.x+=hog.Xinc;
                hog.y+=hog.Yinc;

                // check to see if we collide with cars
                for(int i=0;i<levelEngine.cars.length && levelEngine.cars[i]!=null;i++) if(hog.collide(levelEngine.cars[i],-4)) if(death.size<=0) killHog(0);
                // check to see if we hit the river
                for(int i=0;i<levelEngine.river.length && levelEngine.river[i]!=null;i++) if(hog.collide(levelEngine.river[i],-30)) sunk=true;
                // check to see if a log is just below us, this yields -8 dunk rating (-8 pixel wide for the buffer)
                for(int i=0;i<levelEngine.logs.length && levelEngine.logs[i]!=null;i++) {
                    if(hog.collide(levelEngine.logs[i],-8)) {
                        // A standing player drifts with the log, but only while no clock is
                        // active, because logs do not move while stopTime is above zero.
                        if(hog.Xinc==0 && stopTime==0) hog.x+=levelEngine.logs[i].Xinc;
                        sunk=false;        // its only if we are back over solid logs that we give a damn
                    }
                }
                // check to see if a tree is in the map if so, then we must move our last move back
                for(int i=0;i<levelEngine.grass.length && levelEngine.grass[i]!=null;i++) if(hog.collide(levelEngine.grass[i],-5)) { hog.x=oldX; hog.y=oldY; }
                // check to see if we hit a wall cause we aint suppost to
                for(int i=0;i<levelEngine.wall.length && levelEngine.wall[i]!=null;i++) if(hog.collide(levelEngine.wall[i],-1)) { hog.x=oldX; hog.y=oldY; }
                // check to see if we pick up a clock, which stops the traffic
                for(int i=0;i<levelEngine.clock.length && levelEngine.clock[i]!=null;i++) if(hog.collide(levelEngine.clock[i],0)) if(levelEngine.clock[i].draw) { levelEngine.clock[i].draw=false; stopTime=170; }
                // check to see if we are on a fast
                for(int i=0;i<levelEngine.fast.length && levelEngine.fast[i]!=null;i++) if(hog.collide(levelEngine.fast[i],0)) if(levelEngine.fast[i].draw) { fastTime=150; levelEngine.fast[i].draw=false; hog.speed=6; }
                // check to see if we are on a collectable
                for(int i=0;i<levelEngine.token.length && levelEngine.token[i] != null;i++)
                    if (hog.collide(levelEngine.token[i], -4))
                        if (levelEngine.token[i].draw) {
                            levelEngine.token[i].draw = false;
                            score += 10;
                            collected++;
                            // Collecting the last token starts the 42-tick level transition.
                            if (collected == levelEngine.numTokens)
                                levelDelay = 42;
                        }
                // fastTime rests at -1 when idle, so the speed reset below runs exactly once, on
                // the tick the boost reaches 0.
                if (fastTime>=0) fastTime--;
                if (fastTime==0) hog.speed=3;
                if(stopTime>0) stopTime--;
                if(stopTime==0) {                    // traffic only moves while no clock is active
                    for(int i=0;i<levelEngine.cars.length && levelEngine.cars[i]!=null;i++) {
                        levelEngine.cars[i].x+=levelEngine.cars[i].Xinc;
                        if(levelEngine.cars[i].x>440) {
                            levelEngine.cars[i].x=-80;
                            levelEngine.cars[i].img = levelEngine.randomCar(levelEngine.cars[i].Xinc);
                            // The size is refreshed from the new image so collisions match what is
                            // drawn.
                            levelEngine.cars[i].width = levelEngine.cars[i].img.getWidth(null);
                            levelEngine.cars[i].height = levelEngine.cars[i].img.getHeight(null);
                        } else if(levelEngine.cars[i].x<-80) {
                            levelEngine.cars[i].x=440;
                            levelEngine.cars[i].img = levelEngine.randomCar(levelEngine.cars[i].Xinc);
                            levelEngine.cars[i].width = levelEngine.cars[i].img.getWidth(null);
                            levelEngine.cars[i].height = levelEngine.cars[i].img.getHeight(null);
                        }
                    }
                    for(int i=0;i<levelEngine.logs.length && levelEngine.logs[i]!=null;i++) {
                        levelEngine.logs[i].x+=levelEngine.logs[i].Xinc;
                        if(levelEngine.logs[i].x>440) {
                            levelEngine.logs[i].x=-80;
                            // Only logs with setImg take a new random image when they wrap. The
                            // others keep theirs.
                            if(levelEngine.logs[i].setImg) {
                                levelEngine.logs[i].img = levelEngine.randomLog(levelEngine.logs[i].Xinc);
                                levelEngine.logs[i].width = levelEngine.logs[i].img.getWidth(null);
                                levelEngine.logs[i].height = levelEngine.logs[i].img.getHeight(null);
                            }
                        } else if(levelEngine.logs[i].x<-80) {
                            levelEngine.logs[i].x=440;
                            if(levelEngine.logs[i].setImg) {
                                levelEngine.logs[i].img = levelEngine.randomLog(levelEngine.logs[i].Xinc);
                                levelEngine.logs[i].width = levelEngine.logs[i].img.getWidth(null);
                                levelEngine.logs[i].height = levelEngine.logs[i].img.getHeight(null);
                            }
                        }
                    }
                }
                // Clamped to 0..390 so the 30-pixel sprite stays inside the 420-pixel window.
                if(hog.x<0) hog.x=0;
                if(hog.x>390) hog.x=390;
                if(hog.y<0) hog.y=0;
                if(hog.y>390) hog.y=390;
                if(sunk && death.size<=0) killHog(1);        // kill hog cause we are sunk

                // The puff grows by 5 per tick from 1 and peaks after 15 ticks at 76. It then
                // shrinks 76, 71, ... 1, -4, and only at zero or below are movement keys and new
                // deaths accepted again.
                if(death.size>0) {                // if the death animation is active
                    death.size+=death.speed;            // grow the menacing pink puff
                    if(death.size>75) {            // grown to a certain extent and reincarnate the player at the start
                        // A life is lost only at the puff's peak, while killHog checks lives at
                        // the start of a death. With 4 lives the game ends on the fifth death.
                        lives--;
                        death.speed=-5;
                        hog.x=levelEngine.startX;
                        hog.y=levelEngine.startY;
                        hog.current=2;
                    }
                    if(death.speed==-5)            // keep the player below the start while the puff shrinks
                        hog.y=levelEngine.startY+Math.max(death.size,0);
                }

                if(levelDelay >= 0) {
                    levelDelay--;
                    if(levelDelay==0) {
                        level++;
                        collected=0;
                        // Levels cycle through 0..6.
                        if(level==7)
                            level=0;
                        startGame();
                    }
                }
            }
            // repaint leads to the overridden update, which draws through the offscreen buffer
            // without clearing the screen first.
            repaint();                    // DONT call Update()
            try { Thread.sleep(25); } catch (InterruptedException e) { }
        }
    }

    // doublebuffer the applet
    public void update(Graphics g)
    {
        // The buffer is created once at 420x420 and reused for every frame.
        if (offI == null) {//first time only
            offI = createImage(winWidth, winHeight);//make an offscreen image
            offG = offI.getGraphics();//get its graphics context
        }
        offG.clearRect(0, 0, winWidth, winHeight);//erase last frame
        paint(offG);//call the paint method to draw everything
        g.drawImage(offI, 0, 0, null);//display what paint() drew into offI
    }


    // starts the game thread
    public void start() {
        // A thread is created only while none runs, so repeated start calls do not spawn extra loops.
        if (runner==null) {
            runner = new Thread(this);
            runner.start();
        }
    }


    // stops the game thread
    public void stop() {
        runner.stop();
        runner=null;
    }


    // a key has been depressed
    public boolean keyDown(Event 	evt, int	key) {
        if (key==evt.ENTER && stage==1) {                        // were wanna play the game
            sunk=false;
            // -1 marks no death animation, which enables the movement keys.
            death.size=-1;
            oldX = 180;
            oldY = 390;
            hog.x = 180;
            hog.y = 390;
            newGame();
            // The stage is set after newGame so that the run loop only simulates once the level is
            // built.
            stage = 2;
            name.setVisible(false);
        }
        if (key == evt.UP && death.size<=0) {
            moveDelay = 30 / hog.speed;                // limit the number of clicks the player can perform
            hog.current=2;        // select the backside of a porcupine
            hog.Xinc=0;            // move the porcupine over the Y-axis
            hog.Yinc=-hog.speed;
        }
        if (key == evt.DOWN && death.size<=0) {        // same deal as up, just down now
            hog.current=0;        // select frontside
            hog.Xinc=0;
            hog.Yinc=hog.speed;
        }
        if (key == evt.LEFT && death.size<=0) {            // so, we hit the left cursor key
            hog.current=1;        // select sideshot
            hog.Xinc=-hog.speed;
            hog.Yinc=0;
        }
        if (key == evt.RIGHT && death.size<=0) {        // and here we went right, believe it or not
            hog.current=3;        // select sideshot, facing other way
            hog.Xinc=hog.speed;
            hog.Yinc=0;
        }
        // Returning false leaves the event unhandled, so it keeps propagating.
        return false;
    }


    // dont continue to walk the same direction when you haven't held that key
    public boolean keyUp(Event	evt, int	key) {
        // Motion stops only if it still matches the released key, so releasing an old key after
        // pressing a new one does not halt the player.
        if (key == evt.UP && hog.Yinc<0) hog.Yinc = 0;
        if (key == evt.DOWN && hog.Yinc>0) hog.Yinc = 0;
        if (key == evt.LEFT && hog.Xinc<0) hog.Xinc = 0;
        if (key == evt.RIGHT && hog.Xinc>0) hog.Xinc = 0;
        return false;
    }


}
