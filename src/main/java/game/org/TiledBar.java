/*
 * Draws a row of tiles that gains one tile each time more than frameDelay milliseconds pass and
 * starts over empty once the tiles would overrun the widget's width. Tiles are fillColor squares,
 * or copies of an image once one is set.
 */
package game.org;

import engine.ui.Display;
import app.ui.Widget;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TiledBar extends Widget
{
	public int fillColor; 
	
	public int tileWidth;
	
	public int tileSpacing;
		
	private long lastFrameTime = 0;
	
	private Image tileImage = null;

	private int frameDelay = 200;
	
	public int visibleTiles = 0;
	
	/**
	 * An image sets the gap equal to its width; null keeps the previous sizes and switches back to
	 * squares.
	 */
	public final void setImage(Image image)
	{
		tileImage = image;
		
		if(tileImage != null)
		{
			tileWidth = tileImage.getWidth();
			
			tileSpacing = tileWidth;
		}
	}
	
	public final void paint()
	{
		applyAlignment();
		
		long currentTime;
		
		// One more tile per frame delay, starting over once the bar is full
		if((currentTime = System.currentTimeMillis()) > 
			lastFrameTime + frameDelay)
		{
			visibleTiles++;
			
			lastFrameTime = currentTime;
		}
		
		// With width 100 and 10-pixel tiles and gaps, 5 tiles fill exactly 100; a sixth gives 120,
		// so the count drops to 0.
		if(visibleTiles * (tileWidth + tileSpacing) > width)
		{
			visibleTiles = 0;
		}
				
		if(tileImage == null)
		{
			Display.graphics.setColor(fillColor);
		
			for(int i = 0; i < visibleTiles; i++)		
			{
				int xPos = i * (tileWidth + tileSpacing);
				
				Display.graphics.fillRect(xPos, 0, tileWidth,
					tileWidth);
			}
		}
		else
		{
			for(int i = 0; i < visibleTiles; i++)		
			{
				int xPos = i * (tileWidth + tileSpacing);
				
				Display.graphics.drawImage(tileImage,
						xPos, 0, Graphics.TOP | Graphics.LEFT);
			}
		}
		
		Display.dirty = true;	
	}
}
