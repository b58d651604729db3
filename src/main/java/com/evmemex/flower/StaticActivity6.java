/*
 * Runs the sixth colouring screen, with dynamicscreen6 as its background and Signature drawing
 * views layered in a RelativeLayout. initButtons fills the button fields, and initClickListeners
 * then wires them, so their order in onCreate matters; the default red sign view follows. Colour
 * and eraser clicks each add a new Signature view on top, clear resets the tracked views, and save
 * renders the layout to image1.png on external storage. Restore loads that file back as the
 * background, while Back returns to StaticActivity5 and Next goes to EndActivity.
 */
package com.evmemex.flower;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.oakridge.sign.Signature;

import java.io.File;
import java.io.FileOutputStream;

public class StaticActivity6 extends Activity{
	protected Button brown, red, green, orange, clear, save, erase, restore;
	protected RelativeLayout paintTarget;
	protected Signature redSign, greenSign, brownSign, orangeSign, sign;
	protected FileOutputStream outStream;
	protected Button Back,Next;
	/**
	 * Set once at class load; combined with dirName it gives the folder shared by saveImage and
	 * getImage.
	 */
	public static String strpath= Environment.getExternalStorageDirectory().toString();
	public static String dirName="UKG-Flowers";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newdynamic);
		
		paintTarget=findViewById(R.id.drawningTarget);
		// Save paints this background first, and getImage replaces it with the stored picture.
		paintTarget.setBackgroundResource(R.drawable.dynamicscreen6);
		initButtons();
		initClickListeners();
		
		// This red view is the default brush and the target of clear and changeBrush until an
		// eraser click puts a new view in sign.
		sign=new Signature(this, null, Color.RED);
		sign.changeBrushSize();
		paintTarget.addView(sign);
		
		Back=findViewById(R.id.back);
		
		// finish after startActivity drops this screen, so moving between screens does not grow
		// the back stack.
		Back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(StaticActivity6.this, StaticActivity5.class);
				startActivity(i);
				finish();
				
			}
		});
		
		clear=findViewById(R.id.clear);
		
		Next=findViewById(R.id.next);
		
		Next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Goes to EndActivity and finishes this screen, like the Back handler.
				Intent i=new Intent(StaticActivity6.this, EndActivity.class);
				startActivity(i);
				finish();
				
			}
		});
	}
	private void initClickListeners(){
		// Each colour click adds another Signature view above the existing ones and keeps it in
		// that colour's field; the earlier views stay in the layout.
		red.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toast();
				redSign=new Signature(StaticActivity6.this, null, Color.RED);
				paintTarget.addView(redSign);
				
				
			}
		});
		
		brown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toast();
				brownSign=new Signature(StaticActivity6.this, null, Color.parseColor("#A8581E"));
				paintTarget.addView(brownSign);
				
				
			}
		});
        		
		green.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toast();
				greenSign=new Signature(StaticActivity6.this, null, Color.GREEN);
				paintTarget.addView(greenSign);
				
				
			}
		});
		
		orange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toast();
				orangeSign=new Signature(StaticActivity6.this, null, Color.parseColor("#FFA500"));
				paintTarget.addView(orangeSign);
			
				
				
			}
		});
		

		// Colour fields stay null until their button is pressed, hence the checks before each
		// clear.
		clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sign.clear();
               if(redSign!=null)
                	redSign.clear();
                
                if(greenSign!=null)
                	greenSign.clear();
                
                if(brownSign!=null)
                	brownSign.clear();
                if(orangeSign!=null)
                	orangeSign.clear();

			}
		});
		
	
		// Erasing adds a white Signature view as the new sign, drawn above the other views.
		erase.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(StaticActivity6.this, "Eraser selected", Toast.LENGTH_SHORT).show();
				changeExistedBrush(Color.WHITE);
			}
		});
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				paintTarget.setDrawingCacheEnabled(true);
				 
				// The bitmap uses the layout's current size; the background or a white fill is
				// drawn first, then paintTarget.draw paints the layout and its child views over
				// it.
				Bitmap returnedBitmap = Bitmap.createBitmap(paintTarget.getWidth(), paintTarget.getHeight(),
				                Bitmap.Config.ARGB_8888);

				Canvas canvas = new Canvas(returnedBitmap);
				  
				Drawable bgDrawable =paintTarget.getBackground();
				if (bgDrawable!=null) 
				    bgDrawable.draw(canvas);
				else 
				    canvas.drawColor(Color.WHITE);
				paintTarget.draw(canvas);
				// Any exception inside saveImage yields false and the "Image not saved" toast.
				if(saveImage(returnedBitmap))
					Toast.makeText(StaticActivity6.this, "Image saved", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(StaticActivity6.this, "Image not saved", Toast.LENGTH_SHORT).show();
				paintTarget.setDrawingCacheEnabled(false);
			}
		});
		
		// restore is found here, not in initButtons, so the lookup precedes setting its listener.
		restore=findViewById(R.id.restore);
		
		restore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				getImage();
				        
			}
		});
	}
	
	
	/**
	 * After this runs, clear and changeBrush reach the new view through sign.
	 */
	protected void changeExistedBrush(int color) {
		sign=new Signature(this, null, color);
		paintTarget.addView(sign);
		
		
	}

	// Loads the saved picture from external storage as the drawing background
	protected void getImage() {
		    	// image1.png matches the name this class's saveImage writes.
		    	Drawable myDrawable = new BitmapDrawable(getResources(),strpath + "/" + dirName + "/image1.png" );
		    	paintTarget.setBackgroundDrawable(myDrawable);


		
		
	}

	protected boolean saveImage(Bitmap bm) {
		File makeDirectory = new File(strpath + "/" + dirName);
		// Returns false when the folder already exists; write failures show up as the exception
		// handled below.
		makeDirectory.mkdir();
		String extension="png";
		String imageName="image1";
		String filename=imageName+"."+extension;
		String dirpath = strpath + "/" + dirName + "/";
		File storagePath = new File( dirpath );
		// A fixed name means each save overwrites this screen's last picture.
		File myImage = new File(storagePath, filename );
		try{  
			outStream = new FileOutputStream(myImage);  
			// The quality argument is ignored for lossless PNG.
			bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.close(); 
			return true;


		}catch(Exception e){

			// The failure is logged, and false tells the caller not to show "Image saved".
			e.printStackTrace();
			return false;
		}
		
	}
	
	/**
	 * Only the current sign view receives the colour.
	 */
	protected void changeBrush(int color){
		
		sign.changeBrush(color);
	
	}
	
	protected void toast(){
		
		Toast.makeText(this, "Colour brush selected", Toast.LENGTH_SHORT).show();
		
	}
	
	/**
	 * Supplies the fields initClickListeners depends on; restore, Back and Next are looked up
	 * separately.
	 */
	private void initButtons() {
		
		red=findViewById(R.id.red);
		brown=findViewById(R.id.brown);
		green=findViewById(R.id.green);
		orange=findViewById(R.id.orange);
		clear=findViewById(R.id.clear);
		erase=findViewById(R.id.erase);
		save=findViewById(R.id.save);
	}

}
