/*
 * Shows a title screen for three seconds, fades the title grid out near the end, then opens the
 * home page.
 */
package com.example.chanakyanandakumar.xos;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridLayout;

public class MainActivity extends AppCompatActivity {
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final GridLayout gr = (GridLayout) findViewById(R.id.titlegrid);
        final Intent in = new Intent(this,HomePage.class);
        timer = new CountDownTimer(3000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Remaining time divided by 1000 equals 1 only while 1000 to 1999 ms are left, so
                // the 2000 ms fade starts in the final second and runs on past the hand-off.
                if(millisUntilFinished/1000==1){
                    gr.animate().alpha(0).setDuration(2000);
                }
            }

            @Override
            public void onFinish() {
                startActivity(in);

            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from launching the home page after this screen has been
        // destroyed.
        timer.cancel();
    }
}
