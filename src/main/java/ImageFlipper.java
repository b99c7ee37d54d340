/*
 * Builds new images from a source image's pixels: tiling it across a larger area, mirroring it
 * left to right, or flipping it top to bottom. Each method copies the source pixels with
 * PixelGrabber into an int array, rearranges them by index arithmetic into a new array, and turns
 * that array into an Image through a MemoryImageSource and the inherited createImage. Sizes come
 * from getWidth/getHeight(null), so the source must already be fully loaded.
 */
import java.applet.Applet;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class ImageFlipper extends Applet
 {
/* Repeats the image across and down an area of scrnW x scrnH pixels */
	public Image makeTile(Image img,int scrnW,int scrnH)
	{
		int startIndex;
		Image loop;
		int imgH=img.getHeight(null);
		int imgW=img.getWidth(null);

		int pixels[] = new int[imgH*imgW];
		int newPixels[] = new int[scrnH*scrnW];               //Image declarations

		PixelGrabber pg = new PixelGrabber(img, 0, 0, imgW, imgH, pixels, 0, imgW);
		try
		{
			pg.grabPixels();
		}
		catch (InterruptedException e)
		{                                                               }

			int xcount=0;
			int xcount2=0;
			startIndex = 0;

		for(int count=0; count < scrnW*scrnH; count++)
		{
				// xcount wraps the source column and startIndex selects the source row; e.g. a
				// 30-pixel-wide image on a 420-wide area repeats 14 times per row.
				newPixels[count] =pixels[xcount+startIndex];
				xcount++;
				if(xcount==imgW)
					xcount=0;
				xcount2++;
				if(xcount2==scrnW)        // next screen row uses the next image row
				{
					xcount2=0;
					xcount=0;
					startIndex = startIndex + imgW;
				// After the last image row, the source row restarts at the top, so the tile also
				// repeats downward.
				if(startIndex>=imgH*imgW)
					startIndex=0;
				}
		}

		loop  = createImage(new MemoryImageSource(scrnW, scrnH, newPixels, 0, scrnW));
		return(loop);
	}

	public Image flipH(Image img)
	{
		int startIndex,rowLength;
		Image flip;
		int img_Height = img.getHeight(null);               //Image declarations to get the
		int img_Width = img.getWidth(null);                 //images width and height
		int pixels[] = new int[img_Height*img_Width];
		int newPixels[] = new int[img_Height*img_Width];               //Image declarations

		PixelGrabber pg = new PixelGrabber(img, 0, 0, img_Width, img_Height, pixels, 0, img_Width);
		try
		{
			pg.grabPixels();
		}
		catch (InterruptedException e)
		{                                                               }

			int xcount=0;
			startIndex = 0;
			rowLength = img_Width;
		for(int count=0; count < img_Width*img_Height; count++)
		{
			// Destination column xcount reads source column width-1-xcount of the same row; e.g.
			// with width 30, column 0 takes column 29.
			newPixels[startIndex+xcount] = pixels[+(img_Width-1)+startIndex-xcount];
			xcount++;
			if(xcount>=rowLength)                          //Common flipping algor.
			{
				startIndex = startIndex + img_Width;
				xcount=0;
			}
		}
		flip = createImage(new MemoryImageSource(img_Width, img_Height, newPixels, 0, img_Width));
		return(flip);                                             //Return images
	}

	public Image flipV(Image img)
	{
		int startIndex,rowLength;
		Image flip;
		int img_Height = img.getHeight(null);               //Image declarations to get the
		int img_Width = img.getWidth(null);                 //images width and height
		int pixels[] = new int[img_Height*img_Width];
		int newPixels[] = new int[img_Height*img_Width];               //Image declarations

		PixelGrabber pg = new PixelGrabber(img, 0, 0, img_Width, img_Height, pixels, 0, img_Width);
		try
		{
			pg.grabPixels();
		}
		catch (InterruptedException e)
		{                                                               }

			int xcount=0;
			startIndex = 0;
			rowLength = img_Width;
		for(int count=0; count < img_Width*img_Height; count++)
		{
			// startIndex is r*width for destination row r, so the index reduces to
			// (height-1-r)*width+xcount; row 0 takes the bottom source row.
			newPixels[startIndex+xcount] = pixels[img_Width*img_Height-(startIndex)+xcount-img_Width];
			xcount++;
			if(xcount>=rowLength)                          //Common flipping algor.
			{
				startIndex = startIndex + img_Width;
				xcount=0;
			}
		}
		flip = createImage(new MemoryImageSource(img_Width, img_Height, newPixels, 0, img_Width));
		return(flip);                                             //Return images
	}
}
