/*
 * A plain holder for one cell class of the game, filled through setters. The image path list is
 * stored and returned by reference, so a caller that edits it edits the model.
 */
package com.valvifen.cellatlas.modal;

import java.util.ArrayList;

/**
 * One cell class of the game: its title, the id of its description and its image paths.
 */
public class GameModal {
	private String gameTitle;
	private String gameId;
	private ArrayList<String> gameImagesPath;

	public String getGameTitle() {
		return gameTitle;
	}

	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public ArrayList<String> getGameImagesPath() {
		return gameImagesPath;
	}

	public void setGameImagesPath(ArrayList<String> gameImagesPath) {
		this.gameImagesPath = gameImagesPath;
	}
}
