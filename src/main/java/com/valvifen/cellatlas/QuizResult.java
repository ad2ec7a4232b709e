/*
 * Holds the outcome of one round in fields read through getters, and keeps every round ever
 * created in a static list that all screens share.
 */
package com.valvifen.cellatlas;

import java.util.ArrayList;

/**
 * One round of a game. Each new result adds itself to qList, which CellFinalScore lists.
 */
public class QuizResult {
	public static ArrayList<QuizResult> qList = new ArrayList<QuizResult>();

	private String title;
	private String id;
	private int attempts;
	private boolean passed;
	private boolean correct;

	public QuizResult(String title, String id, int attempts, boolean passed, boolean correct) {
		this.title = title;
		this.id = id;
		this.attempts = attempts;
		this.passed = passed;
		this.correct = correct;
		// Because the constructor adds the result, creating one is enough to record it; nothing
		// here removes entries, so the list keeps growing until a caller clears it.
		qList.add(this);
	}

	public String getTitle() {
		return title;
	}

	public String getId() {
		return id;
	}

	public int getAttempts() {
		return attempts;
	}

	public boolean isPassed() {
		return passed;
	}

	public boolean isCorrect() {
		return correct;
	}
}
