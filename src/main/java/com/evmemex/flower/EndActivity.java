/*
 * Shows the end layout; this screen wires no listeners and starts no other screen.
 */
package com.evmemex.flower;

import android.app.Activity;
import android.os.Bundle;

/**
 * The end screen, shown after the last colouring page.
 */
public class EndActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.end);
	}
}
