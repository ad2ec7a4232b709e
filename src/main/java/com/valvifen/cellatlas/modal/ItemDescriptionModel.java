/*
 * A mutable holder for the description of one item, filled field by field through setters and read
 * for its content, its attachment title and its attachment paths.
 */
package com.valvifen.cellatlas.modal;

import java.util.ArrayList;

/**
 * The description of one atlas item, read from single_item.xml.
 */
public class ItemDescriptionModel {
	private String id;
	private String title;
	private String content;
	private String titleAttachment;
	private String titleAttachmentItem;
	private ArrayList<String> attachmentPath;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitleAttachment() {
		return titleAttachment;
	}

	public void setTitleAttachment(String titleAttachment) {
		this.titleAttachment = titleAttachment;
	}

	public void setTitleAttachmentItem(String titleAttachmentItem) {
		this.titleAttachmentItem = titleAttachmentItem;
	}

	/**
	 * Stays null until it is set; callers loop over it only after a null check, since an item may
	 * have no attachments.
	 */
	public ArrayList<String> getAttachmentPath() {
		return attachmentPath;
	}

	public void setAttachmentPath(ArrayList<String> attachmentPath) {
		this.attachmentPath = attachmentPath;
	}
}
