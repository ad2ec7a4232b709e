/*
 * Plays the quiz end to end: the menu, the about page, rounds of the nine-tile game and the final
 * score list. Helpers find right and wrong tiles by parsing the same game cases the game uses and
 * matching the prompt text to a cell's image paths, then tap grid children directly. The clock
 * moves only by idle, which drives the timer, the redeals and the end of the 60 second game.
 */
package com.valvifen.cellatlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valvifen.cellatlas.handler.GameDomHandler;
import com.valvifen.cellatlas.modal.GameModal;
import com.valvifen.cellatlas.storage.Storage;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 8 to 11: quiz menu, about page, the game and its final score. */
public class QuizTest extends AppTest {

	static int drawable(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void quizMenuShowsTheHighScoreAndOpensTheGameAndTheAboutPage() {
		CellQuiz quiz = Robolectric.setupActivity(CellQuiz.class);
		// A fresh install shows a high score of 0 and no rate prompt.
		assertEquals("0 p", text(quiz, R.id.cellQuizScoreTxt));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		quiz.findViewById(R.id.cellQuizRelPlay).performClick();
		assertOpens(CellGame.class, next(quiz));
		quiz.findViewById(R.id.cellQuizBtnAbout).performClick();
		assertOpens(CellAtlasAbout.class, next(quiz));
	}

	@Test
	public void quizMenuAsksToRateWhenTheLaunchCountIsAMultipleOfFour() {
		// 8 is a multiple of four, so the menu prompts and resets the counter to 0.
		RuntimeEnvironment.getApplication().getSharedPreferences("rate", 0).edit().putInt("times_opened", 8).commit();
		CellQuiz quiz = Robolectric.setupActivity(CellQuiz.class);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(0, quiz.getSharedPreferences("rate", 0).getInt("times_opened", -1));
	}

	@Test
	public void aboutPageShowsItsPageAndContinueClosesIt() throws Exception {
		CellAtlasAbout about = Robolectric.setupActivity(CellAtlasAbout.class);
		String url = shadowOf((WebView) about.findViewById(R.id.aboutwbDesc)).getLastLoadedUrl();
		about.getAssets().open(url.substring("file:///android_asset/".length())).close();

		about.findViewById(R.id.btnContinue).performClick();
		assertTrue(about.isFinishing());
	}

	/** Starts a game and lets it deal its first round. */
	static CellGame play() {
		CellGame game = Robolectric.setupActivity(CellGame.class);
		idle(200);
		return game;
	}

	/** Grid position of a tile that shows (or, with hit false, does not show) the cell asked for. */
	static int tile(CellGame game, boolean hit) {
		ArrayList<GameModal> cells = new ArrayList<GameModal>();
		// Parses the same game cases the game deals from, then picks the cell whose title is the
		// current prompt.
		new GameDomHandler(game).parseGameCases(cells);
		ArrayList<String> wanted = null;
		for (GameModal cell : cells) {
			if (cell.getGameTitle().equals(text(game, R.id.cell_game_QuizTxt))) {
				wanted = cell.getGameImagesPath();
			}
		}
		ListAdapter tiles = game.getGridview().getAdapter();
		for (int i = 0; i < tiles.getCount(); i++) {
			// Tiles hold asset paths, so a tile shows the wanted cell exactly when its path is in
			// that cell's image list; the first match in grid order wins.
			if (wanted.contains(tiles.getItem(i)) == hit) {
				return i;
			}
		}
		throw new AssertionError("no such tile");
	}

	static ImageView tap(CellGame game, int position) {
		GridView grid = game.getGridview();
		ImageView tile = (ImageView) grid.getChildAt(position);
		grid.performItemClick(tile, position, position);
		return tile;
	}

	@Test
	public void gameDealsNineTilesAndScoresAHitThenPassesAndLeaves() {
		CellGame game = play();
		assertEquals(9, game.getGridview().getChildCount());
		assertTrue(text(game, R.id.cell_game_QuizTxt).length() > 0);
		idle(1000);
		assertEquals("59s", text(game, R.id.cell_game_TxtTimer));

		ImageView hit = tap(game, tile(game, true));
		assertEquals(R.drawable.green, drawable(hit));
		assertEquals("20 p", text(game, R.id.cell_game_TxtScore));
		ListAdapter round = game.getGridview().getAdapter();
		// Within 300 ms of a hit the game deals a new round with a new adapter.
		idle(300);
		assertNotSame(round, game.getGridview().getAdapter());

		round = game.getGridview().getAdapter();
		game.findViewById(R.id.cell_game_BtnPaas).performClick();
		assertNotSame(round, game.getGridview().getAdapter());
		// Both the hit round and the passed round are recorded, and the second is marked passed.
		assertEquals(2, QuizResult.qList.size());
		assertTrue(QuizResult.qList.get(1).isPassed());

		game.findViewById(R.id.cell_game_txtMenu).performClick();
		assertTrue(game.isFinishing());
	}

	/** Taps three tiles that do not show the cell asked for; returns the position of the answer. */
	static int missThreeTimes(CellGame game) {
		int answer = tile(game, true);
		// misses counts only taps that miss the answer, so with answer 1 the taps go to 0, 2 and
		// 3.
		for (int i = 0, misses = 0; misses < 3; i++) {
			if (i != answer) {
				tap(game, i);
				misses++;
			}
		}
		return answer;
	}

	@Test
	public void aRoundEndsAtItsHitOrThirdMissAndAPassThenOnlyDealsTheNext() {
		CellGame game = play();
		int answer = tile(game, true);
		tap(game, answer);
		// A second tap on a round that has ended neither scores nor records again.
		tap(game, answer);
		assertEquals("20 p", text(game, R.id.cell_game_TxtScore));
		assertEquals(1, QuizResult.qList.size());

		for (int round = 0; round < 2; round++) {
			ListAdapter ended = game.getGridview().getAdapter();
			game.findViewById(R.id.cell_game_BtnPaas).performClick();
			ListAdapter dealt = game.getGridview().getAdapter();
			assertNotSame(ended, dealt);
			// A pass on a round that has already ended records nothing: round 0 follows the hit
			// and keeps 1 result, and round 1 follows three misses and keeps 2.
			assertEquals(1 + round, QuizResult.qList.size());
			idle(2400);
			// The redeal queued by the ended round must not replace the round the pass dealt, even
			// after 2400 ms.
			assertSame(dealt, game.getGridview().getAdapter());
			missThreeTimes(game);
		}
	}

	@Test
	public void missesCostFiveButNeverBelowZeroAndTheThirdShowsTheAnswer() {
		CellGame game = play();
		ImageView miss = tap(game, tile(game, false));
		assertEquals(R.drawable.red, drawable(miss));
		// A miss at 0 points costs nothing, because the score never drops below zero.
		assertEquals("0 p", text(game, R.id.cell_game_TxtScore));
		tap(game, tile(game, true));
		idle(300);

		ImageView cross = game.findViewById(R.id.cell_game_ImgCross);
		int answer = missThreeTimes(game);
		// From the hit's 20 points, three misses at 5 each leave 20 - 15 = 5.
		assertEquals("5 p", text(game, R.id.cell_game_TxtScore));
		assertEquals(R.drawable.cross_3, drawable(cross));
		// The answer tile is animated to reveal it, and the round is recorded as three attempts,
		// not correct.
		assertNotNull(game.getGridview().getChildAt(answer).getAnimation());
		QuizResult last = QuizResult.qList.get(QuizResult.qList.size() - 1);
		assertEquals(3, last.getAttempts());
		assertEquals(false, last.isCorrect());

		idle(2400);
		// After 2400 ms the next round is dealt and the crosses reset.
		assertEquals(R.drawable.cross_0, drawable(cross));
	}

	@Test
	public void theEndOfTheTimerShowsTheFinalScoreWithItsRounds() {
		CellGame game = play();
		tap(game, tile(game, true));
		idle(300);
		game.findViewById(R.id.cell_game_BtnPaas).performClick();
		// 60000 ms of idle runs out the 60 second timer and opens the final score.
		idle(60_000);
		assertEquals("0 s", text(game, R.id.cell_game_TxtTimer));
		Intent end = next(game);
		assertOpens(CellFinalScore.class, end);

		CellFinalScore score = Robolectric.buildActivity(CellFinalScore.class, end).setup().get();
		assertEquals("20", text(score, R.id.cell_final_score_TxtScore));
		// 20 beats the stored 0, so it becomes the high score.
		assertEquals(20, new Storage(score).getHighScore());
		ListView rounds = score.findViewById(R.id.cell_final_score_AnswerList);
		assertEquals(2, rounds.getAdapter().getCount());
		// 100 ms lets the list lay out its rows, so getChildAt can return them.
		idle(100);
		assertEquals(R.drawable.errors_0, drawable((ImageView) rounds.getChildAt(0).findViewById(R.id.game_list_viewImgIcon)));
		assertEquals(R.drawable.pass_0, drawable((ImageView) rounds.getChildAt(1).findViewById(R.id.game_list_viewImgIcon)));

		for (int i = 0; i < 2; i++) {
			String id = QuizResult.qList.get(i).getId();
			rounds.performItemClick(null, i, i);
			Intent desc = next(score);
			// Only rounds with a non-empty id open a description, and it carries that id; other
			// rounds start nothing.
			assertEquals(id.length() > 0, desc != null);
			if (desc != null) {
				assertOpens(CellAtlasDesc.class, desc);
				assertEquals(id, desc.getStringExtra("cellAtlasID"));
			}
		}

		score.findViewById(R.id.cell_final_score_BtnRetry).performClick();
		assertOpens(CellGame.class, next(score));
		assertTrue(score.isFinishing());
	}

	@Test
	public void aLowerScoreKeepsTheHighScoreAndARoundWithoutIdOpensNothing() {
		new Storage(RuntimeEnvironment.getApplication()).setHighScore(50);
		QuizResult.qList.clear();
		// The constructor adds the result to qList, so this one line makes the only round, with an
		// empty id.
		new QuizResult("Fat cell", "", 2, false, true);
		CellFinalScore score = Robolectric.buildActivity(CellFinalScore.class,
				new Intent().putExtra("GameScore", 45)).setup().get();
		assertEquals(50, new Storage(score).getHighScore());

		((ListView) score.findViewById(R.id.cell_final_score_AnswerList)).performItemClick(null, 0, 0);
		assertNull(next(score));
		assertEquals("50 p", text(Robolectric.setupActivity(CellQuiz.class), R.id.cellQuizScoreTxt));
	}
}
