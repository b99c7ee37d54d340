/*
 * Loads every game image through a MediaTracker, builds one level's sprites from a comma-separated
 * text file, draws the level, and reads a score list. Each two-slot vehicle or river array gets
 * its file image in slot 0 and a flipped copy in slot 1. makeLevel clears the typed Sprite arrays,
 * reads "kill<level>.txt" and refills those arrays from index 0 with no gaps, so a null entry
 * marks the end for every loop here. loadAll must run before makeLevel and paint, because both use
 * its images and makeLevel sizes cars and logs from them. getScores fills the names and scores
 * arrays on its own.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

public class LevelEngine {
	/**
	 * Fields of the level line being parsed, reused for each line; six slots, so a line carries at
	 * most six comma-separated fields, and a shorter line leaves older fields in the higher slots.
	 */
	String text[]=new String[6];
	/**
	 * Number of token sprites built by the last makeLevel call; it is copied from the token
	 * counter after parsing.
	 */
	int numTokens;
	/**
	 * Names and scores are parallel: getScores puts line i of the score file into names[i] and
	 * scores[i].
	 */
	String names[]=new String[30];
	int scores[]=new int[30];
	// MediaTracker helps monitr downloads
	MediaTracker mt;

	// holds images for all the car sprites

	Image bus[]=new Image[2];

	/**
	 * Like bus: slot 0 holds the file image and slot 1 its flipped copy, made by flipLoad;
	 * randomCar chooses the slot from the sign of a speed.
	 */
	Image car1[]=new Image[2];
	Image car2[]=new Image[2];
	Image car3[]=new Image[2];
	Image car4[]=new Image[2];
	Image car5[]=new Image[2];
	Image car6[]=new Image[2];
	Image car7[]=new Image[2];
	Image car8[]=new Image[2];
	Image car9[]=new Image[2];

	Image tanker[]=new Image[2];
	Image truck[]=new Image[2];
	Image truck2[]=new Image[2];
	Image lorry[]=new Image[2];
	Image mixer[]=new Image[2];
	Image van[]=new Image[2];
	
	// images to draw logs on river
	Image log[]=new Image[2];
	/**
	 * Slot 1 of these river arrays is filled by flipLoad, but makeLevel only ever assigns slot 0
	 * to a log.
	 */
	Image lily[]=new Image[2];
	Image boat[]=new Image[2];
	Image barrel[]=new Image[2];
	
	
	// holds referrence to various items for each map
	Sprite pavement[]=new Sprite[10];
	/**
	 * Each array is filled from index 0 with no gaps, and loops stop at the first null.
	 */
	Sprite river[]=new Sprite[10];
	Sprite road[]=new Sprite[10];
	Sprite grass[]=new Sprite[10];
	Sprite clock[]=new Sprite[10];
	/**
	 * Sized larger than the others because one token line expands into a whole grid of tokens.
	 */
	Sprite token[]=new Sprite[100];
	Sprite fast[]=new Sprite[10];
	Sprite wall[]=new Sprite[10];
	
	
	// Class which allows us to flip and resize images
	ImageFlipper imageFlipper=new ImageFlipper();
	
	// holds referrence to the main Applet
	Applet gameApp;	
	
	// holds referernce to various images
	Image paveImg;
	Image roadImg;
	Image curbImg;
	Image grassBottom;
	Image tokenImg;
	Image clockImg;
	Image fastImg;
	Image wallImg;
	/**
	 * paint draws riverImg[0] along a river's top edge and riverImg[1] along its bottom 30 pixels.
	 */
	Image riverImg[]=new Image[2];
	/**
	 * grassImg[0] is the per-cell grass tile; grassImg[1] is replaced by a 420 by 420 tiled copy
	 * used as the whole background.
	 */
	Image grassImg[] = new Image [2];
	
	// Holds all the car sprites ever created - for painting NOT for collision detect.
	Sprite cars[]=new Sprite[30];
	// Holds all the log sprites for the game - for painting NOT for collision detection
	Sprite logs[]=new Sprite[30];
	
	/**
	 * water fills river areas under their edge tiles; grey is the strip drawn under pavements and
	 * walls.
	 */
	Color water=new Color(74, 140, 255);
	Color grey=new Color(189, 189, 189);
	
	// used to position the dave sprite
	int startX, startY;

	
	/**
	 * Only binds the MediaTracker to the applet; no images load until loadAll runs.
	 */
	public LevelEngine(Applet gameApp){
		
		this.gameApp=gameApp;
		// create new media tracker
		mt=new MediaTracker(this.gameApp);
	
	}
	
	/**
	 * Every image is registered under an ID and waited for before the next one is requested, so
	 * loading is sequential and blocking. An interrupted wait is ignored, so the method can return
	 * before an image has finished.
	 */
	public void loadAll(){
		
/**************************************************************
********** LOAD ALL ITEMS IN THE APP **************************
**************************************************************/
		
		wallImg=gameApp.getImage(gameApp.getCodeBase(), "wall.gif");
		mt.addImage(wallImg,0);
		
		try{
			mt.waitForID(0);
		} catch(InterruptedException e){}
	
		paveImg=gameApp.getImage(gameApp.getCodeBase(), "pavement.gif");
		mt.addImage(paveImg,1);
		
		try{
			mt.waitForID(1);
		} catch(InterruptedException e){}
			
		bus[0]=gameApp.getImage(gameApp.getCodeBase(), "bus_r.gif");
		flipLoad(bus);
		
		car1[0]=gameApp.getImage(gameApp.getCodeBase(), "car_r.gif");
		flipLoad(car1);
		
		car2[0]=gameApp.getImage(gameApp.getCodeBase(), "car2_r.gif");
		flipLoad(car2);
		
		car3[0]=gameApp.getImage(gameApp.getCodeBase(), "car3_r.gif");
		flipLoad(car3);
		
		car4[0]=gameApp.getImage(gameApp.getCodeBase(), "car4_r.gif");
		flipLoad(car4);
		
		car5[0]=gameApp.getImage(gameApp.getCodeBase(), "car5_r.gif");
		flipLoad(car5);
		
		car6[0]=gameApp.getImage(gameApp.getCodeBase(), "car6_r.gif");
		flipLoad(car6);
		
		car7[0]=gameApp.getImage(gameApp.getCodeBase(), "car7_r.gif");
		flipLoad(car7);
		
		car8[0]=gameApp.getImage(gameApp.getCodeBase(), "car8_r.gif");
		flipLoad(car8);
		
		car9[0]=gameApp.getImage(gameApp.getCodeBase(), "car9_r.gif");
		flipLoad(car9);
		
		tanker[0]=gameApp.getImage(gameApp.getCodeBase(), "tanker_r.gif");
		flipLoad(tanker);
		
		truck[0]=gameApp.getImage(gameApp.getCodeBase(), "pickup_r.gif");
		flipLoad(truck);
		
		truck2[0]=gameApp.getImage(gameApp.getCodeBase(), "truck2.gif");
		flipLoad(truck2);
		
		lorry[0]=gameApp.getImage(gameApp.getCodeBase(), "lorry_r.gif");
		flipLoad(lorry);
		
		mixer[0]=gameApp.getImage(gameApp.getCodeBase(), "mixer_r.gif");
		flipLoad(mixer);
		
		van[0]=gameApp.getImage(gameApp.getCodeBase(), "van_r.gif");
		flipLoad(van);
		
		log[0]=gameApp.getImage(gameApp.getCodeBase(), "log.gif");
		flipLoad(log);
		
		lily[0]=gameApp.getImage(gameApp.getCodeBase(), "lilypad.gif");
		flipLoad(lily);
		
		boat[0]=gameApp.getImage(gameApp.getCodeBase(), "boat.gif");
		flipLoad(boat);
		
		barrel[0]=gameApp.getImage(gameApp.getCodeBase(), "barrel.gif");
		flipLoad(barrel);
		
		clockImg=gameApp.getImage(gameApp.getCodeBase(), "clock.gif");
		mt.addImage(clockImg,2);
		
		try{mt.waitForID(2);}catch(InterruptedException e){}
		
		tokenImg=gameApp.getImage(gameApp.getCodeBase(), "token.gif");
		mt.addImage(tokenImg,3);
		
		try{mt.waitForID(3);}catch(InterruptedException e){}
		
		fastImg=gameApp.getImage(gameApp.getCodeBase(), "fast.gif");
		mt.addImage(fastImg,4);
		
		try{mt.waitForID(4);}catch(InterruptedException e){}
		
		grassImg[0]=gameApp.getImage(gameApp.getCodeBase(), "grass0.gif");
		mt.addImage(grassImg[0],5);
		
		try{mt.waitForID(5);}catch(InterruptedException e){}

		grassImg[1]=gameApp.getImage(gameApp.getCodeBase(), "grass1.gif");
		mt.addImage(grassImg[1],6);
		try{mt.waitForID(6);}catch(InterruptedException e){}
		// The wait on ID 6 comes first, so the image is complete before makeTile tiles it.
		grassImg[1]=imageFlipper.makeTile(grassImg[1], 420, 420);
		
		// grassBottom is never added to the tracker, so it may still be loading when paint first
		// draws it.
		grassBottom=gameApp.getImage(gameApp.getCodeBase(), "grassbottom.gif");
		
		roadImg=gameApp.getImage(gameApp.getCodeBase(), "road.gif");
		mt.addImage(roadImg, 7);
		try{mt.waitForID(7);}catch(InterruptedException e){}
		
		riverImg[0]=gameApp.getImage(gameApp.getCodeBase(), "river0.gif");
		mt.addImage(riverImg[0], 8);
		try{mt.waitForID(8);}catch(InterruptedException e){}
		
		riverImg[1]=gameApp.getImage(gameApp.getCodeBase(), "river1.gif");
		mt.addImage(riverImg[1], 9);
		try{mt.waitForID(9);}catch(InterruptedException e){}
		
	}
	// Waits for an image to load, then stores its horizontally flipped copy
	// in the second slot
	public void flipLoad(Image images[]){
		
        	// Every flipLoad call reuses ID 0, the same ID as the wall image. waitForID(0) waits
        	// for all images under that ID, and ones already loaded return at once.
        	mt.addImage(images[0],0);
		try{
			mt.waitForID(0);
		} catch(InterruptedException e){}
		// Flipping only happens after the wait, so the copy is made from a loaded image.
		images[1]=imageFlipper.flipH(images[0]);
		
	}
	
/**************************************************************
********** MAKE A GAME LEVEL **********************************
**************************************************************/	
	
	public void makeLevel(int level){
		
		// Make sure references are cleared so any game objects still on screen
		// will be freed by garbage collector
		for(int i=0; i<road.length; i++){
			// Breaking at the first null is enough because the arrays are packed from index 0.
			if(road[i]==null){
				break;
			}
			road[i]=null;		
		}
		
		for(int i=0; i<river.length; i++){
			if(river[i]==null){
				break;
			}
			river[i]=null;		
		}
		for(int i=0; i<logs.length; i++){
			if(logs[i]==null){
				break;
			}
			logs[i]=null;
		}
		for(int i=0; i<cars.length; i++){
			
			if(cars[i]==null){
				break;
			}
			cars[i]=null;
			
		}
		for(int i=0; i<fast.length; i++){
			if(fast[i]==null){
				break;
			}
			fast[i]=null;		
		}
		for(int i=0; i<clock.length; i++){ 
			if(clock[i]==null){
				break;
			}
			clock[i]=null;		
		}
		for(int i=0; i<token.length; i++){
			if(token[i]==null){
				break;
			}
			token[i]=null;
		}
		
		for(int i=0; i<pavement.length; i++){ 
			if(pavement[i]==null){
				break;
			}
			pavement[i]=null;
		}
		for(int i=0; i<grass.length; i++){			
			if(grass[i]==null){
				break;
			}
			grass[i]=null;		
		}
		
		for(int i=0; i<wall.length; i++){			
			if(wall[i]==null){
				break;
			}
			wall[i]=null;		
		}
		

		// Construct filename by appending level number
		String filename = "kill" + level + ".txt";
		String tmp="";
		// Counters for all objects one per type
		int pc=0, gc=0, rc=0, rcc=0, cc=0, lc=0, clc=0, tc=0, fsc=0, wc=0;
		
		
		InputStream urlStream = null;
		int index;
		try{
			try{
				
				URL url = null;
				// The name built above always starts with "kill", so the URL is resolved against
				// the code base; for example, level 3 becomes kill3.txt beside the applet.
				if (filename.indexOf("http://")>=0) {
					url = new URL(filename);
				} else {
					url = new URL(gameApp.getCodeBase(), filename);
				}
				
				urlStream = url.openStream();
				
			} catch (MalformedURLException mue){
				
				System.out.print("AH");
				// If no URL can be formed, the same name is opened as a local file relative to the
				// working directory.
				urlStream=new FileInputStream(filename);
			}
		
			
			BufferedReader br = new BufferedReader(new InputStreamReader(urlStream));
			
			
			while((tmp=br.readLine())!=null){
				
				StringTokenizer tok=new StringTokenizer(tmp, ",");
				// Blank lines are skipped; every other line starts with an object type followed by
				// integer fields.
				int count=tok.countTokens();
				if(count==0) continue;		// a blank line holds no object
				
				for(index=0;index<count;index++){
					
					text[index]=tok.nextToken();

				}
				// Format: pavement,x,y,width,height. The pavement image is tiled to that size once
				// here, so paint only draws it.
				if(text[0].compareTo("pavement")==0){		
					
					pavement[pc]=new Sprite();
					pavement[pc].x=Integer.parseInt(text[1]);
					pavement[pc].y=Integer.parseInt(text[2]);
					pavement[pc].width=Integer.parseInt(text[3]);
					pavement[pc].height=Integer.parseInt(text[4]);
					pavement[pc].img=imageFlipper.makeTile(paveImg, Integer.parseInt(text[3]), Integer.parseInt(text[4]));
				
					pc++;		
					
				}
				
				// Same format as pavement, tiled from the wall image.
				if(text[0].compareTo("wall")==0){		
					
					wall[wc]=new Sprite();
					wall[wc].x=Integer.parseInt(text[1]);
					wall[wc].y=Integer.parseInt(text[2]);
					wall[wc].width=Integer.parseInt(text[3]);
					wall[wc].height=Integer.parseInt(text[4]);
					wall[wc].img=imageFlipper.makeTile(wallImg, Integer.parseInt(text[3]), Integer.parseInt(text[4]));
				
					wc++;		
					
				}
				
				
				
				// Grass and river keep no image; paint draws them cell by cell from their bounds.
				if(text[0].compareTo("grass")==0){		
					
					grass[gc]=new Sprite();
					grass[gc].x=Integer.parseInt(text[1]);
					grass[gc].y=Integer.parseInt(text[2]);
					grass[gc].width=Integer.parseInt(text[3]);
					grass[gc].height=Integer.parseInt(text[4]);

					gc++;	
					
				}
				
				if(text[0].compareTo("road")==0){		
					
					road[rc]=new Sprite();
					road[rc].x=Integer.parseInt(text[1]);
					road[rc].y=Integer.parseInt(text[2]);
					road[rc].width=Integer.parseInt(text[3]);
					road[rc].height=Integer.parseInt(text[4]);
					road[rc].img=imageFlipper.makeTile(roadImg, Integer.parseInt(text[3]), Integer.parseInt(text[4]));
					
					rc++;	
					
				}
				
				if(text[0].compareTo("river")==0){		
					
					river[rcc]=new Sprite();
					river[rcc].x=Integer.parseInt(text[1]);
					river[rcc].y=Integer.parseInt(text[2]);
					river[rcc].width=Integer.parseInt(text[3]);
					river[rcc].height=Integer.parseInt(text[4]);

					rcc++;	
					
				}
				
				if(text[0].compareTo("clock")==0){		
					
					clock[clc]=new Sprite();
					// Only the position is read, moved 2 pixels right; width and height stay 0,
					// and draw starts true from the Sprite field initializer.
					clock[clc].x=Integer.parseInt(text[1])+2;
					clock[clc].y=Integer.parseInt(text[2]);
					

					clc++;	
					
				}
				
				if(text[0].compareTo("fast")==0){		
					
					fast[fsc]=new Sprite();
					fast[fsc].x=Integer.parseInt(text[1])+2;
					fast[fsc].y=Integer.parseInt(text[2]);
					
					fsc++;	
					
				}
				
				// Format: token,x,y,columns,rows, giving a grid 30 pixels apart, inset 10. For
				// example, token,60,90,2,3 creates 6 tokens at x 70 and 100 and at y 100, 130 and
				// 160, and tc advances by 6.
				if(text[0].compareTo("token")==0){		
					
					for(int i=0;i<Integer.parseInt(text[3]);i++){
						
						for(int j=0;j<Integer.parseInt(text[4]);j++){
							
							token[tc]=new Sprite();
							token[tc].x=Integer.parseInt(text[1])+(i*30)+10;
							token[tc].y=Integer.parseInt(text[2])+(j*30)+10;
							token[tc].draw=true;
							tc++;
		
						}
					}
				}
								
				if(text[0].compareTo("car")==0){
				
					// Format: car,x,y,xinc. The sign of xinc selects the facing slot in randomCar,
					// and the size is taken from the chosen image, which loadAll has already
					// waited for.
					cars[cc]=new Sprite(Integer.parseInt(text[1]), Integer.parseInt(text[2]), Integer.parseInt(text[3]), randomCar(Integer.parseInt(text[3])));
					cars[cc].width=cars[cc].img.getWidth(null);
					cars[cc].height=cars[cc].img.getHeight(null);
					cc++;
					
				}
								
				// Sets where the player starts; if a file has several start lines, the last one
				// wins.
				if(text[0].compareTo("start")==0){
					startX=Integer.parseInt(text[1]);
					startY=Integer.parseInt(text[2]);
				}
		
				// Format: log,x,y,xinc,flag,kind. A flag of "false" clears setImg; kind 0 to 3
				// picks log, barrel, boat or lily. Any other kind keeps the lily image passed to
				// the constructor.
				if(text[0].compareTo("log")==0){
				
					
					logs[lc]=new Sprite(Integer.parseInt(text[1]), Integer.parseInt(text[2]), Integer.parseInt(text[3]), lily[0]);
					if(text[4].compareTo("false")==0){
						logs[lc].setImg=false;
					}
					
					if(Integer.parseInt(text[5])==0)
						logs[lc].img=log[0];
					if(Integer.parseInt(text[5])==1)
						logs[lc].img=barrel[0];
					if(Integer.parseInt(text[5])==2)

						logs[lc].img=boat[0];
					if(Integer.parseInt(text[5])==3)
						logs[lc].img=lily[0];
					// Size is read after the image is chosen, so the bounds match the drawn
					// object.
					logs[lc].width=logs[lc].img.getWidth(null);
					logs[lc].height=logs[lc].img.getHeight(null);
					lc++;
	
				}

			}
			br.close();
			urlStream.close();
					
		} catch (IOException e){System.err.println("IO Exception on the data file: "
			+ e.getMessage()); 
			e.printStackTrace();
		}

		// Set even after an IOException, so it counts the tokens parsed before the failure.
		numTokens=tc;

		
	}
	
	// Returns a randomly picked car
	public Image randomCar(int side){
		// A negative side picks slot 0, the file image; zero or positive picks slot 1, the flipped
		// copy.
		int facing;
		
		if(side<0)
			facing=0;
		else
			facing=1;
		
	    Image car=null;
	    

		// Math.random is below 1, so count is 0 to 15 and matches exactly one of the sixteen image
		// sets below; the result is never null once loadAll has run.
		int count=(int)(Math.random()*16);
		
 			if(count==0)
	    		
    		car=car1[facing];
    		
 	    	if(count==1)
	    		
    		car=car2[facing];
    		
 	    	if(count==2)
	    		
    		car=car3[facing];
    		
 	    	if(count==3)
	    		
    		car=truck[facing];
    		
 	    	if(count==4)
	    		
    		car=mixer[facing];
    		
	    	if(count==5)
	    		
    		car=lorry[facing];
    		
	    	if(count==6)
	    		
    		car=bus[facing];
    		
	    	if(count==7)
	    		
    		car=car4[facing];
    		
	    	if(count==8)
	    		
    		car=car5[facing];
    		
	    	if(count==9)
	    		
    		car=car6[facing];
    		
	    	if(count==10)
	    		
    		car=car7[facing];
    		
	    	if(count==11)
	    		
    		car=car8[facing];
    		
	    	if(count==12)
	    		
    		car=car9[facing];
    		
	    	if(count==13)
	    		
    		car=tanker[facing];
    	
	    	if(count==14)
	    		
    		car=truck2[facing];
    		
 	    	if(count==15)
	    		
    		car=van[facing];
 			
	    return car;
	    
		
	}
	
	// Returns a randomly picked log
	public Image randomLog(int side){
		int facing;
		
		if(side<0)
			facing=0;
		else
			facing=1;
		
	    Image tube=null;
	    
		// Gives 0 to 3 for the four river image sets, with facing chosen as in randomCar.
		int count=(int)(Math.random()*4);
		
 			if(count==0)
	    		
    		tube=log[facing];
    		
 	    	if(count==1)
    		tube=barrel[facing];			
 	    	if(count==2)
    		tube=boat[facing];
    		
	    	if(count==3)
	    		
    		tube=lily[facing];
    		    		
	    return tube;
	    
		
	}
	// Draws the elements for the game - level (background elements)
	public void paint(Graphics g){
		// Later drawing covers earlier drawing, so the order is background, ground areas, cars,
		// logs, then pickups on top.
		g.setColor(Color.green);
		g.fillRect(0,0,420,420);
		g.setColor(Color.black);
		g.drawImage(grassImg[1], 0, 0, null);
		for(int i=0;i<pavement.length;i++){
			if(pavement[i]==null)
				break;
			g.setColor(grey);
			// A 3-pixel grey strip starts one pixel above the pavement's bottom edge and is
			// outlined in black after the tile is drawn.
			g.fillRect(pavement[i].x, pavement[i].y+pavement[i].height-1, pavement[i].width, 3);
			g.setColor(Color.black);
			g.drawImage(pavement[i].img,pavement[i].x, pavement[i].y, gameApp);
			g.drawRect(pavement[i].x-1, pavement[i].y-1, pavement[i].width+1, pavement[i].height);
				g.drawRect(pavement[i].x, pavement[i].y+pavement[i].height-1, pavement[i].width, 3);
		}

		for(int i=0;i<wall.length;i++){
			if(wall[i]==null)
				break;
			g.setColor(grey);
			g.fillRect(wall[i].x, wall[i].y+wall[i].height-1, wall[i].width, 5);
			g.setColor(Color.black);
			g.drawImage(wall[i].img,wall[i].x, wall[i].y, gameApp);
			g.drawRect(wall[i].x-1, wall[i].y-1, wall[i].width+1, wall[i].height);
				g.drawRect(wall[i].x, wall[i].y+wall[i].height-1, wall[i].width, 5);
		}
		
		for(int i=0;i<grass.length;i++){ 
			if(grass[i]==null)
				break;
			int col=0, row=0;
			// Counts 30 by 30 cells. For example, a 420 by 60 area gives 25200/900 = 28 cells, 14
			// per row in 2 rows.
			int size=(grass[i].width*grass[i].height)/900;
			for(int j=0;j<size;j++){
				int x=grass[i].x+(col*30);
				int y=grass[i].y+(row*30);
				g.drawImage(grassImg[0], x, y, null);
				col++;
				// Wraps to the next row once the column count reaches the area's width in cells.
				if(col==grass[i].width/30){
					col=0;
					row++;
				}
				// The bottom strip is drawn at each cell's x, 5 pixels above the area's bottom, so
				// it repeats once per row.
				g.drawImage(grassBottom, x, grass[i].y+grass[i].height-5, null);
				
			}	
		}
		
		for(int i=0;i<road.length;i++){  
			if(road[i]==null)
				break;
			g.drawImage(road[i].img,road[i].x, road[i].y, gameApp);
		}
		
		
		g.setColor(water);
		
		for(int i=0;i<river.length;i++){  
			if(river[i]==null)
				break;
			int col=0, row=0;
			
			// The water fill goes first, so the edge tiles drawn next sit on top of it.
			g.fillRect(river[i].x, river[i].y, river[i].width, river[i].height);
			int size=(river[i].width*river[i].height)/900;
			for(int j=0;j<size;j++){
				int x=river[i].x+(col*30);
				col++;
				if(col==river[i].width/30){
					col=0;
					row++;
				}
				// Only x follows the cell index; the bottom and top edge tiles are drawn at fixed
				// y values, once per cell.
				g.drawImage(riverImg[1], x, river[i].y+river[i].height-30, null);
				g.drawImage(riverImg[0], x, river[i].y, null);
			}
		}
		
	
		// Cars and logs have no draw check here, so every one in the arrays is painted.
		for(int i=0;i<cars.length;i++){  
			if(cars[i]==null)
				break;
			g.drawImage(cars[i].img, cars[i].x, cars[i].y, null);
		}
		for(int i=0;i<logs.length;i++){
			if(logs[i]==null)
				break;
			g.drawImage(logs[i].img, logs[i].x, logs[i].y, null);
		}
		
		for(int i=0;i<clock.length;i++){ 
			if(clock[i]==null)
				break;
			// Clocks, fast items and tokens are drawn only while draw is true, so setting draw
			// false hides one without removing it from its array.
			if(clock[i].draw==true){
				g.drawImage(clockImg, clock[i].x, clock[i].y, gameApp);
			}
		}
		
		for(int i=0;i<fast.length;i++){ 
			if(fast[i]==null)
				break;
			if(fast[i].draw==true){
				g.drawImage(fastImg, fast[i].x, fast[i].y, gameApp);
			}
		}
		
		for(int i=0;i<token.length;i++){ 
			if(token[i]==null)
				break;
			if(token[i].draw==true){
				g.drawImage(tokenImg, token[i].x, token[i].y, gameApp);
			}
		}
	}	
	
	/**
	 * Reads up to 30 lines of the form score,name into the parallel arrays from index 0,
	 * overwriting earlier entries. Slots past the last line read keep their old values, and a
	 * non-numeric score throws NumberFormatException, which the IOException handler does not
	 * catch.
	 */
	public void getScores(){
		
				String filename="scores.txt";
				String tmp="";
				int count=0;
				
				
				InputStream urlStream = null;
				try{
					try{
						
						URL url = null;
						// The file name is fixed, so it is always resolved against the code base.
						if (filename.indexOf("http://")>=0) {
							url = new URL(filename);
						} else {
							url = new URL(gameApp.getCodeBase(), filename);
						}
						
						urlStream = url.openStream();
						
					} catch (MalformedURLException mue){
						
						urlStream=new FileInputStream(filename);
					}
				
					
					BufferedReader br = new BufferedReader(new InputStreamReader(urlStream));
					
					// The limit of 30 lines matches the size of the names and scores arrays.
					for(int j=0;j<30;j++) {
						tmp=br.readLine();
						if(tmp==null)
							break;
						StringTokenizer tok=new StringTokenizer(tmp, ",");
						
						scores[count]=Integer.parseInt(tok.nextToken());
						names[count]=tok.nextToken();
						count++;
					}
					
					br.close();
					urlStream.close();
							
				} catch (IOException e){System.err.println("IO Exception on the data file: "
					+ e.getMessage()); 
					e.printStackTrace();
				}	
				
			}
	
}
