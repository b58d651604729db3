/*
 * Runs a colouring screen whose background is the drawable dynamicscreen4, with drawing views from
 * the Signature library stacked inside one RelativeLayout. onCreate must call initButtons before
 * initClickListeners, because the listeners attach to the button fields that initButtons fills;
 * the default red sign view is added after both. Each colour or eraser click adds a fresh
 * Signature view on top, while clear, save and restore act on the shared paintTarget and sign
 * fields. Save renders the layout to a PNG in a folder on external storage, and restore sets that
 * file back as the background.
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

public class StaticActivity4 extends Activity{

	protected Button brown, red, green, orange, clear, save, erase, restore;
	protected RelativeLayout paintTarget;
	protected Signature redSign, greenSign, brownSign, orangeSign, sign;
	protected FileOutputStream outStream;
	protected Button Back,Next;
	/**
	 * Evaluated once when the class loads; together with dirName it names the folder that
	 * saveImage writes and getImage reads.
	 */
	public static String strpath= Environment.getExternalStorageDirectory().toString();
	public static String dirName="UKG-Flowers";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newdynamic);
		
		paintTarget=findViewById(R.id.drawningTarget);
		// This background is what the save handler paints first and what getImage later replaces.
		paintTarget.setBackgroundResource(R.drawable.dynamicscreen4);
		initButtons();
		initClickListeners();
		
		// The default brush is this red view, and it is the one clear and changeBrush act on until
		// an eraser click replaces the sign field.
		sign=new Signature(this, null, Color.RED);
		sign.changeBrushSize();
		paintTarget.addView(sign);
		
		Back=findViewById(R.id.back);
		
		// Calling finish after starting the previous screen keeps this screen off the back stack,
		// so Back and Next swap screens instead of piling them up.
		Back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(StaticActivity4.this, StaticActivity3.class);
				startActivity(i);
				finish();
				
			}
		});
		
		clear=findViewById(R.id.clear);
		
		Next=findViewById(R.id.next);
		
		// Moves forward to StaticActivity5 and finishes this screen, as Back does.
		Next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i=new Intent(StaticActivity4.this, StaticActivity5.class);
				startActivity(i);
				finish();
				
			}
		});
	}

	private void initClickListeners(){
		// A colour click does not recolour an existing view; it adds a new Signature view in that
		// colour above the earlier ones and stores it in that colour's field.
		red.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toast();
				redSign=new Signature(StaticActivity4.this, null, Color.RED);
				paintTarget.addView(redSign);
				
				
			}
		});
		
		brown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toast();
				brownSign=new Signature(StaticActivity4.this, null, Color.parseColor("#A8581E"));
				paintTarget.addView(brownSign);
				
				
			}
		});
        		
		green.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toast();
				greenSign=new Signature(StaticActivity4.this, null, Color.GREEN);
				paintTarget.addView(greenSign);
				
				
			}
		});
		
		orange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toast();
				orangeSign=new Signature(StaticActivity4.this, null, Color.parseColor("#FFA500"));
				paintTarget.addView(orangeSign);
			
				
				
			}
		});
		

		// The null checks skip colours never picked, so clear works even if only the default red
		// sign exists.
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
		
	
		// The eraser is a new white Signature view added last, so its strokes are drawn above the
		// views beneath it.
		erase.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(StaticActivity4.this, "Eraser selected", Toast.LENGTH_SHORT).show();
				changeExistedBrush(Color.WHITE);
			}
		});
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				paintTarget.setDrawingCacheEnabled(true);
				 
				// The bitmap takes the layout's current pixel size; the background goes on first,
				// or plain white when there is none, then paintTarget.draw adds the layout and its
				// Signature children.
				Bitmap returnedBitmap = Bitmap.createBitmap(paintTarget.getWidth(), paintTarget.getHeight(),
				                Bitmap.Config.ARGB_8888);

				Canvas canvas = new Canvas(returnedBitmap);
				  
				Drawable bgDrawable =paintTarget.getBackground();
				if (bgDrawable!=null) 
				    bgDrawable.draw(canvas);
				else 
				    canvas.drawColor(Color.WHITE);
				paintTarget.draw(canvas);
				// saveImage returns false on any exception, which selects the "Image not saved"
				// toast.
				if(saveImage(returnedBitmap))
					Toast.makeText(StaticActivity4.this, "Image saved", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(StaticActivity4.this, "Image not saved", Toast.LENGTH_SHORT).show();
				paintTarget.setDrawingCacheEnabled(false);
			}
		});
		
		// restore is looked up here rather than in initButtons, which is why this lookup must come
		// before its listener.
		restore=findViewById(R.id.restore);
		
		restore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				getImage();
				        
			}
		});
	}
	
	
	/**
	 * Replacing the sign field makes later clear and changeBrush calls act on this new view rather
	 * than on the first red one.
	 */
	protected void changeExistedBrush(int color) {
		sign=new Signature(this, null, color);
		paintTarget.addView(sign);
		
		
	}

	// Loads the saved picture from external storage as the drawing background
	protected void getImage() {
		    	// Reads image.png, the same name this class's saveImage writes.
		    	Drawable myDrawable = new BitmapDrawable(getResources(),strpath + "/" + dirName + "/image.png" );
		    	paintTarget.setBackgroundDrawable(myDrawable);


		
		
	}

	protected boolean saveImage(Bitmap bm) {
		File makeDirectory = new File(strpath + "/" + dirName);
		// The result is ignored: mkdir returns false when the folder already exists, and a real
		// failure surfaces as the exception caught below.
		makeDirectory.mkdir();
		String extension="png";
		String imageName="image";
		String filename=imageName+"."+extension;
		String dirpath = strpath + "/" + dirName + "/";
		File storagePath = new File( dirpath );
		// The name is fixed, so each save overwrites the previous picture from this screen;
		// StaticActivity6 uses image1.png instead.
		File myImage = new File(storagePath, filename );
		try{  
			outStream = new FileOutputStream(myImage);  
			// PNG is lossless, so the quality value 100 has no effect on the output.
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
	 * Affects only the current sign view; the views in the colour fields are left unchanged.
	 */
	protected void changeBrush(int color){
		
		sign.changeBrush(color);
	
	}
	
	protected void toast(){
		
		Toast.makeText(this, "Colour brush selected", Toast.LENGTH_SHORT).show();
		
	}
	
	/**
	 * Fills the fields that initClickListeners uses; restore, Back and Next are looked up
	 * elsewhere.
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
