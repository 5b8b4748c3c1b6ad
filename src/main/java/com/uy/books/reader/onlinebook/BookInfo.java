/*
 * Holds one book's metadata as plain strings, with no checks or conversion. Fields are
 * package-visible, so OnlineBooksActivity, ReadClickListener and DownloadReceiver read url,
 * bookName and filePath directly; note, note2 and type have setters only.
 */
package com.uy.books.reader.onlinebook;

/**
 * 网络上找到的书
 * 
 */
public final class BookInfo {

	String bookName;

	String bookSize;

	String bookInfo;

	String author;

	String creator;

	String uploadTime;

	String imageUrl;

	String url;

	String note;

	String note2;

	String type;
	
	/**
	 * Absolute path of the local .ubf copy, set by OnlineBooksActivity; DownloadReceiver compares
	 * broadcast paths against it and ReadClickListener opens it.
	 */
	String filePath;

	public final String getBookInfo() {
		return bookInfo;
	}

	public final void setBookInfo(String bookInfo) {
		this.bookInfo = bookInfo;
	}

	public final String getCreator() {
		return creator;
	}

	public final void setCreator(String creator) {
		this.creator = creator;
	}

	public final String getAuthor() {
		return author;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getBookName() {
		return bookName;
	}

	public final void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public final String getBookSize() {
		return bookSize;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getUploadTime() {
		return uploadTime;
	}

	public final void setNote2(String note2) {
		this.note2 = note2;
	}

	public final String getUrl() {
		return url;
	}

	public final void setBookSize(String bookSize) {
		this.bookSize = bookSize;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final void setUploadTime(String uploadTime) {
		this.uploadTime = uploadTime;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
}
