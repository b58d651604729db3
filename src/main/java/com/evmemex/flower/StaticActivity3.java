/*
 * Runs screen four's setup through super.onCreate, then swaps in picture three and points Next at
 * screen four.
 */
package com.evmemex.flower;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Colouring screen three, the first page. It works the same way as screen four, with its own
 * picture; there is no page before it, so Back only closes the screen.
 */
public class StaticActivity3 extends StaticActivity4{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		paintTarget.setBackgroundResource(R.drawable.dynamicscreen3);
		
		// Setting a new listener replaces whatever screen four attached to Back.
		Back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(StaticActivity3.this, StaticActivity4.class);
				startActivity(i);
				// Finishing after the start means this screen is not left underneath screen four.
				finish();
			}
		});
	}
}
