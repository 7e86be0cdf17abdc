/*
 * Drives the x3, x4 and x5 game activities under Robolectric by clicking cells found by their tag.
 * The tests then check marks, turn colours, the result text, the score, the play-again row and the
 * highlight colours. Moves alternate starting with X, so within a play call the first, third and
 * fifth tags are X's. The main looper is advanced by hand with wait, because a timer whitens the
 * winning cells and the play-again row appears only when it ends.
 */
package com.example.chanakyanandakumar.xos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Searches the whole window for the view whose tag is the index written as a decimal string,
     * matching how clicked parses tags.
     */
    static Button cell(Activity a, int tag) {
        return a.getWindow().getDecorView().findViewWithTag(Integer.toString(tag));
    }

    /**
     * Clicks in the order given, so the first tag gets X, the second O, and so on.
     */
    static void play(Activity a, int... tags) {
        for (int tag : tags) {
            cell(a, tag).performClick();
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Advances the paused main looper's clock, so timer ticks and the timer's finish run during
     * the call.
     */
    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The result and score at once, the play-again row only after the winning cells turned white one by one. */
    static void assertWin(Activity a, String result, String score, int highlight, int... line) {
        assertEquals(result, text(a, R.id.editText2));
        assertEquals(score, text(a, R.id.score));
        // Checked before waiting: the result and score are set on the winning click, but the row
        // appears only at the timer's end, so highlight must cover the board's timer, e.g. 3000 ms
        // for x5.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.playagainlayout).getVisibility());
        wait(highlight);
        assertEquals(View.VISIBLE, a.findViewById(R.id.playagainlayout).getVisibility());
        for (int tag : line) {
            assertEquals(Color.WHITE, ((ColorDrawable) cell(a, tag).getBackground()).getColor());
        }
    }

    @Test
    public void x3TurnsAlternateAndALineOfThreeWins() {
        x3 a = Robolectric.buildActivity(x3.class).setup().get();
        play(a, 0);
        assertEquals("X", cell(a, 0).getText().toString());
        // Colours are compared as ARGB ints: after X's move, O's name is red and X's is white.
        assertEquals(0xFFFF0000, ((TextView) a.findViewById(R.id.playerO)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) a.findViewById(R.id.playerX)).getCurrentTextColor());
        play(a, 3, 1, 4);
        assertEquals("O", cell(a, 4).getText().toString());
        play(a, 2);
        assertWin(a, "X Wins!", "1:0", 2000, 0, 1, 2);
    }

    @Test
    public void x3TakenCellAndFinishedGameRefuseAClick() {
        x3 a = Robolectric.buildActivity(x3.class).setup().get();
        // The second tap on 4 is refused and leaves X there. Then O takes 0 and X takes 3, and X's
        // 5 completes the row 3,4,5.
        play(a, 4, 4);
        assertEquals("Cannot click that area!", ShadowToast.getTextOfLatestToast());
        assertEquals("X", cell(a, 4).getText().toString());
        play(a, 0, 3, 1, 5);
        // Clearing the toast record ensures the next assertion sees the toast from the click on 8,
        // made after the game ended.
        ShadowToast.reset();
        play(a, 8);
        assertEquals("Cannot click that area!", ShadowToast.getTextOfLatestToast());
        assertEquals("", cell(a, 8).getText().toString());
    }

    @Test
    public void x3FullBoardWithNoLineIsADraw() {
        x3 a = Robolectric.buildActivity(x3.class).setup().get();
        // X ends with 0,2,3,7,8 and O with 1,4,5,6, so no row, column or diagonal is uniform when
        // the ninth move fills the board.
        play(a, 0, 1, 2, 4, 3, 5, 7, 6, 8);
        assertEquals("Draw!", text(a, R.id.editText2));
        assertEquals("0:0", text(a, R.id.score));
        assertEquals(View.VISIBLE, a.findViewById(R.id.playagainlayout).getVisibility());
    }

    @Test
    public void x3LastMoveCompletingTwoLinesIsOneWin() {
        x3 a = Robolectric.buildActivity(x3.class).setup().get();
        // X's ninth move, cell 8, completes row 2 and column 2 after lines that are not won.
        play(a, 2, 0, 5, 1, 6, 3, 7, 4, 8);
        // Only the row 6,7,8 is expected to turn white and the score is 1:0, so the win counts
        // once and the full board is not a draw.
        assertWin(a, "X Wins!", "1:0", 2000, 6, 7, 8);
    }

    @Test
    public void playAgainClearsTheBoardAndKeepsTheScore() {
        x3 a = Robolectric.buildActivity(x3.class).setup().get();
        play(a, 0, 3, 1, 4, 2);
        // The win's timer must finish before the play-again row shows; the row's child at index 1
        // is the view clicked next.
        wait(2000);
        ((ViewGroup) a.findViewById(R.id.playagainlayout)).getChildAt(1).performClick();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.playagainlayout).getVisibility());
        assertEquals(" ", cell(a, 0).getText().toString());
        assertEquals(a.getColor(R.color.colorbox), ((ColorDrawable) cell(a, 0).getBackground()).getColor());
        // X opens again after the reset and wins the row 3,4,5, and the score reaches 2:0 because
        // it survives playAgain.
        play(a, 3, 0, 4, 1, 5);
        assertWin(a, "X Wins!", "2:0", 2000, 3, 4, 5);
    }

    @Test
    public void backOpensHomePage() {
        x3 a = Robolectric.buildActivity(x3.class).setup().get();
        ((ViewGroup) a.findViewById(R.id.playagainlayout).getParent()).getChildAt(1).performClick();
        assertEquals(HomePage.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void x4LineOfFourWins() {
        x4 a = Robolectric.buildActivity(x4.class).setup().get();
        play(a, 0, 4, 1, 5, 2, 6, 3);
        assertWin(a, "X Wins!", "1:0", 2500, 0, 1, 2, 3);
    }

    @Test
    public void x4LastMoveCompletingTwoLinesIsOneWinNotADraw() {
        x4 a = Robolectric.buildActivity(x4.class).setup().get();
        // O's sixteenth move, on 0, fills the board and completes both the row 0..3 and the column
        // 0,4,8,12. Only the row is highlighted, and the result is a win, not a draw.
        play(a, 6, 1, 7, 2, 9, 3, 10, 4, 11, 8, 13, 12, 14, 5, 15, 0);
        assertWin(a, "O Wins!", "0:1", 2500, 0, 1, 2, 3);
    }

    @Test
    public void x5LineOfFiveWins() {
        x5 a = Robolectric.buildActivity(x5.class).setup().get();
        // X takes 0..4 while O fills 5..8, so X's fifth move wins row 0; the 3000 ms wait covers
        // x5's half-second ticks.
        play(a, 0, 5, 1, 6, 2, 7, 3, 8, 4);
        assertWin(a, "X Wins!", "1:0", 3000, 0, 1, 2, 3, 4);
    }

    @Test
    public void x5FullBoardWithNoLineOfFiveIsADraw() {
        x5 a = Robolectric.buildActivity(x5.class).setup().get();
        // After 25 alternating moves, X holds 0,2,4,5,7,9,11,13,16,18,20,22,24 and O holds the
        // rest, so every row, column and diagonal is mixed. A draw shows the row at once, so no
        // wait is needed.
        play(a, 0, 1, 2, 3, 4, 6, 5, 8, 7, 10, 9, 12, 11, 14, 13, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24);
        assertEquals("Draw!", text(a, R.id.editText2));
        assertEquals("0:0", text(a, R.id.score));
        assertEquals(View.VISIBLE, a.findViewById(R.id.playagainlayout).getVisibility());
    }
}
