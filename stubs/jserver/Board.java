// Stand-in for the jserver library's board window, which can't be had here: its image is a blank placeholder.
package jserver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Board {

	public void saveImage(String fileName) throws IOException {
		ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", new File(fileName));
	}

}
