/*
 * Collects two non-empty text entries and passes them to SecondActivity as the "ID" and "Type"
 * extras, closing this screen. A banner ad loads in onCreate, and each successful continue also
 * requests an interstitial through Utils.ShowAdmob.
 */
package com.brivilia.uxo.fffree;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {
    EditText IDT , PALT;
    Button CtnButton;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        IDT = findViewById(R.id.editText);
        PALT = findViewById(R.id.editText3);
        CtnButton = findViewById(R.id.button2);
        CtnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string fails this check, so text made only of spaces
                // counts as filled in.
                if (!IDT.getText().toString().equalsIgnoreCase("")
                &&
                !PALT.getText().toString().equalsIgnoreCase("")
                )
                {
                    Intent intent = new Intent(MainActivity.this, SecondActivity.class);
                    intent.putExtra("ID", IDT.getText().toString());
                    intent.putExtra("Type", PALT.getText().toString());
                    startActivity(intent);
                    // finish() takes this screen off the back stack, so pressing back in
                    // SecondActivity leaves the app rather than returning here.
                    finish();
                    // ShowAdmob builds and loads a new interstitial on every call and shows it
                    // only once loading succeeds; if loading fails, nothing appears.
                    Utils.ShowAdmob(MainActivity.this);

                }else{
                    Toast.makeText(MainActivity.this, "Fill the Following first", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
