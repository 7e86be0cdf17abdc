/*
 * Runs a two-player noughts-and-crosses game on a 5x5 grid of 25 buttons, where five in a row, in
 * a column or on a main diagonal wins. onCreate binds the buttons into cells in row-major order.
 * Each cell tap lands in clicked, which places the mark, searches the twelve lines in
 * winningPositions, then checks for a draw and refreshes the score. clicked and playAgain share
 * gameState, activePlayer, gameActive and win. A finished game sets gameActive false, and only
 * playAgain turns it back on, keeping xwin and owin.
 */
package com.example.chanakyanandakumar.xos;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class x5 extends AppCompatActivity {
    /**
     * Holds the value of the last mark stored, so 0 means X moves next. A move flips it and writes
     * the new value into gameState, making 1 an X and 0 an O there, which is how the win check
     * reads the board.
     */
    int activePlayer = 0; // 0-O,1-X
    /**
     * One entry per cell in row-major order, so row r and column c sit at r*5+c; 2 marks an empty
     * cell.
     */
    int[] gameState = {2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2};
    /**
     * Five rows, five columns and two diagonals as cell indices; the win search stops at the first
     * full line in this order.
     */
    int[][] winningPositions = {{0,1,2,3,4},{5,6,7,8,9},{10,11,12,13,14},{15,16,17,18,19},{20,21,22,23,24},
            {0,5,10,15,20},{1,6,11,16,21},{2,7,12,17,22},{3,8,13,18,23},{4,9,14,19,24},{0,6,12,18,24},{4,8,12,16,20}};
    int clickedIndex = 0;
    TextView playerX;
    TextView playerO;
    TextView score;
    Button[] cells;
    /**
     * Cleared on a win or a draw so clicked refuses every tap until playAgain.
     */
    boolean gameActive = true;
    /**
     * Running totals shown in score as X:O; playAgain never resets them.
     */
    int xwin = 0;
    int owin = 0;
    /**
     * Set to 1 once a line is found, so a move that both wins and fills the board is not also
     * reported as a draw.
     */
    int win = 0;

    public void clicked(View view) {
        Button counter = (Button) view;
        // The tag must parse as an integer from 0 to 24 and equal the button's index in cells,
        // because the win highlight looks buttons up in cells by that same index; a non-numeric
        // tag throws NumberFormatException.
        clickedIndex = Integer.parseInt(counter.getTag().toString());
        if (gameState[clickedIndex] == 2 && gameActive) {

            // Lifting the button 1000 px here and animating it back by the same amount below makes
            // the mark drop into place.
            counter.setTranslationY(-1000f);
            if(activePlayer == 0){
                // The name of the player who moves next turns red, so after X moves, O is red.
                playerO.setTextColor(Color.RED);
                playerX.setTextColor(Color.WHITE);
                counter.setText("X");
                activePlayer = 1;
            }
            else if(activePlayer == 1){
                counter.setText("O");
                activePlayer = 0;
                playerX.setTextColor(Color.RED);
                playerO.setTextColor(Color.WHITE);
            }
            // activePlayer was already flipped above, so this stores 1 for the X just placed and 0
            // for an O.
            gameState[clickedIndex] = activePlayer;
            // The drop with ten turns runs over 300 ms without holding up the checks that follow.
            counter.animate().translationYBy(1000f).rotation(3600f).setDuration(300);
            for (int[] winpos : winningPositions) {
                // An empty first cell rules the line out at once; otherwise every cell must equal
                // the first, so five 1s or five 0s pass.
                boolean line = gameState[winpos[0]] != 2;
                for (int p : winpos) {
                    line = line && gameState[p] == gameState[winpos[0]];
                }
                if (line) {
                    TextView et = (TextView) findViewById(R.id.editText2);
                    final LinearLayout ll = (LinearLayout) findViewById(R.id.playagainlayout);
                    if (gameState[winpos[0]] == 0) {
                        et.setText("O Wins!");
                        owin++;
                    }
                    else {
                        et.setText("X Wins!");
                        xwin++;
                    }
                    win = 1;
                    // Copied into a final array so the timer callbacks can reach the winning
                    // buttons in line order.
                    final Button[] ansb = new Button[5];
                    for(int i=0;i<5;i++){
                        ansb[i] = cells[winpos[i]];
                    }
                    // Ticks every 500 ms over 3 s, with t as the half-seconds left. At 2500 ms
                    // left, t=5 whitens ansb[0]; at 500 ms, t=1 whitens ansb[4]. An opening tick
                    // with t of 6 is skipped, and the play-again row appears only when the timer
                    // ends.
                    new CountDownTimer(3000,500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            int t = (int) (millisUntilFinished/500);
                            if(t >= 1 && t <= 5){
                                ansb[5-t].setBackgroundColor(Color.WHITE);
                            }
                        }

                        @Override
                        public void onFinish() {
                            ll.setVisibility(LinearLayout.VISIBLE);
                        }
                    }.start();
                    // The game ends now rather than when the timer finishes, so taps during the
                    // highlight are refused.
                    gameActive = false;
                    // Stopping at the first full line means a move that completes two lines counts
                    // as one win and one increment.
                    break;
                }
            }
            boolean boardFull = true;
            for(int i : gameState){
                if(i == 2){
                    boardFull = false;
                }
            }
            // A draw shows the play-again row at once, with no highlight timer, and leaves the
            // score unchanged.
            if(boardFull && win!=1){
                TextView et = (TextView) findViewById(R.id.editText2);
                LinearLayout ll = (LinearLayout) findViewById(R.id.playagainlayout);
                et.setText("Draw!");
                ll.setVisibility(LinearLayout.VISIBLE);
                gameActive = false;
            }
            // Refreshed after every accepted move, so a win shows in the score, e.g. 1:0 after X's
            // first win, before the highlight finishes.
            String txt = Integer.toString(xwin)+":"+Integer.toString(owin);
            score.setText(txt);
        } else{
            // Reached both for an occupied cell and for any tap after the game has ended.
            Toast.makeText(this,"Cannot click that area!",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Starts HomePage without calling finish, so this game stays beneath it.
     */
    public void back(View view){
        Intent in = new Intent(this,HomePage.class);
        startActivity(in);
    }

    /**
     * The API level is needed by Context.getColor(int), which restores each cell's colour.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void playAgain(View view){
        LinearLayout ll = (LinearLayout) findViewById(R.id.playagainlayout);
        ll.setVisibility(LinearLayout.INVISIBLE);
        // Resetting to 0 makes X move first again.
        activePlayer = 0;
        playerX.setTextColor(Color.WHITE);
        playerO.setTextColor(Color.WHITE);
        win = 0;
        for(int i = 0;i<25;i++){
            gameState[i] = 2;
            cells[i].setText(" ");
            cells[i].setBackgroundColor(getColor(R.color.colorbox));
        }
        gameActive = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5);
        playerX = (TextView) findViewById(R.id.playerX);
        playerO = (TextView) findViewById(R.id.playerO);
        score = (TextView) findViewById(R.id.score);
        // Filled in the same row-major order as gameState, so cells[i] is the button for
        // gameState[i]. clicked and playAgain use these views, so onCreate must run first.
        cells = new Button[25];
        cells[0] = (Button) findViewById(R.id.r0c0);
        cells[1] = (Button) findViewById(R.id.r0c1);
        cells[2] = (Button) findViewById(R.id.r0c2);
        cells[3] = (Button) findViewById(R.id.r0c3);
        cells[4] = (Button) findViewById(R.id.r0c4);
        cells[5] = (Button) findViewById(R.id.r1c0);
        cells[6] = (Button) findViewById(R.id.r1c1);
        cells[7] = (Button) findViewById(R.id.r1c2);
        cells[8] = (Button) findViewById(R.id.r1c3);
        cells[9] = (Button) findViewById(R.id.r1c4);
        cells[10] = (Button) findViewById(R.id.r2c0);
        cells[11] = (Button) findViewById(R.id.r2c1);
        cells[12] = (Button) findViewById(R.id.r2c2);
        cells[13] = (Button) findViewById(R.id.r2c3);
        cells[14] = (Button) findViewById(R.id.r2c4);
        cells[15] = (Button) findViewById(R.id.r3c0);
        cells[16] = (Button) findViewById(R.id.r3c1);
        cells[17] = (Button) findViewById(R.id.r3c2);
        cells[18] = (Button) findViewById(R.id.r3c3);
        cells[19] = (Button) findViewById(R.id.r3c4);
        cells[20] = (Button) findViewById(R.id.r4c0);
        cells[21] = (Button) findViewById(R.id.r4c1);
        cells[22] = (Button) findViewById(R.id.r4c2);
        cells[23] = (Button) findViewById(R.id.r4c3);
        cells[24] = (Button) findViewById(R.id.r4c4);
    }
}
