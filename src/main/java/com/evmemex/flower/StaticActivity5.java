/*
 * Runs screen four's setup through super.onCreate, then swaps in picture five and rebinds Back to
 * start screen four and Next to start screen six.
 */
package com.evmemex.flower;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Colouring screen five. It works the same way as screen four, with its own picture.
 */
public class StaticActivity5 extends StaticActivity4{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		paintTarget.setBackgroundResource(R.drawable.dynamicscreen5);
		
		Back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(StaticActivity5.this, StaticActivity4.class);
				startActivity(i);
				// Each button finishes this screen after starting the other, so this screen does
				// not stay beneath the one it opened.
				finish();
			}
		});
		
		Next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(StaticActivity5.this, StaticActivity6.class);
				startActivity(i);
				finish();
			}
		});
	}
}
