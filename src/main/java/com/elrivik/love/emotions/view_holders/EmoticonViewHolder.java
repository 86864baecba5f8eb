/*
 * Holds one sticker cell's image view, progress bar, resolved drawable id, name and sendable flag,
 * so a recycled cell can be updated without repeated view lookups. The adapter stores an instance
 * as the cell's view tag. The fields are public and also have getters and setters, so either path
 * reaches the same values.
 */
package com.elrivik.love.emotions.view_holders;

import android.widget.ImageView;
import android.widget.ProgressBar;

public class EmoticonViewHolder {
	public ImageView imgview;
	public int id;
	public ProgressBar work_in_progress;
	public boolean can_be_sent;
	public String imagename;
	public int hashCode() {
		return super.hashCode();
	}
	public String toString() {
		return super.toString();
	}
	public boolean equals(Object o) {
		return super.equals(o);
	}
	protected void finalize() throws Throwable {
		super.finalize();
	}
	public boolean isCan_be_sent() {
		return can_be_sent;
	}
	public void setCan_be_sent(boolean can_be_sent) {
		this.can_be_sent = can_be_sent;
	}
	public String getImagename() {
		return imagename;
	}
	public void setImagename(String imagename) {
		this.imagename = imagename;
	}
	public EmoticonViewHolder(ImageView imgview, int id) {
		super();
		this.imgview = imgview;
		this.id = id;
		// This constructor starts cells as not sendable; the no-arg constructor leaves the Java
		// defaults, and the adapter then sets the flag to true.
		this.can_be_sent=false;
	}
	public EmoticonViewHolder() {
		
	}
	public ImageView getImgview() {
		return imgview;
	}
	public void setImgview(ImageView imgview) {
		this.imgview = imgview;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
