/*
 * Takes one non-empty entry, plays a CatLoadingView animation, and after a Handler delay shows a
 * dialog that can't be cancelled and whose content is built in code. The dialog offers a video-ad
 * button, a store-rating button and Ok. Each of these buttons, like the first Continue tap,
 * requests an ad through Utils. The Handler is kept as a field so that onDestroy can drop the
 * pending delay.
 */
package com.brivilia.uxo.fffree;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.roger.catloadinglibrary.CatLoadingView;

public class SecondActivity extends AppCompatActivity {
    EditText CASH , COIN;
    Button GtnButton;
    CatLoadingView mView;
    AdView adView;
    /**
     * A single Handler serves every click, and onDestroy clears it.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        COIN = findViewById(R.id.editText2);
        GtnButton = findViewById(R.id.button3);
        mView = new CatLoadingView();
        // The no-argument constructor binds to the Looper of the current (main) thread, so the
        // delayed Runnable runs on the UI thread, where the views and the dialog must be built.
        handler = new Handler();

        GtnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!COIN.getText().toString().equalsIgnoreCase("")){

                    Utils.ShowAdmob(SecondActivity.this);
                    // The fragment is shown with an empty tag. mView is closed only by the delayed
                    // Runnable below.
                    mView.show(getSupportFragmentManager(), "");
                    // Show the result dialog after a 20 second loading animation
                    handler.postDelayed(new Runnable(){
                        public void run(){
                            // This runs 20000 ms later, when the activity may already have saved
                            // its state. A plain dismiss() would throw IllegalStateException in
                            // that case, so state loss is allowed instead.
                            mView.dismissAllowingStateLoss();
                            // A vertical column: title, description, video button, rating button.
                            // setPadding takes pixels, so the column is padded 25 px at the sides
                            // and 30 px at the top and bottom.
                            LinearLayout LinearLayout1 = new LinearLayout(SecondActivity.this);
                            LinearLayout1.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout1.setPadding(25,30,25,30);

                            TextView title = new TextView(SecondActivity.this);
                            TextView desc = new TextView(SecondActivity.this);
                            Button vid = new Button(SecondActivity.this);
                            Button rat = new Button(SecondActivity.this);
                            title.setText(getString(R.string.Dialogtit));
                            title.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                            desc.setText(getString(R.string.Dialogdes));
                            vid.setText(getString(R.string.Video));
                            rat.setText(getString(R.string.Rate));
                            vid.setBackgroundColor(getResources().getColor(R.color.Video));
                            rat.setBackgroundColor(getResources().getColor(R.color.Rate));
                            // The single-argument setTextSize takes scaled pixels (sp), so these
                            // sizes follow the user's font scale.
                            title.setTextSize(22);
                            desc.setTextSize(18);


                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Only layoutParams1 has the 30 px bottom margin. It is the gap
                            // between the video button and the rating button.
                            layoutParams1.setMargins(0,0,0,30);


                            // layoutParams is one object shared by title, desc and rat, so
                            // changing it changes all three.
                            title.setLayoutParams(layoutParams);
                            title.setPadding(0,10,0,20);
                            desc.setLayoutParams(layoutParams);
                            desc.setPadding(0,0,0,20);
                            vid.setLayoutParams(layoutParams);
                            rat.setLayoutParams(layoutParams);
                            // This replaces the params set just above, so vid ends up with
                            // layoutParams1 and its margin.
                            vid.setLayoutParams(layoutParams1);
                            // The order of the addView calls sets the top-to-bottom order on
                            // screen.
                            LinearLayout1.addView( title );
                            LinearLayout1.addView( desc );
                            LinearLayout1.addView( vid );
                            LinearLayout1.addView( rat );

                            vid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Loads a new interstitial for the video unit and shows it
                                    // once loaded. The dialog stays open underneath.
                                    Utils.ShowAdmobVideo(SecondActivity.this);
                                }
                            });


                            rat.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Utils.ShowAdmob(SecondActivity.this);
                                    // Opens the store page for this app's own package. A toast
                                    // tells when no app handles market: links.
                                    Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                    try {
                                        startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(SecondActivity.this, "No app can open the store", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });

                        // Because setCancelable(false) is set, back presses and taps outside don't
                        // close the dialog. Ok is the only button that closes it, and it also
                        // requests another interstitial.
                        new AlertDialog.Builder(SecondActivity.this)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                        Utils.ShowAdmob(SecondActivity.this);
                                    }
                                })
                                .setView(LinearLayout1)
                                .setCancelable(false)
                                .create().show();
                        }
                    }, 20000);
                }else{
                    Toast.makeText(SecondActivity.this, "Fill the Following first", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Passing null to removeCallbacksAndMessages removes every pending Runnable and message on the
     * handler, so the delayed callback can't build a dialog on a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        // The loading delay must not outlive the screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
