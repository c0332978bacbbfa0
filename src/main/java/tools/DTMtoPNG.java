/*
 * Converts a raw file of 16-bit samples, treated as a square grid, into a greyscale PNG of the
 * same width and height. Main runs every step in order: it picks the file names, sizes the square
 * from the byte count, reads the file into one buffer, copies bytes into the image raster and
 * saves it.
 */
package tools;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class DTMtoPNG {

	public static void main(String[] args) throws IOException {

		String fileNameIn="dtm.raw";
		String fileNameOut="dtm_image.png";
		// With more than two arguments, all of them are ignored and the defaults stay.
		if(args!=null && args.length<=2) {
			if(args.length>0 && args[0].trim().length()>0)	fileNameIn=args[0].trim();
			if(args.length>=2 && args[1].trim().length()>0) fileNameOut=args[1].trim();
		}
		
		System.out.println("dtm (raw) to hightmap (png) converter. By Quillon");
		System.out.println("parameters: fileNameIn fileNameOut");
		System.out.println("importing RAW file "+fileNameIn);
		System.out.println("writing to PNG file "+fileNameOut);
		
		DataInputStream reader=new DataInputStream(new FileInputStream(new File(fileNameIn)));
		
		int available=reader.available();
		System.out.println("available "+available);
    	// For example, 8 bytes give 4 samples and sqrt(4) = 2, so the image is 2 x 2.
    	int size=(int)Math.sqrt(available/2);

    	System.out.println("detected dimensions "+size+" x "+size);
    	
    	// An empty or one-byte file gives size 0, and the program stops without writing a PNG.
    	if (size==0) { reader.close(); return; }
		byte[] buffer=new byte[available];

		System.out.println("reading data");

		int c=0;
		int d=0;
		
	 	reader.read(buffer);
        reader.close();

    	BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_3BYTE_BGR);
    	// Writes go straight into the raster's backing array, three bytes per pixel, row by row.
    	byte[] imageData = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();


    	for (int j=0;j<size;j++) 
        for (int i=0;i<size;i++,c+=3) {

	        	// second byte of each 16-bit sample becomes the grey value
	        	byte b=buffer[d+1];
	        	
	        	// The buffer index d moves two bytes per pixel, while the image index c moves
	        	// three.
	        	d+=2;

				imageData[c] = b;
				imageData[c+1] = b;
				imageData[c+2] = b;
	        }
        

        System.out.println("saving to "+fileNameOut);
        try {
            ImageIO.write(image, "png", new File(fileNameOut));
            System.out.println("image saved: "+fileNameOut);
        } catch (IOException e) {
            e.printStackTrace();
            // Exit status 1 marks a failed save.
            System.exit(1);
        }
	}
}
