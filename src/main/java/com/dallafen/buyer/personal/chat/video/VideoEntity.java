/*
 * Plain holder for one video's file path, title, duration and byte size.
 */
package com.dallafen.buyer.personal.chat.video;

public class VideoEntity {

	public int ID;
	public String filePath;
	public String title;
	public int duration;// 时长
	public int size;// 大小 字节单位

}
