/*
 * Runs a two-player noughts and crosses game on a 3 by 3 grid of buttons and keeps a running score
 * across rounds. clicked, wired from the layout, places the current mark and records it in
 * gameState. It then tests every line in winningPositions and either highlights the winning cells
 * one by one before revealing the play-again panel, or declares a draw once no cell is empty.
 * playAgain clears the board and the round flags but leaves xwin and owin, so the score carries
 * over. onCreate must fill cells and the text views before any click arrives.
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

public class x3 extends AppCompatActivity {
    int activePlayer = 0; // 0-O,1-X
    /**
     * Each entry is 0 or 1 for a played cell and 2 for an empty one; the win and draw checks both
     * treat 2 as empty.
     */
    int[] gameState = {2,2,2,2,2,2,2,2,2};
    /**
     * Indices run row by row, so {0,4,8} is the main diagonal; they must agree with the buttons'
     * tags.
     */
    int[][] winningPositions = {{0,1,2},{3,4,5},{6,7,8},{0,3,6},{1,4,7},{2,5,8},{0,4,8},{2,4,6}};
    int clickedIndex = 0;
    TextView playerX;
    TextView playerO;
    TextView score;
    Button[] cells;
    /**
     * Set to false when a round ends, so later clicks only show the toast until playAgain.
     */
    boolean gameActive = true;
    int xwin = 0;
    int owin = 0;
    /**
     * Set to 1 when the round has a winner, so a winning last move on a full board is not also
     * reported as a draw.
     */
    int win = 0;

    public void clicked(View view) {
        Button counter = (Button) view;
        // The button's tag must be the cell index as a decimal string from 0 to 8.
        clickedIndex = Integer.parseInt(counter.getTag().toString());
        if (gameState[clickedIndex] == 2 && gameActive) {

            // Lifts the button off screen so the animation below drops it back into place while
            // spinning.
            counter.setTranslationY(-1000f);
            // X is placed when activePlayer is 0, and the turn value flips before it is stored, so
            // an X cell holds 1 and an O cell holds 0; the name turned red is the player who moves
            // next.
            if(activePlayer == 0){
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
            gameState[clickedIndex] = activePlayer;
            counter.animate().translationYBy(1000f).rotation(3600f).setDuration(300);
            for (int[] winpos : winningPositions) {
                // A line wins when all three cells hold the same non-empty value; the break after
                // the first match means only one line is highlighted and one win is counted.
                if (gameState[winpos[0]] == gameState[winpos[1]] && gameState[winpos[1]] == gameState[winpos[2]] && gameState[winpos[0]] != 2) {
                    final int w1 = winpos[0];
                    final int w2 = winpos[1];
                    final int w3 = winpos[2];
                    TextView et = (TextView) findViewById(R.id.editText2);
                    final LinearLayout ll = (LinearLayout) findViewById(R.id.playagainlayout);
                    if (gameState[winpos[0]] == 0) {
                        et.setText("O Wins!");
                        owin++;
                        win = 1;

                    }

                    else if(gameState[winpos[0]] == 1){
                        et.setText("X Wins!");
                        xwin++;
                        win = 1;
                    }
                    final Button[] ansb = new Button[3];
                    // Finds each winning button by comparing its tag with the index, so the
                    // highlight follows the tag numbering and not the array order.
                    for(int i=0;i<9;i++){
                        if(cells[i].getTag().toString().equals(Integer.toString(w1))){
                            ansb[0] = cells[i];
                        }
                        if(cells[i].getTag().toString().equals(Integer.toString(w2))){
                            ansb[1] = cells[i];
                        }
                        if(cells[i].getTag().toString().equals(Integer.toString(w3))){
                            ansb[2] = cells[i];
                        }
                    }
                    // Over a 2000 ms span with 500 ms ticks, remaining time divided by 500 steps
                    // down through 3, 2 and 1, lighting the three cells in line order; onFinish
                    // then shows the play-again panel.
                    new CountDownTimer(2000,500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if(millisUntilFinished/500==3){
                                ansb[0].setBackgroundColor(Color.WHITE);
                            }
                            if(millisUntilFinished/500==2){
                                ansb[1].setBackgroundColor(Color.WHITE);
                            }
                            if(millisUntilFinished/500==1){
                                ansb[2].setBackgroundColor(Color.WHITE);
                            }
                        }

                        @Override
                        public void onFinish() {
                            ll.setVisibility(LinearLayout.VISIBLE);
                        }
                    }.start();
                    gameActive = false;
                    break;
                }
            }
            // Runs even after a win; the win flag decides whether a full board counts as a draw.
            boolean boardFull = true;
            for(int i : gameState){
                if(i == 2){
                    boardFull = false;
                }
            }
            if(boardFull && win!=1){
                TextView et = (TextView) findViewById(R.id.editText2);
                LinearLayout ll = (LinearLayout) findViewById(R.id.playagainlayout);
                et.setText("Draw!");
                ll.setVisibility(LinearLayout.VISIBLE);
                gameActive = false;
            }
            // The score lists X wins first, then O wins, for example "2:1".
            String txt = Integer.toString(xwin)+":"+Integer.toString(owin);
            score.setText(txt);
        } else{
            Toast.makeText(this,"Cannot click that area!",Toast.LENGTH_SHORT).show();
        }
    }
    public void back(View view){
        Intent in = new Intent(this,HomePage.class);
        startActivity(in);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void playAgain(View view){
        LinearLayout ll = (LinearLayout) findViewById(R.id.playagainlayout);
        ll.setVisibility(LinearLayout.INVISIBLE);
        // Resets the turn so X moves first in every new round.
        activePlayer = 0;

        playerX.setTextColor(Color.WHITE);
        playerO.setTextColor(Color.WHITE);
        for(int i = 0;i<9;i++){
            gameState[i] = 2;
            cells[i].setText(" ");
            cells[i].setBackgroundColor(getColor(R.color.colorbox));
        }
        win = 0;
        gameActive = true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x3);
        playerX = (TextView) findViewById(R.id.playerX);
        playerO = (TextView) findViewById(R.id.playerO);
        score = (TextView) findViewById(R.id.score);
        // Filled row by row from r0c0 to r2c2, but clicked finds cells by tag, not by this order.
        cells = new Button[9];
        cells[0] = (Button) findViewById(R.id.r0c0);
        cells[1] = (Button) findViewById(R.id.r0c1);
        cells[2] = (Button) findViewById(R.id.r0c2);
        cells[3] = (Button) findViewById(R.id.r1c0);
        cells[4] = (Button) findViewById(R.id.r1c1);
        cells[5] = (Button) findViewById(R.id.r1c2);
        cells[6] = (Button) findViewById(R.id.r2c0);
        cells[7] = (Button) findViewById(R.id.r2c1);
        cells[8] = (Button) findViewById(R.id.r2c2);
    }
}
