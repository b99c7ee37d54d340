import java.awt.Image;
import java.awt.Rectangle;

public class Sprite {
	// Stores screen coordinates for the sprite
	int x, y, Xinc, Yinc, speed, current, size, width, height;
	boolean setImg=true, draw=true;
	Image img;

	public Sprite(){		
	
	}
	
	public Sprite(int x, int y, int xinc, Image img){
		
		this.x=x;
		this.y=y;
		this.img=img;
		Xinc=xinc;
		
	}
	
	// Detects whether this sprite overlaps the other one, widened on every
	// side by the given threshold.
	
	public boolean collide(Sprite s, int thresh){
		
		// Touching edges count as a hit because the comparisons are inclusive; a negative thresh
		// shrinks the test area.
		if((x+width+thresh)>=s.x&&((x-thresh)<=s.x+s.width)&&(y+height+thresh)>=s.y&&(y-thresh)<=(s.y+s.height)){

			return true;
		}
		
		return false;
		
	}
	
	/**
	 * The same test against a Rectangle.
	 */
	public boolean collide(Rectangle s, int thresh){
		
		if((x+width+thresh)>=s.x&&((x-thresh)<=s.x+s.width)&&(y+height+thresh)>=s.y&&(y-thresh)<=(s.y+s.height)){
			return true;
		}
		
		return false;
		
	}
	
}
