/*
 * Holds pixel size limits for recording markers and chat images, plus a helper that fits an image
 * into them.
 */
package com.ralnerix.office.health580.util;

public class SizeConfig {
		//录音显示时的尺寸
		public static int Record_Sign_Max_Size = 160;
		public static int Record_Sign_Min_Size = 60;
		public static int Record_Sign_MARGIN = 5;
		
		public static int CHAT_MAX_SIZE = 160;
		public static int CHAT_MIN_SIZE = 60;
		
		public static int CHAT_MAX_SIZE_2 = 200;
		public static int CHAT_MIN_SIZE_2 = 100;
		
		/**
		 * The longer side becomes maxSize, the shorter scales proportionally, with a floor of
		 * minSize. For example, (300,600,160,60) gives [80,160], (1000,100,160,60) gives [160,60],
		 * and equal sides give [max,max].
		 */
		public static int[] imageViewSize(float x, float y, float maxSize, float minSize) {
			int[] imgSize = new int[2];
			if((y - x) > 0){
				 x = x * maxSize / y;
				 y = maxSize;
				 if(x < minSize){
						x = minSize;
				 }
			}else if((y - x) < 0){
				y = y * maxSize/ x;
				x = maxSize;
				if(y < minSize){
					y = minSize;
				}
			}else{
				 x = maxSize;
				 y = maxSize;
			}
			imgSize[0] = (int) x;
			imgSize[1] = (int) y; 
			return imgSize; 
		}
	}
