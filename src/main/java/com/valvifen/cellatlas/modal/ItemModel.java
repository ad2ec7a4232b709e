/*
 * One node of the atlas tree. The id is a String but parentId is an int, so matching a child to
 * its parent means parsing the parent's id.
 */
package com.valvifen.cellatlas.modal;

/**
 * One entry of the atlas tree: its id, its title and the id of its parent (0 at the top level).
 */
public class ItemModel {
	private String id;
	private String title;
	private int parentId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
}
