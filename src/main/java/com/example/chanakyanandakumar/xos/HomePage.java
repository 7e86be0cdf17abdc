/*
 * Lets the user pick a board size from a dropdown and then opens the matching game screen. The
 * spinner listener copies the selected item's text into gridn. play is wired as a click handler
 * from the layout and compares that text against three fixed labels to choose the activity, so a
 * selection must be recorded before play can start anything.
 */
package com.example.chanakyanandakumar.xos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

public class HomePage extends AppCompatActivity {

    public String gridn;

    /**
     * Only the exact strings "3x3", "4x4" and "5x5" start a game; any other spinner text leaves
     * the user on this screen.
     */
    public void play(View view){
        if(gridn.equals("3x3")){
            Intent x31 = new Intent(this,x3.class);
            startActivity(x31);
        }
        if(gridn.equals("4x4")){
            Intent x41 = new Intent(this,x4.class);
            startActivity(x41);
        }
        if(gridn.equals("5x5")){
            Intent x51 = new Intent(this,x5.class);
            startActivity(x51);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        final Spinner sp = (Spinner) findViewById(R.id.drop);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the item's text rather than its position, so play compares against the
                // labels shown in the spinner.
                gridn = sp.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            gridn = sp.getSelectedItem().toString();
            }
        });
    }
   }
