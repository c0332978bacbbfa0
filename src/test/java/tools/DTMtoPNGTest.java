/*
 * Runs the converter's main on raw two-byte samples in a temporary file, then checks the grey PNG
 * it writes, or that it writes nothing.
 */
package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DTMtoPNGTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void convertsSecondByteOfEachSampleToGrey() throws Exception {
		// 2 x 2 samples and one trailing byte, which is ignored
		byte[] raw = {1, 10, 2, (byte) 200, 3, 30, 4, 127, 99};
		File in = folder.newFile("in.raw");
		File out = new File(folder.getRoot(), "out.png");
		Files.write(in.toPath(), raw);

		DTMtoPNG.main(new String[] {in.getPath(), out.getPath()});

		BufferedImage image = ImageIO.read(out);
		assertEquals(2, image.getWidth());
		assertEquals(2, image.getHeight());
		for (int p = 0; p < 4; p++) {
			// Sample p spans bytes 2p and 2p+1; masking with 0xFF reads 200 as 200, not -56.
			int grey = raw[2 * p + 1] & 0xFF;
			// Grey g in all three channels equals g * 0x010101 (10 gives 0x0A0A0A); pixels fill
			// row by row, so p=2 is (0,1).
			assertEquals(grey * 0x010101, image.getRGB(p % 2, p / 2) & 0xFFFFFF);
		}
	}

	@Test
	public void writesNoImageForLessThanTwoBytes() throws Exception {
		File in = folder.newFile("in.raw");
		File out = new File(folder.getRoot(), "out.png");
		Files.write(in.toPath(), new byte[] {5});

		DTMtoPNG.main(new String[] {in.getPath(), out.getPath()});

		// One byte holds no complete sample, so no output file may appear.
		assertFalse(out.exists());
	}
}
