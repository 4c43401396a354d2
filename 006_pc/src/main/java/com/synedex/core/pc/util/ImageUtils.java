package com.synedex.core.pc.util;

import com.synedex.core.exception.NotSupportedException;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Objects;

import javax.imageio.ImageIO;

/**
 * 图像工具类
 */
public abstract class ImageUtils {
	/**
	 * 压缩图像至指定大小范围
	 * @param inputStream		图像输入流
	 * @param maxSize		最大边长（像素）
	 * @param formatName	目标格式
	 * @param outputStream	输出流
	 */
	public static void convert(InputStream inputStream, int maxSize, String formatName, OutputStream outputStream) throws NotSupportedException, IOException {
		  // Only shrinks: an image already within maxSize keeps its size.
		  convert(inputStream, maxSize, false, formatName, outputStream);
	 }
	
	/**
	 * 裁切图像
	 */
	public static void cut(InputStream inputStream, int x, int y, int width, int height, String formatName, OutputStream outputStream) throws NotSupportedException, IOException {
		BufferedImage bi = ImageIO.read(inputStream);
		// 图片未正确读取时
		if (Objects.isNull(bi)) {
			// ImageIO.read returns null when no installed reader recognises the data; the message
			// lists the readable formats.
			throw new NotSupportedException("Not Supported(" + Arrays.toString(ImageIO.getReaderFormatNames()) + ")");
		}
		
		// width and height must be positive. The new RGB image is filled white and has no alpha, so
		// any area outside the source, and any transparent pixel, comes out white.
		BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = bufferedImage.getGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		// Shifting by (-x, -y) puts source pixel (x, y) at the output origin. For x=10, y=20,
		// width=100, the output holds source columns 10 to 109.
		g.drawImage(bi, -x, -y, bi.getWidth(), bi.getHeight(), null);
		g.dispose();

		if (!ImageIO.write(bufferedImage, formatName, outputStream)) {
			throw new NotSupportedException("Not Supported(" + Arrays.toString(ImageIO.getWriterFormatNames()) + ")");
		}
	}
	
	 /**
	  * 放大图像至指定大小范围
	  * @param inputStream	图像输入流
	  * @param maxSize		最大边长（像素）
	  * @param formatName	目标图像格式
	  * @param outputStream	输出流
	  * @throws IOException	文件操作发生错误
	  */
	 public static void enlarge(InputStream inputStream, int maxSize, String formatName, OutputStream outputStream) throws NotSupportedException, IOException {
		  convert(inputStream, maxSize, true, formatName, outputStream);
	 }
	 
	 public static void toJPGE(InputStream inputStream, OutputStream outputStream) throws NotSupportedException, IOException {
		  // maxSize 0 skips resizing, so this only re-encodes as JPEG.
		  convert(inputStream, 0, "JPEG", outputStream);
	 }
	 
	 /**
	  * 转换图像为指定格式
	  * @param inputStream	图像输入流
	  * @param maxSize		最大边长（像素）
	  * @param allowEnlarge	允许放大
	  * @param formatName	目标图像格式
	  * @param outputStream	输出流
	  * @throws IOException	文件操作发生错误
	  */
	 private static void convert(InputStream inputStream, int maxSize, boolean allowEnlarge, String formatName, OutputStream outputStream) throws NotSupportedException, IOException {
		BufferedImage bi = ImageIO.read(inputStream);
		// 图片未正确读取时
		if (Objects.isNull(bi)) {
			throw new NotSupportedException("Not Supported(" + Arrays.toString(ImageIO.getReaderFormatNames()) + ")");
		}
				
		int srcWidth = bi.getWidth();
		int srcHeight = bi.getHeight();
		// 最大宽度更小的情况下才处理
		int width = srcWidth, height = srcHeight;
		double scale;
		Image image;
		if (maxSize > 0) {
			int max = Integer.max(srcWidth, srcHeight);
			
			// 4000x3000 with maxSize 1000 gives scale 0.25 and 1000x750. When enlarging, 500x250
			// with maxSize 1000 gives scale 2 and 1000x500.
			scale = allowEnlarge ? Math.max(maxSize * 1.0 / max, 1.0) : Math.min(maxSize * 1.0 / max, 1.0);
			
			// The cast truncates, to no less than 1: 4000x3 with maxSize 1000 gives height 1.
			width = Math.max(1, (int) (srcWidth * scale));
			height = Math.max(1, (int) (srcHeight * scale));
	
			image = bi.getScaledInstance(width, height, Image.SCALE_SMOOTH);
		} else {
			image = bi;
		}

		BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics g = bufferedImage.getGraphics();
		
		g.setColor(Color.WHITE);
		// Transparent source pixels come out white in the RGB result.
		g.fillRect(0, 0, width, height);
		g.drawImage(image, 0, 0, null);
		g.dispose();

		if (!ImageIO.write(bufferedImage, formatName, outputStream)) {
			throw new NotSupportedException("Not Supported(" + Arrays.toString(ImageIO.getWriterFormatNames()) + ")");
		}
	 }
}
