/*
 * Plain holder that pairs an image name with an int flag and an int image id, filled through the
 * constructor or the setters. It implements neither IEasyType nor Parcelable.
 */
package com.jalriza.ieasy.types;

public class ImageButtonVo {
	/*
	 * ImageButton entity vo.
	 */
	private String imageName;
	private int flag;
	private int imageId;
	
	public ImageButtonVo() {
		
	}

	public ImageButtonVo(String imageName, int flag, int imageId) {
		this.imageName = imageName;
		this.flag = flag;
		this.imageId = imageId;
		
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
}
